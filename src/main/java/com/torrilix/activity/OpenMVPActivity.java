/*
 * Collects an application from the user (real name, city, job, a self-introduction and an optional
 * code) and posts it to the server. Every picker screen is started with request code 0, so
 * onActivityResult tells their replies apart only by result code and stores the chosen city id and
 * job in cityid and strjob. The submit button checks those fields before postDataToSer runs. A
 * "success" reply records ismvp = "2" in the "config" preferences, broadcasts
 * "sendBroadcastmvp.Open" and closes both this screen and OpenMvpWebActivity.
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
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.net.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenMVPActivity extends Activity {
	private RelativeLayout relativeLayout3;
	private RelativeLayout relativeLayout4,phonerel;
	private SharedPreferences sp;
	private String user_id;

	/**
	 * Set only by onActivityResult for result code 1; the empty default is what the submit check
	 * treats as no city chosen.
	 */
	private String cityid = "";
	private TextView city, phone, position,protv;
	private String tel_num;

	private String uid;
	private RelativeLayout postrel;
	private EditText info, name, code;
	/**
	 * Set only by onActivityResult for result code 3; while it is empty, submission is blocked.
	 */
	private String strjob = "";

	// 职位广播接收器
		BroadcastReceiver broadcastReceiverJobType = new BroadcastReceiver() {
			@Override
			public void onReceive(Context arg0, Intent arg1) {

			}
		};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_open_mvp);
		sp = getSharedPreferences("config", MODE_PRIVATE);

		uid = sp.getString("userId", "");

		// Read once here. Result code 4 later refreshes only the phone label, so the
		// relativeLayout3 check keeps using this value for the life of the screen.
		tel_num = sp.getString("tel_num", "");

		protv = (TextView) findViewById(R.id.protv);
		relativeLayout3 = (RelativeLayout) findViewById(R.id.relativeLayout3);
		relativeLayout4 = (RelativeLayout) findViewById(R.id.relativeLayout4);
		postrel = (RelativeLayout) findViewById(R.id.postrel);
		phonerel=(RelativeLayout) findViewById(R.id.phonerel);
		name = (EditText) findViewById(R.id.name);
		info = (EditText) findViewById(R.id.info);
		code = (EditText) findViewById(R.id.code);
		name = (EditText) findViewById(R.id.name);
		city = (TextView) findViewById(R.id.city);
		position = (TextView) findViewById(R.id.position);
		phone = (TextView) findViewById(R.id.phone);
		// 已经绑定(显示)
		if (tel_num.equals("")) {
			phone.setText("绑定手机号");
		} else {
			phone.setText(tel_num);
		}
		// 注册广播接收器
				IntentFilter jobChangeFilter = new IntentFilter(
						"sendBroadcastJob.job");
				registerReceiver(broadcastReceiverJobType, jobChangeFilter);
		
				 protv.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						   Bundle bundle=new Bundle();
				            bundle.putString("url", "http://www.app-host.example/itf_mvp_third/service_agreement");
				  	        Intent toHome=new Intent();
				  	      toHome.setClass(OpenMVPActivity.this, ProtocolActivity.class);
				  	        toHome.putExtras(bundle);
				  	        startActivity(toHome);
					}
				});
		
		phonerel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent toPhone = new Intent(OpenMVPActivity.this,
						ChangeCityActivity.class);
				// Uses the same request code 0 as the other pickers; the reply's result code, not
				// the request code, decides which field onActivityResult updates.
				startActivityForResult(toPhone, 0);
			}
		});

		relativeLayout3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 如果未绑定手机号，进入页面进行绑定
				if (tel_num.equals("")) {
					Intent topost = new Intent(OpenMVPActivity.this,
							BindPhoneNumActivity.class);
					startActivityForResult(topost, 0);
				}
			}
		});

		relativeLayout4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Bundle mBundle = new Bundle();

				Intent toPhone = new Intent(OpenMVPActivity.this,
						NewMvpSelectActivity.class);
				mBundle.putInt("position", -1);
				toPhone.putExtras(mBundle);
				startActivityForResult(toPhone, 0);
			}
		});

		postrel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Checks run in order and stop at the first failure, so each tap shows at most one
				// toast. The request is sent only when every check passes.
				if (name.getText().toString().trim().equals("")) {
					Toast.makeText(OpenMVPActivity.this, "姓名不能为空！",
							Toast.LENGTH_SHORT).show();
					return;
				}

				if (cityid.equals("")) {
					Toast.makeText(OpenMVPActivity.this, "请选择城市！",
							Toast.LENGTH_SHORT).show();
					return;
				}
				if (strjob.equals("")) {
					Toast.makeText(OpenMVPActivity.this, "请选择职位！",
							Toast.LENGTH_SHORT).show();
					return;
				}

				if (info.getText().toString().trim().equals("")) {
					Toast.makeText(OpenMVPActivity.this, "自我简介不能为空！",
							Toast.LENGTH_SHORT).show();
					return;
				}
				// Length is counted after trimming, so surrounding spaces do not count: 49 visible
				// characters are rejected and 50 pass. The blank check above runs first, so empty
				// text gets its own message.
				if (info.getText().toString().trim().length() < 50) {
					Toast.makeText(OpenMVPActivity.this, "字数不能少于50字！",
							Toast.LENGTH_SHORT).show();
					return;
				}

				postDataToSer();
			}
		});

		findViewById(R.id.backrel).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void postDataToSer() {
		RequestParams params = new RequestParams();
		// The user id is read again from preferences at send time rather than taken from the uid
		// field.
		params.addBodyParameter("user_id", sp.getString("userId", ""));
		params.addBodyParameter("city", cityid);
		params.addBodyParameter("real_name", name.getText().toString().trim());
		params.addBodyParameter("profession", strjob);
		// Optional field, sent only when it is non-blank after trimming.
		if (!code.getText().toString().trim().equals("")) {
			params.addBodyParameter("code", code.getText().toString().trim());
		}

		params.addBodyParameter("description", info.getText().toString().trim());

		// The callback parses the reply as JSON and branches on its "result" string: "success",
		// "error" (an application already exists) or anything else (failure).
		HttpUtil.getdataPost("http://www.app-host.example/Itf_mvp/applyMvp", params,
				new DonwloadBack() {

					@Override
					public void getDataString(String json) {
						try {
							JSONObject js = new JSONObject(json);
							String result = js.getString("result");
							if (result.equals("success")) {
								Toast.makeText(OpenMVPActivity.this, "提交成功等待审核",
										Toast.LENGTH_LONG).show();

								Intent broadIntent = new Intent(
										"sendBroadcastmvp.Open");
								sendBroadcast(broadIntent);

								SharedPreferences.Editor edit = sp.edit();
								edit.putString("ismvp", "2");
								edit.commit();

								finish();
								// The intro page sets this static reference in its onCreate; the
								// null check covers reaching this form without that page having
								// been created.
								if (OpenMvpWebActivity.openMvpWebActivity != null) {
									OpenMvpWebActivity.openMvpWebActivity.finish();
								}

							} else if (result.equals("error")) {
								Toast.makeText(OpenMVPActivity.this, "已经提交过申请",
										Toast.LENGTH_LONG).show();
							} else {
								Toast.makeText(OpenMVPActivity.this, "提交失败",
										Toast.LENGTH_LONG).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 得到最终的编辑内容
		if (requestCode == 0 && resultCode == 1) {
			cityid = data.getExtras().getString("id");
			city.setText(data.getExtras().getString("city"));
		}
		if (requestCode == 0 && resultCode == 3) {

			strjob = data.getExtras().getString("job");
			position.setText(strjob);
		}

		if (requestCode == 0 && resultCode == 4) {

			phone.setText(sp.getString("tel_num", ""));
		}

	}
	
	
	@Override
	  protected void onDestroy() {
	    super.onDestroy();
	    unregisterReceiver(broadcastReceiverJobType);
	    
	  }

}
