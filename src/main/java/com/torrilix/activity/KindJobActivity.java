/*
 * Shows, as a grid, the subcategories of the category chosen in HopJobActivity, and on a tap opens
 * HopSalaryActivity. It needs no network: getDataString takes the serialized HopJob and the row
 * index arg2 from the extras, sets the heading to jobt, and builds one cell per child entry. A tap
 * joins the heading and the cell text with a hyphen into the job extra and forwards firstOrnot.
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

import com.torrilix.R;
import com.torrilix.bean.HopJob;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KindJobActivity extends Activity {

	private TextView jobkind;
	private GridView kindjob;
	private String firstOrnot;
	private List<HopJob.PosEntity.ChildContArrEntity> childContArr;
	public static Activity activityKindjob;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
				requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_kind_job);
		activityKindjob = this;
		jobkind = (TextView) findViewById(R.id.jobkind);
		kindjob = (GridView) findViewById(R.id.kindjob);
		
        // Must run after the findViewById calls, because it writes to jobkind and kindjob.
        getDataString();
		kindjob.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> extParent, View view, int position, long id) {
				String content = childContArr.get(position).getContent();
				// The heading holds the jobt extra, so jobt Sales and cell Manager produce
				// Sales-Manager.
				String jobt = jobkind.getText().toString();
				String job = jobt+"-"+content;
				Bundle bundle = new Bundle();
				bundle.putString("job", job);
				bundle.putString("firstOrnot", firstOrnot);
                Intent intent = new Intent(KindJobActivity.this,HopSalaryActivity.class);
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
	public void getDataString() {
		Bundle extras = getIntent().getExtras();
		HopJob hoPJob = (HopJob) extras.getSerializable("hoPJob");
		String jobt = extras.getString("jobt");
		firstOrnot = extras.getString("firstOrnot");
		System.out.println("---------job---firstOrnot--------"+firstOrnot);
		// The row index tapped in HopJobActivity. It must be a valid index into getPos of the
		// received object.
		int  arg2 = extras.getInt("arg2");
		jobkind.setText(jobt);
		
		List<Map<String, Object>> listems = new ArrayList<Map<String, Object>>();
		
		childContArr = hoPJob.getPos().get(arg2).getChildContArr();
		// Maps are built in child order, so a grid position equals an index into childContArr,
		// which the click handler relies on.
		for (int i = 0; i < childContArr.size(); i++) {
			Map<String, Object> listem = new HashMap<String, Object>();
			listem.put("job", childContArr.get(i).getContent());
			listems.add(listem);
		}
	    // Each map's job value is copied into the adapter_text view of one hop_job_item cell.
	    SimpleAdapter adapter = new SimpleAdapter(getApplicationContext(),
					listems, R.layout.hop_job_item, new String[] { "job"},
					new int[] {R.id.adapter_text });
				kindjob.setAdapter(adapter);
		
	}
}
