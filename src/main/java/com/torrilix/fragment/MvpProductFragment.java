/*
 * Shows a grid of products for the id saved as "mvpid" in the "config" preferences, loaded when
 * the view is created. initView must run before getDataFromSer, because it sets mid, which the
 * request uses, and adapter, which the callback uses. A broadcast receiver registered on the
 * activity reloads the grid when the action "boadcastReceverChangeMvpMsg.SuccAll" arrives with
 * where equal to "addPicture". The receiver is unregistered in onDestroy.
 */
package com.torrilix.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.torrilix.activity.MvpDetailsImageInfoActivity;
import com.torrilix.activity.R;
import com.torrilix.adapter.MvpProductListAdapter;
import com.torrilix.bean.MvpProduct;
import com.torrilix.bean.MvpProductList;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.interfaces.DonwloadonFailure;
import com.torrilix.json.JsonUtils;
import com.torrilix.net.HttpUtil;
import com.torrilix.view.MyGridView;

import java.util.List;

public class MvpProductFragment extends Fragment {
	private View view;
	private MyGridView gv;
	/**
	 * Read once in initView, defaulting to "000" when no id is saved. A later reload reuses this
	 * value rather than re-reading preferences.
	 */
	private String mid;
	/**
	 * Holds the product list from the latest response, which the adapter is given. Grid click
	 * positions index this list.
	 */
	private List<MvpProduct> product;
	private SharedPreferences sp;
	private MvpProductListAdapter adapter;
	private int page = 1;// 請求頁數
	private boolean isBottom = false;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.mvp_product_frag, null);
		initView();
		getDataFromSer();
		IntentFilter filter = new IntentFilter(
				"boadcastReceverChangeMvpMsg.SuccAll");
		// The receiver lives on the hosting activity, not the fragment, so it must be paired with
		// the unregisterReceiver call in onDestroy.
		getActivity().registerReceiver(broadcastReceiverZuoPingSucc, filter);
		return view;
	}

	private void getDataFromSer() {
		HttpUtil.getStringDataGet("http://www.api.example/Itf_mvp/mvp_product?mid=" + mid,
				new DonwloadBack() {

					@Override
					public void getDataString(String object) {
						JsonUtils util = new JsonUtils();
						MvpProductList mvpProductList = util
								.getMvpProductList(object);
						// Each response replaces product wholesale. Nothing is appended, so a
						// reload shows only the newest list.
						product = mvpProductList.getProduct();
						adapter.setData(product);

					}
				}, new DonwloadonFailure() {

					@Override
					public void onFailure(String error) {

					}
				});
	}

	private void initView() {
		sp = getActivity().getSharedPreferences("config", Activity.MODE_PRIVATE);
		mid = sp.getString("mvpid", "000");
		gv = (MyGridView) view.findViewById(R.id.progv);
		gv.setFocusable(false);
		sp = getActivity().getSharedPreferences("config", Activity.MODE_PRIVATE);
		adapter = new MvpProductListAdapter(getActivity());
		gv.setAdapter(adapter);
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				Bundle bundle = new Bundle();
				// position maps to product because the adapter was given this same list in the
				// last callback.
				bundle.putString("pid", product.get(position).getId());
				Intent intent = new Intent();
				intent.setClass(getActivity(),
						MvpDetailsImageInfoActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

	}

	BroadcastReceiver broadcastReceiverZuoPingSucc = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only where equal to "addPicture" triggers a reload. Other values are ignored. The
			// broadcast must carry extras, or getExtras() returns null.
			if (intent.getExtras().getString("where").equals("addPicture")) {
				if (product != null) {
					// The current list is emptied and the adapter notified before refetching. The
					// null check covers a broadcast that arrives before the first response.
					product.clear();
				}
				adapter.notifyDataSetChanged();
				getDataFromSer();
			}

		}
	};

	public void onDestroy() {
		super.onDestroy();
		// This matches the registration in onCreateView. Skipping it would leave the activity
		// holding a receiver that refers to this fragment.
		getActivity().unregisterReceiver(broadcastReceiverZuoPingSucc);
	}

}
