package com.torrilix.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.lidroid.xutils.http.RequestParams;
import com.torrilix.activity.payali.PayResult;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.net.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Buys the ideas library with Alipay; the result is 1 once it is paid.
 */
public class PayIdeasActivity extends Activity {

	private static final int SDK_PAY_FLAG = 1;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what != SDK_PAY_FLAG) {
				return;
			}
			String resultStatus = new PayResult((String) msg.obj).getResultStatus();
			if (TextUtils.equals(resultStatus, "9000")) {
				Toast.makeText(PayIdeasActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
				setResult(1);
				finish();
			} else if (TextUtils.equals(resultStatus, "8000")) {
				Toast.makeText(PayIdeasActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(PayIdeasActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pay);
		findViewById(R.id.zhiimage).setBackgroundResource(R.drawable.ic_payyes);
		findViewById(R.id.backrel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.pay).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				zhiFuBaoPay();
			}
		});
	}

	private void zhiFuBaoPay() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("userId", getSharedPreferences("config", MODE_PRIVATE).getString("userId", ""));
		params.addBodyParameter("product_type", "2");
		HttpUtil.getdataPost("http://www.shop.example/Itf_order/alipayVc", params, new DonwloadBack() {
			@Override
			public void getDataString(String json) {
				try {
					final String orderInfo = new JSONObject(json).getString("orderInfo");
					new Thread(new Runnable() {
						@Override
						public void run() {
							Message msg = new Message();
							msg.what = SDK_PAY_FLAG;
							msg.obj = new PayTask(PayIdeasActivity.this).pay(orderInfo, true);
							mHandler.sendMessage(msg);
						}
					}).start();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
