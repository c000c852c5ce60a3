/*
 * Binds a third-party account, identified by the openid and from extras, to an email and password.
 * The button checks the input lengths, then posts the binding request. On a result code of 1 or 2
 * it stores the login state in the config preferences and logs in with the same email and
 * password. The login reply decides the next screen: the main screen, back to the caller, or the
 * first basic-info form when the resume flag is not 1.
 */
package com.torrilix.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.net.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdBundActivity extends Activity {
	private EditText emailET,passwordET;
	private String from,openid,firstOrnot;
	private String email,password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
		setContentView(R.layout.activity_third_bund);
		emailET=(EditText) findViewById(R.id.email);
		passwordET=(EditText) findViewById(R.id.password);
		// The launching intent must carry extras with from, openid and firstOrnot; firstOrnot is
		// only passed on to the basic-info screen.
		Bundle bundle = getIntent().getExtras();
		from = bundle.getString("from");
		openid = bundle.getString("openid");
		firstOrnot=bundle.getString("firstOrnot");
		findViewById(R.id.logion).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				email=emailET.getText().toString().trim();
				password=passwordET.getText().toString().trim();
				if (email.length()>4&&password.length()>=6) {
					getNetDataString();
				}else {
					Toast.makeText(getApplicationContext(), "输入的邮箱或密码格式不正确！", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	private void getNetDataString(){
		RequestParams params=new RequestParams();
		params.addBodyParameter("openid", openid);
		params.addBodyParameter("from", from);
		params.addBodyParameter("email",email);
		params.addBodyParameter("pwd", password);
		// reg_source is sent as 3 with both the bind and the login request.
		params.addBodyParameter("reg_source", "3");
		HttpUtil.getdataPost("http://www.jobsite.example/itf_third/third_bind", params, new DonwloadBack() {
			
			@Override
			public void getDataString(String json) {
				try {
					JSONObject obj=new JSONObject(json);
					String result = obj.getString("result");
					SharedPreferences sp=getSharedPreferences("config", Context.MODE_PRIVATE);
					Editor editor=sp.edit();
					// Codes 1 and 2 both log the user in. Only code 1 also saves the email and
					// later opens the main screen, while code 2 just closes after login.
					if (result.equals("1")) {
						Toast.makeText(getApplicationContext(), "绑定成功！", Toast.LENGTH_SHORT).show();
						String userId = obj.getString("id");
						editor.putBoolean("isLogin", true);
						editor.putString("userId", userId);
						editor.putString("pass", password);
						editor.putString("email", email);
						editor.commit();
						getLoginData("1");
					}
					if (result.equals("2")) {
						Toast.makeText(getApplicationContext(), "绑定成功！", Toast.LENGTH_SHORT).show();
						getLoginData("2");
						String userId = obj.getString("id");
						editor.putBoolean("isLogin", true);
						editor.putString("pass", password);
						editor.putString("userId", userId);
						editor.commit();
					}
					// Codes 3 to 5 only show a message and leave the screen open for another
					// attempt; any other code does nothing.
					if (result.equals("3")) {
						Toast.makeText(getApplicationContext(), "已经绑定过该邮箱！", Toast.LENGTH_SHORT).show();
					}
					if (result.equals("4")) {
						Toast.makeText(getApplicationContext(), "邮箱格式错误！", Toast.LENGTH_SHORT).show();
					}
					if (result.equals("5")) {
						Toast.makeText(getApplicationContext(), "注册的邮箱已存在！", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// flag carries the bind result code so the login reply can choose between opening the
			// main screen and closing.
			private void getLoginData(final String flag) {
				RequestParams params=new RequestParams();
				params.addBodyParameter("password", password);
				params.addBodyParameter("reg_source", "3");
				params.addBodyParameter("email", email);
				HttpUtil.getdataPost("http://www.jobsite.example/itf_regist/login", params, new DonwloadBack() {
					
					@Override
					public void getDataString(String json) {
						JSONObject obj;
						try {
							obj = new JSONObject(json);
							String resume = obj.getString("Resume");
							// A Resume value of 1 skips the basic-info form; any other value sends
							// the user there with firstOrnot.
							if (resume.equals("1")) {
								if (flag.equals("1")) {
									Intent intent=new Intent();
									intent.setClass(ThirdBundActivity.this, MainActivity.class);
									startActivity(intent);
									finish();
								}else {
									finish();
								}
							}else {
								Bundle bundle=new Bundle();
								bundle.putString("firstOrnot", firstOrnot);
								Intent intent=new Intent();
								intent.setClass(ThirdBundActivity.this, BasicMsgOneActivity.class);
								intent.putExtras(bundle);
								startActivity(intent);
								finish();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}	
				});
			}
		});
	}
}
