/*
 * Binds a phone number to the stored user id in two steps. The send button asks the server for a
 * verification code for the typed number and starts a 60-second countdown on itself. The submit
 * button compares the typed code with the code the server returned and, if they match, posts the
 * binding. The code field is written by getVerificationCode and read by the submit handler, so
 * submit only succeeds after a code request has answered with result "1". On a successful bind the
 * number is saved under "tel_num", result code 4 is set and the activity finishes.
 */
package com.torrilix.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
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

public class BindPhoneNumActivity extends Activity {
	private SharedPreferences sp;
	private String userId;
	private EditText editText1;
	private TimeCount time;
	/**
	 * Stays empty until the server answers "1". Because submit rejects empty input first, the
	 * empty default can never match.
	 */
	private String code = "";// 验证码
	private EditText phonenum;// 获取电话号码
	/**
	 * Captured when send is pressed. postDataToSer sends this value, so editing the number field
	 * after requesting a code does not change the number that is bound.
	 */
	private String tel_num;
	private TextView send;
	private TextView submit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_bind_phone_num);

		editText1 = (EditText) findViewById(R.id.editText1);
		phonenum = (EditText) findViewById(R.id.phonenum);

		sp = getSharedPreferences("config", Context.MODE_PRIVATE);
		userId = sp.getString("userId", "");

		send = (TextView) findViewById(R.id.send);
		submit = (TextView) findViewById(R.id.submit);
		send.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 设置验证码按钮颜色
				send.setTextColor(getResources().getColor(
						R.color.pic_title_color));
				send.setBackgroundColor(getResources().getColor(
						R.color.find_join_color));
				// The countdown starts before the empty-number check, so the button is locked for
				// 60 seconds even when no request is sent.
				time = new TimeCount(60000, 1000);
				time.start();

				tel_num = phonenum.getText().toString().trim();

				if (tel_num.equals("")) {
					Toast.makeText(BindPhoneNumActivity.this, "手机号不能为空", Toast.LENGTH_SHORT)
							.show();
				} else {
					getVerificationCode(tel_num);
				}

			}
		});

		submit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 点击提交
				String codestr = editText1.getText().toString().trim();
				if (codestr.equals("")) {
					Toast.makeText(BindPhoneNumActivity.this, "验证码不能为空", Toast.LENGTH_SHORT)
							.show();
				} else if (codestr.equals(code)) {
					postDataToSer();
				} else {
					Toast.makeText(BindPhoneNumActivity.this, "输入的验证码不正确", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});
		findViewById(R.id.backrel).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				BindPhoneNumActivity.this.finish();
			}
		});
	}

	private void postDataToSer() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("user_id", userId);// 用户ID
		params.addBodyParameter("tel_num", tel_num);// 电话号码
		// The field is read again here; it equals code because submit only calls this after the
		// match.
		params.addBodyParameter("code", editText1.getText().toString().trim());// 传过去的验证码
		params.addBodyParameter("type", "1");
		HttpUtil.getdataPost("http://www.app-server.example/Itf_mvp/bind_telnum", params,
				new DonwloadBack() {

					@Override
					public void getDataString(String json) {
						try {
							JSONObject obj = new JSONObject(json);
							String result = obj.getString("result");
							if (result.equals("1")) {
								SharedPreferences.Editor editor = sp.edit();
								editor.putString("tel_num", tel_num);
								// commit writes the preferences synchronously, so the number is
								// stored before the activity finishes.
								editor.commit();
								Intent intent = new Intent(
										BindPhoneNumActivity.this,
										OpenMVPActivity.class);
								// The caller recognises a successful bind by result code 4.
								setResult(4, intent);
								BindPhoneNumActivity.this.finish();
							} else {
								Toast.makeText(BindPhoneNumActivity.this,
										"短信验证失败", Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 提交手机号请求验证码
	 */
	private void getVerificationCode(String tel) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("tel", tel);
		params.addBodyParameter("type", "1");
		HttpUtil.getdataPost("http://www.app-server.example/itf_regist/cel_Code", params,
				new DonwloadBack() {

					@Override
					public void getDataString(String json) {
						try {
							JSONObject obj = new JSONObject(json);
							String result = obj.getString("result");
							// Results 1, 2 and 3 are checked separately. Any other value leaves
							// code unchanged and shows no message.
							if (result.equals("1")) {
								code = obj.getString("code");
							}
							if (result.equals("2")) {
								Toast.makeText(BindPhoneNumActivity.this,
										"手机格式不正确", Toast.LENGTH_SHORT).show();
							}
							if (result.equals("3")) {
								Toast.makeText(BindPhoneNumActivity.this,
										"手机号已经绑定", Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * Drives the send button. Each tick disables it and shows the seconds left, and the finish
	 * restores its label, colours and clickability.
	 */
	class TimeCount extends CountDownTimer {

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			send.setText("重新获取验证码");
			send.setEnabled(true);
			send.setBackgroundColor(getResources().getColor(R.color.send_msg));
			send.setTextColor(getResources().getColor(R.color.text_bg_color));
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			send.setEnabled(false);
			// Integer division drops the remainder, e.g. 59,400 ms left shows "(59S)".
			send.setText("(" + millisUntilFinished / 1000 + "S)");// 设置button内容;
		}
	}
}
