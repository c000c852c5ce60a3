/*
 * Loads the user's resume summary into three text views when the screen is created. It forwards
 * their current text to MyCardActivity for editing and updates them from that screen's result. The
 * detail and template rows open their own screens without expecting a result.
 */
package com.torrilix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.torrilix.bean.MyResume;
import com.torrilix.config.ApiConfig;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.json.JsonUtils;
import com.torrilix.net.HttpUtil;

/**
 * 个人简历: the resume's card (name, status, description) and its parts.
 */
public class MyResumeActivity extends Activity {
	private TextView name, status, description;
	/**
	 * Sex is not shown anywhere on this screen but is kept from the response so the card editor
	 * receives it; until the response arrives it is empty.
	 */
	private String sex = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_myresume);
		name = (TextView) findViewById(R.id.name);
		status = (TextView) findViewById(R.id.status);
		description = (TextView) findViewById(R.id.description);
		setOnClick();
		getDataFromSer();
	}

	/**
	 * The user id comes from the "config" preferences; if it is absent, an empty id is posted.
	 */
	private void getDataFromSer() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("user_id", getSharedPreferences("config", MODE_PRIVATE).getString("userId", ""));
		HttpUtil.getdataPost(ApiConfig.PERSONAL_RESUNE_URL, params, new DonwloadBack() {
			@Override
			public void getDataString(String json) {
				// Only the base info block is used here; if it is null the views keep their layout
				// text and sex stays empty.
				MyResume.SeekerBaseInfoEntity info = new JsonUtils().getMyResumeString(json).getSeekerBaseInfo();
				if (info != null) {
					name.setText(info.getName());
					status.setText(info.getStatus());
					description.setText(info.getDescription());
					sex = info.getSex();
				}
			}
		});
	}

	private void setOnClick() {
		// 编辑名片
		findViewById(R.id.cardrel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// The keys sent here (myname, mydetails) differ from the keys read back in the
				// result (name, description).
				bundle.putString("myname", name.getText().toString());
				bundle.putString("status", status.getText().toString());
				bundle.putString("mydetails", description.getText().toString());
				bundle.putString("sex", sex);
				Intent intent = new Intent(MyResumeActivity.this, MyCardActivity.class);
				intent.putExtras(bundle);
				// Request code 0 ties the reply to the check in onActivityResult.
				startActivityForResult(intent, 0);
			}
		});
		findViewById(R.id.detailrel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MyResumeActivity.this, MyResumeDetailActivity.class));
			}
		});
		findViewById(R.id.mouldrel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MyResumeActivity.this, MyResumeMouldActivity.class));
			}
		});
		findViewById(R.id.back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// MyCardActivity saved the card
		if (requestCode == 0 && resultCode == 4) {
			Bundle bundle = data.getExtras();
			name.setText(bundle.getString("name"));
			status.setText(bundle.getString("status"));
			description.setText(bundle.getString("description"));
		}
	}
}
