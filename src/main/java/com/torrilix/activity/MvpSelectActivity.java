/*
 * Lets the user pick a position from a server-supplied list and returns the choice to the caller.
 * The list loads asynchronously into a MvpSelectAdapter, which is given the "position" extra the
 * caller passed in. A tap returns that item's content and index with result code 2.
 */
package com.torrilix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.torrilix.adapter.MvpSelectAdapter;
import com.torrilix.bean.HopJob;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.interfaces.DonwloadonFailure;
import com.torrilix.json.JsonUtils;
import com.torrilix.net.HttpUtil;

import java.util.List;

public class MvpSelectActivity extends Activity{

	private ListView joblv;
	public static Activity activityHopjob;
	private HopJob hoPJob;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Requesting the feature before setContentView is what lets the title bar be removed.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mvp_select);
		joblv = (ListView) findViewById(R.id.joblv);
		HttpUtil.getStringDataGet("http://api.app.example/itf_regist/getPos", new DonwloadBack() {
			
			@Override
			public void getDataString(String json) {
				JsonUtils utils = new JsonUtils();
				hoPJob = utils.getHoPJob(json);
				if (hoPJob != null) {
					List<HopJob.PosEntity> pos = hoPJob.getPos();
					MvpSelectAdapter mvpSelectAdapter = new MvpSelectAdapter(MvpSelectActivity.this, pos);
					// getInt returns 0 when the caller passed no "position" extra.
					mvpSelectAdapter.setPosition(getIntent().getExtras().getInt("position"));
					joblv.setAdapter(mvpSelectAdapter );
				}
			}
		}, new DonwloadonFailure() {
			
			@Override
			public void onFailure(String strMsg) {

			}
		});
		findViewById(R.id.backrel).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		joblv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Clicks can only happen once the adapter is set, which happens only after hoPJob
				// is non-null, so indexing its list here matches the rows shown.
				String jobt = hoPJob.getPos().get(position).getContent();
				Bundle bundle = new Bundle();
				bundle.putString("type", jobt);
				bundle.putInt("position", position);
				Intent intent = new Intent();
				intent.putExtras(bundle);
				// The caller has to check for result code 2 to read "type" and "position".
				setResult(2, intent);
				MvpSelectActivity.this.finish();
			}
		});
		
	}
}
