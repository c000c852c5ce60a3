/*
 * Lists the sections of one video course and announces which one was picked. It posts the stored
 * video id and user id to the video detail endpoint and shows the returned sections with the first
 * one highlighted. On a tap it broadcasts that section's video path under the action
 * "boadCastRe.video_path" and moves the highlight.
 */
package com.torrilix.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.lidroid.xutils.http.RequestParams;
import com.torrilix.activity.R;
import com.torrilix.adapter.FindVideoDetailCourseListAdapter;
import com.torrilix.bean.FindVideoInfo;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.json.JsonUtils;
import com.torrilix.net.HttpUtil;
import com.torrilix.view.MyListView;

/**
 * 视频列表fragment
 */
public class VideoOrderFragment extends Fragment {
	private View view;
	private MyListView courselv;
	private FindVideoInfo findVideoInfo;
	private FindVideoDetailCourseListAdapter findVideoDetailCourseListAdapter;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.video_order_frg, null);
		courselv = (MyListView) view.findViewById(R.id.courselv);
		getVideoInfoFromSer();
		setonclickLis();
		return view;
	}
	/**
	 * Rows exist only after the detail reply has set the adapter, so findVideoInfo and the adapter
	 * are both set by the time a tap arrives.
	 */
	private void setonclickLis() {
		courselv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent in = new Intent("boadCastRe.video_path");
				Bundle bundle = new Bundle();
				// The position indexes course_section directly because that same list backs the
				// adapter.
				bundle.putString("video_path", findVideoInfo.getCourse_section().get(position).getVideo_path());
				in.putExtras(bundle);
				getActivity().sendBroadcast(in);
				findVideoDetailCourseListAdapter.setSelectedPosition(position);
				findVideoDetailCourseListAdapter.notifyDataSetChanged();
			}
		});
	}
	private void getVideoInfoFromSer() {
		// Missing "vid" or "userId" entries are sent as empty strings.
		SharedPreferences sp = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
		RequestParams params = new RequestParams();
		params.addBodyParameter("id", sp.getString("vid", ""));
		params.addBodyParameter("userid", sp.getString("userId", ""));
		HttpUtil.getdataPost("http://www.api.example/Itf_module/videoDetial", params, new DonwloadBack() {
			@Override
			public void getDataString(String json) {
				JsonUtils util = new JsonUtils();
				findVideoInfo = util.getFindVideoInfo(json);
				// An empty section list leaves the list view without an adapter, so there is
				// nothing to tap.
				if (findVideoInfo.getCourse_section().size()!=0) {
					findVideoDetailCourseListAdapter = new FindVideoDetailCourseListAdapter(getActivity(), findVideoInfo.getCourse_section());
					courselv.setAdapter(findVideoDetailCourseListAdapter);
					// Highlights section 0 before any tap has happened.
					findVideoDetailCourseListAdapter.setSelectedPosition(0);
					findVideoDetailCourseListAdapter.notifyDataSetChanged();
				}
			}
		});
	}
}
