/*
 * Shows a list of job categories fetched over HTTP GET, and on a tap opens KindJobActivity for the
 * chosen category. onCreate reads the firstOrnot extra, starts the download, and wires the back
 * button and item clicks. The download callback parses the reply into hoPJob and fills the list.
 * firstOrnot is passed on unchanged to the next screen.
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
import com.torrilix.adapter.HopAdapter;
import com.torrilix.bean.HopJob;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.interfaces.DonwloadonFailure;
import com.torrilix.json.JsonUtils;
import com.torrilix.net.HttpUtil;

import java.util.List;

public class HopJobActivity extends Activity {

	private ListView joblv;
	/**
	 * Set only in the download callback. Item clicks can read it safely from that point, because
	 * the list has no rows until the adapter built from it is attached.
	 */
	private HopJob hoPJob;
	private String firstOrnot;
	/**
	 * Holds the most recently created instance, so other classes can reach this screen through a
	 * static field.
	 */
	public static Activity activityHopjob;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_hop_job);
		activityHopjob = this;
		joblv = (ListView) findViewById(R.id.joblv);
		// 获取传过来的值
		Bundle extras = getIntent().getExtras();
		// The launching Intent must carry extras, because the bundle is used without a null check.
		firstOrnot = extras.getString("firstOrnot");
		System.out.println("---------hopcc---firstOrnot--------"+firstOrnot);
		// 获取数据
		HttpUtil.getStringDataGet("http://www.jobsite.example/itf_regist/getPos", new DonwloadBack() {

			@Override
			public void getDataString(String t) {
				JsonUtils JsonUtils = new JsonUtils();
				hoPJob = JsonUtils.getHoPJob(t);
				List<HopJob.PosEntity> posList = hoPJob.getPos();
				// Rows follow the order of posList, so a clicked position arg2 indexes the same
				// entry in hoPJob.getPos().
				HopAdapter HopAdapter = new HopAdapter(getApplicationContext(), posList);
				joblv.setAdapter(HopAdapter);
			}
		}, new DonwloadonFailure() {

			@Override
			public void onFailure(String result) {
			}
		});
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		joblv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> clv, View view, int arg2, long arg3) {
				List<HopJob.PosEntity.ChildContArrEntity> childContArr = hoPJob.getPos().get(arg2).getChildContArr();
				String jobt = hoPJob.getPos().get(arg2).getContent();
				List<HopJob.PosEntity> jobtList = hoPJob.getPos();
				Bundle bundle = new Bundle();
				bundle.putInt("arg2", arg2);
				bundle.putString("firstOrnot", firstOrnot);
				// The whole parsed object is sent as a Serializable, together with the row index,
				// so KindJobActivity looks up the subcategories itself. For example, tapping row 2
				// sends arg2=2 and that row's content as jobt.
				bundle.putSerializable("hoPJob", hoPJob);
				bundle.putString("jobt", jobt);
                
                Intent intent = new Intent(HopJobActivity.this, KindJobActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}
}
