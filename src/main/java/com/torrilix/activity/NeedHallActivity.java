/*
 * Lists open demands page by page, filtered by a city id and a type chosen in two picker
 * activities. The filters, paging state and listAll are shared. Each filter change, and each
 * "boadcastReceverneeds.succ" broadcast, clears listAll, resets page to 1 and calls
 * getDataFromSer. getDataFromSer appends the fetched page and toggles the empty view. When the
 * user scrolls to the bottom and scrolling stops, the next page loads while page stays within the
 * server's page count, and a failed request steps page back. The receiver is registered in
 * initView and unregistered in onDestroy.
 */
package com.torrilix.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrilix.adapter.NeedHallAdapter;
import com.torrilix.bean.NeedHallBean;
import com.torrilix.bean.NeedHallBeanList;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.interfaces.DonwloadonFailure;
import com.torrilix.json.JsonUtils;
import com.torrilix.net.HttpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 需求大厅
 * */
public class NeedHallActivity extends Activity{
	
	private ListView lv;
	/**
	 * Last parsed response; it is null until the first success, which keeps the scroll listener
	 * from paging early.
	 */
	private NeedHallBeanList needHallBeanList;
	private List<NeedHallBean> needList;
	private List<NeedHallBean> listAll = new ArrayList<NeedHallBean>();
	private NeedHallAdapter needHallAdapter;
	
	private RelativeLayout addrel, relativeLayout2, mycollec;
	
	private int page = 1;
	private boolean isBottom = false;
	
	private TextView city, type;
	
	/**
	 * Both start empty, so the first request carries blank city and type parameters.
	 */
	private String cityid = "", zhiye = "";
	/**
	 * Passed to MvpSelectActivity and replaced by the position it returns; it stays -1 until a
	 * type is picked.
	 */
	private int position = -1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_need_hall);
		initView();
	}
	
	
	/**
	 * 初始化视图
	 */
	private void initView() {
		lv=(ListView) findViewById(R.id.lv);
		addrel=(RelativeLayout) findViewById(R.id.addrel);
		relativeLayout2 = (RelativeLayout) findViewById(R.id.relativeLayout2);
		mycollec = (RelativeLayout) findViewById(R.id.mycollec);
		//添加视图
		RelativeLayout incview = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.mvp_condition_screen_include, null);
		relativeLayout2.addView(incview);
		city=(TextView) incview.findViewById(R.id.city);
		type=(TextView) incview.findViewById(R.id.type);
		incview.findViewById(R.id.cityrel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(NeedHallActivity.this, ChangeCityActivity.class);
				// Both pickers use request code 0; onActivityResult tells them apart by
				// resultCode, 1 for city and 2 for type.
				startActivityForResult(intent, 0);
			}
		});
		incview.findViewById(R.id.typerel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putInt("position", position);
				intent.setClass(NeedHallActivity.this, MvpSelectActivity.class);
				intent.putExtras(bundle);
				startActivityForResult(intent, 0);
			}
		});
		needHallAdapter = new NeedHallAdapter(this);
		lv.setAdapter(needHallAdapter);
		IntentFilter filter = new IntentFilter("boadcastReceverneeds.succ");
		// Registered here and unregistered in onDestroy, so the two calls must stay paired.
		registerReceiver(broadcastReceiverXiuQiuSucc, filter);
		getDataFromSer();//获得网络数据
		lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// arg2 indexes listAll because the adapter was given that list.
				bundle.putString("id", listAll.get(arg2).getId() );
				intent.setClass(NeedHallActivity.this, NeedOrderActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		lv.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (isBottom==true && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && needHallBeanList != null) {
					isBottom=false;
					page=page+1;
					String dataCount = needHallBeanList.getPageInfo().getPageCount();
					int datai = Integer.parseInt(dataCount);
					// page is raised before the check: with pageCount "2" and page 2, the next
					// stop at the bottom makes page 3 and sends nothing.
					if(page<=datai){
						getDataFromSer();
					}
				}
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Only marks the bottom; the fetch waits until scrolling goes idle.
				if (firstVisibleItem + visibleItemCount == totalItemCount) {
						isBottom = true;
				}
				
			}
		});
		addrel.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(NeedHallActivity.this, AddNeedActivity.class);
				startActivity(intent);
			}
		});
		findViewById(R.id.backrel).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	BroadcastReceiver broadcastReceiverXiuQiuSucc = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Clears the list and notifies the adapter before fetching, so the old rows disappear
			// while the first page reloads.
			listAll.clear();//清空集合
			needHallAdapter.notifyDataSetChanged();
			page = 1;
			getDataFromSer();
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(broadcastReceiverXiuQiuSucc);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only resultCode 1 and 2 are handled; any other result leaves the filters and the list
		// unchanged.
		if (requestCode == 0 && resultCode == 1) {
			cityid = data.getExtras().getString("id");
			city.setText(data.getExtras().getString("city"));
			listAll.clear();//清空集合
			page = 1;
			getDataFromSer();
		}
		if (requestCode == 0 && resultCode == 2) {
			zhiye = data.getExtras().getString("type");
			type.setText(zhiye);
			position = data.getExtras().getInt("position");
			listAll.clear();//清空集合
			page = 1;
			getDataFromSer();
		}
	}
	
	/**
	 * 获得网络数据
	 */
	private void getDataFromSer() {
		HttpUtil.getStringDataGet("http://www.service-host.example/Itf_mvp/demand_list?page="+page +"&city=" + cityid + "&type=" + zhiye,
				new DonwloadBack() {
					@Override
					public void getDataString(String json) {
						JsonUtils jsonUtils=new JsonUtils();
						needHallBeanList = jsonUtils.getNeedHallBeanList(json);
						needList = needHallBeanList.getList();
						// Unlike the product grid, the empty view here is shown or hidden based on
						// the whole accumulated list, not on the last page alone.
						listAll.addAll(needList);
						needHallAdapter.setData(listAll);
						if (listAll==null || listAll.size()==0) {
							mycollec.setVisibility(View.VISIBLE);
						} else {
							mycollec.setVisibility(View.INVISIBLE);
						}
					}
				}, new DonwloadonFailure() {

					@Override
					public void onFailure(String message) {
						// Steps page back after a failed fetch, so the next stop at the bottom
						// retries the same page; page 1 is never lowered.
						if (page > 1) {
							page--;
						}
					}
				});
	}
	
	
	
}
