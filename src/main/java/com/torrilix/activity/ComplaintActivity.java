/*
 * Lets the user send a typed complaint to a backend endpoint. onCreate loads the saved user id
 * before initView wires the buttons, so the send handler can post it with the text. The server's
 * JSON reply picks a success or failure toast, while cancel and back just close the screen.
 */
package com.torrilix.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.interfaces.DonwloadonFailure;
import com.torrilix.net.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ComplaintActivity extends Activity {

	private RelativeLayout send;
	private RelativeLayout cancle;
	private TextView textView2;
	private EditText editText1;
	private Button button1;
	private SharedPreferences sp;
	private String uid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_complaint);
		sp = getSharedPreferences("config", MODE_PRIVATE);
		// Read once at creation, so the id posted later is whatever was stored when the screen
		// opened.
		uid = sp.getString("userId", "");
		initView();
		// Byte counts are divided down to whole megabytes, e.g. a maxMemory of 268435456 bytes
		// logs as 256; the figures are only printed.
		int maxMemory = (int) Runtime.getRuntime().maxMemory()/ 1024/1024;
		long totalMemory = (int) Runtime.getRuntime().totalMemory() / 1024/1024;
		long freeMemory = (int) Runtime.getRuntime().freeMemory() / 1024/1024;
		System.out.println("---> 应用程序最大可用内存  =" + maxMemory +
				"M,应用程序已获得内存 =" + totalMemory + "M,未使用内存     =" + freeMemory + "M");
	}

	private void initView() {
		editText1 = (EditText)findViewById(R.id.editText1);
		findViewById(R.id.sendmsg).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String textmsg = editText1.getText().toString();
				// Empty input never reaches the network and gets a prompt toast instead, though
				// text of only spaces counts as non-empty and is sent.
				if(!textmsg.isEmpty()){
					RequestParams params = new RequestParams();
					params.addBodyParameter("user_id", uid);
					params.addBodyParameter("content", textmsg);
					String urlRequest = "http://www.backend.example/itf_regist/complaints";
					HttpUtil.getdataPost(urlRequest, params, new DonwloadBack() {

						@Override
						public void getDataString(String incomeString) {
							try {
								// Only a "result" of "1" returns early as success; any other
								// value, or a reply that isn't JSON or lacks the key, falls
								// through to the failure toast below.
								if (new JSONObject(incomeString).getString("result").equals("1")) {
									Toast.makeText(ComplaintActivity.this, "亲~，投诉成功，", Toast.LENGTH_LONG).show();
									return;
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							Toast.makeText(ComplaintActivity.this, "投诉失败", Toast.LENGTH_LONG).show();
						}
					}, new DonwloadonFailure() {

						@Override
						public void onFailure(String string) {
							// Transport failures show the same message as a rejected complaint.
							Toast.makeText(ComplaintActivity.this, "投诉失败", Toast.LENGTH_LONG).show();
						}
					});
				}else{
					Toast.makeText(ComplaintActivity.this, "亲~，请输入内容！", Toast.LENGTH_LONG).show();
				}
			}
		});
		
		// Cancel and back both close the screen, discarding any typed text.
		findViewById(R.id.cancle).setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
			}
			
		});
		findViewById(R.id.backrel).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

}
