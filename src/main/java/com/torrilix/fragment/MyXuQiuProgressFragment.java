/*
 * Shows the in-progress entries of a list whose base request path comes from the caller.
 * onCreateView appends "&del=0" to the "path" argument, reads "oral", fetches and displays the
 * entries, and registers a receiver for the "boadcastReceverneeds.succ" action. That receiver
 * clears the list and refetches whenever the broadcast arrives. onDestroy removes it again. A
 * click chooses the next screen from the entry's product_type and, for type "3", from its
 * product_status.
 */
package com.torrilix.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.torrilix.activity.MyBuyGoodsCooksDetailsActivity;
import com.torrilix.activity.NeedOrderActivity;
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
 * 我的需求 ---进行中 碎片
 */
public class MyXuQiuProgressFragment extends Fragment {
	private View view;
	private ListView lv;
	private MyOrderByMvpAdapter adapter;
	private List<BuyOrderBean> list;
	private String path_url = "";
	private String oral;
	private RelativeLayout mycollec;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.myorder_bymvp_service_frag, null);
		mycollec = (RelativeLayout) view.findViewById(R.id.mycollec);
		// "&del=0" is appended directly to the "path" argument, so that path must already carry a
		// query string. For example, "…?user_id=5" becomes "…?user_id=5&del=0".
		path_url = getArguments().getString("path") + "&del=0";
		// oral comes straight from the arguments and is forwarded unchanged on every click.
		oral = getArguments().getString("oral");
		getDataFromSer(path_url);
		// The fetch is started before initView creates adapter. The response handler calls
		// adapter.setData, so it has to run after this line.
		initView();
		IntentFilter filter = new IntentFilter("boadcastReceverneeds.succ");// 操作成功广播（添加，删除...等）
		// Registration here is paired with unregisterReceiver in onDestroy.
		getActivity().registerReceiver(broadcastReceiverXiuQiuSucc, filter);// 注册通知（注册该次视为有效）
		return view;
	}

	/**
	 * 操作成功广播接收器
	 */
	BroadcastReceiver broadcastReceiverXiuQiuSucc = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Before any response has arrived, list is null, so the clear is skipped.
			if (list != null) {
				list.clear();
			}
			adapter.notifyDataSetChanged();
			// The same path_url, still ending in "&del=0", is requested again after the clear.
			getDataFromSer(path_url);
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		// This removes the receiver registered in onCreateView.
		getActivity().unregisterReceiver(broadcastReceiverXiuQiuSucc);
	}

	/**
	 * 服务端获取数据
	 */
	private void getDataFromSer(String path_url) {
		HttpUtil.getStringDataGet(path_url, new DonwloadBack() {
			@Override
			public void getDataString(String result) {
				JsonUtils ju = new JsonUtils();
				BuyOrderBeanList bl = ju.getBuyOrderBeanList(result);
				list = bl.getList();
				// No entries, whether null or an empty list, show mycollec. Otherwise it becomes
				// INVISIBLE and keeps its space.
				if (list == null || list.size() == 0) {
					mycollec.setVisibility(View.VISIBLE);
				} else {
					mycollec.setVisibility(View.INVISIBLE);
				}
				// onItemClick reads the list field assigned above by row position.
				adapter.setData(list);
			}
		}, new DonwloadonFailure() {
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
				bundle.putString("id", list.get(position).getId());
				// The id and oral extras are set before the target screen is chosen, so every
				// destination receives them.
				bundle.putString("oral", oral);
				// For product_type "3", product_status "0" or "1" opens NeedOrderActivity and "2"
				// opens NeedOrderDetailsActivity. For example, an entry with product_type "3" and
				// product_status "1" goes to NeedOrderActivity.
				if (list.get(position).getProduct_type().equals("3")) {
					if (list.get(position).getProduct_status().equals("0")) {
						intent.setClass(getActivity(), NeedOrderActivity.class);
					}
					if (list.get(position).getProduct_status().equals("1")) {
						intent.setClass(getActivity(), NeedOrderActivity.class);
					}
					if (list.get(position).getProduct_status().equals("2")) {
						intent.setClass(getActivity(), NeedOrderDetailsActivity.class);
					}
				}
				// product_type "2" always opens MyBuyGoodsCooksDetailsActivity, whatever its
				// product_status.
				if (list.get(position).getProduct_type().equals("2")) {
					intent.setClass(getActivity(), MyBuyGoodsCooksDetailsActivity.class);
				}
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

	}
}
