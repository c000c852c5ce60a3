/*
 * Reads a redeem code typed by the user and posts it to the order endpoint, together with the
 * stored user id and a fixed platform value. A reply whose result is succ broadcasts
 * broadcast.action, returns result code 2 to the caller and closes the screen. Any other result
 * shows a toast, and a reply that cannot be parsed is only logged.
 */
package com.torrilix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.net.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ExchangeTicketActivity extends Activity {
	private TextView posttv;
	private EditText emailet;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_exchange_ticket);
		// This field holds the redeem code that is sent.
		emailet = (EditText) findViewById(R.id.emailet);
		posttv = (TextView) findViewById(R.id.posttv);
		posttv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimmed, so a code made only of spaces is rejected locally.
				String codeStr = emailet.getText().toString().trim();
				if (!codeStr.isEmpty()) {
					postDataToser(codeStr);
				} else {
					Toast.makeText(ExchangeTicketActivity.this, "请输入兑换码", Toast.LENGTH_LONG)
							.show();
				}
			}
		});
		findViewById(R.id.backrel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ExchangeTicketActivity.this.finish();
			}
		});
	}

	private void postDataToser(String codeStr) {
		RequestParams params = new RequestParams();
		// Falls back to an empty user id when none is stored; the request is still sent.
		params.addBodyParameter("userid", getSharedPreferences("config", MODE_PRIVATE)
				.getString("userId", ""));
		params.addBodyParameter("redeem_code", codeStr);
		params.addBodyParameter("platform", "2");
		HttpUtil.getdataPost("http://www.app-service.example/Itf_order/addVipOrderByRedCode", params,new DonwloadBack() {
			@Override
			public void getDataString(String string) {
				try {
					JSONObject jsonObject = new JSONObject(string);
					// A reply without a result key throws a JSONException, which is caught below
					// and only logged.
					if (jsonObject.getString("result").equals("succ")) {
						Intent intent = new Intent("broadcast.action");
						sendBroadcast(intent);
						// The caller receives result code 2, with the same intent that was
						// broadcast as its data.
						setResult(2, intent);
						ExchangeTicketActivity.this.finish();
					} else {
						Toast.makeText(ExchangeTicketActivity.this,
								"兑换码不存在或已兑换", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
