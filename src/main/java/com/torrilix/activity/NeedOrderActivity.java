/*
 * Shows one demand order and lets the viewer act on it according to their role. The order id comes
 * from the launching intent's "id" extra and the user id and MVP flag come from the "config"
 * preferences. getJsonDataFromSer loads the order into needDetailBean and hands it to
 * SetDataToView, which fills the views and picks the bottom button's label and enabled state.
 * Clicks go through setDiaogContentView, whose confirm button calls the select or booking request
 * or starts a phone call. The broadcast receiver registered in onCreate is unregistered in
 * onDestroy.
 */
package com.torrilix.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.torrilix.adapter.NeedDetailsMvpSecListAdapter;
import com.torrilix.bean.NeedDetailBean;
import com.torrilix.bean.NeedSelectMvpBean;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.interfaces.DonwloadonFailure;
import com.torrilix.json.JsonUtils;
import com.torrilix.net.HttpUtil;
import com.torrilix.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//需求单明细
public class NeedOrderActivity extends Activity {

	private RelativeLayout listrel, botrel, takephonerel;
	private TextView money, del, ordernum, title, type, info, select, opt;
	private MyListView lv, lvmon;
	/**
	 * Assigned only by the load callback and null until it succeeds, so the click handlers that
	 * read it assume the order has already loaded.
	 */
	private NeedDetailBean needDetailBean;
	private NeedDetailsMvpSecListAdapter adapter;
	private Dialog dialog;
	/**
	 * Rows for the installment list; the keys "money" and "time" must match the from-array given
	 * to the SimpleAdapter.
	 */
	private List<Map<String, String>> list = new ArrayList<Map<String, String>>();
	// 我的ID,是否是MVP,选择的MVPid
	private String myid = "", is_mvp = "", select_mvp_id = "";
	private ScrollView scrollView1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, otherwise Android throws when the window feature is
		// requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_need_order);

