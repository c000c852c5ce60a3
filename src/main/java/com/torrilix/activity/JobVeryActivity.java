/*
 * Shows how well the current user matches one position, as six percentages fetched for the
 * position id passed under "id". onCreate binds the six labels and starts a background thread.
 * That thread posts the user id from the "config" preferences together with the position id, and
 * JsonUtils parses the reply into a JobVery whose rank values fill the labels.
 */
package com.torrilix.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.torrilix.bean.JobVery;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.json.JsonUtils;
import com.torrilix.net.HttpUtil;

//职位匹配度详情页面
public class JobVeryActivity extends Activity{
	
	private String position_id;
	private TextView vsalary,vdree,vworke,hsalary,hdree,hworke;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_jobvery);
	
		// Must be read before the thread starts, because the request sends it.
		position_id=getIntent().getExtras().getString("id");
		
		vsalary=(TextView) findViewById(R.id.vsalary);
		vdree=(TextView) findViewById(R.id.vdree);
		vworke=(TextView) findViewById(R.id.vworke);
		hsalary=(TextView) findViewById(R.id.hsalary);
		hdree=(TextView) findViewById(R.id.hdree);
		hworke=(TextView) findViewById(R.id.hworke);
		
		MyVThread mt=new MyVThread();
		new Thread(mt).start();
		
		findViewById(R.id.vback).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				JobVeryActivity.this.finish();
			}
		});
	}

	/**
	 * Runs once per onCreate on a new Thread, and reads the position_id that onCreate set first.
	 */
	public class MyVThread implements Runnable{

		@Override
		public void run() {
			SharedPreferences sp=getSharedPreferences("config",MODE_PRIVATE);
			RequestParams params = new RequestParams(); 
			params.addBodyParameter("user_id", sp.getString("userId", ""));
			params.addBodyParameter("position_id", position_id);
			HttpUtil.getdataPost("http://www.jobboard.example/itf_position/getPositionRank",params,new DonwloadBack() {
				
				@Override
				public void getDataString(String dateString) {
					JsonUtils jsonUtils=new JsonUtils();
					JobVery jobVery=jsonUtils.getJobVery(dateString);
					// The v labels take the salary, degree and work-experience ranks, and the h
					// labels take the expected-salary, education and work-year ranks. Each gets a
					// percent sign, so a rank of 35 shows as "35%".
					vsalary.setText(jobVery.getSalaryRankPercent()+"%");
					vdree.setText(jobVery.getDegreeRankPercent()+"%");
					vworke.setText(jobVery.getWorkExpRankPercent()+"%");
					hsalary.setText(jobVery.getExpcSalRankPercent()+"%");
					hdree.setText(jobVery.getEduBakRankPercent()+"%");
					hworke.setText(jobVery.getWorkYearRankPercent()+"%");
				}
			});
		}
	}
}
