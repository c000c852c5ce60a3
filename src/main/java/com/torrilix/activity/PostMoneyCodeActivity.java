/*
 * Confirms a withdrawal with an SMS code before asking the server to pay out. Tapping send starts
 * a 60-second countdown and requests a code for the saved phone number, and the code from the
 * reply is kept in the code field. Submit compares the typed text against that code, then
 * postDataToSer has the server validate it. Only a result of 1 leads on to postMoneyToSer, which
 * sends the card id and fee from the intent extras. Every exit from the screen broadcasts an
 * action.
 */
package com.torrilix.activity;

import android.app.Activity;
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
import com.torrilix.interfaces.DonwloadonFailure;
import com.torrilix.net.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 提现手机获取验证码
 */
public class PostMoneyCodeActivity extends Activity {
	private EditText editText1;
	private TextView phone, send, submit;
	private TimeCount time;
	/**
	 * code is filled only by a successful code reply, and both the local comparison and the server
	 * check use it.
	 */
	private String tel_num, code = "";
	private SharedPreferences sp;
	private String userId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_post_money_code);
		
		editText1 = (EditText) findViewById(R.id.editText1);
		phone = (TextView) findViewById(R.id.phone);
		send = (TextView) findViewById(R.id.send);
		submit = (TextView) findViewById(R.id.submit);
		// userId and tel_num come from the config preferences, and every request below depends on
		// them.
		sp = getSharedPreferences("config", MODE_PRIVATE);
		userId = sp.getString("userId", "");
		tel_num = sp.getString("tel_num", "");
		phone.setText(tel_num);
		
		//获取验证码
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				send.setTextColor(getResources().getColor(R.color.pic_title_color));
				send.setBackgroundColor(getResources().getColor(R.color.find_join_color));
				// A new timer is made on each tap: 60000 ms counted in 1000 ms steps gives about
				// sixty onTick calls before onFinish.
				time = new TimeCount(60000, 1000);
				time.start();
				getVerificationCode(tel_num);
			}
		});
		
		//提交
		submit.setOnClickListener(new View.OnClickListener()  {
			@Override
			public void onClick(View v) {
				// A mismatch does nothing: no request is sent and no message is shown.
				if (code.equals(editText1.getText().toString().trim())) {
					postDataToSer();
				}
			}
		});
		
		//返回
		findViewById(R.id.backrel).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
	}
	
	//短信验证
	private void postDataToSer() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("user_id", userId);
		params.addBodyParameter("tel_num", tel_num);
		// Sends the stored code rather than the typed text; the two are equal here because submit
		// only calls this after they match.
		params.addBodyParameter("code", code);
		HttpUtil.getdataPost("http://www.server.example/Itf_mvp/validation", params,
				new DonwloadBack() {
					@Override
					public void getDataString(String result) {
						JSONObject object = null;
						try {
							object = new JSONObject(result);
							if (object.getString("result").equals("1")) {
								postMoneyToSer();
							} else {
								Toast.makeText(PostMoneyCodeActivity.this, "短信验证失败", Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
	
	//发送提现信息
	private void postMoneyToSer() {
		Bundle bundle = getIntent().getExtras();
		// The withdrawal is a GET whose query carries the user id along with the card_id and fee
		// extras from the launching intent.
		HttpUtil.getStringDataGet("http://www.server.example/Itf_mvp/get_deposit?id="+userId+"&card_id="
				+bundle.getString("card_id")+"&fee="+bundle.getString("fee"),
				new DonwloadBack() {
					@Override
					public void getDataString(String result) {
						JSONObject object = null;
						try {
							object = new JSONObject(result);
							if (object.getString("result").equals("1")) {
								Intent intent = new Intent(PostMoneyCodeActivity.this, TakeMoneySuccessActivity.class);
								startActivity(intent);
								// Finishes the screen held in TakeMoneyActivity's static
								// takeMoneyActivity field as well as this one, so back from the
								// success screen skips both.
								TakeMoneyActivity.takeMoneyActivity.finish();
								finish();
							} else {
								Toast.makeText(PostMoneyCodeActivity.this, "提现失败", Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new DonwloadonFailure() {
					
					@Override
					public void onFailure(String result) {
					}
				});
	}

	//获取验证码
	private void getVerificationCode(String tel) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("tel", tel);
		params.addBodyParameter("type", "2");
		HttpUtil.getdataPost("http://www.server.example/itf_regist/cel_Code", params,
				new DonwloadBack() {
					@Override
					public void getDataString(String result) {
						JSONObject jsonResult = null;
						try {
							jsonResult = new JSONObject(result);
							String returnResult = jsonResult
									.getString("result");
							if (returnResult.equals("1")) {
								// Only result 1 stores a code; results 2 and 3 show a toast, and
								// any other value is ignored without a message.
								code = jsonResult.getString("code");
							}
							if (returnResult.equals("2")) {
								Toast.makeText(PostMoneyCodeActivity.this,
										"手机格式不正确", Toast.LENGTH_LONG).show();
							}
							if (returnResult.equals("3")) {
								Toast.makeText(PostMoneyCodeActivity.this,
										"手机号已经注册！", Toast.LENGTH_LONG).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * Drives the send button's countdown label and re-enables the button when the time runs out.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程
			send.setEnabled(false);
			// Whole seconds come from integer division: 42500 ms left gives 42, so the label reads
			// (42S).
			send.setText("(" + millisUntilFinished / 1000 + "S)");
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			send.setText("重新获取验证码");
			send.setEnabled(true);
			send.setBackgroundColor(getResources().getColor(R.color.send_msg));
			send.setTextColor(getResources().getColor(R.color.text_bg_color));
		}
	}

	// 退出时发送广播
	@Override
	protected void onDestroy() {
		// Sent on every destroy, whether the withdrawal went through or the user pressed back.
		Intent intent = new Intent("sendBroadcastTakeMoney.Take");
		sendBroadcast(intent);
		super.onDestroy();
	}
}
