/*
 * Edits the user's basic profile (city, profession, description and picture). Labels and target
 * screens differ for a person, when the "oral" extra is "self", and for an organisation. Rows open
 * other activities, most with request code 0. onActivityResult tells the returned field apart by
 * result code (1 city, 2 description and picture path, 3 profession), stores it and calls
 * postDataToSer. postDataToSer sends the user id plus only the fields that are non-empty and, on
 * "success", broadcasts "boadcastReceverChangeMvpMsg.SuccAll" with where set to "baseMsg". The
 * update is posted after each returned result, on back press and again in onDestroy, so the same
 * non-empty fields can be sent several times.
 */
package com.torrilix.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.net.HttpUtil;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeBasicMsgActivity extends Activity {
	private RelativeLayout relativeLayout2;
	private RelativeLayout relativeLayout3;
	private RelativeLayout relativeLayout4;
	private RelativeLayout relativeLayout5;
	private RelativeLayout relativeLayout6;
	private RelativeLayout statrel;
	private TextView city;
	private TextView postion;
	/**
	 * These string fields default to empty, meaning "not changed". postDataToSer leaves out any
	 * that are still empty.
	 */
	private String cityid = "";
	private String strjob = "";
	private SharedPreferences sp;
	private String user_id = "";
	private String description = "";
	private String path = "";// 头像的地址
	/**
	 * Holds the city name returned by the city picker; it is only displayed, while cityid is what
	 * gets sent.
	 */
	private String position = "";
	private TextView msg;
	private TextView web;
	private TextView about;
	/**
	 * Compared with equals in several handlers, so the "oral" extra must be present in the
	 * starting intent.
	 */
	private String oralGo;// 判断是个人还是机构
	private String jsonStr = "";
	private String address;// 机构地址
	private String phone;// 机构电话

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_change_basic_msg);
		initView();
	}

	private void initView() {
		sp = this
				.getSharedPreferences("config", Context.MODE_PRIVATE);

		city = (TextView) this.findViewById(R.id.city);
		postion = (TextView) this.findViewById(R.id.postion);
		msg = (TextView) this.findViewById(R.id.msg);
		web = (TextView) this.findViewById(R.id.web);
		about = (TextView) this.findViewById(R.id.about);
		Bundle bundle = this.getIntent().getExtras();
		// Address and phone are only forwarded to AddOrgMsgActivity on the organisation branch.
		address = bundle.getString("Organ_address");// 机构地址
		phone = bundle.getString("Organ_tel");
		oralGo = bundle.getString("oral");// 个人还是机构
		// Any value other than "self" is treated as an organisation.
		if (oralGo.equals("self")) {
			msg.setText("个人简介");
			web.setText("个人链接");
			about.setText("关于");
		} else {
			msg.setText("机构信息");
			web.setText("官方网站");
			about.setText("特色服务");
		}
		city.setText(bundle.getString("City"));
		postion.setText(bundle.getString("Profession"));

		relativeLayout3 = (RelativeLayout) findViewById(R.id.relativeLayout3);
		relativeLayout4 = (RelativeLayout) findViewById(R.id.relativeLayout4);
		relativeLayout2 = (RelativeLayout) findViewById(R.id.relativeLayout2);
		relativeLayout5 = (RelativeLayout) findViewById(R.id.relativeLayout5);
		relativeLayout6 = (RelativeLayout) findViewById(R.id.relativeLayout6);
		statrel = (RelativeLayout) findViewById(R.id.statrel);

		relativeLayout2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				Intent intent = new Intent(ChangeBasicMsgActivity.this,
						NewMvpSelectActivity.class);
				bundle.putInt("position", -1);
				intent.putExtras(bundle);
				startActivityForResult(intent, 0);
			}
		});
		relativeLayout3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ChangeBasicMsgActivity.this,
						ChangeCityActivity.class);
				// The city picker's answer comes back as result code 1, carrying "city" and "id"
				// extras.
				startActivityForResult(intent, 0);
			}
		});
		relativeLayout4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (oralGo.equals("self")) {
					Bundle bundle = new Bundle();
					bundle.putString("jsonStr", jsonStr);
					Intent intent = new Intent(ChangeBasicMsgActivity.this,
							AddResumActivity.class);
					intent.putExtras(bundle);
					startActivityForResult(intent, 0);
				} else {
					Bundle bundle = new Bundle();
					bundle.putString("jsonStr", jsonStr);
					Intent intent = new Intent(ChangeBasicMsgActivity.this,
							SpecialServiceActivity.class);
					intent.putExtras(bundle);
					// The organisation branch uses startActivity, so no result returns here,
					// unlike the person branch.
					startActivity(intent);
				}
			}
		});

		relativeLayout5.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both branches open the same screen with no extras.
				if (oralGo.equals("self")) {
					Intent intent = new Intent(ChangeBasicMsgActivity.this,
							AddLinkActivity.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent(ChangeBasicMsgActivity.this,
							AddLinkActivity.class);
					startActivity(intent);
				}
			}
		});
		relativeLayout6.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (oralGo.equals("self")) {
					Bundle bundle = new Bundle();
					bundle.putString("jsonStr", jsonStr);
					Intent intent = new Intent(ChangeBasicMsgActivity.this,
							ChangeBasicMsgNextActivity.class);
					intent.putExtras(bundle);
					startActivityForResult(intent, 0);
				} else {
					Bundle bundle = new Bundle();
					bundle.putString("address", address);
					bundle.putString("phone", phone);
					Intent intent = new Intent(ChangeBasicMsgActivity.this,
							AddOrgMsgActivity.class);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});

		statrel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		findViewById(R.id.backrel).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// This posts once before finishing, and onDestroy posts again with the same
				// fields.
				postDataToSer();
				finish();

			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0 && resultCode == 1) {
			// For result codes 1 to 3 the returned intent must carry extras, because they are read
			// without a null check.
			position = data.getExtras().getString("city");
			cityid = data.getExtras().getString("id");
			city.setText(position);
			postDataToSer();
		}
		if (requestCode == 0 && resultCode == 2) { // 个人简介
			description = data.getExtras().getString("description");
			// The path is kept and later uploaded as the "picture" file part.
			path = data.getExtras().getString("path");
			postDataToSer();
		}
		if (requestCode == 0 && resultCode == 3) { // 职业
			strjob = data.getExtras().getString("type");
			postion.setText(strjob);
			postDataToSer();
		}
	}

	private void postDataToSer() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("user_id", sp.getString("userId", ""));
		// For example, after only a city change the body holds user_id and city. After a later
		// profession change it holds user_id, city and profession, because earlier values are
		// never cleared.
		if (!cityid.equals("")) {
			params.addBodyParameter("city", cityid);
		}
		if (!strjob.equals("")) {
			params.addBodyParameter("profession", strjob);
		}
		if (!description.equals("")) {
			params.addBodyParameter("description", description);
		}
		if (!path.equals("")) {
			// A non-empty path is attached again on every later post, so the picture is re-sent
			// each time.
			params.addBodyParameter("picture", new File(path));
		}

		HttpUtil.getdataPost("http://www.app-server.example/Itf_mvp/update_mvp_info", params,
				new DonwloadBack() {

					@Override
					public void getDataString(String json) {
						try {
							JSONObject obj = new JSONObject(json);
							String result = obj.getString("result");
							// Success here is the string "success", not "1" as in the other
							// requests.
							if (result.equals("success")) {
								Bundle bundle = new Bundle();
								bundle.putString("where", "baseMsg");
								Intent intent = new Intent(
										"boadcastReceverChangeMvpMsg.SuccAll");
								intent.putExtras(bundle);
								sendBroadcast(intent);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs whenever the activity is destroyed, including right after the back button's own
		// post.
		postDataToSer();
	}
}
