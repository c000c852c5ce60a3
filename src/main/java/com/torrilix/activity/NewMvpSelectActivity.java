/*
 * Shows a fixed list of categories, marks the one at the caller's "position" extra, and on a tap
 * returns the choice both by broadcast and as the activity result, then closes.
 */
package com.torrilix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.torrilix.adapter.MvpSelectAdapter;
import com.torrilix.bean.HopJob;

import java.util.ArrayList;
import java.util.List;

public class NewMvpSelectActivity extends Activity{
	private ListView joblv;
	private MvpSelectAdapter myAdapter;
	/**
	 * Entry 0 is the catch-all choice; the positions passed in and returned are indices into this
	 * array.
	 */
	private String[] job = {"全部","平面设计","摄影艺术","插画设计","艺术留学","UI设计","用户体验","工业设计","服装时尚","环境艺术","纯艺术","数字媒体","影视动画","编导"};
	private HopJob hoPJob;
	private List<HopJob.PosEntity> pos;
	public static Activity activityHopjob;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mvp_select);

		joblv = (ListView)findViewById(R.id.joblv);
		hoPJob = new HopJob();
		pos = new ArrayList<HopJob.PosEntity>();
		for (int i=0;i<job.length;i++){
			HopJob.PosEntity poSEntity = new HopJob.PosEntity();
			poSEntity.setContent(job[i]);
			pos.add(poSEntity);
		}
		myAdapter = new MvpSelectAdapter(this, pos);
		// getExtras must be non-null; getInt returns 0 when "position" is absent.
		myAdapter.setPosition(getIntent().getExtras().getInt("position"));
		joblv.setAdapter(myAdapter);

		findViewById(R.id.backrel).setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
			}
			
		});
		
		joblv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				Bundle bundle = new Bundle();
				// "type" in the bundle and "job" carry the same name. The single intent serves as
				// both the broadcast and the result, with result code 3.
				bundle.putString("type",pos.get(position).getContent());
				bundle.putInt("position", position);
				Intent intent = new Intent("sendBroadcastJob.job");
				intent.putExtras(bundle);
				intent.putExtra("job", pos.get(position).getContent());
				sendBroadcast(intent);
				setResult(3, intent);
				finish();
			}
		});
	}
	
}
