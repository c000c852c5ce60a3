/*
 * Adds or edits one project-experience entry. The caller's "changeOradd" extra picks add mode or
 * edit mode; in edit mode the other extras prefill the fields and the delete icon appears. Start
 * and end months come from a year/month wheel dialog, and the shared tag field tells the dialog's
 * confirm button which text view to fill. Saving checks that every field is filled and that the
 * start is not after the end before posting. Both save and delete go through postDataToServer,
 * whose reply code decides between showing a toast and reopening the resume detail screen.
 */
package com.torrilix.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.net.HttpUtil;
import com.torrilix.wheelView.NumericWheelAdapter;
import com.torrilix.wheelView.WheelView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class MyProjectActivity extends Activity {
	private WheelView year;
	private WheelView month;
	private Dialog dialogTime;
	private TextView time_beginTV, time_endTV;
	private RelativeLayout time_beginRL, time_endRL, seave;
	private EditText company_nameET, positionET, work_contentET;
	private SharedPreferences sp;
	private String companyName;
	private String position;
	private String workContent;
	private String workTimeBegin;
	private String workTimeEnd;
	/**
	 * 1 when the start-time row opened the picker and 2 for the end-time row; it is set just
	 * before getDataPick so the dialog's confirm handler writes the right field.
	 */
	private int tag = 0;
	private String user_id;
	private ImageView delmsg;
	/**
	 * Server id of the entry being edited, taken from the "work_id" extra; it is never assigned in
	 * add mode.
	 */
	private String work_id;
	/**
	 * Holds the "changeOradd" extra; only the exact value "add" means a new entry, and any other
	 * value is treated as editing.
	 */
	private String flag;
	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_myproject);
		initView();
	}

	private void initView() {
		sp = getSharedPreferences("config", MODE_PRIVATE);
		// userId stored under the "config" preferences, or an empty string if absent; it is sent
		// as user_id with every request.
		user_id = sp.getString("userId", "");

		time_beginRL = (RelativeLayout) findViewById(R.id.time_begin);
		time_endRL = (RelativeLayout) findViewById(R.id.time_end);
		seave = (RelativeLayout) findViewById(R.id.seave);
		time_beginTV = (TextView) findViewById(R.id.time_beginTV);
		time_endTV = (TextView) findViewById(R.id.time_endTV);
		delmsg = (ImageView) findViewById(R.id.delmsg);
		company_nameET = (EditText) findViewById(R.id.company_nameET);
		positionET = (EditText) findViewById(R.id.positionET);
		work_contentET = (EditText) findViewById(R.id.work_contentET);
		// 根据 changeOradd 区分新增界面和编辑界面。
		Bundle extras = getIntent().getExtras();
		flag = extras.getString("changeOradd");
		if (!flag.equals("add")) {
			delmsg.setVisibility(View.VISIBLE);
			// 编辑：显示由上级界面传递过来的项目经历。
			work_id = extras.getString("work_id");
			work_contentET.setText(extras.getString("work_content"));
			company_nameET.setText(extras.getString("company_name"));
			positionET.setText(extras.getString("position"));
			time_beginTV.setText(extras.getString("time_begin"));
			time_endTV.setText(extras.getString("time_end"));

		} else {
			delmsg.setVisibility(View.INVISIBLE);
		}
		time_beginRL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tag = 1;
				getDataPick();
			}
		});

		time_endRL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tag = 2;
				getDataPick();
			}
		});
		seave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				compareData();

			}
		});
		delmsg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Deleting sends only user_id and pro_id, the same id the update request uses.
				RequestParams params = new RequestParams();
				params.addBodyParameter("user_id", user_id);
				params.addBodyParameter("pro_id", work_id);
				postDataToServer("http://www.resumeapp.example/itf_resume/del_project_expc", params);
			}
		});
	}

	/**
	 * Builds a new dialog on every call, so the wheels always start at the current year and month,
	 * not at the previous pick.
	 */
	private void getDataPick() {
		// 获取年月日
		Calendar c = Calendar.getInstance();
		int curYear = c.get(Calendar.YEAR);
		int curMonth = c.get(Calendar.MONTH) + 1;// 通过Calendar算出的月数要+1
		c.get(Calendar.DATE);
		dialogTime = new Dialog(this, R.style.MyDialog);
		dialogTime.setContentView(R.layout.dialog_time_select);

		year = (WheelView) dialogTime.findViewById(R.id.year);
		// The year wheel covers 1950 through the current year, and item index k means year 1950 +
		// k, so the current item is curYear - 1950 and reading adds 1950 back.
		NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(1950,
				curYear);
		year.setAdapter(numericWheelAdapter1);
		year.setLabel("年");
		year.setCyclic(true);

		month = (WheelView) dialogTime.findViewById(R.id.month);
		NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(1,
				12);
		month.setAdapter(numericWheelAdapter2);
		month.setLabel("月");
		month.setCyclic(false);

		year.setCurrentItem(curYear - 1950);
		// Month items 1..12 sit at indexes 0..11, so the already 1-based calendar month is stored
		// at curMonth - 1.
		month.setCurrentItem(curMonth - 1);
		dialogTime.show();

		TextView bt = (TextView) dialogTime.findViewById(R.id.set);
		bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The month is not zero-padded, so index 8 yields "9" rather than "09"; the
				// "yyyy-MM" parser in compareData still accepts this form.
				String str = (year.getCurrentItem() + 1950) + "-" + (month.getCurrentItem()+ 1);
				
				// Any tag other than 1 writes the end field.
				if (tag == 1) {
					time_beginTV.setText(str);
				} else {
					time_endTV.setText(str);
				}
				dialogTime.dismiss();
			}
		});
		TextView cancel = (TextView) dialogTime.findViewById(R.id.cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogTime.dismiss();
			}
		});

	}

	private void compareData() {
		companyName = company_nameET.getText().toString().trim();
		position = positionET.getText().toString().trim();
		workContent = work_contentET.getText().toString().trim();
		workTimeBegin = time_beginTV.getText().toString();
		workTimeEnd = time_endTV.getText().toString().trim();
		// 需要先判断所有的数据不能为空。
		if (companyName.isEmpty() || position.isEmpty() || workContent.isEmpty()
				|| workTimeBegin.isEmpty() || workTimeEnd.isEmpty()) {
			Toast.makeText(getApplicationContext(), "亲！请完善信息",
					Toast.LENGTH_LONG).show();
		} else {
			// Both strings parse to the start of their month, so equal months compare equal and
			// pass the <= test. A value that fails to parse only prints the exception, and then no
			// request or toast follows.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
			try {
				Date date1 = sdf.parse(workTimeBegin);
				Date date2 = sdf.parse(workTimeEnd);
				// 比较两个时间的大小
				if (date1.getTime() <= date2.getTime()) { // 结束时间不早于开始时间
					// 向服务器传递数据
					RequestParams params = new RequestParams();
					params.addBodyParameter("user_id", user_id);
					params.addBodyParameter("name", companyName);
					params.addBodyParameter("duty", position);
					params.addBodyParameter("description", workContent);
					params.addBodyParameter("dateBegin", workTimeBegin);
					params.addBodyParameter("dateEnd", workTimeEnd);
					// Add mode posts to the add endpoint without pro_id; edit mode adds pro_id and
					// posts to the update endpoint.
					if (flag.equals("add")) {// 新增链接
						url = "http://www.resumeapp.example/itf_resume/add_pro_expc";
					} else {// 编辑链接
						params.addBodyParameter("pro_id", work_id);
						url = "http://www.resumeapp.example/itf_resume/up_project_expc";

					}
					postDataToServer(url, params);
				} else {
					Toast.makeText(getApplicationContext(), "结束时间不能比开始时间早！",
							Toast.LENGTH_LONG).show();
				}

			} catch (ParseException e) {
				e.printStackTrace();
			}

		}
	}

	private void postDataToServer(String url, RequestParams params) {
		HttpUtil.getdataPost(url, params, new DonwloadBack() {
			@Override
			public void getDataString(String data) {
				try {
					JSONObject json = new JSONObject(data);
					// Reply codes "0" and "2" only show a toast. "1" finishes the open resume
					// detail screen through its static handle, starts a new one so it shows the
					// saved data, and closes this screen. Any other code is ignored.
					String result = json.getString("result");
					if (result.equals("0")) {
						Toast.makeText(getApplicationContext(), "您未修改信息！",
								Toast.LENGTH_LONG).show();
					}
					if (result.equals("1")) {
						MyResumeDetailActivity.myResumeActivity.finish();
						Intent intent = new Intent(getApplicationContext(),
								MyResumeDetailActivity.class);
						startActivity(intent);
						finish();
					}
					if (result.equals("2")) {
						Toast.makeText(getApplicationContext(), "还未编辑简历！",
								Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
