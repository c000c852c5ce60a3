/*
 * Shows a server-side list, page by page, in a ListView. Each page's entries are appended to
 * listAll, a field that outlives the view, so a recreated view shows the rows already loaded
 * instead of fetching them again. Stopping a scroll at the bottom requests the next page, up to
 * the page count in the last response. A failed request moves the page number back and shows a
 * toast. Tapping a row opens FindDetailActivity with that row's id and dis.
 */
package com.torrilix.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.torrilix.activity.FindDetailActivity;
import com.torrilix.activity.R;
import com.torrilix.adapter.FindLineAdapter;
import com.torrilix.bean.FindData;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.interfaces.DonwloadonFailure;
import com.torrilix.json.JsonUtils;
import com.torrilix.net.HttpUtil;
import com.torrilix.pulltorefresh.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class OnLineFragment extends Fragment {
	private Activity activity;
	private View view;
	/**
	 * 1-based number of the page last requested. The scroll listener raises it and a failed
	 * request lowers it again.
	 */
	private int page = 1;
	private ListView lv;
	private FindLineAdapter adapter;
	private int flag = 0;
	/**
	 * Last parsed response. Its page count sets where paging stops. While it is null, before the
	 * first success, scrolling to the bottom requests nothing.
	 */
	private FindData findJsonString;
	public static final int REFRESH_DELAY = 2000;

	private PullToRefreshView mPullToRefreshView;
	/**
	 * Rows from every page loaded so far, in the order they arrived. Item clicks look up a row
	 * here by its list position.
	 */
	private List<FindData.FindListEntity> listAll = new ArrayList<FindData.FindListEntity>();

	// 标志是否是底部
	private boolean isBottom = false;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.find_line_fragment, null);
		initView();
		adapter = new FindLineAdapter(getActivity());
		lv.setAdapter(adapter);
		// Fetching again while rows are held would append the current page a second time.
		if (listAll.isEmpty()) {
			getFindData();
		} else {
			adapter.setData(listAll);
		}
		setListViewListener();

		return view;
	}

	private void initView() {
		lv = (ListView) view.findViewById(R.id.list_view);

		lv.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Example: on page 3 with a page count of "3", page becomes 4, and since 4 > 3 no
				// request is sent.
				if (isBottom && scrollState == SCROLL_STATE_IDLE
						&& findJsonString != null) {
					// Cleared first so that a single stop at the bottom triggers at most one
					// request.
					isBottom = false;
					page++;
					String pageCount = findJsonString.getPageInfo()
							.getPageCount();
					int pageCountInt = Integer.parseInt(pageCount);
					if (page <= pageCountInt) {
						getFindData();
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// This also holds when every row fits on screen, so a stop there can request the
				// next page.
				if (firstVisibleItem + visibleItemCount == totalItemCount)
					isBottom = true;
			}
		});
	}

	private void getFindData() {
		// Keeps the page this request is for, so the failure handler can tell whether page has
		// moved on since.
		final int requestPage = page;
		String url = "http://www.server.example/Itf_module/findList?page=" + page;
		HttpUtil.getStringDataGet(url, new DonwloadBack() {

			@Override
			public void getDataString(String dataStinrg) {

				JsonUtils jsUtils = new JsonUtils();
			    // Replaced on each success, so paging always uses the page count from the latest
			    // response.
			    findJsonString = jsUtils
						.getFindJsonString(dataStinrg);
				List<FindData.FindListEntity> findJsonList = findJsonString
						.getFindList();
				// Appended rather than replaced, so the list grows by one page per successful
				// response.
				listAll.addAll(findJsonList);
				adapter.setData(listAll);

				adapter.notifyDataSetChanged();

			}
		}, new DonwloadonFailure() {

			// Steps back only while page still equals this request's page and is above 1. Example:
			// page 2 fails, page returns to 1, and the next stop at the bottom asks for page 2
			// again.
			@Override
			public void onFailure(String msg) {
				// Step back so the next stop at the bottom requests this page again.
				if (page == requestPage && page > 1) {
					page--;
				}
				// getActivity() returns null once the fragment is detached, which can happen
				// before the response arrives.
				if (getActivity() != null) {
					Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	private void setListViewListener() {
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapter, View view,
					int position, long id) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// The row position indexes listAll directly, the same list handed to the adapter.
				bundle.putString("id", listAll.get(position).getId());
				bundle.putString("dis", listAll.get(position).getDis());
				intent.putExtras(bundle);
				intent.setClass(getActivity(), FindDetailActivity.class);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});
	}

}
