/*
 * Validates a question's title and content and posts them with the stored user id. On a "success"
 * result it closes the screen, and on any other result it stays open. Input is read and trimmed on
 * each tap, so edits made after a failed send are the ones posted next.
 */
package com.torrilix.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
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
 * 发布技术问题 (opened from PublishActActivity's publish dialog): a question's title and content, posted as
 * PublishProjectActivity posts a project.
 */
public class PublishProblemActivity extends Activity {
	private RelativeLayout sendrel;
	private SharedPreferences sp;
	/**
	 * The user id is read once in initView; the title and content are refreshed on every send tap.
	 */
	private String user_id,stitle,scontent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_publish_problem);
		initView();
	}
	private EditText title,content;
	private void initView(){
		// A missing userId gives an empty string, which is posted as is.
		sp = getSharedPreferences("config", Context.MODE_PRIVATE);
		user_id = sp.getString("userId", "");
		title = (EditText) findViewById(R.id.title);
		content = (EditText) findViewById(R.id.content);
		sendrel = (RelativeLayout) findViewById(R.id.sendrel);
		sendrel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				stitle = title.getText().toString().trim();
				scontent = content.getText().toString().trim();
				// The title is checked first, so when both fields are empty only the title message
				// appears.
				if(stitle.length()>0){
					if(scontent.length()>0){
						RequestParams p = new RequestParams();
						p.addBodyParameter("user_id", user_id);
						p.addBodyParameter("title", stitle);
						p.addBodyParameter("content", scontent);
						postDataToSer(p);
					}else{
						Toast.makeText(PublishProblemActivity.this, "问题内容不能为空！", Toast.LENGTH_LONG).show();
					}
				}else{
					Toast.makeText(PublishProblemActivity.this, "标题不能为空！", Toast.LENGTH_LONG).show();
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

	private void postDataToSer(RequestParams p) {
		// The endpoint is fixed here rather than taken from ApiConfig.
		String url = "http://www.api.example/Itf_mvp/addProblem";
		HttpUtil.getdataPost(url,p, new DonwloadBack() {
			@Override
			public void getDataString(String content) {
				try {
					JSONObject jsonObject = new JSONObject(content);
					String result = jsonObject.getString("result");
					// Any result other than "success" keeps the screen and the typed text.
					if(result.equals("success")){
						Toast.makeText(PublishProblemActivity.this, "发布成功！", Toast.LENGTH_LONG).show();
						finish();
					}else{
						Toast.makeText(PublishProblemActivity.this, "发布失败！", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
