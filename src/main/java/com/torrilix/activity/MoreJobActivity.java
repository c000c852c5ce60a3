/*
 * Shows a paged list of job positions. onCreate sets up the views, a footer row and the adapter,
 * then fetches page 1. Each successful fetch appends its entries to listAll, the one list handed
 * to the adapter, so pages build up instead of replacing each other. The scroll listener asks for
 * the next page once the user stops at the bottom, capped by the page count in the last response.
 * A failed fetch steps page back so the same page is tried again, and tapping an entry opens
 * JobDetailActivity with that entry's id, salary range and name.
 */
package com.torrilix.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torrilix.adapter.FirstAdapter;
import com.torrilix.bean.FirstData;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.interfaces.DonwloadonFailure;
import com.torrilix.json.JsonUtils;
import com.torrilix.net.HttpUtil;

import java.util.ArrayList;
import java.util.List;

public class MoreJobActivity extends Activity{
	private ListView lv;
	public static final int REFRESH_DELAY = 2000;
	private ImageView imagewifi;
	private AnimationDrawable animationDrawable;
	private ImageView animationIV;
	private TextView animtext,notnet;
	private Button linknet;
	private TextView loadmore;
	private boolean linked;
	/**
	 * Page number sent with the next request, starting at 1; the scroll listener raises it before
	 * a fetch and the failure callback lowers it again.
	 */
	private int page = 1;
	
	/**
	 * Last parsed response; it stays null until the first fetch succeeds, which keeps the scroll
	 * listener from paging before a page count is known.
	 */
	private FirstData jsonString;
	private FirstAdapter adapter;
	private int flag = 0;
	/**
	 * Set by onScroll when the last row is on screen and cleared by onScrollStateChanged when it
	 * acts on it.
	 */
	private boolean isBottom = false;
	private List<FirstData.PosDataArrEntity> listAll = new ArrayList<FirstData.PosDataArrEntity>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_more_job);
		initView();
		animationIV.setImageResource(R.drawable.animation);
		// The drawable is read back after setImageResource so the fetch callback can stop this
		// same animation.
		animationDrawable = (AnimationDrawable) animationIV.getDrawable();
		adapter = new FirstAdapter(this);
		lv.setAdapter(adapter);
		getFirstData();
		setListViewListener();
	}
	private void initView() {
		lv = (ListView) findViewById(R.id.list_view);
		animationIV = (ImageView) findViewById(R.id.imageanim);
		imagewifi = (ImageView) findViewById(R.id.imagewifi);
		animtext = (TextView) findViewById(R.id.animtext);
		notnet = (TextView) findViewById(R.id.notnet);
		linknet = (Button) findViewById(R.id.linknet);
		
		View load = getLayoutInflater().inflate(R.layout.load_more_data, null);
		loadmore = (TextView) load.findViewById(R.id.loadstate_tv);
		// The footer sits at list position listAll.size(), which the item click listener checks
		// for; initView runs before setAdapter, and older Android versions need footers added
		// before the adapter is set.
		lv.addFooterView(load);
		// Stays hidden until a non-empty page has loaded.
		loadmore.setVisibility(View.INVISIBLE);
	}
	// Loads the current page of positions and appends it to the list
	private void getFirstData() {
			HttpUtil.getStringDataGet("http://www.appserver.example/itf_position/getPositionByParam?page="+page, new DonwloadBack() {
					
					@Override
					public void getDataString(String json) {
						JsonUtils jsonUtils = new JsonUtils();
						
						jsonString = jsonUtils.getJsonString(json);
						final List<FirstData.PosDataArrEntity> posDataArr = jsonString.getPosDataArr();
						// Pages build up: after two pages of 10 entries each, listAll holds 20
						// entries and the adapter shows all of them.
						listAll.addAll(posDataArr);
						
						adapter.setData(listAll);
						adapter.notifyDataSetChanged();
				
						// Only a non-empty page stops the loading animation and shows the footer
						// text.
						if (posDataArr.isEmpty()) {
							
						} else {
							animationDrawable.stop();
							loadmore.setVisibility(View.VISIBLE);
						}
						
						// The loading and no-network views are hidden after every successful
						// response, even an empty page.
						animtext.setVisibility(View.INVISIBLE);
						animationIV.setVisibility(View.INVISIBLE);
						imagewifi.setVisibility(View.INVISIBLE);
						notnet.setVisibility(View.INVISIBLE);
						linknet.setVisibility(View.INVISIBLE);
					}

					
				}, new DonwloadonFailure() {
					
					@Override
					public void onFailure(String arg0) {
						// Undoes the increment made by the scroll listener, so the next scroll at
						// the bottom asks for the same page again; page never drops below 1.
						if (page > 1) {
							page--;
						}
						notnet.setVisibility(View.VISIBLE);
					}
				});
				
	}
	private void setListViewListener() {
		findViewById(R.id.backrel).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		lv.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView arg0, int arg1) {
				// Runs once per stop at the bottom: isBottom is cleared first, so later idle
				// events don't load again until onScroll sets it.
				if (isBottom == true && arg1 == SCROLL_STATE_IDLE && jsonString != null) {
					
					isBottom = false;
					page++;
					int size = jsonString.getPageInfoArr().getPageCount();
					// With a page count of 3 and page 3 already loaded, page becomes 4 and no
					// request is sent.
					if (page > size) {
						
					}else{
						getFirstData();
					}
					adapter.notifyDataSetChanged();
				}
			}
			
			@Override
			public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
				// First visible position plus visible count equal to the total count means the
				// last row, here the footer, is visible.
				if (arg1+arg2 == arg3) {
					isBottom = true;
				}
			}
		});
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Position listAll.size() is the footer row, which opens nothing.
				if (listAll.size() == arg2) {
					
				}else{
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("id", listAll.get(arg2).getPid());
					// Builds the range text, for example salary_begin 8 and salary_end 12 give
					// "8-12K".
					bundle.putString("salary", listAll.get(arg2).getSalary_begin()+"-"+listAll.get(arg2).getSalary_end()+"K");
					bundle.putString("pname", listAll.get(arg2).getPname());
					intent.putExtras(bundle);
					intent.setClass(MoreJobActivity.this, JobDetailActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				}
			}
		});
		findViewById(R.id.searchrel).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(MoreJobActivity.this, SearchActivity.class);
				startActivity(intent);
			}
		} );
	}
}
