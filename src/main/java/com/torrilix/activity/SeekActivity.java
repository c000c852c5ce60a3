/*
 * Password recovery screen: it fills the account field with the "email" value saved in the
 * "config" preferences, requests a verification code for that account, and sets a new password.
 * getVerificationCode stores the server's code in the field code; the forgetpass handler compares
 * the typed code with it and checks that both password entries agree before postRegisteradm posts
 * the change. A TimeCount locks the code button for sixty seconds after each request.
 */
package com.torrilix.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.torrilix.R;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.net.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SeekActivity extends Activity {

	private EditText emailp, emaily, emailpass, emailpasstwo;
	private String code, tel, yan, pass, passtwo;
	private TimeCount time;
	private RequestParams params;
	private TextView heavecode;
	private SharedPreferences sp;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉Activity上面的标题
		setContentView(R.layout.activity_seek);
		sp=getSharedPreferences("config", MODE_PRIVATE);
		initView();
	}
	
	private void initView(){
		emailp=(EditText)findViewById(R.id.editText1);
		// Empty when nothing is saved; after registration this holds the phone number, which the
		// login request sent as "email".
		emailp.setText(sp.getString("email", ""));
		
		emaily=(EditText)findViewById(R.id.emaily);
		emailpass=(EditText)findViewById(R.id.emailpass);
		emailpasstwo = (EditText) findViewById(R.id.emailpasstwo);

		heavecode = (TextView) findViewById(R.id.heavecode);
		//获取验证码
		heavecode.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String	phone = emailp.getText().toString().trim();
						// Same rule as registration: exactly 11 characters after trimming.
						if (!phone.isEmpty() && phone.length() == 11) {
							heavecode.setText("60s后重新获取");
							heavecode.setTextColor(getResources().getColor(R.color.hint_color));
							heavecode.setEnabled(false);
							getVerificationCode(phone);
							time = new TimeCount(60000, 1000);
							time.start();
						} else {
							Toast.makeText(SeekActivity.this, "输入的账号不合法！", Toast.LENGTH_LONG).show();
						}
					}
				});
		
		findViewById(R.id.forgetpass).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						tel = emailp.getText().toString().trim();
						yan = emaily.getText().toString().trim();
						pass = emailpass.getText().toString().trim();
						passtwo = emailpasstwo.getText().toString().trim();
						// code is null until a code request returns "1", so every submission fails
						// before then; the password needs at least 6 characters.
						if (tel.length() != 11 || !yan.equals(code)
								|| yan.isEmpty() || pass.length() < 6) {
							Toast.makeText(SeekActivity.this, "请输入正确的信息！",Toast.LENGTH_LONG).show();
							return;
						}
						// Compared only after the basic checks pass; "abc123" and "abc124" show
						// the mismatch toast and send nothing.
						if(pass.equals(passtwo)){
							// 找回密码
							RequestParams params = new RequestParams();
							params.addBodyParameter("applyAccount", tel);
							params.addBodyParameter("newPwd", pass);
							postRegisteradm(params);
						}else{
							Toast.makeText(SeekActivity.this, "两次输入的密码不一致！",Toast.LENGTH_LONG).show();
						}

					}
				});
	}
	
	/**
	 * 点击提交  忘记密码
	 * **/
	private void postRegisteradm(RequestParams params) {
		String url="http://www.app.example/Itf_regist/findPwd";
		HttpUtil.getdataPost(url, params, new DonwloadBack() {
			@Override
			public void getDataString(String result) {
				try {
					JSONObject json = new JSONObject(result);
					String jiance = json.getString("result");
					// Only "succ" counts as success and closes the screen; any other result shows
					// the same format-error toast.
					if (jiance.equals("succ")) {
						Toast.makeText(SeekActivity.this, "找回密码成功！", Toast.LENGTH_LONG).show();
						finish();
					} else {
						Toast.makeText(SeekActivity.this, "手机号格式不正确！", Toast.LENGTH_LONG).show();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**获取验证码*/
	private void getVerificationCode(String tel) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("applyAccount", tel);
		String url="http://www.app.example/Itf_regist/getApplyIdentCode";
		HttpUtil.getdataPost(url, params, new DonwloadBack() {
			@Override
			public void getDataString(String result) {
				try {
					JSONObject json = new JSONObject(result);
					String jiance = json.getString("result");
					// "1" stores the code for the submit check, "2" and "0" show toasts, and other
					// values change nothing.
					if (jiance.equals("1")) {
						code = json.getString("code");
					}
					if (jiance.equals("2")) {
						Toast.makeText(SeekActivity.this, "账号不存在！", Toast.LENGTH_LONG).show();
					}
					if (jiance.equals("0")) {
						Toast.makeText(SeekActivity.this, "失败！", Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/** 点击事件 **/
	public void onClick(View v) {
		// Only clicks from R.id.imageView1 close the screen, using the slide transition; other
		// views are ignored.
		if (R.id.imageView1 == v.getId()) {
			finish();
			overridePendingTransition(R.anim.move_in, R.anim.move_out);
		}
	}

	/* 定义一个倒计时的内部类 */
	class TimeCount extends CountDownTimer {

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			heavecode.setText("重新获取验证码");
			heavecode.setEnabled(true);
			// Restores code_color, the colour this button uses once the countdown ends.
			heavecode
					.setTextColor(getResources().getColor(R.color.code_color));
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			heavecode.setEnabled(false);
			heavecode.setText("(" + millisUntilFinished / 1000 + ") 秒后可重新发送");
		}
	}

}
