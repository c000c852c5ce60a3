/*
 * Lists the MVPs the current user follows, using the `userId` from the "config" preferences.
 * `getFirstData` fetches the whole list in one request and swaps in either a new
 * `MyGuanZhuMvpAdapter` or the empty-state view `mycollec`. Pull-to-refresh re-runs that fetch
 * after a one-second delay. Load-more only closes its indicator and never fetches more. Tapping a
 * row opens `MvpDetailsActivity` with the row's uid and also saves it under "mvpid" in the same
 * preferences.
 */
package com.torrilix.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.torrilix.adapter.MyGuanZhuMvpAdapter;
import com.torrilix.bean.GuanZhuMvp;
import com.torrilix.bean.GuanZhuMvpList;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.interfaces.DonwloadonFailure;
import com.torrilix.json.JsonUtils;
import com.torrilix.net.HttpUtil;
import com.torrilix.pulltorefresh.PullToRefreshLayout;
import com.torrilix.pulltorefresh.PullableListView;

import java.util.List;

public class MyGuanZhuActivity extends Activity implements PullToRefreshLayout.OnRefreshListener {

	private SharedPreferences sp;
	private String user_id;
	private RelativeLayout mycollec;
	private List<GuanZhuMvp> gzlist;
	private MyGuanZhuMvpAdapter adapter;
	private int page = 1;
	private boolean isBottom = false;
	private PullableListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_guan_zhu);
		// `initView` must run first, because the fetch callback and the click listener use
		// `listView`, `mycollec` and `user_id`.
		initView();
		getFirstData();
		setListViewListener();
	}

	private void initView() {
		PullToRefreshLayout ptrl = ((PullToRefreshLayout) findViewById(R.id.refresh_view));
		ptrl.setOnRefreshListener(this);
		listView = (PullableListView) findViewById(R.id.content_view);
		sp = getSharedPreferences("config", this.MODE_PRIVATE);
		user_id = sp.getString("userId", "");
		mycollec = (RelativeLayout) findViewById(R.id.mycollec);
	}

	private void getFirstData() {
		HttpUtil.getStringDataGet("http://www.service.example/Itf_mvp/gzlist?user_id="
				+ user_id, new DonwloadBack() {
			public void getDataString(String json) {
				System.out.println("--------我的关注就列表-----" + json);
				JsonUtils jsonUtils = new JsonUtils();
				GuanZhuMvpList guanZhuMvpList = jsonUtils
						.getGuanZhuMvpList(json);
				// Each load replaces `gzlist` and builds a fresh adapter, so refreshed data never
				// merges with old rows.
				gzlist = guanZhuMvpList.getGzlist();
				if (gzlist.isEmpty()) {
					mycollec.setVisibility(View.VISIBLE);
					// Setting a null adapter removes rows left over from an earlier non-empty
					// load.
					listView.setAdapter(null);
				} else {
					mycollec.setVisibility(View.GONE);
					adapter = new MyGuanZhuMvpAdapter(MyGuanZhuActivity.this);
					adapter.setData(gzlist);
					listView.setAdapter(adapter);
				}
			}
		}, new DonwloadonFailure() {
			public void onFailure(String strData) {

			}
		});
	}

	private void setListViewListener() {
		findViewById(R.id.backrel).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						MyGuanZhuActivity.this.finish();
					}
				});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// A position equal to the list size has no entry and is ignored. For example, with
				// 3 items, position 3 does nothing.
				if (gzlist.size() != arg2) {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("mvpid", gzlist.get(arg2).getUid());
					intent.putExtras(bundle);
					intent.setClass(MyGuanZhuActivity.this,
							MvpDetailsActivity.class);
					MyGuanZhuActivity.this.startActivity(intent);
					sp = MyGuanZhuActivity.this.getSharedPreferences("config",
							MyGuanZhuActivity.this.MODE_PRIVATE);
					SharedPreferences.Editor e = sp.edit();
					// The same uid passed to the detail screen is also persisted under "mvpid".
					// `commit` writes synchronously before the handler returns.
					e.putString("mvpid", gzlist.get(arg2).getUid());
					e.commit();
				}
			}
		});
	}

	@Override
	public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
		// After a 1000 ms delay the list is re-requested. `refreshFinish(0)` is called right after
		// the request starts, not when its response arrives.
		new Handler() {
			@Override
			public void handleMessage(Message msg) {
				getFirstData();
				pullToRefreshLayout.refreshFinish(0);
			}
		}.sendEmptyMessageDelayed(0, 1000);
	}

	@Override
	public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
		// Load-more only dismisses its indicator after 300 ms, because all items come from the
		// single `gzlist` request.
		new Handler() {
			@Override
			public void handleMessage(Message msg) {
				pullToRefreshLayout.loadmoreFinish(0);
			}
		}.sendEmptyMessageDelayed(0, 300);
	};
}
