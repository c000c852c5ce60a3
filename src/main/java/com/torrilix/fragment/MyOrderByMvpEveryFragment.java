/*
 * Lists the current user's orders for the kind named by the "key" fragment argument and opens a
 * detail screen for the tapped order. The fragment must be created with arguments containing
 * "key". onCreateView reads "userId" from the "config" preferences and the key argument, builds
 * the adapter in initView, and then fetches once. The response replaces list, updates the empty
 * placeholder and feeds the adapter. The click handler indexes that same list to pick the detail
 * activity and its extras.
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
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.torrilix.activity.MyBuyGoodsCooksDetailsActivity;
import com.torrilix.activity.NeedOrderDetailsActivity;
import com.torrilix.activity.R;
import com.torrilix.adapter.MyOrderByMvpAdapter;
import com.torrilix.bean.BuyOrderBean;
import com.torrilix.bean.BuyOrderBeanList;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.interfaces.DonwloadonFailure;
import com.torrilix.json.JsonUtils;
import com.torrilix.net.HttpUtil;

import java.util.List;

public class MyOrderByMvpEveryFragment extends Fragment {
	private View view;
	private ListView lv;
	private List<BuyOrderBean> list;
	private MyOrderByMvpAdapter adapter;
	private SharedPreferences sp;
	/**
	 * Filled from "userId" in preferences, falling back to "000" when none is stored.
	 */
	private String user_id = "";
	private String order_id = "";
	private String type = "";
	private RelativeLayout mycollec;
	private String is_mvp = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.myorder_bymvp_service_frag, null);
		mycollec = (RelativeLayout) view.findViewById(R.id.mycollec);
		sp = getActivity().getSharedPreferences("config", Activity.MODE_PRIVATE);
		user_id = sp.getString("userId", "000");
		// getArguments() must be non-null and hold "key". type is sent as the query's type
		// parameter and also decides the "oral" extra on click.
		type = getArguments().getString("key");
		initView();
		getDataFromSer();
		
		return view;
	}

	private void getDataFromSer() {
		HttpUtil.getStringDataGet("http://www.api.example/Itf_mvp_third/my_order?user_id="
				+ user_id + "&type=" + type, new DonwloadBack() {

			@Override
			public void getDataString(String object) {
				System.out.println("----dddddd----" + object);
				JsonUtils util = new JsonUtils();
				BuyOrderBeanList buyOrderBeanList = util
						.getBuyOrderBeanList(object);

				// Each response replaces list. Rows tapped later are looked up here, so the
				// adapter and click positions stay aligned.
				list = buyOrderBeanList.getList();
				// A null or empty list shows the mycollec placeholder. INVISIBLE keeps the
				// placeholder's layout space when orders exist.
				if(list!=null&&list.size()!=0){
					mycollec.setVisibility(View.INVISIBLE);
				}else{
					mycollec.setVisibility(View.VISIBLE);
				}
				// setData receives the list even when it is null or empty.
				adapter.setData(list);

			}
		}, new DonwloadonFailure() {

			// A failed request changes nothing, so the list and placeholder keep their previous
			// state.
			@Override
			public void onFailure(String error) {

			}
		});
	}

	private void initView() {
		lv = (ListView) view.findViewById(R.id.lv);
		adapter = new MyOrderByMvpAdapter(getActivity());
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("id", list.get(position).getId());
				// product_type "3" opens NeedOrderDetailsActivity and "2" opens
				// MyBuyGoodsCooksDetailsActivity. For example, type "1" with product_type "2"
				// sends id plus oral "xiaobai" to MyBuyGoodsCooksDetailsActivity. Any other
				// product_type leaves the intent without a target class.
				if (list.get(position).getProduct_type().equals("3")) {
					// The "oral" extra is "xiaobai" only when type is exactly "1". Every other
					// type sends "mvp".
					if (type.equals("1")) {
						bundle.putString("oral", "xiaobai");
					} else {
						bundle.putString("oral", "mvp");
					}
					intent.setClass(getActivity(), NeedOrderDetailsActivity.class);
				}
				if (list.get(position).getProduct_type().equals("2")) {
					if (type.equals("1")) {
						bundle.putString("oral", "xiaobai");
					} else {
						bundle.putString("oral", "mvp");
					}
					intent.setClass(getActivity(),
							MyBuyGoodsCooksDetailsActivity.class);
				}
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}

}
