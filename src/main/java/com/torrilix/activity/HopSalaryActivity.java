/*
 * Lists salary entries fetched over HTTP GET, and on a tap opens ChangeCityActivity.
 * KindJobActivity launches it with the job and firstOrnot extras. onCreate reads those extras,
 * starts the download through getDataString, and then wires item clicks and the back button. The
 * callback sets hopSalary and salary, and the click handler reads salary by position.
 */
package com.torrilix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.torrilix.R;
import com.torrilix.adapter.SalaryAdapter;
import com.torrilix.bean.HopSalary;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.interfaces.DonwloadonFailure;
import com.torrilix.json.JsonUtils;
import com.torrilix.net.HttpUtil;

import java.util.List;

public class HopSalaryActivity extends Activity  {

	private ListView salarylv;
	private HopSalary hopSalary;
	private String firstOrnot;
	public static Activity activitySalary;
	/**
	 * Assigned in the download callback. The list gets rows only at that point, so a click cannot
	 * reach this field before it is set.
	 */
	private List<HopSalary.SalaryEntity> salary;
	private String job;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
				requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_hop_salary);
		activitySalary = this;
		salarylv = (ListView) findViewById(R.id.salarylv);
		//获取传过来的值
				Bundle extras = getIntent().getExtras();
				// Has the form category-subcategory as built by KindJobActivity, e.g.
				// Sales-Manager.
				job = extras.getString("job");
				firstOrnot = extras.getString("firstOrnot");
				System.out.println("---------sala---firstOrnot--------"+firstOrnot);
				 getDataString();
				salarylv.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> extParent, View view, int position, long id) {
						String salaryId = salary.get(position).getId();
						
						Bundle bundle = new Bundle();
						bundle.putString("firstOrnot", firstOrnot);
						// The receiver must read the key under this exact spelling. The value
						// joins the job and the tapped entry's id with a comma, so job
						// Sales-Manager and id 4 give Sales-Manager,4.
						bundle.putString("countent", job+","+salaryId);
		                Intent intent = new Intent(HopSalaryActivity.this,ChangeCityActivity.class);
						intent.putExtras(bundle);
						startActivity(intent);
					}
				});
				findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
	}
	/**
	 * Runs asynchronously. The failure callback does nothing, so a failed request leaves the list
	 * empty.
	 */
	private void getDataString() {
		HttpUtil.getStringDataGet("http://www.jobsite.example/itf_regist/getSalary", new DonwloadBack() {
			@Override
			public void getDataString(String t) {
				JsonUtils JsonUtils = new JsonUtils();
				hopSalary = JsonUtils.getHopSalary(t);
				salary = hopSalary.getSalary();
				SalaryAdapter SalaryAdapter = new SalaryAdapter(getApplicationContext(), salary);
				salarylv.setAdapter(SalaryAdapter);
			}
		}, new DonwloadonFailure() {

			@Override
			public void onFailure(String result) {
			}
		});
	}
}
