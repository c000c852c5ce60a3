/*
 * Edits one designer résumé entry (title and content) and saves it to the server, either as a new
 * entry or as an update of an existing one. The "where" extra read at creation decides both the
 * endpoint held in URL and whether the existing text and id are loaded into the form. The save
 * handler validates the fields, builds the POST body and hands it to getDataFromSer. On a success
 * code the screen broadcasts a refresh for the résumé list screen and closes.
 */
package com.torrilix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.net.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加设计师简历
 */
public class AddDesignerChangeResumeActivity extends Activity {
	private RelativeLayout saverel;
	private EditText title, content;
	/**
	 * These are filled in initView before any click, so the save handler can rely on where, the
	 * ids and URL.
	 */
	private String where, mvpId, uMvpId, rId, titleStr, contentStr, URL;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_add_resum_and_change);
		initView();
		setViewOnClickLsn();
	}

	private void initView() {
		Bundle extras = getIntent().getExtras();
		where = extras.getString("where");
		mvpId = extras.getString("mvpid");
		uMvpId = extras.getString("uMvpId");

		saverel = (RelativeLayout) findViewById(R.id.saverel);

		title = (EditText) findViewById(R.id.title);
		content = (EditText) findViewById(R.id.content);
		if (where.equals("add")) {
			URL = "http://www.app-server.example/Itf_zone/addResume";
		} else {
			title.setText(extras.getString("title"));
			content.setText(extras.getString("content"));
			rId = extras.getString("id");
			URL = "http://www.app-server.example/Itf_zone/updateResume";
		}
	}

	private void setViewOnClickLsn() {
		saverel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {

				// Trimming makes input of only spaces count as empty, so it is rejected below.
				titleStr = title.getText().toString().trim();
				contentStr = content.getText().toString().trim();
				if (TextUtils.isEmpty(titleStr)) {
					Toast.makeText(AddDesignerChangeResumeActivity.this,
							"标题不能为空", Toast.LENGTH_SHORT).show();
				} else if (TextUtils.isEmpty(contentStr)) {
					Toast.makeText(AddDesignerChangeResumeActivity.this,
							"内容不能为空", Toast.LENGTH_SHORT).show();
				} else {
					RequestParams params = new RequestParams();
					params.addBodyParameter("title", titleStr);
					params.addBodyParameter("content", contentStr);
					params.addBodyParameter("mvpid", mvpId);
					params.addBodyParameter("organ_mvp_id", uMvpId);
					// Only an edit sends the id of the entry being replaced; rId stays null in add
					// mode.
					if (!where.equals("add")) {
						params.addBodyParameter("id", rId);
					}
					getDataFromSer(params);
				}

			}
		});

		findViewById(R.id.backrel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();

			}
		});
	}

	private void getDataFromSer(RequestParams params) {
		HttpUtil.getdataPost(URL, params, new DonwloadBack() {

			@Override
			public void getDataString(String str) {

				try {
					JSONObject jsonObject=new JSONObject(str);
					String code = jsonObject.getString("code");
					// Code "800" is the only path that notifies the list and closes. "902" shows
					// the five-entry limit and any other code shows a generic failure, leaving the
					// form open for another try.
					if (code.equals("800")) {
						Bundle bundle = new Bundle();
						// The list screen's receiver reloads only when where equals "addResum", so
						// this value must match it.
						bundle.putString("where", "addResum");
						Intent intent = new Intent(
								"boadcastReceverChangeMvpMsg.SuccAddResum");
						intent.putExtras(bundle);
						sendBroadcast(intent);
						finish();
					} else if (code.equals("902")) {
						Toast.makeText(AddDesignerChangeResumeActivity.this,
								"最多只能添加5条简历", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(AddDesignerChangeResumeActivity.this,
								"保存失败", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					// A response that is not JSON or has no "code" is only logged; the user sees
					// nothing.
					e.printStackTrace();
				}
			}

		});

	}

}
