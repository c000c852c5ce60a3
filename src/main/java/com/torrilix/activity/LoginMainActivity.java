/*
 * Login screen with an email/password form over a background video, plus third-party sign-in
 * through ShareSDK. Form login validates the fields and posts email and password with HttpUtil.
 * The reply comes back through the field handler, and on code "A00000" it stores the profile in
 * the "config" preferences, opens MainActivity and finishes. Third-party sign-in runs through the
 * platform callbacks: onComplete maps the platform to a "from" code and posts the platform
 * profile. On reply it stores the same preference keys and opens MainActivity. Platform messages
 * are routed through UIHandler to handleMessage.
 */
package com.torrilix.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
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

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.lidroid.xutils.http.RequestParams;
import com.mob.tools.utils.UIHandler;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.net.CheckNetworkUtil;
import com.torrilix.net.HttpUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginMainActivity extends Activity implements Handler.Callback,
		View.OnClickListener, PlatformActionListener {
	/**
	 * Shared "what" value for every platform callback message; handleMessage tells them apart by
	 * arg1 instead (1 complete, 2 error, 3 cancel).
	 */
	private static final int MSG_ACTION_CCALLBACK = 2;
	private ImageView weibo, qq, weixin;
	private EditText emailET, passET;
	private ImageView show, hide, closeimage;
	private String email, pass;
	private TextView register, forget;
	private RelativeLayout login, botrel,relativeLayout4,relativeLayout1;
	private Handler handler;
	/**
	 * Set in onCreate so other screens can reach this instance through the static field.
	 */
	public static Activity activityLogin;
	private boolean isLogin;
	private SharedPreferences sp;
	private int first = 0;
	private String flag = "1";
	private String isOrnot = "1";
	private VideoView viv;
	/**
	 * Platform code sent as "from" in the third-party request: 3 for SinaWeibo, 1 for QZone, 2 for
	 * Wechat.
	 */
	private String from;
	private String userId2;
	/**
	 * Body for the third-party request, kept as a field and reused across onComplete calls, unlike
	 * postDataToLogin, which builds a new one each time.
	 */
	private RequestParams params = new RequestParams();
	private String userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// ShareSDK is initialized before the layout and before any getPlatform call in onClick.
		ShareSDK.initSDK(this);
		setContentView(R.layout.login_activity_layout);
		activityLogin = this;
		// The "config" file holds the login state: it prefills the email here and receives the
		// profile after either kind of login.
		sp = getSharedPreferences("config", MODE_PRIVATE);
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Restarts the background video each time the screen returns to the foreground.
		viv.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		viv.start();
	}

	private void initView() {
		viv = (VideoView) findViewById(R.id.videoView);
		// Points the VideoView at the raw resource renyi inside this app's own package through an
		// android.resource URI.
		viv.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/"
				+ R.raw.renyi));
		viv.start();

		emailET = (EditText) findViewById(R.id.email);
		passET = (EditText) findViewById(R.id.pass);
		login = (RelativeLayout) findViewById(R.id.login);
		botrel = (RelativeLayout) findViewById(R.id.botrel);
		relativeLayout4 = (RelativeLayout) findViewById(R.id.relativeLayout4);
		relativeLayout1 = (RelativeLayout) findViewById(R.id.relativeLayout1);
		
		register = (TextView) findViewById(R.id.registtv);
		forget = (TextView) findViewById(R.id.forgettv);
		show = (ImageView) findViewById(R.id.show);
		hide = (ImageView) findViewById(R.id.hide);
		closeimage = (ImageView) findViewById(R.id.closeimage);
		weibo = (ImageView) findViewById(R.id.imageView4);
		qq = (ImageView) findViewById(R.id.imageView3);
		weixin = (ImageView) findViewById(R.id.imageView5);

		// Prefills the email saved by the last successful login, or leaves the field empty when
		// none is stored.
		emailET.setText(sp.getString("email", ""));
		// 获取动画对象
		Animation anim = AnimationUtils.loadAnimation(this,
				R.anim.but_start_translate);
		Animation anima = AnimationUtils.loadAnimation(this, R.anim.top_translate);
		Animation animaLogin = AnimationUtils.loadAnimation(this, R.anim.translate_but);
		Animation animaThree = AnimationUtils.loadAnimation(this, R.anim.translate_three);
		
		login.startAnimation(animaLogin);
		botrel.startAnimation(animaThree);
		relativeLayout4.startAnimation(anim);
		relativeLayout1.startAnimation(anima);
		emailET.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The clear button shows only while the trimmed email is non-empty, so
				// whitespace-only input counts as empty.
				if (emailET.getText().toString().trim().length() > 0) {
					closeimage.setVisibility(View.VISIBLE);
				} else {
					closeimage.setVisibility(View.INVISIBLE);
				}
			}
		});

		// 注册
		register.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("where", "login");
				intent.setClass(LoginMainActivity.this, RegisterActivity.class);
				intent.putExtras(bundle);
				// Request code 0 lets onActivityResult recognise the return from RegisterActivity
				// and copy the registered email in.
				startActivityForResult(intent, 0);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});
		// 忘记密码
		forget.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(LoginMainActivity.this, SeekActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Single dispatcher keyed by view id for the social buttons, the password visibility
		// toggles, the login button and the clear button.
		switch (v.getId()) {
		case R.id.imageView4: // 新浪微博登录
			// Disabled so repeated taps cannot start a second authorization while one is running.
			weibo.setEnabled(false);
			Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
			sina.SSOSetting(false); // 设置false表示使用SSO授权方式
			sina.setPlatformActionListener(this);
			sina.authorize(); // 执行登录，登录后在回调里面获取用户资料
			break;
		case R.id.imageView3: // 微信登录
			weixin.setEnabled(false);
			Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
			wechat.SSOSetting(false);
			wechat.setPlatformActionListener(this);
			// The outcome arrives through the listener set just above, in onComplete, onError or
			// onCancel.
			wechat.showUser(null);
			break;
		case R.id.show:
			show.setVisibility(View.INVISIBLE);
			hide.setVisibility(View.VISIBLE);
			passET.setTransformationMethod(HideReturnsTransformationMethod
					.getInstance());
			// Keeps the cursor at the end of the text after the transformation method is swapped.
			passET.setSelection(passET.getText().toString().length());
			break;

		case R.id.hide:
			show.setVisibility(View.VISIBLE);
			hide.setVisibility(View.INVISIBLE);
			passET.setTransformationMethod(PasswordTransformationMethod
					.getInstance());
			passET.setSelection(passET.getText().toString().length());
			break;
		case R.id.login:
			email = emailET.getText().toString().trim();
			pass = passET.getText().toString().trim();

			Animation shake = AnimationUtils.loadAnimation(LoginMainActivity.this,
					R.anim.shake);
			// The two checks run independently, so both fields can shake at once. The request goes
			// out only when neither check fails; for example, a 5-character password blocks it
			// even when an email is filled in.
			if (email.length() == 0) {
				emailET.startAnimation(shake);
			}
			if (pass.length() < 6) {
				passET.setHint("请输入密码至少6位！");
				passET.setHintTextColor(getResources().getColor(
						R.color.text_bg_color));
				passET.startAnimation(shake);
			}
			if (!(pass.length() < 6) && !(email.length() == 0)) {
				// Disabled to block repeat submits; the offline branch and the two error codes
				// below enable it again.
				login.setEnabled(false);
				boolean linked = CheckNetworkUtil
						.isNetworkAvailable(getApplicationContext());
				if (linked) {
					postDataToLogin();
					// Receives the raw reply string that postDataToLogin's callback sends and
					// checks the result codes one by one.
					handler = new Handler() {
						@Override
						public void handleMessage(Message msg) {
							super.handleMessage(msg);
							String result = (String) msg.obj;
							System.out.println("------登陆-------" + result);
							try {
								JSONObject o = new JSONObject(result);
								String resultcode = o.getString("result");
								// On "A00000", the profile fields from the reply, together with
								// the typed email and password, go under the keys other screens
								// read, and isLogin becomes true.
								if (resultcode.equals("A00000")) {
									Intent intent = new Intent();
									intent.setClass(LoginMainActivity.this,
											MainActivity.class);
									startActivity(intent);
									SharedPreferences.Editor editor = sp.edit();

									String userid = o.getString("userId");
									String ismvp = o.getString("is_mvp");
									String name = o.getString("name");
									String tel_num = o.getString("tel_num");

									editor.putString("namestr", name);
									editor.putBoolean("isLogin", true);
									editor.putString("email", email);
									editor.putString("ismvp", ismvp);
									editor.putString("pass", pass);
									editor.putString("userId", userid);
									editor.putString("tel_num", tel_num);
									// commit writes the preferences synchronously, so they are
									// stored before this screen finishes.
									editor.commit();
									finish();
									login.clearAnimation();
									botrel.clearAnimation();
									relativeLayout4.clearAnimation();
									relativeLayout1.clearAnimation();
								}
								// "A00001" and "A00003" each show a toast, shake the email field
								// and enable the login button again so the user can retry.
								if (resultcode.equals("A00001")) {
									Toast.makeText(getApplicationContext(),
											"用户账号或密码错误！", Toast.LENGTH_LONG)
											.show();
									login.setEnabled(true);
									emailET.startAnimation(shake);
								}
								if (resultcode.equals("A00003")) {
									Toast.makeText(getApplicationContext(),
											"企业用户无法在此登陆！",
											Toast.LENGTH_LONG).show();
									emailET.startAnimation(shake);
									login.setEnabled(true);
								}

							} catch (JSONException e) {
								e.printStackTrace();
							}
						};
					};
				} else {
					Toast.makeText(getApplicationContext(), "网络飞到月球了请设置网络！",
							Toast.LENGTH_LONG).show();
					login.setEnabled(true);
				}
			}
			break;
		case R.id.closeimage:
			closeimage.setVisibility(View.INVISIBLE);
			emailET.setText("");
			break;
		}
	}

	@Override
	public void onCancel(Platform platform, int action) {
		// 取消登录
		Message msg = new Message();
		// A cancellation is forwarded as arg1 3 to handleMessage, which shows nothing for it.
		msg.what = MSG_ACTION_CCALLBACK;
		msg.arg1 = 3;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		Message msg = new Message();
		msg.what = MSG_ACTION_CCALLBACK;
		msg.arg1 = 1;
		msg.arg2 = action;
		msg.obj = platform;
		// These checks pick the "from" code; a platform matching none leaves from at whatever
		// value it held before.
		if (platform.getName().equals(SinaWeibo.NAME)) {
			from = "3";
		}
		if (platform.getName().equals(QZone.NAME)) {
			from = "1";
		}
		if (platform.getName().equals(Wechat.NAME)) {
			from = "2";
		}
		// The completion message goes to handleMessage, which ignores arg1 1; the real work
		// continues below with the platform's stored profile.
		UIHandler.sendMessage(msg, this);
		String userName = platform.getDb().getUserName();
		String userIcon = platform.getDb().getUserIcon();
		String userGender;
		// Only "f" yields the first label; every other value, including an empty one, yields the
		// second.
		if (platform.getDb().getUserGender().equals("f")) {
			userGender = "女";
		} else {
			userGender = "男";
		}
		userId2 = platform.getDb().getUserId();
		params.addBodyParameter("openid", userId2);
		params.addBodyParameter("from", from);
		params.addBodyParameter("sex", userGender);
		params.addBodyParameter("nickname", userName);
		// reg_source "3" is the same value postDataToLogin sends, so both login paths report the
		// same source.
		params.addBodyParameter("reg_source", "3");
		params.addBodyParameter("header_photo", userIcon);

		HttpUtil.getdataPost(
				"http://www.server.example/itf_third/third_login_new", params,
				new DonwloadBack() {
					@Override
					public void getDataString(String json) {
						System.out.println("--------第三方----" + json);
						try {
							JSONObject o = new JSONObject(json);
							o.getString("result");

							SharedPreferences sp = getSharedPreferences(
									"config", MODE_PRIVATE);
							String ismvp = o.getString("is_mvp");
							String name = o.getString("name");
							String tel_num = o.getString("tel_num");
							// This path reads the user id from "id", while the form login reads
							// "userId"; both store it under "userId".
							String userId = o.getString("id");
							
							String email = o.getString("email");
							SharedPreferences.Editor editor = sp.edit();
							editor.putBoolean("isLogin", true);
							editor.putString("email", email);
							editor.putString("namestr", name);
							editor.putString("ismvp", ismvp);
							editor.putString("pass", pass);
							editor.putString("tel_num", tel_num);
							editor.putString("userId", userId);
							editor.commit();
							Intent intent = new Intent();
							intent.setClass(LoginMainActivity.this,
									MainActivity.class);
							startActivity(intent);
							finish();
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});

	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		t.printStackTrace();
		// 发生错误
		Message msg = new Message();
		msg.what = MSG_ACTION_CCALLBACK;
		// arg1 2 is the only case handleMessage reports to the user, as a short toast.
		msg.arg1 = 2;
		msg.arg2 = action;
		msg.obj = t;
		UIHandler.sendMessage(msg, this);

		ShareSDK.logDemoEvent(4, platform);
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Only errors produce feedback; completion and cancellation messages fall through, and
		// false is returned in every case.
		switch (msg.arg1) {
		case 2: // 授权失败
			Toast.makeText(this, "授权失败！", Toast.LENGTH_SHORT).show();
			break;
		}
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 注册完成后返回登录界面时，填写email
		if (0 == requestCode && 1 == resultCode) {
			emailET.setText(data.getExtras().getString("email"));
		}
	}

	/**
	 * Builds a new body for each attempt and sends the reply string to handler, so handler must be
	 * set by the time the reply arrives.
	 */
	private void postDataToLogin() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("email", email);
		params.addBodyParameter("password", pass);
		params.addBodyParameter("reg_source", "3");
		HttpUtil.getdataPost("http://www.server.example/itf_regist/login",
				params, new DonwloadBack() {
					@Override
					public void getDataString(String str) {
						Message mag = Message.obtain();
						mag.obj = str;
						handler.sendMessage(mag);
					}
				});
	}
}
