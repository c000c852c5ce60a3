/*
 * Shows the signed-in user's collected products in a grid, loading them page by page from a
 * collect_list request with type=2. initView reads the user id from the "config" preferences
 * before getDataFromSer first runs, because the request URL embeds uid. Each response is appended
 * to collect_listAll, which the adapter shows and item clicks index into. When the user scrolls to
 * the bottom and scrolling stops, the next page is requested while page stays within the server's
 * page count. Pull-to-refresh resets page to 1, clears the list and reloads.
 */
package com.torrilix.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.torrilix.adapter.MyCollProListAdapter;
import com.torrilix.bean.CollectProductBean;
import com.torrilix.bean.CollectProductBeanList;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.interfaces.DonwloadonFailure;
import com.torrilix.json.JsonUtils;
import com.torrilix.net.HttpUtil;
import com.torrilix.pulltorefresh.PullToRefreshLayout;
import com.torrilix.pulltorefresh.PullToRefreshLayout.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏    商品
 *
 */
public class MyProcuctCooksActivity extends Activity implements OnRefreshListener {
	private GridView gv;

	private MyCollProListAdapter adapter;

	private SharedPreferences sp;
	private String uid = "";

	/**
	 * Last parsed response, whose page info bounds paging; it stays null until the first success,
	 * so the scroll listener does nothing before then.
	 */
	private CollectProductBeanList collectProductBeanList;
	private List<CollectProductBean> collect_list;

	private RelativeLayout mycollec;
	private int page = 1;
	/**
	 * Set by onScroll when the last row is visible and cleared by onScrollStateChanged once
	 * scrolling goes idle.
	 */
	private boolean isBottom = false;
	/**
	 * Holds every loaded page in order; grid positions map directly to indexes in this list.
	 */
	private List<CollectProductBean> collect_listAll = new ArrayList<CollectProductBean>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_procuct_cooks);
		initView();
		// Runs after initView so that uid and adapter are already set when the callback fires.
		getDataFromSer();
	}
	
	/**
	 * 获得网络数据
	 */
	private void getDataFromSer() {
		HttpUtil.getStringDataGet("http://www.service-host.example/Itf_mvp/collect_list?user_id="+uid
				+"&type=2&page="+page, new DonwloadBack() {
			@Override
			public void getDataString(String json) {
				JsonUtils utils=new JsonUtils();
				collectProductBeanList = utils.getCollectProductBeanList(json);
				collect_list = collectProductBeanList.getCollect_list();
				// Appends rather than replaces, so page 2 results follow page 1 in the grid.
				collect_listAll.addAll(collect_list);
				adapter.setData(collect_listAll);
				// The empty-state view is shown when the page just fetched has no items; this
				// method never hides it.
				if(collect_list.isEmpty()){
					mycollec.setVisibility(View.VISIBLE);
				}
			}
		}, new DonwloadonFailure() {
			
			@Override
			public void onFailure(String message) {
				
			}
		});
	}
	

	/**
	 * 初始化视图 以及数据适配器
	 */
	private void initView() {
		PullToRefreshLayout ptrl = ((PullToRefreshLayout) findViewById(R.id.refresh_view));
		ptrl.setOnRefreshListener(this);
		
		gv = (GridView) findViewById(R.id.progv);
		sp = getSharedPreferences("config", MODE_PRIVATE);
		uid = sp.getString("userId", "");
		mycollec = (RelativeLayout) findViewById(R.id.mycollec);
		adapter = new MyCollProListAdapter(this);
		this.gv.setAdapter(adapter);
		
		gv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Bundle bundle = new Bundle();
				// arg2 is the grid position, which equals the index in collect_listAll because the
				// adapter was given that list.
				bundle.putString("pid", collect_listAll.get(arg2).getPid());
				Intent in = new Intent();
				in.setClass(MyProcuctCooksActivity.this, MvpDetailsImageInfoActivity.class);
				in.putExtras(bundle);
				MyProcuctCooksActivity.this.startActivity(in);
			}
		});
		gv.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (isBottom == true && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && collectProductBeanList != null) {
					isBottom = false;
					// page is raised before the bound check: with pageCount "3" and page 3, the
					// next idle stop at the bottom makes page 4 and no request is sent.
					page = page +1;
					String dataCount = collectProductBeanList.getPageInfo().getPageCount();
					// pageCount arrives as a string, and parseInt throws NumberFormatException if
					// it is not numeric.
					int datai = Integer.parseInt(dataCount);
					if(page<=datai){
						getDataFromSer();
						adapter.notifyDataSetChanged();
					}
				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// True when the last adapter item is on screen; for example, first visible 4 plus
				// 6 visible equals 10 total items.
				if (firstVisibleItem + visibleItemCount == totalItemCount) {
					isBottom = true;
				}

			}
		});
		
		findViewById(R.id.backrel).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
		//这里下拉刷新的时候需要清空集合，并重置page
		new Handler() {
			@Override
			public void handleMessage(Message msg) {
				page = 1;
				collect_listAll.clear();
				adapter.notifyDataSetChanged();
				getDataFromSer();
				pullToRefreshLayout.refreshFinish(0);
			}
		}.sendEmptyMessageDelayed(0, 1500);
	}

	@Override
	public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
		// Load-more only dismisses its indicator after 100 ms; further pages come from the grid's
		// scroll listener instead.
		new Handler() {
			@Override
			public void handleMessage(Message msg) {
				pullToRefreshLayout.loadmoreFinish(0);
			}
		}.sendEmptyMessageDelayed(0, 100);
	}

}
