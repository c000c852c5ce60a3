/*
 * Asks the server whether the user has this search service enabled, switches the open and manage
 * controls to match, and when it is enabled loads a paged list into searchlv.
 * getOpenOrCloseRYSearch handles both the status query and the enable request, since both replies
 * carry the same "result" field; "1" resets listAll and page and fetches page 1 through
 * getStringData. A scroll listener requests further pages while page stays within the server's
 * page count and appends them to listAll, which the adapter and the item-click handler both read.
 * Returning from the manage screen with result code 1 runs the status check again.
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
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.torrilix.adapter.RenYiSearchAdapter;
import com.torrilix.bean.PersonalSeach;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.interfaces.DonwloadonFailure;
import com.torrilix.json.JsonUtils;
import com.torrilix.net.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 人意搜页面
 * 
 */
public class RenYiSearchActivity extends Activity {
	private TextView open, openrentv;
	private RelativeLayout openrel, searchre, openrensearch;
	private ListView searchlv;
	private RenYiSearchAdapter adapter;
	/**
	 * Set only by the status callback, and it decides whether tapping openrensearch sends the
	 * enable request or opens the manage screen.
	 */
	private int flag = 0; // =0表示开通 =1表示管理
	/**
	 * Holds the latest parsed page reply; it stays null until the first page arrives, which keeps
	 * scroll paging off until then.
	 */
	private PersonalSeach myPersonalSeachString;
	private SharedPreferences sp;
	private String uid;
	/**
	 * One-based page number sent to the server as "pid".
	 */
	private int page = 1;
	/**
	 * Raised by onScroll when the last row is visible and lowered again once onScrollStateChanged
	 * acts on it.
	 */
	private boolean isBottom = false;
	/**
	 * Pages are appended here and the same list is handed to the adapter, so a click position
	 * indexes the same row the user sees.
	 */
	private List<PersonalSeach.IvtListEntity> listAll = new ArrayList<PersonalSeach.IvtListEntity>(); // 封装的数据

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_renyi_search);
		initView();
		String url = "http://www.jobsite.example/Itf_resume/isInRyhs";
		getOpenOrCloseRYSearch(url);
		setOnClickListener();
		adapter = new RenYiSearchAdapter(this);
		searchlv.setAdapter(adapter);
	}

	/**
	 * 是否开通人意搜
	 * 
	 * @param url
	 *            请求地址
	 */
	private void getOpenOrCloseRYSearch(String url) {
		RequestParams params = new RequestParams();
		// uid is filled by initView, so initView must run before this call, as onCreate does.
		params.addBodyParameter("user_id", uid);
		HttpUtil.getdataPost(url, params, new DonwloadBack() {

			@Override
			public void getDataString(String string) {
				try {
					JSONObject jsonObject = new JSONObject(string);
					String result = jsonObject.getString("result");
					if (result.equals("1")) {
						// Clearing first keeps rows from doubling when the status is checked
						// again, for example after returning from the manage screen.
						listAll.clear();
						page = 1;
						getStringData();
						openrel.setVisibility(View.INVISIBLE);
						openrentv.setText("管理任意搜");
						flag = 1;
					} else {
						openrentv.setText("开通任意搜");
						openrel.setVisibility(View.VISIBLE);
						flag = 0;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void initView() {
		sp = this.getSharedPreferences("config", MODE_PRIVATE);
		uid = sp.getString("userId", "");
		open = (TextView) findViewById(R.id.open);
		openrentv = (TextView) findViewById(R.id.openrentv);
		openrel = (RelativeLayout) findViewById(R.id.openrel);
		searchre = (RelativeLayout) findViewById(R.id.searchre);
		openrensearch = (RelativeLayout) findViewById(R.id.openrensearch);
		searchlv = (ListView) findViewById(R.id.searchlv);
	}

	private void setOnClickListener() {
		open.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String url = "http://www.jobsite.example/Itf_resume/open_Ryhs";
				getOpenOrCloseRYSearch(url);
			}
		});

		openrensearch.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (flag == 0) { // 表示未开通
					String url = "http://www.jobsite.example/Itf_resume/open_Ryhs";
					getOpenOrCloseRYSearch(url);
				}
				if (flag == 1) { // 表示已开通，可以管理人意搜
					Intent intent = new Intent(RenYiSearchActivity.this, MyOpenRySearchActivity.class);
					startActivityForResult(intent, 0);
				}
			}
		});

		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 滚动到底部时加载下一页
		searchlv.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Loads more only when the list reached its bottom, then stopped scrolling, and at
				// least one page has been parsed.
				if (isBottom && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& myPersonalSeachString != null) {
					isBottom = false;
					// page is raised before the bound check: with a page count of "3" and page 2
					// loaded, it becomes 3 and is fetched; from 3 it becomes 4 and nothing is
					// requested.
					page++;
					String pageStr = myPersonalSeachString.getPageInfoArr().getPageCount();
					int pageInt = Integer.parseInt(pageStr);
					if (page <= pageInt) {
						getStringData();
					}
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// 判断滚动条是否滚到了底部
				if (firstVisibleItem + visibleItemCount == totalItemCount) {
					isBottom = true;
				}

			}
		});

		searchlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("id", listAll.get(position).getPid());
				// Joins the two salary bounds, so begin "8" and end "12" give "8-12K".
				bundle.putString("salary",
						listAll.get(position).getSalary_begin() + "-" + listAll.get(position).getSalary_end() + "K");
				bundle.putString("pname", listAll.get(position).getPname());
				intent.putExtras(bundle);
				intent.setClass(RenYiSearchActivity.this, JobDetailActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 matches the manage screen started from openrensearch; only result code 1
		// from it reloads the status and the list.
		if (requestCode == 0 && resultCode == 1) {
			String url = "http://www.jobsite.example/Itf_resume/isInRyhs";
			getOpenOrCloseRYSearch(url);
		}
	}

	private void getStringData() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("user_id", uid);
		params.addBodyParameter("pid", page + "");

		HttpUtil.getdataPost("http://www.jobsite.example/itf_ivt/getMyIvt", params, new DonwloadBack() {

			@Override
			public void getDataString(String result) {
				JsonUtils jsonUtils = new JsonUtils();
				myPersonalSeachString = jsonUtils.getMyPersonalSeachString(result);
				List<PersonalSeach.IvtListEntity> listtemp = myPersonalSeachString.getIvtList();

				// An empty page makes searchre visible, and nothing in this class hides it again.
				if (listtemp.isEmpty()) {
					searchre.setVisibility(View.VISIBLE);
				}
				listAll.addAll(listtemp);
				adapter.setData(listAll);

			}
		}, new DonwloadonFailure() {
			@Override
			public void onFailure(String string) {
				// A failed fetch undoes the scroll increment, so the next bottom reach asks for
				// the same page again; page never drops below 1.
				if (page > 1) {
					page--;
				}
			}
		});
	}
}
