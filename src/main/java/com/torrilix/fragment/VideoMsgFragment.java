/*
 * Shows the descriptive fields of one video course. It reads the stored video id and user id from
 * the "config" preferences and posts them to the video detail endpoint. It then fills six text
 * views from the parsed reply.
 */
package com.torrilix.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.torrilix.activity.R;
import com.torrilix.adapter.FindVideoDetailCourseListAdapter;
import com.torrilix.bean.FindVideoInfo;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.json.JsonUtils;
import com.torrilix.net.HttpUtil;

public class VideoMsgFragment extends Fragment{
	private View view;
	private FindVideoDetailCourseListAdapter adapter;
	private FindVideoInfo findVideoInfo;
	private TextView titletv,type,peos,goal,teacherdet,jianjie;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.find_video_detail_include, null);
		// initView must run before the request so the reply callback finds its text views.
		initView();
		getVideoInfoFromSer();
		return view;
	}
	private void initView() {
		type = (TextView) view.findViewById(R.id.type);
		titletv = (TextView) view.findViewById(R.id.titletv);
		peos = (TextView) view.findViewById(R.id.peos);
		goal = (TextView) view.findViewById(R.id.goal);
		teacherdet = (TextView) view.findViewById(R.id.teacherdet);
		jianjie = (TextView) view.findViewById(R.id.jianjie);
	}
	/**
	 * Missing preference entries are sent as empty strings.
	 */
	private void getVideoInfoFromSer() {
		SharedPreferences sp = getActivity().getSharedPreferences(
				"config", Context.MODE_PRIVATE);
		RequestParams params = new RequestParams();
		params.addBodyParameter("id", sp.getString("vid", ""));
		params.addBodyParameter("userid", sp.getString("userId", ""));
		HttpUtil.getdataPost("http://www.api.example/Itf_module/videoDetial", params,
				new DonwloadBack() {
					@Override
					public void getDataString(String json) {
						JsonUtils util = new JsonUtils();
						findVideoInfo = util.getFindVideoInfo(json);
						// The text is filled only when the course has at least one section;
						// otherwise the views keep whatever text they already had.
						if (findVideoInfo.getCourse_section().size() != 0) {
							titletv.setText(findVideoInfo.getCourse_name());
							peos.setText(findVideoInfo.getFit_people());
							goal.setText(findVideoInfo.getTarget());
							teacherdet.setText(findVideoInfo.getTeacher());
							jianjie.setText(findVideoInfo.getCourse_description());
							// toString is applied to the type value before it is shown.
							type.setText(findVideoInfo.getVc_type_str().toString());
						}
					}
				});
	}
}
