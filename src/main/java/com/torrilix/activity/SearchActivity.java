/*
 * Runs a job-position search screen with four inputs: a grid of preset keywords, a text box, a
 * city picker and a sort popup. All of them feed one query URL built from the city id (cid) and
 * the keyword, and getNetDataString sends it with the user id appended. Every new query clears
 * listAll and resets page to 1 before the request. The list's scroll listener then requests
 * further pages of the same base URL, and the response callback appends each batch to listAll for
 * SearchAdapter. The last parsed response is kept so paging can check the page count, and url
 * always holds the base query without a page parameter.
 */
package com.torrilix.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.torrilix.adapter.SearchAdapter;
import com.torrilix.bean.FirstData;
import com.torrilix.bean.FirstData.PosDataArrEntity;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.interfaces.DonwloadonFailure;
import com.torrilix.json.JsonUtils;
import com.torrilix.net.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchActivity extends Activity {

	private RelativeLayout nothing,sortrel,sourel;
	private TextView scity;
	private Button search;
	private EditText edit;
	/**
	 * cid is the city id returned by the city picker and sent as the wc parameter; it starts
	 * empty, so queries carry no city until one is picked. position holds the current keyword,
	 * reread from the text box before most requests.
	 */
	private String city="",position,cid="";
	private GridView gv;
	private SimpleAdapter sadapter;
	private List<Map<String,String>> list;
	/**
	 * Preset keywords shown in the hot-job grid; a tap uses job[pos] directly as the keyword, so
	 * the grid order must match this array.
	 */
	private String[] job={"平面设计","服装时尚","视觉设计","环境艺术","影视广告","数字媒体"};
	private ListView lv;
	private SearchAdapter searchAdapter;
	private String url;
	/**
	 * Accumulates every loaded page of results; SearchAdapter is handed this same list, so
	 * clearing it here empties the shown list on the next refresh.
	 */
	private List<PosDataArrEntity> listAll=new ArrayList<FirstData.PosDataArrEntity>();
	private SharedPreferences sp;
	/**
	 * page is the next page number to request and restarts at 1 for each new query.
	 */
	private int page=1,flag=0;
	/**
	 * Last parsed response; its page count bounds paging, and while it is null no page request can
	 * start.
	 */
	private FirstData jsonString;
	private TextView sort;
	/**
	 * Set by onScroll when the last row is visible and reset by onScrollStateChanged, so each stop
	 * at the bottom triggers at most one page request.
	 */
	private boolean isBottom=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
		setContentView(R.layout.activity_search);
		// initView must run before the SimpleAdapter is built, because it fills list with the
		// grid's keyword maps.
		initView();
		// Each map's "job" key is bound to the jobtv text view of every grid cell.
		sadapter = new SimpleAdapter(SearchActivity.this, list, R.layout.activity_job_item,
				new String[]{"job"}, new int[]{R.id.jobtv});
		gv.setAdapter(sadapter);
		searchAdapter=new SearchAdapter(SearchActivity.this);
		lv.setAdapter(searchAdapter);
		
		lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				Intent intent=new Intent();
				Bundle bundle=new Bundle();
				// The row position indexes listAll directly, relying on SearchAdapter showing
				// listAll in the same order. The salary extra joins both bounds with a K suffix,
				// e.g. 8 and 12 give "8-12K".
				bundle.putString("id", listAll.get(position).getPid());
				bundle.putString("salary", listAll.get(position).getSalary_begin()+"-"+listAll.get(position).getSalary_end()+"K");
				bundle.putString("pname", listAll.get(position).getPname());
				intent.putExtras(bundle);
				intent.setClass(SearchActivity.this, JobDetailActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});
		findViewById(R.id.relativeLayout1).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle bundle=new Bundle();
				Intent intent=new Intent(SearchActivity.this,ChangCiyJobActivity.class);
				// Request code 0 pairs with onActivityResult, which only acts on result code 1
				// carrying the picked city's id and name.
				startActivityForResult(intent, 0);
			}
		});
		findViewById(R.id.search).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Starts a fresh query: results are cleared and paging restarts at 1, so the
				// response is not appended to an older search.
				sourel.setVisibility(View.INVISIBLE);
				searchAdapter.notifyDataSetChanged();
				listAll.clear();
				page=1;
				position=edit.getText().toString();
				// Base URL without page or user id; getNetDataString adds user_id and the scroll
				// listener adds page.
				url="http://www.jobsite.example/itf_position/getPositionByParam?wc="+cid+"&keyword="+position;
				getNetDataString(url);
				//隐藏键盘
				InputMethodManager im = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				im.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		});
		//键盘监听
		edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the search action is consumed; other actions return false and are left to
				// the editor's default handling.
				boolean handle=false; 
				switch (actionId) {
				case EditorInfo.IME_ACTION_SEARCH:
					//隐藏键盘
					InputMethodManager im = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
					im.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					sourel.setVisibility(View.INVISIBLE);
					searchAdapter.notifyDataSetChanged();
					listAll.clear();
					page=1;
					position=edit.getText().toString();
					url="http://www.jobsite.example/itf_position/getPositionByParam?wc="+cid+"&keyword="+position;
					getNetDataString(url);
					handle=true;
				default:
					break;
				}
				return handle;
			}
		});
		gv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				sourel.setVisibility(View.INVISIBLE);
				listAll.clear();
				page=1;
				searchAdapter.notifyDataSetChanged();
				// The tapped keyword is also put into the text box, because later sorting and
				// paging requests reread the keyword from it.
				position=job[pos];
				edit.setText(position);
				url="http://www.jobsite.example/itf_position/getPositionByParam?wc="+cid+"&keyword="+position;
				getNetDataString(url);
			}
		});
		findViewById(R.id.imageView1).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		sortrel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The popup is anchored to the sort arrow image, not to the tapped row.
				showPopupWindow(showsort);
			}
		});
	}
	private void initView() {
		scity=(TextView) findViewById(R.id.scity);
		sort=(TextView) findViewById(R.id.sort);
		gv=(GridView) findViewById(R.id.hotjob);
		sourel=(RelativeLayout) findViewById(R.id.sourel);
		sortrel=(RelativeLayout) findViewById(R.id.sortrel);
		lv=(ListView) findViewById(R.id.sjoblv);
		showsort=(ImageView) findViewById(R.id.showsort);
		edit=(EditText) findViewById(R.id.edit);
		// Login state is read once here; getNetDataString rereads userId on each request but keeps
		// this isLogin value.
		sp=getSharedPreferences("config", Context.MODE_PRIVATE);
		uid=sp.getString("userId", "");
		isLogin=sp.getBoolean("isLogin", false);
		nothing=(RelativeLayout) findViewById(R.id.nothing);
		list=new ArrayList<Map<String,String>>();
		for (int i = 0; i < job.length; i++) {
			Map<String, String> map =new HashMap<String, String>();
			map.put("job", job[i]);
			list.add(map);
		}
		lv.setOnScrollListener(new OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Paging needs a bottom hit, a stopped scroll and a prior response. page is
				// incremented before the count check, e.g. with 3 pages and page 3 loaded, page
				// becomes 4 and no request is sent.
				if (isBottom&&scrollState==SCROLL_STATE_IDLE&&jsonString!=null) {
					isBottom=false;
					page=page+1;
					int count = jsonString.getPageInfoArr().getPageCount();
					if (page<=count) {
						getNetDataString(url+"&page="+page);
					}
					searchAdapter.notifyDataSetChanged();
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				// Bottom test, e.g. first visible row 12 plus 8 visible rows equals 20 total. An
				// empty list also passes (0+0==0), but paging still waits for jsonString.
				if(firstVisibleItem+visibleItemCount==totalItemCount){
					isBottom=true;
				}
			}
		});
	}
	private String uid;
	private boolean isLogin;
	
	/**
	 * The url parameter shadows the field, so paging can pass the base URL plus a page number
	 * without changing the stored base.
	 */
	public void getNetDataString(String url){
		position=edit.getText().toString();
		 if (isLogin) {
			uid=sp.getString("userId", "");
		}else {uid="";}
		// user_id is empty unless the user is logged in; the first callback handles the response
		// text and the second handles failure.
		HttpUtil.getStringDataGet(url+"&user_id="+uid, new DonwloadBack() {
			
			@Override
			public void getDataString(String json) {
				JsonUtils util=new JsonUtils();
				// The response replaces jsonString, so the page count used by paging always comes
				// from the latest page.
				jsonString = util.getJsonString(json);
				List<PosDataArrEntity> posDataArr = jsonString.getPosDataArr();
				// Results are appended, not replaced, so pages accumulate until a new query clears
				// listAll.
				listAll.addAll(posDataArr);
				searchAdapter.setData(listAll);
				if(!searchAdapter.isEmpty()){
					sortrel.setVisibility(View.VISIBLE);
				}else {
					sortrel.setVisibility(View.INVISIBLE);
				}
				// The empty view reflects only this response's batch, not the total held in
				// listAll.
				if(posDataArr.isEmpty()){
					nothing.setVisibility(View.VISIBLE);
				}else {
					nothing.setVisibility(View.INVISIBLE);
				}
			}
		}, new DonwloadonFailure() {
			
			@Override
			public void onFailure(String error) {
				// A failed request undoes the increment made by the scroll listener, so the same
				// page can be requested again; page 1 is never lowered.
				if (page>1) {
					page--;
				}
			}
		});
		
	}
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode==0) {
			if (resultCode==1) {
				// The picker returns the city id as "id" and its display name as "city"; the
				// search then reruns with the keyword currently in the text box.
				cid=data.getExtras().getString("id");
				city=data.getExtras().getString("city");
				scity.setText(city);
				sourel.setVisibility(View.INVISIBLE);
				searchAdapter.notifyDataSetChanged();
				listAll.clear();
				page=1;
				position=edit.getText().toString();
				url="http://www.jobsite.example/itf_position/getPositionByParam?wc="+cid+"&keyword="+position;
				getNetDataString(url);
			}
		}
	}
	private PopupWindow popupWindow;
	private ImageView showsort;
	private View conentView;
	public void showPopupWindow(View view) {
		showWindow(view);
		// The popup drops below the anchor, shifted right by half the anchor's layout width and
		// down by 18.
		if (!popupWindow.isShowing()) {
			popupWindow.showAsDropDown(view,
					view.getLayoutParams().width/2,18);
		} else {
			popupWindow.dismiss();
		}
	}
	private void showWindow(View view){
		// A new popup and content view are built on every call, so each opening gets fresh
		// listeners.
		popupWindow=new PopupWindow(view, 200, 200);
		LayoutInflater inflater = (LayoutInflater) 
				getSystemService(LAYOUT_INFLATER_SERVICE);
		conentView =inflater.inflate(
						R.layout.sort_popup_dialog, null);
		conentView.setPadding(0, 0, 10, 0);
		int h = getWindowManager().getDefaultDisplay().getHeight();
		int w = getWindowManager().getDefaultDisplay().getWidth();
		popupWindow.setContentView(conentView);
		// The width is a fifth of the display width plus 30, e.g. a 1080-pixel-wide display gives
		// 246; the height follows the content.
		popupWindow.setWidth(w/5+30);
		popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
		ColorDrawable dw =new ColorDrawable(00000000);//使之点击外面窗口消失,并且点击窗口外面不会变暗
		popupWindow.setBackgroundDrawable(dw);
		popupWindow.setAnimationStyle(R.style.AnimationPreview);
		LinearLayout addTaskLayout =(LinearLayout) 
                conentView.findViewById(R.id.add_task_layout);
		LinearLayout teamMemberLayout=(LinearLayout) 
                conentView.findViewById(R.id.team_member_layout);
		LinearLayout distancesortlayout=(LinearLayout) 
				conentView.findViewById(R.id.distance_sort_layout);
		// Each option clears the results, resets page to 1 and requeries with an sc sort
		// parameter. Paging keeps that sort because the parameter is part of url.
		addTaskLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				sort.setText("默认排序");
				listAll.clear();
				page=1;
				searchAdapter.notifyDataSetChanged();
				position=edit.getText().toString();
				url="http://www.jobsite.example/itf_position/getPositionByParam?wc="+cid+"&keyword="+position+"&sc=last_active_date";
				getNetDataString(url);
				searchAdapter.notifyDataSetChanged();
			}
		});
		teamMemberLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				sort.setText("薪资排序");
				popupWindow.dismiss();
				listAll.clear();
				page=1;
				searchAdapter.notifyDataSetChanged();
				position=edit.getText().toString();
				url="http://www.jobsite.example/itf_position/getPositionByParam?wc="
						+cid+"&keyword="+position+"&sc=salary";
				getNetDataString(url);
			}
		});
		distancesortlayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				sort.setText("距离排序");
				popupWindow.dismiss();
				listAll.clear();
				page=1;
				searchAdapter.notifyDataSetChanged();
				position=edit.getText().toString();
				// Distance sort sends fixed x and y values with the query.
				url="http://www.jobsite.example/itf_position/getPositionByParam?wc="
							+cid+"&keyword="+position+"&sc=distance&x=116.397172&y=39.941596";
				getNetDataString(url);
			}
		});
	}
}
