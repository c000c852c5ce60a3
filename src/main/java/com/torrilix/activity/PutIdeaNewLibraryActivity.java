/*
 * Lists idea categories from the server and opens the per-category list when one is tapped.
 * onCreate binds the views, creates the adapter, then requests the category list. The response
 * fills ideasArr, hands it to the adapter, and only then attaches the adapter to lv. The item
 * click handler reads ideasArr by position, so positions must match the order the adapter
 * received. A separate link opens the collected-ideas screen, and leaving this screen clears the
 * shared image loader caches.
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
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torrilix.adapter.PutIdeaNewLibraryAdapter;
import com.torrilix.bean.PutIdeaNewLibrary;
import com.torrilix.bean.PutIdeaNewLibraryList;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.interfaces.DonwloadonFailure;
import com.torrilix.json.JsonUtils;
import com.torrilix.net.HttpUtil;

import java.util.List;

public class PutIdeaNewLibraryActivity extends Activity{
	
	private ListView lv;
	private PutIdeaNewLibraryAdapter adapter;
	private List<PutIdeaNewLibrary> ideasArr;
	private TextView collection;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_put_idea_new_library);
		initView();
		// The adapter is created before the request is issued, so the response callback always has
		// an adapter to fill.
		adapter=new PutIdeaNewLibraryAdapter(this);
		getDataFromSer();
		
	}
	private void getDataFromSer(){
		HttpUtil.getStringDataGet("http://www.ideas.example/Itf_mvp/ideas_type", new DonwloadBack() {
			
			@Override
			public void getDataString(String str) {
				JsonUtils util=new JsonUtils();
				PutIdeaNewLibraryList putIdeaNewLibrary=util.getPutIdeaNewLibrary(str);
				// ideasArr is the same list that goes to the adapter, so a tapped row position
				// indexes it directly.
				ideasArr=putIdeaNewLibrary.getList();
				adapter.setData(ideasArr);
				lv.setAdapter(adapter);
			}
		}, new DonwloadonFailure() {
			
			@Override
			public void onFailure(String str) {
			}
		});
	}
	private void initView() {
		lv=(ListView) findViewById(R.id.lv);
		collection=(TextView) findViewById(R.id.collection);
		
		collection.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(PutIdeaNewLibraryActivity.this,
						PutIdeaCollectActivity.class);
				startActivity(intent);
			}
		});
		
		lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Bundle bundle=new Bundle();
				// Only the category title is passed; PutIdeaNewLibraryListActivity reads it as
				// "title" and uses it to filter its query.
				bundle.putString("title",ideasArr.get(arg2).getTitle());
				Intent intent = new Intent(PutIdeaNewLibraryActivity.this,
						PutIdeaNewLibraryListActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		
		findViewById(R.id.backrel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both caches of the process-wide ImageLoader singleton are emptied, which affects every
		// screen that uses it.
		ImageLoader.getInstance().clearMemoryCache();
		ImageLoader.getInstance().clearDiskCache();
	}

}
