/*
 * Paged list of activities. onCreate binds an adapter and loads page 1. Each reply is parsed into
 * findJsonString and appended to listAll, which is handed to the adapter in full. The scroll
 * listener sets isBottom when the last row is visible; when scrolling then stops, it advances page
 * and fetches again while page is within the reply's page count. Tapping a row opens
 * FindDetailActivity with that row's id and dis.
 */
package com.torrilix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.torrilix.adapter.FindLineAdapter;
import com.torrilix.bean.FindData;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.interfaces.DonwloadonFailure;
import com.torrilix.json.JsonUtils;
import com.torrilix.net.HttpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 找活动
 */
public class HomeActActivity extends Activity {
	private ListView lv;
	private int page = 1;
	private FindLineAdapter adapter;
	/**
	 * Holds every page loaded so far; item clicks index into it, so list positions match adapter
	 * rows.
	 */
	private List<FindData.FindListEntity> listAll = new ArrayList<FindData.FindListEntity>();
	/**
	 * The latest parsed reply; its page count limits further loads, and it is null until the first
	 * reply arrives, which blocks scroll loading.
	 */
	private FindData findJsonString;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_home_act);
		initView();
		adapter = new FindLineAdapter(HomeActActivity.this);
		lv.setAdapter(adapter);
        getFindData();
        setListViewListener();
	}

	private void initView()
	{
		lv=(ListView) findViewById(R.id.list_view);
		lv.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if(isBottom&&scrollState==SCROLL_STATE_IDLE&&findJsonString!=null)
				{
					isBottom=false;
					// page is raised before the check. With pageCount 3 and page 3, page becomes 4
					// and no request is sent; page stays at 4, so later scrolls go on skipping.
					page++;
					String pageCountStr = findJsonString.getPageInfo().getPageCount();
					int pageCount=Integer.parseInt(pageCountStr);
					if (page<=pageCount) {
						getFindData();
					}
				}
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
			{
				// Also true when the whole list fits on screen, so a stop in scrolling then tries
				// the next page.
				if (firstVisibleItem+visibleItemCount==totalItemCount) {
					isBottom=true;	
				}
				
			}
		});
		findViewById(R.id.backrel).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
	}
	/**
	 * 获取活动列表返回的json数据
	 * 
	 */

	private void getFindData() {
		HttpUtil.getStringDataGet("http://www.app-service.example/Itf_module/findList?page="+page,
				new DonwloadBack() {

					@Override
					public void getDataString(String json) {
						JsonUtils jsonUtils = new JsonUtils();
						findJsonString = jsonUtils.getFindJsonString(json);
						// getFindList() is appended without a null check, so the parser must
						// return a list, possibly an empty one.
						List<FindData.FindListEntity> findList = findJsonString.getFindList();
						
						listAll.addAll(findList);
						adapter.setData(listAll);
						adapter.notifyDataSetChanged();
			
					}

				}, new DonwloadonFailure() {
					@Override
					public void onFailure(String requstString) {
						// Rolls page back so the next scroll to the bottom retries the same page;
						// it never drops below 1.
						if (page>1) {
							page--;
						}
					}
				});
	}
	private boolean isBottom=false;
	private void setListViewListener() {
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("id", listAll.get(position).getId());
				bundle.putString("dis", listAll.get(position).getDis());
				intent.putExtras(bundle);
				intent.setClass(HomeActActivity.this,FindDetailActivity.class);
				startActivity(intent);
			}
		});
	}
}
