/*
 * Lets the user edit the basic part of a resume and upload it. initView fills the fields from the
 * launching Intent's extras, and onCreate then reads the stored user id from the "config"
 * preferences. Education, work years and salary are picked in prebuilt grid dialogs, and each tap
 * stores a matching server ID. Industries come from a remote list, cities come back from
 * ChangeHopCityActivity through onActivityResult, and the birth year-month comes from a wheel
 * dialog. Saving checks three fields, then posts the chosen IDs; on success it reopens
 * MyResumeDetailActivity and closes this screen.
 */
package com.torrilix.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.interfaces.DonwloadonFailure;
import com.torrilix.net.HttpUtil;
import com.torrilix.wheelView.NumericWheelAdapter;
import com.torrilix.wheelView.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyBasicMsgActivity extends Activity {
	private RelativeLayout bronyear;// 出生年月
	private RelativeLayout highlearn;// 最高学历
	private RelativeLayout worktime;// 工作时间
	private RelativeLayout atcity;// 所在城市
	private RelativeLayout hopcity;// 期望城市
	private RelativeLayout hopsalary;// 期望薪资
	private RelativeLayout hopindustry;// 期望行业
	private RelativeLayout seave;
	private TextView yearb;// 出生年月
	private TextView study;// 最高学历
	private TextView cityt;// 所在城市
	private TextView hcity;// 期望城市
	private TextView hsalary;// 期望薪资
	private TextView hindustry;// 期望行业
	private TextView emailt;// 邮箱
	private TextView time;
	private EditText tphone;
	private EditText edjob;
	private String user_id;
	private String expect_work_position;
	private String born_month;
	private String edu_backgroud;
	private String work_year;
	private String expect_work_city;
	private String expect_work_salary;
	private String expect_work_industry;
	private String born_year;
	private String telnum;
	private String city;
	/**
	 * cid and hcid are set only in onActivityResult, from the city picker's "id" extra; they are
	 * what gets posted for the current and expected city.
	 */
	private String cid;
	private String hcid;
	private String email;
	/**
	 * These four IDs are set only when the user taps an item in the matching dialog. initView
	 * fills the display text from the extras but never these IDs, so an untouched choice stays
	 * null here.
	 */
	private String edu_backgroudid;
	private String work_yearid;
	private String expect_work_salaryid;
	private String expect_work_industryid;
	private GridView gvEducation;
	private List<Map<String, String>> listEducation;
	private SimpleAdapter educationAdapter;
	private GridView gvWork;
	private List<Map<String, String>> listWork;
	private SimpleAdapter workAdapter;
	private GridView gvSalary;
	private List<Map<String, String>> listSalary;
	private SimpleAdapter salaryAdapter;
	private List<Map<String, String>> listIndustry;
	private SimpleAdapter industryAdapter;
	private GridView gvIndustry;

	private SharedPreferences sp;
	/**
	 * educationSta and educationStaID are parallel arrays: the label at index i is shown and the
	 * ID at index i is sent. They must keep the same length and order, because the click handler
	 * indexes both with the same grid position.
	 */
	private String[] educationSta = { "大专", "本科", "硕士", "博士", "博士后", "其他" };
	private String[] educationStaID = { "764", "765", "766", "767", "777",
			"1413" };
	/**
	 * Same label/ID pairing as the education arrays, used by the work-years dialog.
	 */
	private String[] workSta = { "一年以下", "1-3年", "3-5年", "5-10年", "10年以上" };
	private String[] workStaID = { "759", "760", "761", "762", "763" };
	/**
	 * Same label/ID pairing, used by the salary dialog; six labels match six IDs.
	 */
	private String[] salarySta = { "2-5K", "5-10K", "10-15K", "15-25K", "25-50K",
			"50K以上" };
	private String[] salaryStaID = { "716", "717", "718", "719", "720", "721" };
	private Dialog dialoWork;
	private Dialog dialogSalary;
	private Dialog dialogEducation;
	private Dialog dialogIndustry;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mybasicmsg);
		initView();
		// Read after initView; that is fine because user_id is only used later, when save is
		// tapped.
		sp = getSharedPreferences("config", MODE_PRIVATE);
		user_id = sp.getString("userId", "");
	}

	PopupWindow menuWindow;

	private void initView() {
		
		tphone = (EditText) findViewById(R.id.tphone);
		edjob = (EditText) findViewById(R.id.edjob);
		bronyear = (RelativeLayout) findViewById(R.id.bronyearrel);
		highlearn = (RelativeLayout) findViewById(R.id.highlearn);
		worktime = (RelativeLayout) findViewById(R.id.worktime);
		atcity = (RelativeLayout) findViewById(R.id.atcity);
		hopcity = (RelativeLayout) findViewById(R.id.hopcity);
		hopsalary = (RelativeLayout) findViewById(R.id.hopsalary);
		hopindustry = (RelativeLayout) findViewById(R.id.hopindustry);
		seave = (RelativeLayout) findViewById(R.id.seave);

		yearb = (TextView) findViewById(R.id.year);
		study = (TextView) findViewById(R.id.study);
		cityt = (TextView) findViewById(R.id.city);
		hcity = (TextView) findViewById(R.id.hcity);
		hsalary = (TextView) findViewById(R.id.hsalary);
		hindustry = (TextView) findViewById(R.id.hindustry);
		emailt = (TextView) findViewById(R.id.emailt);
		time = (TextView) findViewById(R.id.time);

		// Every displayed value arrives through these extra keys from the launching screen; the
		// choice IDs are not among them.
		Bundle msgBundle = getIntent().getExtras();
		expect_work_position = msgBundle.getString("edjob");
		born_year = msgBundle.getString("year");
		born_month = msgBundle.getString("born_month");
		edu_backgroud = msgBundle.getString("study");
		city = msgBundle.getString("atcity");
		work_year = msgBundle.getString("time");
		expect_work_city = msgBundle.getString("hcity");
		expect_work_salary = msgBundle.getString("hsalary");
		expect_work_industry = msgBundle.getString("hindustry");
		telnum = msgBundle.getString("tphone");
		email = msgBundle.getString("emailt");

		edjob.setText(expect_work_position);

		// An empty month still gives a "year-month" text, for example born_year "1990" with
		// born_month "" shows "1990-1". This keeps two parts for the split in postDataToServer.
		if (born_month.equals("")){
			yearb.setText(born_year+"-"+"1");
		}else {
			yearb.setText(born_year+"-"+born_month);
		}
		
		
		study.setText(edu_backgroud);
		time.setText(work_year);
		cityt.setText(city);
		hcity.setText(expect_work_city);
		hsalary.setText(expect_work_salary);
		hindustry.setText(expect_work_industry);
		tphone.setText(telnum);
		emailt.setText(email);

		// All dialogs share one layout, but each Dialog instance inflates its own copy, so each
		// has its own statusgv grid to fill.
		dialoWork = new Dialog(MyBasicMsgActivity.this, R.style.MyDialog);
		dialoWork.setContentView(R.layout.mycard_dialog_status);

		dialogSalary = new Dialog(MyBasicMsgActivity.this, R.style.MyDialog);
		dialogSalary.setContentView(R.layout.mycard_dialog_status);

		dialogEducation = new Dialog(MyBasicMsgActivity.this, R.style.MyDialog);
		dialogEducation.setContentView(R.layout.mycard_dialog_status);

		gvEducation = (GridView) dialogEducation.findViewById(R.id.statusgv);
		listEducation = new ArrayList<Map<String, String>>();
		for (int i = 0; i < educationSta.length; i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("education", educationSta[i]);
			listEducation.add(map);
		}
		// SimpleAdapter copies each map's "education" value into the R.id.sta view of one grid
		// cell.
		educationAdapter = new SimpleAdapter(MyBasicMsgActivity.this,
				listEducation, R.layout.mycard_dialog_status_item,
				new String[] { "education" }, new int[] { R.id.sta });
		gvEducation.setAdapter(educationAdapter);
		gvEducation.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The grid position picks both the ID and the label. For example, tapping the
				// second cell gives position 1, so educationStaID[1] is stored and educationSta[1]
				// is shown.
				edu_backgroudid = educationStaID[position];
				study.setText(educationSta[position]);
				dialogEducation.dismiss();
			}
		});

		gvWork = (GridView) dialoWork.findViewById(R.id.statusgv);
		listWork = new ArrayList<Map<String, String>>();
		for (int i = 0; i < workSta.length; i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("Work", workSta[i]);
			listWork.add(map);
		}
		workAdapter = new SimpleAdapter(MyBasicMsgActivity.this, listWork,
				R.layout.mycard_dialog_status_item, new String[] { "Work" },
				new int[] { R.id.sta });
		gvWork.setAdapter(workAdapter);
		gvWork.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				work_yearid = workStaID[position];
				time.setText(workSta[position]);
				dialoWork.dismiss();
			}
		});

		gvSalary = (GridView) dialogSalary.findViewById(R.id.statusgv);
		listSalary = new ArrayList<Map<String, String>>();
		for (int i = 0; i < salarySta.length; i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("Salary", salarySta[i]);
			listSalary.add(map);
		}
		salaryAdapter = new SimpleAdapter(MyBasicMsgActivity.this, listSalary,
				R.layout.mycard_dialog_status_item, new String[] { "Salary" },
				new int[] { R.id.sta });
		gvSalary.setAdapter(salaryAdapter);
		gvSalary.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				expect_work_salaryid = salaryStaID[position];
				hsalary.setText(salarySta[position]);
				dialogSalary.dismiss();
			}
		});

		// This dialog gets its content view now, but its grid is only filled when the
		// getIndustryData response arrives. Until then it opens with no items.
		dialogIndustry = new Dialog(MyBasicMsgActivity.this, R.style.MyDialog);
		dialogIndustry.setContentView(R.layout.mycard_dialog_status);

		bronyear.setOnClickListener(new OnClickListener() {// 出生年月

					@Override
					public void onClick(View v) {
						getDataPick();
					}
				});
		highlearn.setOnClickListener(new OnClickListener() {// 最高学历

					@Override
					public void onClick(View v) {

						dialogEducation.show();
					}
				});
		worktime.setOnClickListener(new OnClickListener() {// 现工作时间

					@Override
					public void onClick(View v) {
						dialoWork.show();
					}
				});
		atcity.setOnClickListener(new OnClickListener() {// 现所在城市

					@Override
					public void onClick(View v) {
						// Request code 0 marks the current-city pick and 1 the expected-city pick;
						// onActivityResult uses the code to decide which field the returned city
						// fills.
						Bundle extras = new Bundle();
						extras.putString("at", "at");
						Intent intent = new Intent(MyBasicMsgActivity.this,
								ChangeHopCityActivity.class);
						startActivityForResult(intent, 0);

					}
				});
		hopcity.setOnClickListener(new OnClickListener() {// 期望城市

					@Override
					public void onClick(View v) {
						Bundle extras = new Bundle();
						extras.putString("hop", "hop");
						Intent intent = new Intent(MyBasicMsgActivity.this,
								ChangeHopCityActivity.class);
						startActivityForResult(intent, 1);

					}
				});
		hopsalary.setOnClickListener(new OnClickListener() {// 期望薪资

					@Override
					public void onClick(View v) {
						dialogSalary.show();
					}
				});
		hopindustry.setOnClickListener(new OnClickListener() {// 期望行业

					@Override
					public void onClick(View v) {

						dialogIndustry.show();
					}
				});
		seave.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				compareOrLegal();
			}
		});

		// Runs after dialogIndustry is built, because the response callback looks up the grid
		// inside that dialog.
		getIndustryData();
		findViewById(R.id.back).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 1 from the picker is handled; any other result leaves the old city and
		// ID unchanged. Both branches write the shared city field, but only cid or hcid is posted.
		if (requestCode == 0 && resultCode == 1) {
			cid = data.getExtras().getString("id");
			city = data.getExtras().getString("city");
			cityt.setText(city);

		}
		if (requestCode == 1 && resultCode == 1) {
			hcid = data.getExtras().getString("id");
			city = data.getExtras().getString("city");
			hcity.setText(city);

		}
	}

	private WheelView year;
	private WheelView month;
	private Dialog dialogTime;

	/**
	 * Builds a new wheel dialog on every tap, so the wheels always start from the preset position,
	 * not the last choice.
	 */
	private void getDataPick() {

		Calendar c = Calendar.getInstance();
		int curYear = c.get(Calendar.YEAR);
		int curMonth = c.get(Calendar.MONTH) + 1;
		int curDate = c.get(Calendar.DATE);

		dialogTime = new Dialog(MyBasicMsgActivity.this, R.style.MyDialog);
		dialogTime.setContentView(R.layout.dialog_time_select);

		year = (WheelView) dialogTime.findViewById(R.id.year);
		// The years run from 1950 up to 16 years before the current year. In 2024 that is 1950 to
		// 2008, and index i stands for year 1950 + i.
		NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(1950,
				curYear-16);
		year.setAdapter(numericWheelAdapter1);
		year.setLabel("年");
		// A cyclic year wheel wraps from the newest year straight back to 1950 when scrolled past
		// the end.
		year.setCyclic(true);// 是否可循环滑动
		month = (WheelView) dialogTime.findViewById(R.id.month);
		NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(1, 12);
		month.setAdapter(numericWheelAdapter2);
		month.setLabel("月");
		month.setCyclic(false);
		// The index curYear - 1966 maps to year 1950 + curYear - 1966 = curYear - 16, the last
		// item. In 2024 the index is 58, which starts the wheel on 2008.
		year.setCurrentItem(curYear-1966);
		// Month items start at 1, so the zero-based index of the current month is curMonth - 1.
		month.setCurrentItem(curMonth - 1);
		
		dialogTime.show();
		TextView bt = (TextView) dialogTime.findViewById(R.id.set);
		bt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Turns wheel indexes back into values. For example, year index 40 and month index
				// 4 give "1990-5", the same format that initView shows and postDataToServer
				// splits.
				int year_num = year.getCurrentItem()+1950;// 年
				int i = month.getCurrentItem() + 1;// 月
				String yearTime = year_num+"-"+i;
				yearb.setText(yearTime);
				dialogTime.dismiss();
			}
		});
		TextView cancle = (TextView) dialogTime.findViewById(R.id.cancel);
		cancle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogTime.dismiss();

			}
		});

	}

	private void compareOrLegal() {
		// Only the job, birth date and phone texts are required; the choice IDs may still be unset
		// when the post is sent.
		if (edjob.getText().toString().trim().isEmpty()
				|| yearb.getText().toString().trim()
						.isEmpty()
				|| tphone.getText().toString().trim()
						.isEmpty()){
			Toast.makeText(getApplicationContext(), "请完善基本信息！", Toast.LENGTH_LONG).show();
			
		} else {
			postDataToServer();
		}
	}

	private void postDataToServer() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("user_id", user_id);
		params.addBodyParameter("expect_work_position", edjob.getText()
				.toString().trim());
		// The "YYYY-M" text from the wheel or from initView splits into two parts. For example,
		// "1990-5" gives born_year "1990" and born_month "5".
		String birDa = yearb.getText().toString();
		String[] birs = birDa.split("-");
		params.addBodyParameter("born_year", birs[0]);
		params.addBodyParameter("born_month", birs[1]);
		// The choice fields send the stored server IDs, not the labels shown in the TextViews.
		params.addBodyParameter("edu_backgroud", edu_backgroudid);
		params.addBodyParameter("work_year", work_yearid);
		params.addBodyParameter("expect_work_city", hcid);
		params.addBodyParameter("expect_work_salary", expect_work_salaryid);
		params.addBodyParameter("expect_work_industry", expect_work_industryid);
		params.addBodyParameter("city", cid);
		params.addBodyParameter("telnum", tphone.getText().toString().trim());
		System.out.println("-------00000---" + cid + "------" + hcid);

		// The response is JSON with a "result" field. A "success" value closes the open detail
		// screen through its static reference, starts a new MyResumeDetailActivity, and finishes
		// this one. Any other value shows a notice that nothing was modified.
		HttpUtil.getdataPost("http://www.app-host.example/itf_resume/up_baseinfo", params,
				new DonwloadBack() {
					@Override
					public void getDataString(String result) {
						JSONObject json;
						try {
							json = new JSONObject(result);
							String result_info = json.getString("result");
							if (result_info.equals("success")) {
								MyResumeDetailActivity.myResumeActivity.finish();
								Intent intent = new Intent(
										getApplicationContext(),
										MyResumeDetailActivity.class);
								startActivity(intent);
								finish();
							} else {
								Toast.makeText(getApplicationContext(),
										"您未修改信息！", Toast.LENGTH_LONG).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});
	}

	private void getIndustryData() {
		HttpUtil.getStringDataGet("http://www.app-host.example/itf_regist/getBuss", new DonwloadBack() {

			@Override
			public void getDataString(String result) {
				// The list is rebuilt for each response. Each entry holds the server "id" and
				// display "content" of one industry from the "buss" array.
				listIndustry = new ArrayList<Map<String, String>>();
				try {
					JSONObject json = new JSONObject(result);
					JSONArray buss = json.getJSONArray("buss");
					for (int i = 0; i < buss.length(); i++) {
						JSONObject temp = buss.getJSONObject(i);
						String id = temp.getString("id");
						String content = temp.getString("content");
						Map<String, String> map = new HashMap<String, String>();
						map.put("id", id);
						map.put("content", content);
						listIndustry.add(map);
					}
					gvIndustry = (GridView) dialogIndustry
							.findViewById(R.id.statusgv);
					// Unlike the other dialogs, the industry grid sets three columns here in code.
					gvIndustry.setNumColumns(3);
					industryAdapter = new SimpleAdapter(MyBasicMsgActivity.this,
							listIndustry, R.layout.mycard_dialog_status_item,
							new String[] { "content" }, new int[] { R.id.sta });
					gvIndustry.setAdapter(industryAdapter);
					gvIndustry.setOnItemClickListener(new OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// The tap reads from the same listIndustry that the adapter wraps, so
							// position matches the row shown, and its "id" is the value posted as
							// expect_work_industry.
							expect_work_industryid = listIndustry.get(position)
									.get("id");
							hindustry.setText(listIndustry.get(position).get(
									"content"));
							dialogIndustry.dismiss();
						}
					});

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new DonwloadonFailure() {

					// Failure is ignored, so the industry dialog stays empty and no industry ID
					// can be picked.
					@Override
					public void onFailure(String result) {

					}
				});

	}

}
