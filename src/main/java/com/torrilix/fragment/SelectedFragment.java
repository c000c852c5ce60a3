/*
 * Fetches one server response holding three lists (videos, asks and activities) and binds each to
 * its own MyListView inside a ScrollView. Until a response with a non-null ask list arrives, the
 * ScrollView stays invisible and a frame animation plays in the loading area. On failure the
 * animation stops, a toast shows the message, and tapping the loading area retries. Tapping a row
 * opens the detail activity for that list, passing the row's id, and for activity rows also its
 * dis. Nothing is cached, so every new view fetches again.
 */
package com.torrilix.fragment;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.torrilix.activity.AskDetailActivity;
import com.torrilix.activity.FindDetailActivity;
import com.torrilix.activity.R;
import com.torrilix.activity.VideoDetailActivity;
import com.torrilix.adapter.FindSelectActAdapter;
import com.torrilix.adapter.FindSelectAskAdapter;
import com.torrilix.adapter.FindSelectVideoadapter;
import com.torrilix.bean.FindAct;
import com.torrilix.bean.FindAsk;
import com.torrilix.bean.FindEntityList;
import com.torrilix.bean.FindVideo;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.interfaces.DonwloadonFailure;
import com.torrilix.json.JsonUtils;
import com.torrilix.net.HttpUtil;
import com.torrilix.view.MyListView;

import java.util.List;

public class SelectedFragment extends Fragment {
	private View view;
	/**
	 * These three lists hold the data from the last successful response. The click handlers index
	 * into them by position, and they stay null until that first success.
	 */
	private List<FindVideo> selectVideo;
	private List<FindAct> selectAct;
	private List<FindAsk> selectArt;

	private MyListView studylv, activitylv, asklv;
	private ImageView animationIV;
	private RelativeLayout loadanimrel;
	/**
	 * Started in initView, stopped on success or failure, and started again when the user taps to
	 * retry.
	 */
	private AnimationDrawable animationDrawable;
	private ScrollView scrollView1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.find_selected_frag, null);
		initView();
		// Runs on every view creation, because the fragment keeps no earlier response.
		getDataFromSer();

		return view;
	}

	private void getDataFromSer() {
		String url = "http://www.server.example/Itf_module/chosen";
		HttpUtil.getStringDataGet(url, new DonwloadBack() {

			@Override
			public void getDataString(String dataStinrg) {

				JsonUtils jsUtils = new JsonUtils();
				FindEntityList dataSt = jsUtils.getFindSelected(dataStinrg);
				// Each success builds new adapters, so a retry replaces whatever was bound before.
				selectVideo = dataSt.getSelectVideo();
				FindSelectVideoadapter dataSelectVideoadapter = new FindSelectVideoadapter(
						getActivity());
				dataSelectVideoadapter.setData(selectVideo);
				studylv.setAdapter(dataSelectVideoadapter);

				selectArt = dataSt.getSelectArt();
				// Only a non-null ask list reveals the content and stops the animation. Otherwise
				// the adapters are still set, but the ScrollView stays invisible and the animation
				// keeps running.
				if (selectArt != null) {
					scrollView1.setVisibility(View.VISIBLE);
					loadanimrel.setVisibility(View.INVISIBLE);
					// Stops the frame animation and clears any view animation on the image.
					animationDrawable.stop();
					animationIV.clearAnimation();
				}
				FindSelectAskAdapter dataSelectAskAdapter = new FindSelectAskAdapter(
						getActivity());
				dataSelectAskAdapter.setData(selectArt);
				asklv.setAdapter(dataSelectAskAdapter);
				selectAct = dataSt.getSelectAct();
				FindSelectActAdapter dataSelectActAdapter = new FindSelectActAdapter(
						getActivity());

				// Unlike the other two lists, this adapter is attached before it receives its
				// data.
				activitylv.setAdapter(dataSelectActAdapter);
				dataSelectActAdapter.setData(selectAct);

			}
		}, new DonwloadonFailure() {

			@Override
			public void onFailure(String msg) {
				// The loading area stays visible, now showing a still frame, so it can act as the
				// retry target.
				animationDrawable.stop();
				Toast.makeText(view.getContext(), msg, Toast.LENGTH_SHORT).show();
				// Tapping the stopped loading area requests the data again.
				loadanimrel.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The listener is removed first, so repeated taps during one attempt
						// cannot start several requests. A failure installs a new listener.
						loadanimrel.setOnClickListener(null);
						animationDrawable.start();
						getDataFromSer();
					}
				});
			}
		});
	}

	private void initView() {
		loadanimrel = (RelativeLayout) view.findViewById(R.id.loadanimrel);
		loadanimrel = (RelativeLayout) view.findViewById(R.id.loadanimrel);
		animationIV = (ImageView) view.findViewById(R.id.imageanim);
		animationIV.setImageResource(R.drawable.animation);
		// The cast only works if R.drawable.animation inflates to an AnimationDrawable. Any other
		// drawable makes it throw ClassCastException.
		animationDrawable = (AnimationDrawable) animationIV.getDrawable();
		animationDrawable.start();
		scrollView1 = (ScrollView) view.findViewById(R.id.scrollView1);
		// INVISIBLE hides the content while still reserving its layout space.
		scrollView1.setVisibility(View.INVISIBLE);

		studylv = (MyListView) view.findViewById(R.id.studylv);
		asklv = (MyListView) view.findViewById(R.id.asklv);
		activitylv = (MyListView) view.findViewById(R.id.activitylv);

		studylv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapter, View view,
					int position, long id) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// The position indexes selectVideo, which is the list given to this adapter.
				bundle.putString("id", selectVideo.get(position).getId());
				intent.setClass(getActivity(), VideoDetailActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});
		asklv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapter, View view,
					int position, long id) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("id", selectArt.get(position).getId());
				// Ask rows pass only the id, with no dis extra.
				intent.setClass(getActivity(), AskDetailActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});
		activitylv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapter, View view,
					int position, long id) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("id", selectAct.get(position).getId());
				// Activity rows pass both id and dis to FindDetailActivity, the same extras
				// OnLineFragment sends.
				bundle.putString("dis", selectAct.get(position).getDis());
				intent.putExtras(bundle);
				intent.setClass(getActivity(), FindDetailActivity.class);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});
	}

}
