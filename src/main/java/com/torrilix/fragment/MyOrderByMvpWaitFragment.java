/*
 * Lists the user's orders with status 4, with a placeholder for an empty result. onCreateView
 * reads the user id and the "key" type, then starts getDataFromSer before initView creates the
 * adapter and the click listener. The response callback parses the orders into the shared list
 * field and passes them to the adapter. A row click reads that field to open the matching details
 * screen, carrying the order id and an "oral" value.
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

/**
 * 我的订单 mvp-- 待评价碎片
 */
public class MyOrderByMvpWaitFragment extends Fragment {
	private ListView lv;
	private View view;
	// 引用内容适配器
	private MyOrderByMvpAdapter adapter;
	// 引用内容数据实体集合
	private List<BuyOrderBean> list;
	private SharedPreferences sp;
	// 用户id
	private String user_id = "";
	// 订单id
	private String order_id = "";
	// 接收类型
	private String type = "";
	// 数据为空时显示
	private RelativeLayout mycollec;
	private String is_mvp = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.myorder_bymvp_service_frag, null);
		mycollec = (RelativeLayout) view.findViewById(R.id.mycollec);
		sp = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
		// "000" stands in for the user id when "config" has no "userId" entry.
		user_id = sp.getString("userId", "000");
		// type is read from the "key" argument and reused on each click to choose between
		// "xiaobai" and "mvp".
		type = getArguments().getString("key");
		// The request starts before initView creates adapter. Because the response handler calls
		// adapter.setData, it must not run before initView has returned.
		getDataFromSer(); // 从服务端获取数据（需求订单和购买订单）
		initView(); // 初始化控件
		return view;
	}

	/**
	 * 从服务端获取数据
	 */
	private void getDataFromSer() {
		// The query uses user_id, type and status=4; the other order lists send the same query
		// with other status values.
		HttpUtil.getStringDataGet(
				"http://www.orders.example/Itf_mvp_third/my_order?user_id=" + user_id
						+ "&type=" + type + "&status=4", new DonwloadBack() {
					@Override
					public void getDataString(String result) {
						JsonUtils ju = new JsonUtils();
						BuyOrderBeanList bl = ju.getBuyOrderBeanList(result);
						list = bl.getList();
						// A null or empty list makes mycollec VISIBLE. Otherwise it is set
						// INVISIBLE rather than GONE, so the layout keeps its space.
						if (list == null || list.size() == 0) {
							mycollec.setVisibility(View.VISIBLE);
						} else {
							mycollec.setVisibility(View.INVISIBLE);
						}
						// onItemClick indexes this same list field by position, so the adapter's
						// rows are taken to follow list order.
						adapter.setData(list);
					}
				}, new DonwloadonFailure() {
					// A failure is ignored, so the screen keeps its previous list and placeholder
					// state.
					@Override
					public void onFailure(String result) {

					}
				});
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		lv = (ListView) view.findViewById(R.id.lv);
		adapter = new MyOrderByMvpAdapter(getActivity());
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// The order id goes out as "id" for every product type.
				bundle.putString("id", list.get(position).getId());
				// product_type "3" leads to NeedOrderDetailsActivity and "2" to
				// MyBuyGoodsCooksDetailsActivity. "oral" is "xiaobai" when type is "1" and "mvp"
				// otherwise. For example, type "3" with product_type "2" sends oral "mvp" to
				// MyBuyGoodsCooksDetailsActivity.
				if (list.get(position).getProduct_type().equals("3")) {
					if (type.equals("1")) {// 小白
						bundle.putString("oral", "xiaobai");
					} else {
						bundle.putString("oral", "mvp");
					}
					intent.setClass(getActivity(), NeedOrderDetailsActivity.class);
				}
				if (list.get(position).getProduct_type().equals("2")) {
					if (type.equals("1")) {// 小白
						bundle.putString("oral", "xiaobai");
					} else {
						bundle.putString("oral", "mvp");
					}
					intent.setClass(getActivity(), MyBuyGoodsCooksDetailsActivity.class);
				}
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}
}
