/*
 * Sign-up screen for one item whose "id", "title" and "type" arrive as intent extras. The send
 * button checks the phone number, starts a 60-second countdown that locks the button, and posts
 * the number to the code endpoint; a successful reply stores the returned code in codeStr. The
 * join button compares the typed code with codeStr and requires a name, then getResultData posts
 * the sign-up. On a server result of "1" the screen sets result code 1 and finishes; the back
 * button sets result code 2 instead.
 */
package com.torrilix.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.net.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 找活动报名页面
 */
public class FindJoinActivity extends Activity {
	private TextView tag1;
	private TextView detailtitle;
	private TextView send;
	private EditText code;
	/**
	 * Written only by the code-request callback and read by the join click; it stays empty until a
	 * reply with result "1" arrives.
	 */
	private String codeStr = "";
	private EditText phone;
	private String id;
	private SharedPreferences sp;
	private String uid;
	private boolean isLogin;
	private EditText name;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_findjoin);
		Bundle bundle = this.getIntent().getExtras();
		// getExtras() is used without a null check, so the screen must be started with extras;
		// "id" is later sent as find_id.
		id = bundle.getString("id");
		// 标签1
		tag1 = (TextView) findViewById(R.id.tag1);
		// 标题
		detailtitle = (TextView) findViewById(R.id.detailtitle);
		code = (EditText) findViewById(R.id.code);
		phone = (EditText) findViewById(R.id.phone);
		sp = getSharedPreferences("config", Context.MODE_PRIVATE);
		name = (EditText) findViewById(R.id.name);
		detailtitle.setText(bundle.getString("title"));

		String type = bundle.getString("type");
		tag1.setText(type);
		findViewById(R.id.findjoin).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String codeStrJson = code.getText().toString().trim();
				// 尚未获取验证码时不允许通过
				if (!codeStr.isEmpty() && codeStr.equals(codeStrJson)) {
					String trim = name.getText().toString().trim();
					if (trim.equals("")) {
						Toast.makeText(getApplicationContext(), "请输入姓名", Toast.LENGTH_SHORT).show();
					} else {
						getResultData();
					}
				} else {
					Toast.makeText(getApplicationContext(), "请输入正确的验证码", Toast.LENGTH_SHORT).show();
				}
			}
		});
//允许从用户报名页面跳转到活动详情页面

		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in=new Intent(getApplicationContext(),FindDetailActivity.class);
				// Result code 2 for a back press and 1 for a successful sign-up let the starting
				// activity tell the two outcomes apart.
				FindJoinActivity.this.setResult(2, in);	
				finish();
			}
		});
		send = (TextView) findViewById(R.id.send);
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String phonenumber = phone.getText().toString().trim();

				// Only the trimmed length is checked, so any 11 characters pass; "1381234567" (10
				// digits) is rejected.
				if (phonenumber.isEmpty() || phonenumber.length() != 11) {
					Toast.makeText(getApplicationContext(), "输入手机号不合法", Toast.LENGTH_SHORT).show();
					return;
				} else {
					send.setTextColor(getResources().getColor(R.color.pic_title_color));
					send.setBackgroundColor(getResources().getColor(R.color.find_join_color));
					// Each valid tap builds a new TimeCount; onTick disables the button, so once
					// the first tick runs further taps are ignored until onFinish.
					time = new TimeCount(60000, 1000);
					time.start();
					// The countdown starts before the request, so the button stays locked for the
					// full minute whether or not the code request succeeds.
					getVerificationCode(phonenumber);

				}
			}
		});
	}

	/**
	 * 提交报名信息
	 */
	public void getResultData() {
		String pho = phone.getText().toString().trim();
		// Preferences are re-read on every submit, so the userId stored at that moment is the one
		// that is sent.
		sp = getSharedPreferences("config", Context.MODE_PRIVATE);
		uid = sp.getString("userId", "");
		isLogin = sp.getBoolean("isLogin", false);
		// The phone is checked again because the user can edit the field after requesting a code.
		if (!pho.isEmpty() && pho.length() == 11) {
			RequestParams params = new RequestParams();
			params.addBodyParameter("user_id", uid);
			params.addBodyParameter("find_id", id);
			params.addBodyParameter("name", name.getText().toString().trim());
			params.addBodyParameter("tel", pho);
			params.addBodyParameter("from", "4");

			HttpUtil.getdataPost("http://www.app-service.example/Itf_find/findbaoming_new", params, new DonwloadBack() {

				@Override
				public void getDataString(String jsonString) {
					try {
						JSONObject jbOb = new JSONObject(jsonString);
						String result = jbOb.getString("result");

						// Only a result of exactly "1" counts as success. Malformed JSON or a
						// missing "result" key goes to the catch block, which only prints the
						// stack trace and shows no message.
						if (result.equals("1")) {
							Toast.makeText(getApplicationContext(), "报名成功", Toast.LENGTH_SHORT).show();
							Intent in=new Intent(getApplicationContext(),FindDetailActivity.class);
							FindJoinActivity.this.setResult(1, in);	
							finish();
						} else {
							Toast.makeText(getApplicationContext(), "报名失败", Toast.LENGTH_LONG).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});

		} else {
			Toast.makeText(getApplicationContext(), "报名失败,输入格式不正确", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Drives the send button's label and enabled state for the code countdown.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// Re-enables the button and restores the colours that the send click changed.
			send.setText("重新获取验证码");
			send.setEnabled(true);
			send.setBackgroundColor(getResources().getColor(R.color.send_msg));
			send.setTextColor(getResources().getColor(R.color.text_bg_color));
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			send.setEnabled(false);
			// Integer division drops the remainder: 42300 ms left shows "(42S)".
			send.setText("(" + millisUntilFinished / 1000 + "S)");
		}
	}

	private TimeCount time;

	/**
	 * 获取验证码
	 */
	private void getVerificationCode(String phone) {

		RequestParams params = new RequestParams();
		params.addBodyParameter("tel", phone);
		params.addBodyParameter("type", "2");
		HttpUtil.getdataPost("http://www.app-service.example/itf_regist/cel_Code", params, new DonwloadBack() {

			@Override
			public void getDataString(String jsonString) {
				try {
					JSONObject jbOb = new JSONObject(jsonString);
					String result = jbOb.getString("result");
					if (result.equals("1")) {
						// Only a successful reply replaces the code. A failed reply leaves the
						// earlier value in place, so a previously received code still matches.
						codeStr = jbOb.getString("code");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

}
