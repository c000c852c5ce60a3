/*
 * Shows the full resume from one POST response: base info lines, an expectation line, a self
 * introduction, and three lists filled by their adapters. Every row routes through one onClick,
 * which builds a bundle for the matching editor screen. The base info editor receives the current
 * values, or empty strings when there is no resume yet. The static reference lets other screens
 * reach this instance.
 */
package com.torrilix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.torrilix.adapter.ProjectExperAdapter;
import com.torrilix.adapter.StudyExperAdapter;
import com.torrilix.adapter.WorkExperAdpter;
import com.torrilix.bean.MyResume;
import com.torrilix.config.ApiConfig;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.json.JsonUtils;
import com.torrilix.net.HttpUtil;
import com.torrilix.view.MyListView;

/**
 * 简历详情: base info, work, education and project entries, self introduction. The editing screens finish this
 * one and open it anew when they have saved.
 */
public class MyResumeDetailActivity extends Activity implements OnClickListener {
	/**
	 * Set on each creation, so it points to the latest instance.
	 */
	public static Activity myResumeActivity;
	private TextView name, basemsg, hopmsg, selfmsg;
	private MyListView worklv, studylv, projectlv;
	/**
	 * Null until the response arrives, and also when the resume has no base info; onClick checks
	 * this to choose between prefilled and blank base info.
	 */
	private MyResume.SeekerBaseInfoEntity info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_resume_detail);
		myResumeActivity = this;
		name = (TextView) findViewById(R.id.name);
		basemsg = (TextView) findViewById(R.id.basemsg);
		hopmsg = (TextView) findViewById(R.id.hopmsg);
		selfmsg = (TextView) findViewById(R.id.selfmsg);
		worklv = (MyListView) findViewById(R.id.worklv);
		studylv = (MyListView) findViewById(R.id.studylv);
		projectlv = (MyListView) findViewById(R.id.projectlv);
		// All six views share this activity as their listener, and onClick tells them apart by id.
		int[] ids = { R.id.basicrel, R.id.addwork, R.id.addstudy, R.id.addproject, R.id.selfrel, R.id.back };
		for (int id : ids) {
			findViewById(id).setOnClickListener(this);
		}
		getDataFromSer();
	}

	private void getDataFromSer() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("user_id", getSharedPreferences("config", MODE_PRIVATE).getString("userId", ""));
		HttpUtil.getdataPost(ApiConfig.MYRESUMEDETAIL_PAGE_URL, params, new DonwloadBack() {
			@Override
			public void getDataString(String json) {
				MyResume resume = new JsonUtils().getMyResumeString(json);
				info = resume.getSeekerBaseInfo();
				if (info != null) {
					name.setText(info.getName());
					// Builds two lines, for example "女 | 1990-5 | 本科 | 3 | 上海" and then "phone |
					// email", in the order shown.
					basemsg.setText(info.getSex() + " | " + info.getBorn_year() + "-" + info.getBorn_month() + " | "
							+ info.getEdu_backgroud() + " | " + info.getWork_year() + " | " + info.getCity() + "\n"
							+ info.getTelnum() + " | " + info.getEmail());
					hopmsg.setText(info.getExpect_work_position() + " | " + info.getExpect_work_city() + " | "
							+ info.getExpect_work_salary() + " | " + info.getExpect_work_industry());
					selfmsg.setText(info.getExtra_message());
				}
				// The three lists are set even when base info is null, so work, study and project
				// entries still appear.
				worklv.setAdapter(new WorkExperAdpter(MyResumeDetailActivity.this, resume.getWorkExpcArr()));
				studylv.setAdapter(new StudyExperAdapter(MyResumeDetailActivity.this, resume.getEducationArr()));
				projectlv.setAdapter(new ProjectExperAdapter(MyResumeDetailActivity.this, resume.getProjectArr()));
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Created before the switch so every editor case only adds keys and a class; back returns
		// before anything is started.
		Bundle bundle = new Bundle();
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.back:
			finish();
			return;
		case R.id.basicrel:
			if (info == null) {// no resume yet: saving the base info creates it
				// The same eleven keys are sent as in the filled case, so the editor always finds
				// each key present.
				for (String key : new String[] { "edjob", "year", "born_month", "study", "atcity", "time", "hcity",
						"hsalary", "hindustry", "tphone", "emailt" }) {
					bundle.putString(key, "");
				}
				intent.setClass(this, MyBasicMsgActivity.class);
				break;
			}
			bundle.putString("edjob", info.getExpect_work_position());
			bundle.putString("year", info.getBorn_year());
			bundle.putString("born_month", info.getBorn_month());
			bundle.putString("study", info.getEdu_backgroud());
			bundle.putString("atcity", info.getCity());
			bundle.putString("time", info.getWork_year());
			bundle.putString("hcity", info.getExpect_work_city());
			bundle.putString("hsalary", info.getExpect_work_salary());
			bundle.putString("hindustry", info.getExpect_work_industry());
			bundle.putString("tphone", info.getTelnum());
			bundle.putString("emailt", info.getEmail());
			intent.setClass(this, MyBasicMsgActivity.class);
			break;
		case R.id.selfrel:
			// The intro is taken from the view, so an edit sees what is currently shown rather
			// than a fresh server value.
			bundle.putString("extra_message", selfmsg.getText().toString());
			intent.setClass(this, MySelfMsgActivity.class);
			break;
		case R.id.addwork:
			// The three add rows send only "add"; no existing entry is passed.
			bundle.putString("changeOradd", "add");
			intent.setClass(this, MyWorkExperActivity.class);
			break;
		case R.id.addstudy:
			bundle.putString("changeOradd", "add");
			intent.setClass(this, MyStudyExperActivity.class);
			break;
		case R.id.addproject:
			bundle.putString("changeOradd", "add");
			intent.setClass(this, MyProjectActivity.class);
			break;
		}
		intent.putExtras(bundle);
		startActivity(intent);
	}
}
