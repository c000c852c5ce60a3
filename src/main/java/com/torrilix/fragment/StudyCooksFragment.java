/*
 * Shows the current user's collected items of type 2 in a paged GridView. The user id is read from
 * the "config" preferences each time the view is built. Each page is appended to collect_listAll,
 * which outlives the view, and an empty page reveals the mycollec view. Stopping a scroll at the
 * bottom fetches the next page, up to the page count in the last response. Pulling down resets
 * paging and reloads from page 1 after 1.5 s. Pulling up only closes the load-more indicator after
 * 300 ms.
 */
package com.torrilix.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.torrilix.activity.MvpDetailsImageInfoActivity;
import com.torrilix.activity.R;
import com.torrilix.adapter.MyCollProListAdapter;
import com.torrilix.bean.CollectProductBean;
import com.torrilix.bean.CollectProductBeanList;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.interfaces.DonwloadonFailure;
import com.torrilix.json.JsonUtils;
import com.torrilix.net.HttpUtil;
import com.torrilix.pulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class StudyCooksFragment extends Fragment implements
		PullToRefreshLayout.OnRefreshListener {
	private View view;
	private RelativeLayout mycollec;
	private MyCollProListAdapter adapter;
	/**
	 * This is the last parsed response. Its page count caps paging, and while it is null, bottom
	 * stops request nothing.
	 */
	private CollectProductBeanList collectProductBeanList;
	private List<CollectProductBean> collect_list;
	private GridView gv;
	private SharedPreferences sp;
	/**
	 * Holds an empty string when no userId is saved. The value goes into the URL as it is.
	 */
	private String uid = "";
	private int page = 1;
	private boolean isBottom = false;
	/**
	 * Every row loaded since the last refresh. Cell clicks index into it, and it is cleared only
	 * by onRefresh.
	 */
	private List<CollectProductBean> collect_listAll = new ArrayList<CollectProductBean>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_my_procuct_cooks, null);
		initView();
		// Fetching while rows are held would append the current page a second time.
		if (collect_listAll.isEmpty()) {
			getDataFromSer();
		} else {
			adapter.setData(collect_listAll);
		}
		return view;
	}

	private void getDataFromSer() {
		// The query combines the user id, the fixed type 2 and the current page.
		String url = "http://www.server.example/Itf_mvp/collect_list?user_id=" + uid + "&type=2&page=" + page;

		HttpUtil.getStringDataGet(url, new DonwloadBack() {
			@Override
			public void getDataString(String dataStinrg) {
				JsonUtils jsUtils = new JsonUtils();
				collectProductBeanList = jsUtils
						.getCollectProductBeanList(dataStinrg);
				collect_list = collectProductBeanList.getCollect_list();
				// Appended, so the grid grows by one page per successful response.
				collect_listAll.addAll(collect_list);
				adapter.setData(collect_listAll);
				// Tests only the page just received, not the rows gathered so far.
				if (collect_list.isEmpty()) {
					mycollec.setVisibility(View.VISIBLE);
				}
			}

		}, new DonwloadonFailure() {

			@Override
			public void onFailure(String msg) {
				// Moving page back lets the next stop at the bottom request the failed page again.
				// Page never drops below 1.
				if (page > 1) {
					page--;
				}
			}
		});
	}

	private void initView() {
		PullToRefreshLayout ptrl = ((PullToRefreshLayout) view.findViewById(R.id.refresh_view));
		ptrl.setOnRefreshListener(this);
		gv = (GridView) view.findViewById(R.id.progv);
		// The preferences are read each time the view is built, so uid reflects the stored id at
		// that moment.
		sp = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
		uid = sp.getString("userId", "");
		mycollec = (RelativeLayout) view.findViewById(R.id.mycollec);
		adapter = new MyCollProListAdapter(getActivity());
		gv.setAdapter(adapter);
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				Bundle bundle = new Bundle();
				// The position indexes collect_listAll, which is the list given to the adapter.
				bundle.putString("pid", collect_listAll.get(position).getPid());
				Intent intent = new Intent();
				intent.setClass(getActivity(),
						MvpDetailsImageInfoActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		gv.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Example: with a page count of "2" while on page 2, page becomes 3, and since 3 >
				// 2 nothing is requested.
				if (isBottom && scrollState == SCROLL_STATE_IDLE && collectProductBeanList != null) {
					isBottom = false;
					page++;
					String pageCount = collectProductBeanList.getPageInfo()
							.getPageCount();
					int pageCountInt = Integer.parseInt(pageCount);
					if (page <= pageCountInt) {
						getDataFromSer();
						// This runs as soon as the request starts, before its response arrives.
						adapter.notifyDataSetChanged();
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				if (firstVisibleItem + visibleItemCount == totalItemCount) {
					isBottom = true;
				}
			}
		});
	}

	@Override
	public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
		// The reload runs 1500 ms after the pull.
		new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Page is reset and the list cleared before fetching, so the reloaded page 1 does
				// not land after the old rows.
				page = 1;
				collect_listAll.clear();
				adapter.notifyDataSetChanged();
				getDataFromSer();
				// The indicator is closed right after the request starts, not when the response
				// arrives.
				pullToRefreshLayout.refreshFinish(0);
			}
		}.sendEmptyMessageDelayed(0, 1500);
	}

	@Override
	public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
		// Load-more fetches nothing itself, because paging is driven by the scroll listener. It
		// only closes the indicator after 300 ms.
		new Handler() {
			@Override
			public void handleMessage(Message msg) {
				pullToRefreshLayout
						.loadmoreFinish(0);
			}
		}.sendEmptyMessageDelayed(0, 300);
	}
}
