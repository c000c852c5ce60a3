/*
 * Shows a paged list of study videos for one video type, plus a dialog for picking that type.
 * onCreateView wires it all up: it requests the first page, sets the list listeners, requests the
 * type tree for the dialog and builds the dialog. Each video request appends into listAll, which
 * backs the list adapter. So whenever the type changes, listAll is cleared and page reset to 1
 * before reloading. The type can change through the dialog's OK button or through a broadcast that
 * carries a new type id.
 */
package com.torrilix.fragment;

import android.app.Activity;
import android.app.Dialog;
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
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.torrilix.activity.R;
import com.torrilix.activity.VideoDetailActivity;
import com.torrilix.adapter.FindChooseVideoTypeBigAdapter;
import com.torrilix.adapter.FindChooseVideoTypeSmallAdapter;
import com.torrilix.adapter.FindSelectVideoadapter;
import com.torrilix.bean.FindEntityList;
import com.torrilix.bean.FindVideo;
import com.torrilix.bean.Screen;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.interfaces.DonwloadonFailure;
import com.torrilix.json.JsonUtils;
import com.torrilix.net.HttpUtil;

import java.util.ArrayList;
import java.util.List;

public class StudyVideoFragment extends Fragment {
	private View view;
	private ListView svlv;
	/**
	 * Page number sent as page, starting at 1; the scroll listener raises it and a failed later
	 * page lowers it again.
	 */
	private int page = 1;
	private FindChooseVideoTypeSmallAdapter findChooseVideoTypeSmallAdapter;
	private FindChooseVideoTypeBigAdapter findChooseVideoTypeBigAdapter;
	private int flag = 0;
	private RelativeLayout loadanimrel;
	private Screen findScreen;
	/**
	 * Set when the last row becomes visible and consumed on the next idle scroll state, so one
	 * scroll to the end loads at most one page.
	 */
	private boolean isBottom = false;
	/**
	 * Latest parsed page response; it is null until the first page arrives, which blocks paging
	 * and broadcasts until then.
	 */
	private FindEntityList findSelected;
	private List<FindVideo> selectVideo;
	private List<FindVideo> listAll = new ArrayList<FindVideo>();
	private FindSelectVideoadapter findSelectVideoadapter;
	private GridView gv01, gv02;
	private Dialog dialog;
	/**
	 * Type id sent as vtype; it stays "0" until the dialog or a broadcast supplies another.
	 */
	private String id = "0";
	/**
	 * Pending dialog choice, copied into id only when OK is pressed.
	 */
	private String chooseid = "0";
	private List<Screen.VideoEntity.ChildContArrEntity> childContArr;

	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.find_studyvideo_frag, null);
		svlv = (ListView) view.findViewById(R.id.svlv);
		IntentFilter filter = new IntentFilter(
				"sendBroadcastToFind.flag");
		// Registered here and unregistered in onDestroy; senders must use this exact action
		// string.
		getActivity().registerReceiver(broadcastReceiverFindtoFlag, filter);
		findSelectVideoadapter = new FindSelectVideoadapter(getActivity());
		svlv.setAdapter(findSelectVideoadapter);
		getDataFromSer();
		setListener();
		getScreenDataFromSer();
		chooseType();
		view.findViewById(R.id.choosetype).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!dialog.isShowing()) {
							dialog.show();
						}
					}
				});
		return view;
	}

	/**
	 * Builds the two-level type picker once; gv01 gets its adapter only when the type request in
	 * getScreenDataFromSer succeeds.
	 */
	private void chooseType() {
		dialog = new Dialog(getActivity(), R.style.MyDialogStyle);
		dialog.setContentView(R.layout.find_video_type_dialog);
		gv01 = (GridView) dialog.findViewById(R.id.gv01);
		gv02 = (GridView) dialog.findViewById(R.id.gv02);
		gv01.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				findChooseVideoTypeBigAdapter.setSelectedPosition(arg2);
				findChooseVideoTypeBigAdapter.notifyDataSetChanged();
				// A top-level tap selects that type itself through chooseid and fills gv02 with
				// its children, so a later child tap narrows chooseid further.
				childContArr = findScreen.getVideo().get(arg2).getChildContArr();
				findChooseVideoTypeSmallAdapter = new FindChooseVideoTypeSmallAdapter(
						getActivity(), childContArr);
				chooseid = findScreen.getVideo().get(arg2).getId();
				gv02.setAdapter(findChooseVideoTypeSmallAdapter);
			}
		});
		gv02.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				findChooseVideoTypeSmallAdapter.setSelectedPosition(arg2);
				findChooseVideoTypeSmallAdapter.notifyDataSetChanged();
				// childContArr is the list last handed to gv02, so the tapped position indexes it
				// directly.
				chooseid = childContArr.get(arg2).getId();
			}
		});
		dialog.findViewById(R.id.cancle).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
					}
				});
		dialog.findViewById(R.id.ok).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (dialog.isShowing()) {
							dialog.dismiss();
							// Commits the pending type and restarts at page 1; clearing listAll
							// first keeps the old type's videos from staying above the new ones.
							id = chooseid;
							page = 1;
							listAll.clear();
							findSelectVideoadapter.notifyDataSetChanged();
							getDataFromSer();
						}
					}
				});
	}

	// 获取选项卡数据
	private void getScreenDataFromSer() {
		// Also read by getDataFromSer's callbacks, which hide this loading view when page 1
		// answers.
		loadanimrel = (RelativeLayout) view.findViewById(R.id.loadanimrel);
		HttpUtil.getStringDataGet(
				"http://www.api.example/Itf_regist/getVideoType",
				new DonwloadBack() {
					@Override
					public void getDataString(String json) {
						findScreen = new JsonUtils().getFindScreen(json);
						findChooseVideoTypeBigAdapter = new FindChooseVideoTypeBigAdapter(
								getActivity(), findScreen.getVideo());
						gv01.setAdapter(findChooseVideoTypeBigAdapter);
					}
				}, new DonwloadonFailure() {
					@Override
					public void onFailure(String message) {
					}
				});
	}

	BroadcastReceiver broadcastReceiverFindtoFlag = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Ignored until the first page has arrived; the intent's "data" extra becomes the new
			// type id and the list reloads from page 1.
			if (findSelected != null) {
				listAll.clear();
				findSelectVideoadapter.notifyDataSetChanged();
				id = intent.getExtras().getString("data");
				page = 1;
				getDataFromSer();
			}
		}
	};

	private void setListener() {
		// 选修视频点击事件
		svlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// listAll is the list given to the adapter, so the row position indexes the same
				// video.
				bundle.putString("id", listAll.get(arg2).getId());
				bundle.putString("imageurl", listAll.get(arg2).getCourse_pic());
				intent.setClass(getActivity(), VideoDetailActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});
		// 选修视频滚动事件
		svlv.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView arg0, int arg1) {
				// Example: with pageCount "3" and page 1, page becomes 2 and page 2 is fetched;
				// with page 3 it becomes 4 and no request is sent.
				if (isBottom && arg1 == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && findSelected != null) {
					isBottom = false;
					page++;
					String dataCount = findSelected.getPageInfo()
							.getPageCount();
					int parseInt = Integer.parseInt(dataCount);
					if (page <= parseInt) {
						getDataFromSer();
					}
				}
			}

			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// True when the last row is on screen, e.g. 10 + 5 == 15.
				if (firstVisibleItem + visibleItemCount == totalItemCount) {
					isBottom = true;
				}
			}
		});
	}

	// 获取视频数据
	private void getDataFromSer() {
		// Requests the current page for the current type id; both values are read when the URL is
		// built.
		HttpUtil.getStringDataGet(
				"http://www.api.example/Itf_module/videoList" + "?page=" + page
						+ "&vtype=" + id, new DonwloadBack() {
					@Override
					public void getDataString(String json) {
						JsonUtils jsonUtils = new JsonUtils();
						findSelected = jsonUtils.getFindSelected(json);
						if (findSelected != null) {
							// Only the first page swaps the loading view for the list; later pages
							// just append.
							if (page <= 1) {
								svlv.setVisibility(View.VISIBLE);
								loadanimrel.setVisibility(View.GONE);
							}
							selectVideo = findSelected.getSelectVideo();
							// Appends rather than replaces, so any caller that changes the type
							// must clear listAll first.
							listAll.addAll(selectVideo);
							findSelectVideoadapter.setData(listAll);
							findSelectVideoadapter.notifyDataSetChanged();
						}
					}
				}, new DonwloadonFailure() {
					@Override
					public void onFailure(String message) {
						if (page <= 1) {
							svlv.setVisibility(View.VISIBLE);
							loadanimrel.setVisibility(View.GONE);
						}
						Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
						// Rolls back the page the scroll listener advanced, so the next scroll to
						// the bottom asks for the same page again; e.g. page 2 fails, page returns
						// to 1, and the next scroll sends 2.
						if (page > 1) {
							page--;
						}
					}
				});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(broadcastReceiverFindtoFlag);
	}
}
