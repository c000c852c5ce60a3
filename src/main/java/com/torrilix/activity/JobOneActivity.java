/*
 * Loads a list of positions, shows it with HopAdapter, and opens JobTwoActivity for the tapped
 * entry. The activity stores itself in the static activityHopjob so that other screens can reach
 * it.
 */
package com.torrilix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.torrilix.adapter.HopAdapter;
import com.torrilix.bean.HopJob;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.interfaces.DonwloadonFailure;
import com.torrilix.json.JsonUtils;
import com.torrilix.net.HttpUtil;

import java.util.List;

/**
 * 行业职能选择
 */
public class JobOneActivity extends Activity {
	private ListView joblv;
	/**
	 * Assigned in onCreate and never cleared in this class.
	 */
	public static Activity activityHopjob;
	private HopJob hoPJob;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_job_one);
		activityHopjob=this;
		 joblv = (ListView) findViewById(R.id.joblv);
		 HttpUtil.getStringDataGet("http://www.app-service.example/itf_regist/getPos",new DonwloadBack() {
					
					@Override
					public void getDataString(String json) {
						JsonUtils util = new JsonUtils();
						// If parsing yields null, no adapter is set and the list stays empty.
						hoPJob = util.getHoPJob(json);
						
						if (hoPJob!=null) {
							List<HopJob.PosEntity> pos = hoPJob.getPos();
							
							HopAdapter adapter = new HopAdapter(getApplicationContext(),pos);
							joblv.setAdapter(adapter);
						}
						
					}
				},new DonwloadonFailure() {
					
					// Failures are ignored, so the list stays empty.
					@Override
					public void onFailure(String requstString) {
						
					}
				});
		findViewById(R.id.backrel).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			finish();
				
			}
		});
		
		joblv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Rows exist only after an adapter has been set, which happens only when hoPJob is
				// non-null, so hoPJob is non-null here.
				String jobt = hoPJob.getPos().get(position).getContent();
				Bundle bundle = new Bundle();
				bundle.putInt("arg2", position);
				// The whole parsed HopJob goes along with "arg2", the tapped position, so
				// JobTwoActivity can look up the same entry in getPos().
				bundle.putSerializable("hoPJob", hoPJob);
				bundle.putString("jobt", jobt);
				Intent intent = new Intent(JobOneActivity.this,JobTwoActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
				
			}
		});
		
	}
	

}
