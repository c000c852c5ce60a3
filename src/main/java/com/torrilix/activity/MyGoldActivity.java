/*
 * Shows the signed-in user's balance from the server and routes taps to the income,
 * consume-details, withdrawal and bank-card screens. `getDataFromSer` sends the `userId` stored in
 * the "config" preferences and writes the returned `total` into `money`. It also keeps the `card`
 * flag, which decides whether the withdrawal row opens `TakeMoneyActivity` or only shows a toast.
 * A receiver for the "sendBroadcastTakeMoney.Take" action re-runs the same request. It is
 * registered in `onCreate` and unregistered in `onDestroy`.
 */
package com.torrilix.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torrilix.adapter.MySomBuyCookAdapter;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.interfaces.DonwloadonFailure;
import com.torrilix.net.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MyGoldActivity extends Activity {

	private MySomBuyCookAdapter adapter;
	private String userId;
	private SharedPreferences sp;
	private RelativeLayout rel01;
	private RelativeLayout tixianrel;
	private RelativeLayout rel03;
	private TextView money;
	private TextView textView4;
	/**
	 * Holds the "card" field of the latest response. It stays null until the first response
	 * parses, so a withdrawal tap before then shows the toast.
	 */
	private String card;
	private String total;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_gold);

		sp = getSharedPreferences("config", MODE_PRIVATE);
		// With no stored id the default is an empty string, and the request is still sent with an
		// empty `id` parameter.
		userId = sp.getString("userId", "");

		// Views must be bound before the request starts, because its callback writes into `money`.
		initView();
		getDataFromSer();

		//注册广播 
		IntentFilter filter = new IntentFilter("sendBroadcastTakeMoney.Take");
		// This registration pairs with the `unregisterReceiver` in `onDestroy`. Android throws
		// `IllegalArgumentException` when unregistering a receiver that was never registered.
		registerReceiver(broadcastReceiverTakeMoney, filter);
	}

	/**
	 * Success replaces both `total` and `card`. Failure is ignored, so the balance keeps whatever
	 * text it showed before.
	 */
	private void getDataFromSer() {
		HttpUtil.getStringDataGet(
				"http://www.service.example/Itf_mvp/total_money?id=" + userId,
				new DonwloadBack() {
					@Override
					public void getDataString(String strData) {
						try {
							JSONObject json = new JSONObject(strData);
							total = json.getString("total");
							money.setText(total+"元");
							// `card` is read after the balance is already displayed. If the
							// response lacks "card", the `JSONException` leaves the new balance on
							// screen and `card` at its previous value.
							card = json.getString("card");
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				}, new DonwloadonFailure() {
					@Override
					public void onFailure(String strData) {

					}
				});
	}

	private void initView() {
		rel01 = (RelativeLayout) findViewById(R.id.rel01);
		tixianrel = (RelativeLayout) findViewById(R.id.tixianrel);
		rel03 = (RelativeLayout) findViewById(R.id.rel03);
		money = (TextView) findViewById(R.id.money);
		textView4 = (TextView) findViewById(R.id.textView4);
		textView4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(MyGoldActivity.this,
						ConsumeDetailsActivity.class);
				MyGoldActivity.this.startActivity(intent);
			}
		});
		rel01.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(MyGoldActivity.this, IncomeActivity.class);
				MyGoldActivity.this.startActivity(intent);
			}
		});
		tixianrel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Constant-first `equals` is null-safe. Only the exact string "1" opens the
				// withdrawal screen.
				if("1".equals(card)){
					Intent intent = new Intent();
					intent.setClass(MyGoldActivity.this, TakeMoneyActivity.class);
					MyGoldActivity.this.startActivity(intent);
				}else{
					Toast.makeText(MyGoldActivity.this, "请先绑定银行卡", Toast.LENGTH_SHORT).show();
				}
			}
		});

		rel03.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(MyGoldActivity.this, BankManageActivity.class);
				MyGoldActivity.this.startActivity(intent);
			}
		});
		
		findViewById(R.id.backrel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				MyGoldActivity.this.finish();
			}
		});
	}
	
	/**
	 * Any broadcast matching the filter re-fetches, refreshing both the balance text and the
	 * `card` flag.
	 */
	BroadcastReceiver broadcastReceiverTakeMoney = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			getDataFromSer();
		}
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(broadcastReceiverTakeMoney);
	}
}
