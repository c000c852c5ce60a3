/*
 * Shows a paged, city-filtered list of find entries below a header row that opens a city picker.
 * onCreateView requests page 1 and registers for the "city" broadcast, and each response appends
 * to listAll, which backs the adapter. Stopping a scroll at the bottom requests the next page as
 * long as it does not exceed the page count from the last response. A city broadcast clears the
 * list and restarts from page 1 with the new filter.
 */
package com.torrilix.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.torrilix.activity.FindCityActivity;
import com.torrilix.activity.FindDetailActivity;
import com.torrilix.activity.R;
import com.torrilix.adapter.FindLineAdapter;
import com.torrilix.bean.FindData;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.interfaces.DonwloadonFailure;
import com.torrilix.json.JsonUtils;
import com.torrilix.net.HttpUtil;
import com.torrilix.pulltorefresh.PullToRefreshView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class LineFragment extends Fragment {
	private View view;
	private Activity activity;
	private ListView lv;
	private FindLineAdapter adapter;
	private FindData findJsonString;
	private PullToRefreshView mPullToRefreshView;
	public static final int REFRESH_DELAY = 2000;
	/**
	 * page is the last page requested; the failure callback rolls it back, so the same page is
	 * asked for again on the next bottom scroll.
	 */
	private int page = 1,flag = 0;
	private TextView findcity;
	private String city = "";
	/**
	 * All entries loaded so far across pages; list position p maps to entry p - 1 because of the
	 * header row.
	 */
	private List<FindData.FindListEntity> listAll = new ArrayList<FindData.FindListEntity>();
	/**
	 * Set by onScroll when the last row is visible and consumed by onScrollStateChanged when
	 * scrolling stops, so one stop at the bottom triggers at most one page request.
	 */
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
		getFindData();
		adapter = new FindLineAdapter(getActivity());
		lv.setAdapter(adapter);
		setListViewListener();
		// Registers on the attached activity for the "city" action; onDestroy unregisters the same
		// receiver.
		IntentFilter filter = new IntentFilter("city");
		activity.registerReceiver(broadcastReceiverCity, filter);
		return view;
	}


	private void initView() {
		lv = (ListView) view.findViewById(R.id.list_view);
		// City header inflated as the list's first row, which shifts every entry position by one.
		View inflate = LayoutInflater.from(activity).inflate(R.layout.find_city_head, null);
		findcity = (TextView) inflate.findViewById(R.id.findcity);
		lv.addHeaderView(inflate);
		lv.setFocusable(false);
	}

	/**
	 * kind is fixed at 0, and page and the encoded city select what comes back; the result is
	 * appended, so earlier pages stay in the list.
	 */
	private void getFindData() {
		HttpUtil.getStringDataGet("http://www.server.example/" + "Itf_find/getfind?kind="
				+ 0 + "&page=" + page + "&city=" + encodeParam(city), new DonwloadBack() {
			@Override
			public void getDataString(String str) {
				JsonUtils ju = new JsonUtils();
				findJsonString = ju.getFindJsonString(str);
				List<FindData.FindListEntity> findList = findJsonString.getFindList();
				listAll.addAll(findList);
				adapter.setData(listAll);
				adapter.notifyDataSetChanged();
			}
		}, new DonwloadonFailure() {
			@Override
			public void onFailure(String str) {
				// Only pages after the first are rolled back; a failed first page stays at 1.
				if (page > 1) {
					page--;
				}
			}
		});
	}

	/**
	 * Form-encodes the city as UTF-8, so a space, for example, becomes +; an empty city stays
	 * empty, and an unsupported encoding yields an empty value.
	 */
	private static String encodeParam(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}

	private void setListViewListener() {
		// 设置点击事件
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// Position 0 is the city header; every other position is offset by one into
				// listAll.
				if(arg2 == 0){
					Intent intent = new Intent(activity, FindCityActivity.class);
					startActivity(intent);
				}else {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("id", listAll.get(arg2-1).getId());
					bundle.putString("dis", listAll.get(arg2 - 1).getDis());
					intent.putExtras(bundle);
					intent.setClass(getActivity(),
							FindDetailActivity.class);
					startActivity(intent);
					getActivity().overridePendingTransition(
							R.anim.push_left_in, R.anim.push_left_out);
				}
			}
		});

		lv.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				// Waits for the first response, because the page count comes from findJsonString.
				// page is advanced even when it passes pageCount, so later bottom stops at the end
				// send no request.
				if (isBottom && scrollState == SCROLL_STATE_IDLE && findJsonString != null) {
					isBottom = false;
					page++;
					String pageCount = findJsonString.getPageInfo().getPageCount();
					int endId = Integer.parseInt(pageCount);
					if(page <= endId){
						getFindData();
					}
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
								 int visibleItemCount, int totalItemCount) {

				// True when the last adapter row, header included, is on screen.
				if (firstVisibleItem + visibleItemCount == totalItemCount) {
					isBottom = true;
				}
			}
		});
	}

	/**
	 * A missing city extra is ignored. Otherwise the header shows the city, the list is emptied
	 * and page 1 is fetched again, with 全国 sent as an empty city parameter.
	 */
	BroadcastReceiver broadcastReceiverCity = new BroadcastReceiver() {
		@Override
		public void onReceive(Context arg0, Intent intent) {
			Bundle extras = intent.getExtras();
			String getcity = extras == null ? null : extras.getString("city");
			if (getcity == null) {
				return;
			}
			findcity.setText(getcity);
			listAll.clear();
			adapter.notifyDataSetChanged();
			if(getcity.equals("全国"))
				city = "";
			else
			city = getcity;
			page = 1;
			getFindData();
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(broadcastReceiverCity);
	}
}
