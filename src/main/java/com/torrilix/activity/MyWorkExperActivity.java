/*
 * Lets the user add, edit or delete one work-experience entry and send it to the server. initView
 * reads the launch extras: when "changeOradd" is "add" the form starts empty and the delete icon
 * is hidden; otherwise the fields are filled from the extras and work_id is kept for the update
 * and delete requests. Both date rows share one picker dialog, and the tag field records which row
 * opened it, so the confirm button writes into the matching text view. Saving goes through
 * compareData, which validates the form and picks the add or update endpoint. Every request,
 * delete included, ends in postDataToServer, whose result code decides what the user sees.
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

public class MyWorkExperActivity extends Activity {
	private SharedPreferences sp;
	private RelativeLayout time_beginRL, time_endRL, seave;
	private TextView time_beginTV, time_endTV;
	private Dialog dialogTime;
	private WheelView year, month;
	/**
	 * Set to 1 by the start-time row and 2 by the end-time row just before the picker opens; the
	 * picker's confirm button reads it later to choose the target text view.
	 */
	private int tag = 0; // 日期选择器标志

	/**
	 * The form values are refreshed by compareData right before each save; work_id is filled only
	 * when editing, from the extras.
	 */
	private String user_id, position, work_id, workContent, companyName,
			workTimeBegin, workTimeEnd, flag, url;
	private ImageView delmsg;
	private EditText company_nameET, positionET, work_contentET;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_myworkexper);

		initView();
		findViewById(R.id.myback).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyWorkExperActivity.this.finish();
			}
		});
	}

	private void initView() {
		// The user id comes from the "config" preferences and is sent as read, even when no id is
		// stored and the default is returned.
		sp = this.getSharedPreferences("config", MODE_PRIVATE);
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

		Bundle bundle = this.getIntent().getExtras();
		// Any value other than "add" is treated as editing an existing entry.
		flag = bundle.getString("changeOradd");
		if (!flag.equals("add")) {
			delmsg.setVisibility(View.VISIBLE);
			work_id = bundle.getString("work_id");
			work_contentET.setText(bundle.getString("work_content"));
			company_nameET.setText(bundle.getString("company_name"));
			positionET.setText(bundle.getString("position"));
			time_beginTV.setText(bundle.getString("time_begin"));
			time_endTV.setText(bundle.getString("time_end"));
		} else {
			delmsg.setVisibility(View.INVISIBLE);
		}

		time_beginRL.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Must be set before getDataPick, because the confirm listener built there reads
				// tag only when it is clicked.
				tag = 1;
				getDataPick();
			}
		});

		time_endRL.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				tag = 2;
				getDataPick();
			}
		});

		seave.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				compareData();
			}
		});

		delmsg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Deletion sends only the user and entry ids and shares the same reply handling as
				// saving.
				RequestParams params = new RequestParams();
				params.addBodyParameter("user_id", user_id);
				params.addBodyParameter("work_id", work_id);
				String url = "http://www.jobsite.example/itf_resume/del_work_expc";
				postDataToServer(url, params);
			}
		});

	}

	// 显示日期选择器
	private void getDataPick() {
		// Builds a new dialog on every call, with a year wheel from 1950 to the current year and a
		// month wheel from 1 to 12, both preset to today.
		Calendar c = Calendar.getInstance();
		int curYear = c.get(Calendar.YEAR);
		int curMonth = c.get(Calendar.MONTH) + 1;
		int curDate = c.get(Calendar.DATE);
		dialogTime = new Dialog(MyWorkExperActivity.this, R.style.MyDialog);
		dialogTime.setContentView(R.layout.dialog_time_select);

		year = (WheelView) dialogTime.findViewById(R.id.year);
		NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(1950, curYear);
		year.setAdapter(numericWheelAdapter1);
		year.setLabel("年");
		year.setCyclic(true);

		month = (WheelView) dialogTime.findViewById(R.id.month);
		NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(1, 12);
		month.setAdapter(numericWheelAdapter2);
		month.setLabel("月");
		month.setCyclic(false);

		// Wheels work with zero-based indices, so in 2024 the year index is 2024 - 1950 = 74, and
		// March is month index 2.
		year.setCurrentItem(curYear - 1950);
		month.setCurrentItem(curMonth - 1);

		dialogTime.show();
		TextView btn_sure = (TextView) dialogTime.findViewById(R.id.set);
		btn_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StringBuilder sb = new StringBuilder();
				// Turns indices back into values: year index 74 and month index 2 give "2024-3",
				// with no zero padding; the "yyyy-MM" parser in compareData reads that form.
				sb.append(year.getCurrentItem() + 1950).append("-").append(month.getCurrentItem() + 1);
				String time = sb.toString();
				// Any tag other than 1 writes the end date.
				if (tag == 1) {
					time_beginTV.setText(time);
				} else {
					time_endTV.setText(time);
				}
				dialogTime.dismiss();
			}
		});
		TextView btn_cancel = (TextView) dialogTime.findViewById(R.id.cancel);
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogTime.dismiss();
			}
		});
	}

	/**
	 * 获得内容，提交到服务器
	 */

	private void compareData() {
		// All five fields are trimmed, so input made only of spaces counts as empty and stops the
		// save with a toast.
		companyName = company_nameET.getText().toString().trim();
		position = positionET.getText().toString().trim();
		workContent = work_contentET.getText().toString().trim();

		workTimeBegin = time_beginTV.getText().toString().trim();
		workTimeEnd = time_endTV.getText().toString().trim();

		if (companyName.isEmpty() || position.isEmpty() || workContent.isEmpty() || workTimeBegin.isEmpty()
				|| workTimeEnd.isEmpty()) {
			Toast.makeText(getApplicationContext(), "亲！请完善信息", Toast.LENGTH_LONG).show();
		} else {
			// Both dates parse to the first day of their month, so equal months pass and only a
			// start strictly later than the end is refused, e.g. "2020-5" to "2020-4".
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
			Date d1;
			try {
				d1 = sdf.parse(workTimeBegin);
				Date d2 = sdf.parse(workTimeEnd);
				if (d1.getTime() > d2.getTime()) {
					Toast.makeText(getApplicationContext(), "结束时间不能比开始时间早！", Toast.LENGTH_LONG).show();
				} else {
					RequestParams params = new RequestParams();
					params.addBodyParameter("user_id", user_id);
					params.addBodyParameter("companyName", companyName);
					params.addBodyParameter("position", position);
					params.addBodyParameter("workContent", workContent);
					params.addBodyParameter("workTimeBegin", workTimeBegin);
					params.addBodyParameter("workTimeEnd", workTimeEnd);

					// An update differs from an add only by its endpoint and the extra work_id
					// parameter.
					if (flag.equals("add")) {
						url = "http://www.jobsite.example/itf_resume/add_work_expc"; // 服务器地址
					} else {
						params.addBodyParameter("work_id", work_id);
						url = "http://www.jobsite.example/itf_resume/up_work_expc";
					}
					postDataToServer(url, params);
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * 数据联网请求
	 * 
	 * @param url
	 *            http地址
	 * @param params
	 *            参数实体类
	 */
	private void postDataToServer(String url, RequestParams params) {
		// Parses the reply as JSON and branches on its "result" string, and each value shows a
		// different outcome.
		HttpUtil.getdataPost(url, params, new DonwloadBack() {

			@Override
			public void getDataString(String string) {
				String result = null;
				try {
					JSONObject jsonObject = new JSONObject(string);
					result = jsonObject.getString("result");
					// "0" and "2" only show a toast and keep this screen open; any other value
					// except "1" does nothing visible.
					if (result.equals("0")) {
						Toast.makeText(getApplicationContext(), "您未修改信息！", Toast.LENGTH_LONG).show();
					}
					if (result.equals("1")) {
						// On "1" the resume detail screen is finished through its static instance
						// field and started again as a new instance, and then this screen closes.
						MyResumeDetailActivity.myResumeActivity.finish();
						Intent intent = new Intent(getApplicationContext(), MyResumeDetailActivity.class);
						startActivity(intent);
						finish();
					}
					if (result.equals("2")) {
						Toast.makeText(getApplicationContext(), "还未编辑简历！", Toast.LENGTH_LONG).show();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
