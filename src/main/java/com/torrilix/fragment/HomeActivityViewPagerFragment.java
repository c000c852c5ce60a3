/*
 * Shows a grid of popular MVP entries that it downloads once when the view is created, then opens
 * the detail screen for the tapped entry. The adapter starts empty and is filled when the download
 * callback parses the response into `hotmvp`. A tap uses the position to look up the id in that
 * same list. It passes the id as the "mvpid" intent extra and also stores it under "mvpid" in the
 * "config" preferences, which `MVPRequestFragment` reads to build its request URLs.
 */
package com.torrilix.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.torrilix.activity.MvpDetailsActivity;
import com.torrilix.activity.R;
import com.torrilix.adapter.HotMvpListAdapter;
import com.torrilix.bean.Hotmvp;
import com.torrilix.bean.HotmvpList;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.interfaces.DonwloadonFailure;
import com.torrilix.json.JsonUtils;
import com.torrilix.net.HttpUtil;
import com.torrilix.view.MyGridView;

import java.util.List;

public class HomeActivityViewPagerFragment extends Fragment {
	private View view;
	private MyGridView gv;
	private Activity activity;
	private HotMvpListAdapter hotMvpListAdapter;
	/**
	 * Stays null until the download callback assigns it; row positions in the grid index straight
	 * into this list.
	 */
	private List<Hotmvp> hotmvp;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.home_activity_frg, null);
		gv = (MyGridView) view.findViewById(R.id.mvppeo);
		// The adapter is created empty and receives its rows only when `getDataFromSer`'s callback
		// calls `setData`.
		hotMvpListAdapter = new HotMvpListAdapter(activity);
		gv.setAdapter(hotMvpListAdapter);
		getDataFromSer();
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				
				Bundle bundle = new Bundle();

				bundle.putString("mvpid", hotmvp.get(position).getId());
				intent.setClass(getActivity(), MvpDetailsActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
				// The same id is saved in the "config" preferences so screens that read "mvpid"
				// from there load this entry.
				SharedPreferences sp = getActivity().getSharedPreferences(
						"config", 0);
				SharedPreferences.Editor editor = sp.edit();
				editor.putString("mvpid", hotmvp.get(position).getId());
				editor.commit();
			
			}
		});
		return view;
	}

	private void getDataFromSer() {
		String url = "http://www.app-server.example/Itf_mvp/hotmvp";
		HttpUtil.getStringDataGet(url, new DonwloadBack() {

			@Override
			public void getDataString(String s) {
				JsonUtils jsonUtils = new JsonUtils();
				HotmvpList list = jsonUtils.getHotmvpList(s);
				// The list handed to the adapter is kept in the field, so a clicked position maps
				// to the same element.
				hotmvp = list.getHotmvp();
				hotMvpListAdapter.setData(hotmvp);

			}
		}, new DonwloadonFailure() {

			// Failures are ignored; the grid simply stays empty.
			@Override
			public void onFailure(String errorMessage) {
			}
		});

	}

}
