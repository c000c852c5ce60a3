/*
 * Lists one page of videos for a fixed `mid` and opens the video detail screen for the tapped row.
 * `onCreateView` wires the list, empties `getAll`, then starts the download. The callback appends
 * the parsed videos to `getAll` and hands that list to the adapter. Click handling indexes the
 * same list, so rows and ids stay aligned. Clearing first matters because `getAll` is an instance
 * field that outlives the view: if the view were recreated without it, the second fetch would
 * append duplicates.
 */
package com.torrilix.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.torrilix.activity.R;
import com.torrilix.activity.VideoDetailActivity;
import com.torrilix.adapter.FindSelectVideoadapter;
import com.torrilix.bean.FindVideo;
import com.torrilix.bean.MvpGetList;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.interfaces.DonwloadonFailure;
import com.torrilix.json.JsonUtils;
import com.torrilix.net.HttpUtil;

import java.util.ArrayList;
import java.util.List;

public class MVPGetFragment extends Fragment {
	private View view;
	private Activity activity;
	private ListView getlv;
	private FindSelectVideoadapter adapter;
	private MvpGetList mvpGetList;
	/**
	 * Inserted into the request query string; the shown code only reads it, so every request asks
	 * for page 1.
	 */
	private int page=1;
	private int flag=0;
	private boolean isBottom=false;
	private String mid="11432";
	/**
	 * Shared by the adapter and the click handler, so list position `n` and `getAll.get(n)` are
	 * the same video.
	 */
	private List<FindVideo> getAll=new ArrayList<FindVideo>();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.mvp_get_list, null);
		initView();
		// Drops results from an earlier view so the next fetch does not append a second copy.
		getAll.clear();
		getDataFromSer();
		return view;
	}

	private void initView() {
		getlv = (ListView) view.findViewById(R.id.glv);
	    adapter = new FindSelectVideoadapter(activity);
		getlv.setAdapter(adapter);
		getlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent=new Intent();
				Bundle bundle=new Bundle();
				// The video id travels to `VideoDetailActivity` under the "id" key.
				bundle.putString("id", getAll.get(position).getId());
				intent.setClass(getActivity(), VideoDetailActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});
	}

	private void getDataFromSer() {
		// With `page`=1 and `mid`="11432" the query ends in "?page=1&mid=11432".
		String url = "http://www.app-server.example/Itf_mvp/mvp_get?page="+page+"&mid="+mid;
		HttpUtil.getStringDataGet(url, new DonwloadBack() {

			@Override
			public void getDataString(String s) {
				System.out.println("---------getzuoping---"+s);
				JsonUtils jsonUtils=new JsonUtils();
			 mvpGetList = jsonUtils.getMvpGetList(s);
			 List<FindVideo> get = mvpGetList.getGet();
				System.out.println("---------get---"+get);
				// The method appends rather than replaces, so results from successive calls
				// accumulate.
				getAll.addAll(get);
				adapter.setData(getAll);
				// Forces the list to redraw after `getAll` has grown.
				adapter.notifyDataSetChanged();
				
			}
		}, new DonwloadonFailure() {

			@Override
			public void onFailure(String errorMessage) {
			}
		});

	}
}