		// Views and the adapter must exist before the request, because its callback writes
		// straight into them.
		initView();
		// 填充数据
		getJsonDataFromSer();
		// 注册提交MVP成功申请广播
		IntentFilter filterOpen = new IntentFilter("sendBroadcastmvp.Open");
		// Lets another screen report a submitted MVP application so the button label can switch to
		// pending.
		registerReceiver(broadcastReceiverMvpOpen, filterOpen);

	}

	private void initView() {
		// Both values are read once here; a later change to the preferences does not reach this
		// screen until it is recreated.
		myid = getSharedPreferences("config", NeedOrderActivity.MODE_PRIVATE)
				.getString("userId", "");
		is_mvp = getSharedPreferences("config", NeedOrderActivity.MODE_PRIVATE)
				.getString("ismvp", "");
		scrollView1 = (ScrollView) findViewById(R.id.scrollView1);
		listrel = (RelativeLayout) findViewById(R.id.listrel);
		botrel = (RelativeLayout) findViewById(R.id.botrel);
		takephonerel = (RelativeLayout) findViewById(R.id.takephonerel);
		money = (TextView) findViewById(R.id.money);
		del = (TextView) findViewById(R.id.del);
		ordernum = (TextView) findViewById(R.id.ordernum);
		title = (TextView) findViewById(R.id.title);
		type = (TextView) findViewById(R.id.type);
		info = (TextView) findViewById(R.id.info);
		select = (TextView) findViewById(R.id.select);
		opt = (TextView) findViewById(R.id.opt);
		lv = (MyListView) findViewById(R.id.lv);
		lvmon = (MyListView) findViewById(R.id.lvmon);

		adapter = new NeedDetailsMvpSecListAdapter(this);
		lv.setAdapter(adapter);
		setOnClickLis();
	}

	private void SetDataToView(NeedDetailBean needDetailBean) {
		scrollView1.setVisibility(View.VISIBLE);
		// The viewer is the order's owner. The following checks run in order and the last match
		// wins. For example, is_catch "0" with an empty mvp_list ends with the waiting label and a
		// disabled button, and status "14" overrides all of them.
		if (myid.equals(needDetailBean.getUid())) {
			// 发出需求者查看
			botrel.setVisibility(View.VISIBLE);
			opt.setText("确定选他");
			adapter.setData(needDetailBean.getMvp_list());
			// 需求者--需求未被接稿
			if (needDetailBean.getIs_catch().equals("0")) {
				botrel.setVisibility(View.VISIBLE);
				opt.setText("立即选TA");
				del.setVisibility(View.VISIBLE);
			}
			// 需求者--需求已被接稿
			if (needDetailBean.getIs_catch().equals("1")) {
				botrel.setVisibility(View.VISIBLE);
				opt.setText("您已接稿");
				botrel.setEnabled(false);
			}
			if (needDetailBean.getMvp_list().size() == 0) {
				botrel.setVisibility(View.VISIBLE);
				opt.setText("等待MVP接稿");
				botrel.setEnabled(false);
			}
			if (needDetailBean.getStatus().equals("14")) {
				botrel.setVisibility(View.VISIBLE);
				opt.setText("需求审核中");
				botrel.setEnabled(false);
			}
		} else {
			// 判断是不是小白和MVP
			if (is_mvp.equals("1")) {
				// MVP查看需求--需求没有被接稿
				opt.setText("立即预约");
				botrel.setVisibility(View.VISIBLE);
				if (needDetailBean.getIs_catch().equals("0")) {
					botrel.setVisibility(View.VISIBLE);
					opt.setText("立即预约");
				} else {
					// MVP查看需求单--需求已被接稿
					botrel.setVisibility(View.VISIBLE);
					opt.setText("您已接稿");
					botrel.setEnabled(false);
				}
			} else {
				// 普通人查看需求单

				botrel.setVisibility(View.VISIBLE);
				if (is_mvp.equals("2")) {
					opt.setText("开通MVP审核中");
				} else {
					opt.setText("开通MVP");
				}

			}

		}
		money.setText(needDetailBean.getExpect_fee() + "元");
		title.setText("标题：" + needDetailBean.getTitle());
		ordernum.setText(needDetailBean.getTrade_no());
		type.setText("类型：" + needDetailBean.getType());

		info.setText(needDetailBean.getContent());
		/**
		 * 需求单分期
		 */
		int count = needDetailBean.getInstallment().equals("0") ? 1 : 2;
		List<String> tlist = new ArrayList<String>();
		float fee = 0;
		if (count == 1) {
			tlist.add("总共耗时" + needDetailBean.getExpect_first_time() + "天");
			fee = Float.parseFloat(needDetailBean.getExpect_fee());
		} else {
			tlist.add("第一期耗时" + needDetailBean.getExpect_first_time() + "天");
			tlist.add("第二期耗时" + needDetailBean.getExpect_end_time() + "天");
			fee = Float.parseFloat(needDetailBean.getExpect_fee()) / 2;
		}
		// Rows are appended to the field list rather than replacing it, so each call adds to
		// whatever it already holds.
		for (int i = 0; i < count; i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("money", fee + "元");
			map.put("time", tlist.get(i));
			list.add(map);
		}
		SimpleAdapter simpleAdapter = new SimpleAdapter(this, list,
				R.layout.need_fenqi_item, new String[] { "money", "time" },
				new int[] { R.id.money, R.id.time });
		lvmon.setAdapter(simpleAdapter);
	}

	private void setOnClickLis() {
		del.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				deleXuQiuOrder();
			}

		});

		// Follows the same role split as SetDataToView. The owner must first pick an MVP from the
		// list, an MVP gets the booking dialog, a pending applicant gets a toast, and anyone else
		// is sent to OpenMvpWebActivity.
		botrel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (myid.equals(needDetailBean.getUid())) {
					if (!select_mvp_id.equals("")) {
						setDiaogContentView("select");
					} else {
						Toast.makeText(NeedOrderActivity.this, "请选择MVP！", Toast.LENGTH_LONG)
								.show();
					}
				} else {
					if (is_mvp.equals("1")) {
						setDiaogContentView("yue");
					} else if (is_mvp.equals("2")) {
						Toast.makeText(NeedOrderActivity.this, "您已申请MVP，无需再次申请",
								Toast.LENGTH_SHORT).show();
					} else {
						Intent intent = new Intent();
						intent.setClass(NeedOrderActivity.this,
								OpenMvpWebActivity.class);
						startActivityForResult(intent, 0);
					}
				}
			}
		});
		takephonerel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setDiaogContentView("tel");
			}
		});
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes the same mvp_list that SetDataToView gave the adapter, so
				// list rows and beans line up.
				select_mvp_id = ((NeedSelectMvpBean) needDetailBean.getMvp_list()
						.get(position)).getId();
				adapter.setSelectedPosition(position);
				adapter.notifyDataSetChanged();
			}
		});
		findViewById(R.id.backrel).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Posts the order id from the intent. The server reports success with the string "success"
	 * here, unlike the select and booking calls, which expect "1". On success it broadcasts
	 * "boadcastReceverneeds.succ" and closes the screen.
	 */
	private void deleXuQiuOrder() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("order_id", getIntent().getExtras()
				.getString("id"));
		HttpUtil.getdataPost(
				"http://www.app-backend.example/Itf_mvp_third/del_demands", params,
				new DonwloadBack() {

					@Override
					public void getDataString(String json) {
						try {
							JSONObject jsonObject = new JSONObject(json);
							String result = jsonObject.getString("result");
							if (result.equals("success")) {
								Intent intent = new Intent(
										"boadcastReceverneeds.succ");
								sendBroadcast(intent);
								NeedOrderActivity.this.finish();
							} else {
								Toast.makeText(NeedOrderActivity.this, "取消失败", Toast.LENGTH_SHORT)
										.show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}


	/**
	 * 对话框
	 */
	private void setDiaogContentView(final String type) {
		// A new dialog is built on every call and replaces the field. Any type other than "yue" or
		// "tel" gets the red irreversible-choice warning, but on confirm only the exact value
		// "select" triggers the request.
		dialog = new Dialog(this, R.style.MyDialogStyleBottom);
		dialog.setContentView(R.layout.take_phone_layout);
		TextView textView2 = (TextView) dialog.findViewById(R.id.textView2);
		TextView textView4 = (TextView) dialog.findViewById(R.id.textView4);
		RelativeLayout relativeLayout1 = (RelativeLayout) dialog
				.findViewById(R.id.relativeLayout1);
		if (type.equals("yue")) {
			textView2.setText("您确定约TA？");
			textView4.setText("确定");
		} else if (type.equals("tel")) {
			textView2.setText("客服电话:" + needDetailBean.getSerivce_tel());
			textView4.setText("拨打");
		} else {
			textView2.setText("确定选TA吗？如果确定选择后将不能更改！");
			textView4.setText("确定");
			textView2.setTextColor(getResources().getColor(R.color.red));
		}
		dialog.show();
		textView4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog is dismissed before acting, so it is already gone when a request
				// starts or the dialer opens.
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				if (type.equals("yue")) {
					mvpYueTaToSer();
				}
				if (type.equals("tel")) {
					// ACTION_CALL dials immediately without a confirmation screen and needs the
					// CALL_PHONE permission.
					Intent intent = new Intent("android.intent.action.CALL");
					intent.setData(Uri.parse("tel:"
							+ needDetailBean.getSerivce_tel()));// 联系电话
					startActivityForResult(intent, 0);
				}
				if (type.equals("select")) {
					selectMvpToSer();
				}
			}
		});
		relativeLayout1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}

			}
		});

	}

	/**
	 * 选择MVP
	 */
	private void selectMvpToSer() {
		RequestParams params = new RequestParams();
		// select_mvp_id is non-empty here, because the bottom-button handler opens this dialog
		// only after an MVP has been picked.
		params.addBodyParameter("mvp_id", select_mvp_id);// 选择的MVP
		params.addBodyParameter("order_id", getIntent().getExtras()
				.getString("id"));// 需求单ID

		HttpUtil.getdataPost("http://www.app-backend.example/Itf_mvp_third/select_ta",
				params, new DonwloadBack() {

					@Override
					public void getDataString(String json) {
						try {
							JSONObject jsonObject = new JSONObject(json);
							String result = jsonObject.getString("result");
							if (result.equals("1")) {
								Bundle bundle = new Bundle();
								bundle.putString("id", needDetailBean.getId());
								bundle.putString("oral", "xiaobai");
								// The broadcast is sent while the intent still carries only its
								// action. setClass then reuses the same object as an explicit
								// launch of NeedOrderDetailsActivity with the id and "oral"
								// extras.
								Intent intent = new Intent(
										"boadcastReceverneeds.succ");
								sendBroadcast(intent);
								intent.setClass(NeedOrderActivity.this,
										NeedOrderDetailsActivity.class);
								intent.putExtras(bundle);
								startActivity(intent);
								NeedOrderActivity.this.finish();
							} else {
								Toast.makeText(NeedOrderActivity.this, "选择失败！", Toast.LENGTH_SHORT)
										.show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * //MVP预约TA
	 */
	private void mvpYueTaToSer() {
		RequestParams params = new RequestParams();
		// The booking is sent with the viewer's own id as mvp_id.
		params.addBodyParameter("mvp_id", myid);// myid
		params.addBodyParameter("order_id", getIntent().getExtras()
				.getString("id"));// 订单ID
		HttpUtil.getdataPost("http://www.app-backend.example/Itf_mvp_third/mvp_catch",
				params, new DonwloadBack() {

					@Override
					public void getDataString(String json) {
						try {
							JSONObject jsonObject = new JSONObject(json);
							String string = jsonObject.getString("result");
							// "1" means booked, and only the label changes; "2" means another MVP
							// already took the order, and anything else is a general failure.
							if (string.equals("1")) {
								opt.setText("您已接稿");
							} else {
								if (string.equals("2")) {
									Toast.makeText(NeedOrderActivity.this,
											"对不起！需求已经被接稿！", Toast.LENGTH_LONG).show();
								} else {
									Toast.makeText(NeedOrderActivity.this,
											"对不起！预约失败！", Toast.LENGTH_SHORT).show();
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});
	}

	/**
	 * 从服务器端获取数据
	 */
	private void getJsonDataFromSer() {
		// The user id is read from preferences again instead of using myid; both come from the
		// same key. The trailing empty string adds nothing.
		String path2 = "http://www.app-backend.example/Itf_mvp_third/order_demand?user_id="
				+ getSharedPreferences("config", NeedOrderActivity.MODE_PRIVATE)
						.getString("userId", "")
				+ "&order_id="
				+ getIntent().getExtras().getString("id") + "";
		HttpUtil.getStringDataGet(path2, new DonwloadBack() {

			@Override
			public void getDataString(String json) {
				try {
					JSONObject jsonObject = new JSONObject(json);
					JsonUtils jsonUtils = new JsonUtils();
					needDetailBean = jsonUtils.getNeedDetailBean(jsonObject
							.getString("data"));

					if (needDetailBean != null) {
						SetDataToView(needDetailBean);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new DonwloadonFailure() {

			// Nothing happens on failure. scrollView1 is made visible only in SetDataToView, so
			// after a failure the content is never revealed by this code.
			@Override
			public void onFailure(String s) {

			}
		});

	}

	// MVP申请结果广播接收器
	BroadcastReceiver broadcastReceiverMvpOpen = new BroadcastReceiver() {

		// is_mvp is not changed here, so the bottom-button routing still uses the value read in
		// initView.
		@Override
		public void onReceive(Context context, Intent intent) {
			// 已提交MVP申请，显示审核中
			opt.setText("审核中");
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 注销广播
		unregisterReceiver(broadcastReceiverMvpOpen);
	}

}
