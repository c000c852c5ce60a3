/*
 * Shows the second level of a job picker. getDataString reads a serialized HopJob, a heading and a
 * group index from the launching intent, then fills the grid with that group's child entries and
 * keeps the child list for later lookups. Tapping an entry broadcasts its content under the "job"
 * extra. It then finishes both this screen and the first-level screen that JobOneActivity exposes
 * through activityHopjob, so the whole picker closes together.
 */
package com.torrilix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.torrilix.bean.HopJob;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JobTwoActivity extends Activity {
	public static Activity activityKindjob;
	private TextView jobkind;
	private GridView kindjob;
	/**
	 * Filled by getDataString and indexed by grid position in the click listener; the adapter rows
	 * are built from it in the same order, so grid item i is entry i here.
	 */
	private List<HopJob.PosEntity.ChildContArrEntity> childContArr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_job_two);
		
		jobkind = (TextView) findViewById(R.id.jobkind);
		kindjob = (GridView) findViewById(R.id.kindjob);
		
		// Must run after both views are looked up, because it writes into jobkind and kindjob.
		getDataString();
		
		kindjob.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				String content = childContArr.get(position).getContent();
				Intent intent = new Intent("sendBroadcastJob.job");
				intent.putExtra("job",content);
				sendBroadcast(intent);
				
				finish();
				// Closes the first-level screen through the static reference it exposes, so both
				// picker levels leave the back stack at once.
				JobOneActivity.activityHopjob.finish();
			}
		});
		
		findViewById(R.id.backrel).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
	}

	public  void getDataString() {
		Bundle bundle = getIntent().getExtras();		
		HopJob hoPJob = (HopJob) bundle.getSerializable("hoPJob");
		String jobt = bundle.getString("jobt");
		// "arg2" is the group index chosen on the first level and selects which entry of getPos()
		// supplies the children; for example, 2 shows the children of the third group.
		int position = bundle.getInt("arg2");
		jobkind.setText(jobt);
		
		// Each row is a one-key map; SimpleAdapter binds the "job" value to R.id.adapter_text in
		// hop_job_item.
		List<Map<String, Object>> listems = new ArrayList<Map<String,Object>>();
		childContArr = hoPJob.getPos().get(position).getChildContArr();
		for (int i = 0; i < childContArr.size(); i++) {			
			Map<String, Object> listem = new HashMap<String, Object>();
			listem.put("job", childContArr.get(i).getContent());
			listems.add(listem);
		}
		SimpleAdapter adapter = new SimpleAdapter(
				getApplicationContext(),
				listems, R.layout.hop_job_item, new String[] { "job"},
				new int[] { R.id.adapter_text });
		kindjob.setAdapter(adapter);
	}
}
