/*
 * Shows the signed-in user's picture works in a grid and lets a local broadcast put the grid into
 * a selection mode to delete or fetch the chosen works. onCreateView inflates the layout, wires
 * the grid, starts the load and registers the receiver for the "sendBroadcastToFrg.manage" action,
 * which onDestroy unregisters. Each successful load replaces proList and adapter together. The
 * receiver and the click listener index proList by grid position, so they rely on the two
 * matching.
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
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.torrilix.activity.MyShowPictureActivity;
import com.torrilix.activity.R;
import com.torrilix.adapter.ProductAdapter;
import com.torrilix.bean.Product;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.interfaces.DonwloadonFailure;
import com.torrilix.net.HttpUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PictureFragment extends Fragment {
	private GridView gv;
	private ProductAdapter adapter;
	private View view;
	private Activity activity;
	private List<Product> proList;
	private SharedPreferences sp;
	/**
	 * Read from preferences in initView before any load, so each load request carries the stored
	 * id, or "" when none is saved.
	 */
	private String uid = "";

	private ImageView imagedonwload;

	private String flage;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.picture_frg, null);
		// initView has to run before getServerData, because the load reads uid and its callback
		// binds the adapter to gv.
		initView();
		getServerData();
		IntentFilter intentFilter = new IntentFilter(
				"sendBroadcastToFrg.manage");
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(broadcastReceiverManager, intentFilter);
		return view;
	}

	BroadcastReceiver broadcastReceiverManager = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle extras = intent.getExtras();
			flage = extras.getString("data");
			// Broadcasts that arrive before the first successful load are dropped, since no
			// adapter exists until then.
			if (adapter == null) {
				return;
			}

			// Both "manage" and "cancel" pass the mode to the adapter and switch the check boxes'
			// visibility.
			if (flage.equals("manage") || flage.equals("cancel")) {
				adapter.setData(flage);
				adapter.setShowOrHideCheck();
				adapter.notifyDataSetChanged();
			}
			// 删除作品
			if (flage.equals("delpic")) {
				HashMap<Integer, Boolean> isSelectedChoose2 = adapter
						.getIsSelectedChoose();
				adapter.setData("manage");
				StringBuffer buf = new StringBuffer();
				// Walks the selection map from the highest position down, so ids go in descending
				// position order; with positions 0 and 2 selected, buf becomes "id2,id0,". Each
				// key i is used as an index into proList.
				for (int i = isSelectedChoose2.size() - 1; i >= 0; i--) {
					if (isSelectedChoose2.get(i)) {
						// 增加被选作品到buf
						buf.append(proList.get(i).getId() + ",");
					}
				}
				String urlPic = buf.toString();

				// 未选择作品时提示
				if (urlPic.length() == 0) {
					Toast.makeText(getActivity(), "请选择要删除的作品！",
							Toast.LENGTH_SHORT).show();
				} else {
					// The trailing comma is removed before sending, so "7,3," becomes "7,3".
					String delPicUrl = "http://www.app.example/itf_resume/Pic_some_delete";
					// 删除后台，传递id集合
					delloadPicData(delPicUrl,
							(urlPic.subSequence(0, urlPic.length() - 1))
									.toString());
					adapter.setShowOrHideCheck();
					adapter.notifyDataSetChanged();
				}
			}
			// 下载批量图片
			if (flage.equals("donwloadpic")) {
				// 获得点击条目状态
				HashMap<Integer, Boolean> isSelectedChoose = adapter
						.getIsSelectedChoose();

				isSelectedChoose = adapter.getIsSelectedChoose();
				// 遍历
				for (int i = 0; i < isSelectedChoose.size(); i++) {
					if (isSelectedChoose.get(i)) {
						// 请求所选图片地址
						HttpUtil.getStringDataGet(proList.get(i).getImg(),
								new DonwloadBack() {

									@Override
									public void getDataString(String json) {
										Calendar cal = Calendar.getInstance();
										long time_img = cal.getTimeInMillis();
									}
								}, new DonwloadonFailure() {
									@Override
									public void onFailure(String msg) {
									}
								});
					}
				}
				// Afterwards the check boxes are switched back and the grid redrawn.
				adapter.setShowOrHideCheck();
				adapter.notifyDataSetChanged();
			}
			// 下载视频
			if (flage.equals("donwloadvideo")) {
				// 获得点击条目状态
				HashMap<Integer, Boolean> isSelectedChoose = adapter
						.getIsSelectedChoose();
			}
		}
	};

	/**
	 * 删除后台数据
	 */

	private void delloadPicData(String url, String ids) {
		// The ids go in the "id_arr" body field, and the reply is JSON whose "result" is "1" on
		// success.
		RequestParams rps = new RequestParams();
		rps.addBodyParameter("id_arr",ids);
		HttpUtil.getdataPost(url, rps,new DonwloadBack() {
			
			@Override
			public void getDataString(String json) {
				try {
					JSONObject obj = new JSONObject(json);
					String str = obj.getString("result");
					if (str.equals("1")) {
						// 删除成功后 更新
						proList.clear();
						adapter.notifyDataSetChanged();
						// gridview数据重新加载
						getServerData();
						adapter.notifyDataSetChanged();
						adapter.setData("manage");
						adapter.notifyDataSetChanged();
					} else {
						Toast.makeText(getActivity(), "删除失败！",
								Toast.LENGTH_SHORT).show();
					}

				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
		});
	}

	/**
	 * 初始化
	 */
	private void initView() {
		gv = (GridView) view.findViewById(R.id.progv);

		// The user id comes from the private "config" preferences, keyed "userId".
		sp = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
		uid = sp.getString("userId", "");

		// 点击查看

		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Passes the tapped work's id, intro and thumbnail address to
				// MyShowPictureActivity.
				Bundle bundle = new Bundle();
				bundle.putString("work_id", proList.get(arg2).getId());
				bundle.putString("picIntro", proList.get(arg2).getPicintro());
				bundle.putString("Img", proList.get(arg2).getThumb_img());

				Intent intent = new Intent(getActivity(),
						MyShowPictureActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}

	/**
	 * 加载作品
	 */
	private void getServerData() {

		RequestParams rps = new RequestParams();
		rps.addBodyParameter("user_id", uid);

		HttpUtil.getdataPost("http://www.app.example/itf_resume/getProduct_Img", rps, new DonwloadBack() {
			@Override
			public void getDataString(String json) {
				// A fresh list is made on every load, so the works from any earlier load are not
				// carried over.
				proList = new ArrayList<Product>();
				try {
					JSONArray arr = new JSONArray(json);
					// Reads the array from last to first, so the grid shows the server's entries
					// in reverse order. A missing field makes getString throw, which ends the
					// parse before a new adapter is set.
					for (int i = arr.length() - 1; i >= 0; i--) {
						JSONObject j = arr.getJSONObject(i);
						String img = j.getString("img");
						String id = j.getString("id");
						String thumb_img = j.getString("thumb_img");
						String picintro = j.getString("picintro");
						String type = j.getString("type");

						Product Product = new Product(img, id, picintro, type,
								thumb_img);
						proList.add(Product);
					}

					// The adapter is rebuilt on each load and uses the Activity saved in onAttach.
					adapter = new ProductAdapter(proList, activity);
					gv.setAdapter(adapter);
					adapter.notifyDataSetChanged();

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void onDestroy() {
		// Unregisters the receiver added in onCreateView so it gets no broadcasts after the
		// fragment is destroyed.
		super.onDestroy();
		// 取消注册broadcast receiver
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiverManager);
	}

}
