/*
 * Full-screen phone registration screen that plays a bundled video behind animated panels and
 * signs the new user in once the account is created. The flow has three steps: the code button
 * posts the number and stores the returned SMS code in the field code; the submit button checks
 * the typed code against it and posts the number and password; on success postDataToLogin logs in
 * with the same credentials. A successful login saves the account data to the "config"
 * preferences, finishes the activity held in LoginMainActivity.activityLogin when it is set, and
 * opens MainActivity. A TimeCount locks the code button for sixty seconds after each request.
 */
package com.torrilix.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.lidroid.xutils.http.RequestParams;
import com.torrilix.R;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.net.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends Activity {

	/**
	 * Background video; onResume starts it again so playback carries on when the user returns to
	 * this screen.
	 */
	private VideoView viv;
	private ImageView closeimage, show, hide;
	private EditText emailp, emaily, emailpass;
	private RelativeLayout rel, relativeLayout1, relativeLayout4, login, prorel;
	/**
	 * Shared between listeners and callbacks: code is written by the code callback and read at
	 * submit, and tel and pass captured at submit are reused by postDataToLogin.
	 */
	private String where, yan, code, tel, pass, userId, email, phone;
	private SharedPreferences sp;
	private TextView heavecode;
	/**
	 * Replaced with a new TimeCount on every accepted code request.
	 */
	private TimeCount time;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉Activity上面的标题
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.register_activity_layout);
		viv = (VideoView) findViewById(R.id.videoView);
		viv.setVideoURI(Uri.parse("android.resource://" + getPackageName()
				+ "/" + R.raw.loginvideo));
		// Playback starts 200 ms into the clip.
		viv.seekTo(200);
		viv.start();
		where = getIntent().getExtras().getString("where");
		initView();
	}

	// 加载资源文件
	private void initView() {
		rel = (RelativeLayout) findViewById(R.id.rel);
		closeimage = (ImageView) findViewById(R.id.closeimage);
		relativeLayout1 = (RelativeLayout) findViewById(R.id.relativeLayout1);
		relativeLayout4 = (RelativeLayout) findViewById(R.id.relativeLayout4);
		login = (RelativeLayout) findViewById(R.id.login);
		prorel = (RelativeLayout) findViewById(R.id.prorel);
		Animation but = AnimationUtils.loadAnimation(this,
				R.anim.but_start_translate);
		Animation updown = AnimationUtils.loadAnimation(this,
				R.anim.top_translate);
		Animation translate_but = AnimationUtils.loadAnimation(this,
				R.anim.translate_but);
		Animation translate_three = AnimationUtils.loadAnimation(this,
				R.anim.translate_three);
		// Each panel gets its own entrance animation; postDataToLogin clears them after a
		// successful login.
		login.startAnimation(translate_but);
		relativeLayout4.startAnimation(but);
		relativeLayout1.startAnimation(updown);
		prorel.startAnimation(translate_three);

		emailp = (EditText) findViewById(R.id.emailp);
		emaily = (EditText) findViewById(R.id.emaily);
		emailpass = (EditText) findViewById(R.id.emailpass);
		show = (ImageView) findViewById(R.id.show);
		hide = (ImageView) findViewById(R.id.hide);
		heavecode = (TextView) findViewById(R.id.heavecode);

		// 有输入时显示清除按钮
		emailp.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
				// The clear button shows only when the trimmed text is non-empty, so input of only
				// spaces keeps it hidden.
				if (emailp.getText().toString().trim().length() > 0) {
					closeimage.setVisibility(View.VISIBLE);
				} else {
					closeimage.setVisibility(View.INVISIBLE);
				}
			}
		});
		// 点击取消
		closeimage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				closeimage.setVisibility(View.INVISIBLE);
				emailp.setText("");
			}
		});
		// 点击获取验证码
		heavecode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				phone = emailp.getText().toString().trim();
				// Only the trimmed length is checked: any 11 characters pass, and "1380013800" (10
				// characters) shows the error toast.
				if (!phone.isEmpty() && phone.length() == 11) {
					heavecode.setText("60s后重新获取");
					heavecode.setTextColor(getResources().getColor(
							R.color.hint_color));
					// The button stays disabled whatever the request returns, until
					// TimeCount.onFinish enables it again.
					heavecode.setEnabled(false);
					getVerificationCode(phone);
					// 60000 ms in total with a tick every 1000 ms, so the label counts down about
					// one second per tick.
					time = new TimeCount(60000, 1000);
					time.start();
				} else {
					Toast.makeText(RegisterActivity.this, "输入的手机号不合法！", Toast.LENGTH_LONG)
							.show();
				}

			}
		});
		// 点击显示密码
		show.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				show.setVisibility(View.INVISIBLE);
				hide.setVisibility(View.VISIBLE);
				emailpass.setTransformationMethod(HideReturnsTransformationMethod
						.getInstance());
				// Moves the cursor back to the end of the text after the transformation is
				// switched.
				emailpass.setSelection(emailpass.getText().toString().length());
			}
		});
		// 点击隐藏密码
		hide.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				show.setVisibility(View.VISIBLE);
				hide.setVisibility(View.INVISIBLE);
				emailpass
						.setTransformationMethod(PasswordTransformationMethod
								.getInstance());
				emailpass.setSelection(emailpass.getText().toString().length());
			}
		});

		findViewById(R.id.login).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						tel = emailp.getText().toString().trim();
						yan = emaily.getText().toString().trim();
						pass = emailpass.getText().toString().trim();
						// code stays null until a code request succeeds, so submission is refused
						// before then. Example: server code "4821", typed "4821", an 11-character
						// number and password "abc123" pass; a 5-character password fails.
						if (tel.length() != 11 || !yan.equals(code)
								|| yan.isEmpty() || pass.length() < 6) {
							Toast.makeText(RegisterActivity.this, "请输入正确的注册信息！",
									Toast.LENGTH_LONG).show();
							return;
						}
						// 注册
						RequestParams params = new RequestParams();
						params.addBodyParameter("tel", tel);
						params.addBodyParameter("password", pass);
						// The same fixed source value is sent again in the login request.
						params.addBodyParameter("reg_source", "3");
						postRegisteradm(params);

					}
				});
		// 点击弹出服务协议
		prorel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 跳转到隐私政策与服务协议
				Bundle bundle = new Bundle();
				bundle.putString("url",
						"http://www.app.example/itf_mvp_third/reg_agreement");
				Intent intent = new Intent();
				intent.setClass(RegisterActivity.this, ProtocolActivity.class);
				intent.putExtras(bundle);
				RegisterActivity.this.startActivity(intent);
			}
		});

		// The back arrow closes the screen with the same slide transition as the back key.
		findViewById(R.id.backrel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
				overridePendingTransition(R.anim.move_in, R.anim.move_out);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		viv.start();
	}

	/**
	 * 点击提交注册按钮
	 * **/
	private void postRegisteradm(RequestParams params) {
		String url = "http://www.app.example/itf_regist/cel_regist_new";
		// Only "1" moves on to the automatic login; "2" and "3" show toasts, any other value does
		// nothing, and a body that is not JSON is only printed.
		HttpUtil.getdataPost(url, params, new DonwloadBack() {
			@Override
			public void getDataString(String result) {
				System.out.println("--------注册结果-----" + result);
				try {
					JSONObject json = new JSONObject(result);
					String jiance = json.getString("result");
					if (jiance.equals("1")) {
						postDataToLogin();
					}
					if (jiance.equals("2")) {
						Toast.makeText(RegisterActivity.this, "手机号已经注册！", Toast.LENGTH_LONG)
								.show();
					}
					if (jiance.equals("3")) {
						Toast.makeText(RegisterActivity.this, "手机号格式不正确！", Toast.LENGTH_LONG)
								.show();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 获取短信验证码
	 * **/
	private void getVerificationCode(String tel) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("tel", tel);
		String url = "http://www.app.example/itf_regist/cel_Code";
		// "1" stores the server's code for the submit check; "2" and "3" show toasts. Failed
		// requests still leave the button locked until the countdown ends.
		HttpUtil.getdataPost(url, params, new DonwloadBack() {
			@Override
			public void getDataString(String result) {
				System.out.println("------注册验证码---");
				try {
					JSONObject json = new JSONObject(result);
					String jiance = json.getString("result");
					if (jiance.equals("1")) {
						code = json.getString("code");
					}
					if (jiance.equals("2")) {
						Toast.makeText(RegisterActivity.this, "手机格式不正确", Toast.LENGTH_LONG)
								.show();
					}
					if (jiance.equals("3")) {
						Toast.makeText(RegisterActivity.this, "手机号已经注册！", Toast.LENGTH_LONG)
								.show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	// 注册成功跳转到登录,先登录
	private void postDataToLogin() {
		RequestParams params = new RequestParams();
		// The phone number goes under the "email" key together with the password just registered.
		params.addBodyParameter("email", tel);
		params.addBodyParameter("password", pass);
		params.addBodyParameter("reg_source", "3");
		String url = "http://www.app.example/itf_regist/login";
		HttpUtil.getdataPost(url, params, new DonwloadBack() {
			@Override
			public void getDataString(String result) {
				System.out.println("----登录中---" + result);
				JSONObject json;
				try {
					json = new JSONObject(result);
					String check = json.getString("result");
					// Only "A00000" counts as success; any other result leaves the user on this
					// screen with no message.
					if (check.equals("A00000")) {
						// The password and phone number are stored with the profile fields, and
						// isLogin marks the session as signed in; commit() writes synchronously
						// before MainActivity is started.
						sp = getSharedPreferences("config", MODE_PRIVATE);
						SharedPreferences.Editor editor = sp.edit();
						String userId = json.getString("userId");
						String is_mvp = json.getString("is_mvp");
						String name = json.getString("name");
						String tel_num = json.getString("tel_num");
						String buy_ideas = json.getString("buy_ideas");
						editor.putString("buy_ideas", buy_ideas);
						editor.putString("userId", userId);
						editor.putString("namestr", name);
						editor.putString("ismvp", is_mvp);
						editor.putString("tel_num", tel_num);
						editor.putString("pass", pass);
						editor.putString("email", tel);
						editor.putBoolean("isLogin", true);
						editor.commit();
						// Closes the login screen still open behind this one, so that going back
						// from MainActivity does not return to it.
						if (LoginMainActivity.activityLogin != null) {
							LoginMainActivity.activityLogin.finish();
						}
						Intent intent = new Intent();
						intent.setClass(RegisterActivity.this,
								MainActivity.class);
						startActivity(intent);
						finish();
						login.clearAnimation();
						prorel.clearAnimation();
						relativeLayout4.clearAnimation();
						relativeLayout1.clearAnimation();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	// 注册成功给编号赋值
	private void postDataToService() {
		// Posts a default profile (name, sex, city) for userId; on "Success" it opens MainActivity
		// and marks the user as logged in, otherwise it shows a failure toast.
		getSharedPreferences("config", MODE_PRIVATE);
		RequestParams params = new RequestParams();
		params.addBodyParameter("user_id", userId);
		params.addBodyParameter("name", "点击头像修改资料");
		params.addBodyParameter("sex", "男");
		params.addBodyParameter("city", "北京");
		String url = "http://www.app.example/Itf_resume/new_insert_baseinfo";
		HttpUtil.getdataPost(url, params, new DonwloadBack() {
			@Override
			public void getDataString(String result) {
				JSONObject json = null;
				try {
					json = new JSONObject(result);
					String flg = json.getString("result");
					if (flg.equals("Success")) {
						Intent intent = new Intent();
						intent.setClass(RegisterActivity.this,
								MainActivity.class);
						startActivity(intent);
						SharedPreferences sp = getSharedPreferences("config", MODE_PRIVATE);
						SharedPreferences.Editor editor = sp.edit();
						editor.putBoolean("isLogin", true);
						editor.putString("email", tel);
						editor.putString(userId, "");
						editor.commit();
						finish();
					} else {
						Toast.makeText(RegisterActivity.this, "注册失败", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 重写方法
	 * */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The back key is handled on release: the screen closes with a slide transition, then the
		// event still goes to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.move_in, R.anim.move_out);
		}
		return super.onKeyUp(keyCode, event);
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
			heavecode
					.setTextColor(getResources().getColor(R.color.main_tab_color));
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Disabled again on every tick, so the button stays locked for the whole countdown.
			heavecode.setEnabled(false);
			heavecode.setText("(" + millisUntilFinished / 1000
					+ ") 秒后可重新发送");
		}
	}
}
