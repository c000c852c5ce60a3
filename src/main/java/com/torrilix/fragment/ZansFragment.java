/*
 * Shows a paged list of messages fetched for the stored user with type=2 and opens a detail screen
 * for some of them. Pages are appended into listAll, which the adapter displays. The scroll
 * listener asks for the next page when scrolling stops at the bottom. listAll belongs to the
 * fragment rather than the view, so a rebuilt view reuses the rows already loaded instead of
 * fetching again.
 */
package com.torrilix.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.torrilix.activity.MvpDetailsImageInfoActivity;
import com.torrilix.activity.R;
import com.torrilix.adapter.CommentFragmentListAdapter;
import com.torrilix.bean.MsgBean;
import com.torrilix.bean.MsgBeanList;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.interfaces.DonwloadonFailure;
import com.torrilix.json.JsonUtils;
import com.torrilix.net.HttpUtil;

import java.util.ArrayList;
import java.util.List;

public class ZansFragment extends Fragment {
	private View view;
	private ListView lv;
	private int page = 1;
	private boolean isBottom = false;
	private List<MsgBean> listAll = new ArrayList<MsgBean>();
	private CommentFragmentListAdapter commentFragmentListAdapter;
	private MsgBeanList msgBeanList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.comments_frag_layout, null);
		initView();
		// Only an empty list triggers a fetch; otherwise the fresh adapter from initView gets the
		// kept rows, and page keeps its last value.
		if (listAll.isEmpty()) {
			getDataFromSer();
		} else {
			commentFragmentListAdapter.setData(listAll);
		}
		return view;
	}
	private void initView() {
		lv = (ListView) view.findViewById(R.id.lv);
		commentFragmentListAdapter = new CommentFragmentListAdapter(
				getActivity());
		lv.setAdapter(commentFragmentListAdapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String type = listAll.get(position).getType();
				String typeid = listAll.get(position).getTypeid();
				Bundle bundle = new Bundle();
				Intent intent = new Intent();
				// The three handled type values all open the same detail activity with typeid as
				// "pid"; a tap on any other type does nothing.
				if (type.equals("12")) {
					bundle.putString("pid", typeid);
					intent.putExtras(bundle);
					intent.setClass(getActivity(),
							MvpDetailsImageInfoActivity.class);
					startActivity(intent);
				} else if (type.equals("13")) {
					bundle.putString("pid", typeid);
					intent.putExtras(bundle);
					intent.setClass(getActivity(),
							MvpDetailsImageInfoActivity.class);
					startActivity(intent);
				} else if (type.equals("14")) {
					bundle.putString("pid", typeid);
					intent.putExtras(bundle);
					intent.setClass(getActivity(),
							MvpDetailsImageInfoActivity.class);
					startActivity(intent);
				}
			}
		});
		lv.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView arg0, int arg1) {
				// Waits for the first reply and for scrolling to stop at the bottom; e.g. with
				// pageCount "4" and page 4, page becomes 5 and nothing is fetched.
				if (isBottom && arg1 == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& msgBeanList != null) {
					isBottom = false;
					page++;
					String dataCount = msgBeanList.getPageInfo()
							.getPageCount();
					int parseInt = Integer.parseInt(dataCount);
					if (page <= parseInt) {
						getDataFromSer();
						commentFragmentListAdapter.notifyDataSetChanged();
					}
				}
			}
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Last row visible, e.g. 0 + 8 == 8 when all rows fit on screen.
				if (firstVisibleItem + visibleItemCount == totalItemCount) {
					isBottom = true;
				}
			}
		});
	}
	private void getDataFromSer() {
		SharedPreferences sp = getActivity().getSharedPreferences(
				"config", Context.MODE_PRIVATE);
		// "000" is sent as the user id when none is stored.
		String uid = sp.getString("userId", "000");
		HttpUtil.getStringDataGet(
				"http://www.api.example/Itf_mvp_third/message_comment" + "?user_id=" + uid + "&"
						+ "page=" + page + "&type=2", new DonwloadBack() {
					@Override
					public void getDataString(String json) {
						JsonUtils utils = new JsonUtils();
						msgBeanList = utils.getMsgBeanList(json);
						List<MsgBean> list = msgBeanList.getList();
						// Rows are appended, so each page adds to the rows already shown rather
						// than replacing them.
						listAll.addAll(list);
						commentFragmentListAdapter.setData(listAll);
					}
				}, new DonwloadonFailure() {
					@Override
					public void onFailure(String message) {
						// Undoes the scroll listener's page++ so the next scroll to the bottom
						// retries the same page; page 1 is never rolled back.
						if (msgBeanList != null && page > 1) {
							page--;
						}
					}
				});
	}
}
