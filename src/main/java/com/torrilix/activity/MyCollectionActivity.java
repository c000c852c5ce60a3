/*
 * Shows the user's saved jobs as a list and loads the next page from the server when scrolling
 * stops at the bottom. Each reply is appended to listAll, which backs both the adapter and item
 * clicks, so list positions index straight into it. myCollectionString holds the latest parsed
 * reply, and its page count decides whether another page is requested. The failure handler rolls
 * page back so the same page can be fetched again. Tapping a row opens the job detail screen with
 * that job's id, salary range and name.
 */
package com.torrilix.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lidroid.xutils.http.RequestParams;
import com.torrilix.adapter.MyCollectionAdapter;
import com.torrilix.bean.PersonalCollection;
import com.torrilix.bean.PersonalCollection.CollectListEntity;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.interfaces.DonwloadonFailure;
import com.torrilix.json.JsonUtils;
import com.torrilix.net.HttpUtil;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionActivity extends Activity {

	private ListView mycollv;
	private RelativeLayout mycollec;
	private MyCollectionAdapter adapter;
	private String uid;
	private boolean isLogin;
	private SharedPreferences sp;
	private PersonalCollection myCollectionString;
	/**
	 * 1-based page number sent with every request; raised by one before each further load.
	 */
	private int page=1;
	private int flag;
	/**
	 * Set by onScroll once the last row is visible and cleared by the next idle scroll state, so
	 * each stop at the bottom starts at most one load.
	 */
	private boolean isBottom=false;
	private List<CollectListEntity> listAll=new ArrayList<PersonalCollection.CollectListEntity>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mycollection);
		 
		sp=MyCollectionActivity.this.getSharedPreferences("config", MODE_PRIVATE);
		uid=sp.getString("userId", "");
		isLogin=sp.getBoolean("isLogin", false);
		mycollec=(RelativeLayout) findViewById(R.id.mycollec);
		mycollv=(ListView) findViewById(R.id.mycollv);
		getStringData();
		adapter=new MyCollectionAdapter(this);
		mycollv.setAdapter(adapter);
		findViewById(R.id.back).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mycollv.setOnScrollListener(new OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Needs a first reply so the page count is known; e.g. with pageCount "3",
				// stopping at the bottom on page 3 raises page to 4, which fails the check and
				// loads nothing.
				if(isBottom&&scrollState==OnScrollListener.SCROLL_STATE_IDLE&&myCollectionString!=null){
					isBottom = false;
					page++;
					String pageStr = myCollectionString.getPageInfo().getPageCount();
					int parseInt = Integer.parseInt(pageStr);
					if(page<=parseInt){
						getStringData();
					}
					adapter.notifyDataSetChanged();
				}
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Also true when the whole list fits on screen, since the last visible row is then
				// the last item.
				if(firstVisibleItem+visibleItemCount==totalItemCount){
					isBottom=true;
				}	
				
			}
		});
		mycollv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				Intent intent=new Intent();
				Bundle bundle=new Bundle();
				bundle.putString("id", listAll.get(position).getPosition_id());
				// Salary text joins the range ends, e.g. 8 and 12 give "8-12K".
				bundle.putString("salary", listAll.get(position).getSalary_begin()+"-"+listAll.get(position).getSalary_end()+"K");
				bundle.putString("pname", listAll.get(position).getPosition_name());
				intent.putExtras(bundle);
				intent.setClass(MyCollectionActivity.this, JobDetailActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});
	}

	private void getStringData() {
		RequestParams params=new RequestParams();
		params.addBodyParameter("user_id", uid);
		params.addBodyParameter("page", page+"");
		HttpUtil.getdataPost("http://www.jobapp.example/itf_position/getMycollect", params, new DonwloadBack() {
			
			@Override
			public void getDataString(String dataJson) {
				JsonUtils util=new JsonUtils();
				myCollectionString = util.getMyCollectionString(dataJson);
				List<CollectListEntity> collectlist = myCollectionString.getCollect_list();
				// mycollec is shown whenever any page comes back empty, and nothing here hides it
				// again.
				if (collectlist.isEmpty()) {
					mycollec.setVisibility(View.VISIBLE);
				}
				listAll.addAll(collectlist);
				// The adapter receives the whole accumulated list each time, not only the new
				// page.
				adapter.setData(listAll);
			}
		}, new DonwloadonFailure() {
			@Override
			public void onFailure(String string) {
				// Undoes the increment from the scroll handler so the next stop at the bottom asks
				// for the same page; page 1 is never lowered.
				if(page>1){
					page--;
				}
			}
		});
	}

}
