/*
 * Shows the stored user's positions fetched with status "0" as a paged list and opens a detail
 * screen for a tapped row. onCreateView reads the "config" preferences, registers a receiver for
 * "broadcast.action", binds the adapter and calls loginOrOut, which re-checks network and login
 * state and then either reloads from page 1 or clears to the empty view. Responses are parsed on
 * the handler's thread and appended to listAll, which the adapter and the click listener both
 * read. Stopping a scroll at the bottom requests the next page while the page number is within the
 * server's page count.
 */
package com.torrilix.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lidroid.xutils.http.RequestParams;
import com.torrilix.activity.JobDetailActivity;
import com.torrilix.activity.R;
import com.torrilix.adapter.MessageLookAdapter;
import com.torrilix.bean.DeliverMessage;
import com.torrilix.bean.DeliverMessage.DeliverDataArrEntity;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.interfaces.DonwloadonFailure;
import com.torrilix.json.JsonUtils;
import com.torrilix.net.CheckNetworkUtil;
import com.torrilix.net.HttpUtil;

import java.util.ArrayList;
import java.util.List;

public class AlreadyMailingFragment extends Fragment {
	private Activity activity;
	private ListView lv;
	private RelativeLayout nothing;
	/**
	 * 1-based page for the next request; each broadcast resets it to 1 and a failed request steps
	 * it back by one.
	 */
	private int page = 1;
	private int flag = 0;
	/**
	 * Set by onScroll when the last row is visible and cleared when onScrollStateChanged consumes
	 * it.
	 */
	private boolean isBottom = false;
	public static final int REFRESH_DELAY = 2000;
	/**
	 * Bound to the looper of the thread that constructs the fragment; network results are posted
	 * here before they touch views.
	 */
	private Handler handler = new Handler();
	/**
	 * Last parsed response, null until the first one arrives; its page info limits further page
	 * requests.
	 */
	private DeliverMessage deliverMessage;
	/**
	 * Rows from every loaded page; the adapter gets this same list and row clicks index into it.
	 */
	private List<DeliverDataArrEntity> listAll = new ArrayList<DeliverDataArrEntity>();
	private MessageLookAdapter adapter;
	private SharedPreferences sp;
	private String uid;
	private boolean isLogin;
	private View view;

	private boolean linked;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.msg_alreadymailing_fragment, null);
		sp = activity.getSharedPreferences("config", activity.MODE_PRIVATE);
		uid = sp.getString("userId", "");
		isLogin = sp.getBoolean("isLogin", false);
		initView();
		IntentFilter myIntentFilter = new IntentFilter("broadcast.action");
		getActivity().registerReceiver(broadcastReceiverAlready,
				myIntentFilter);
		adapter = new MessageLookAdapter(getActivity());
		lv.setAdapter(adapter);
		loginOrOut();
		setListViewListener();

		return view;

	}

	/**
	 * Reads network and login state itself, so the first build and each broadcast use current
	 * values. Loads only when online, logged in and the stored id is not "000"; online but logged
	 * out leaves the list untouched.
	 */
	private void loginOrOut() {
		linked = CheckNetworkUtil.isNetworkAvailable(getActivity());
		isLogin = sp.getBoolean("isLogin", false);
		if (linked && !sp.getString("userId", "").equals("000")) {
			if (isLogin) {
				// Cleared first because getFirstData appends rather than replaces.
				listAll.clear();
				adapter.notifyDataSetChanged();
				// Re-read so a user change saved since onCreateView is used.
				uid = getActivity().getSharedPreferences("config",
						getActivity().MODE_PRIVATE).getString("userId", "");
				getFirstData();
			}
		} else {
			nothing.setVisibility(View.VISIBLE);
			listAll.clear();
			adapter.setData(listAll);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(broadcastReceiverAlready);
	}

	BroadcastReceiver broadcastReceiverAlready = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			page = 1;
			loginOrOut();

		}
	};

	private void initView() {
		lv = (ListView) view.findViewById(R.id.list_view);
		nothing = (RelativeLayout) view.findViewById(R.id.nothing);// 没有数据显示
	}

	/**
	 * Serves every page: posts user_id, page and status "0", then appends the returned rows.
	 */
	private void getFirstData() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("user_id", uid);
		params.addBodyParameter("page", page + "");
		params.addBodyParameter("status", "0");
		HttpUtil.getdataPost("http://api.jobboard.example/Itf_position/getpositionList", params,
				new DonwloadBack() {

					@Override
					public void getDataString(final String json) {
						// Parsing and view updates run on the handler's thread instead of inside
						// the network callback.
						handler.post(new Runnable() {

							@Override
							public void run() {
								JsonUtils jsonUtils = new JsonUtils();
								deliverMessage = jsonUtils
										.getMessageString(json);
								List<DeliverDataArrEntity> listArr = deliverMessage
										.getDeliverDataArr();
								listAll.addAll(listArr);
								adapter.setData(listAll);
								adapter.notifyDataSetChanged();
								// Judged on this response only, so an empty later page shows the
								// empty view over earlier rows.
								if (listArr.isEmpty()) {
									nothing.setVisibility(View.VISIBLE);
								} else {
									nothing.setVisibility(View.INVISIBLE);
								}

							}
						});
					}
				}, new DonwloadonFailure() {
					@Override
					public void onFailure(String string) {
						// A failed request for page 3 leaves page at 2, so the next bottom stop
						// retries 3.
						if (page > 1) {
							page--;
						}
					}
				});
	}

	private void setListViewListener() {
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				// arg2 indexes listAll directly; salary 10 and 15 becomes "10-15K".
				Intent intent = new Intent();
				android.os.Bundle data = new android.os.Bundle();
				data.putString("id", listAll.get(arg2).getPid());
				data.putString(
						"salary",
						listAll.get(arg2).getSalary_begin() + "-"
								+ listAll.get(arg2).getSalary_end() + "K");
				data.putString("pname", listAll.get(arg2).getPname());
				intent.putExtras(data);
				intent.setClass(getActivity(), JobDetailActivity.class);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});

		lv.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				if (isBottom && scrollState == SCROLL_STATE_IDLE) {

					isBottom = false;

					// isBottom is already cleared, so a bottom stop before the first response is
					// simply dropped.
					if (deliverMessage == null) {
						return;
					}

					// With page 2 and pageCount 3, page becomes 3 and loads; at page 3 it becomes
					// 4 and nothing is sent.
					page++;

					String count = deliverMessage.getPageInfoArr()
							.getPageCount();
					// A non-numeric page count makes parseInt throw NumberFormatException.
					int pageCount = Integer.parseInt(count);
					if (page <= pageCount) {
						getFirstData();
					}

					adapter.notifyDataSetChanged();

				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Also true when all rows fit on screen or the list is empty (0 + 0 == 0).
				if (firstVisibleItem + visibleItemCount == totalItemCount) {
					isBottom = true;
				}

			}
		});
	}

}
