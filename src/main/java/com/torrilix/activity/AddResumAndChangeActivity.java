/*
 * Lets the user write a titled resume entry and either create it or update an existing one,
 * depending on the "where" extra. initView reads the extras and the user id from the "config"
 * preferences, then picks the endpoint. The save button checks both fields, builds the form body
 * and posts it through getDataFromSer. On a success code the activity broadcasts
 * "boadcastReceverChangeMvpMsg.SuccAll" so the previous screen reloads, then closes.
 */
package com.torrilix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
 * 添加简历页面和修改条目
 */
public class AddResumAndChangeActivity extends Activity{
	
	private RelativeLayout saverel;
	private EditText title;
	private EditText content;
	/**
	 * Defaults to "" so the "mvpid" body field is sent empty rather than null when no user id is
	 * stored.
	 */
	private String id="";
	private String where;
	/**
	 * Set once in initView: the add endpoint when where is "add", otherwise the update endpoint.
	 */
	private String URL;
	/**
	 * Assigned only in edit mode, then sent as "id" so the server knows which entry to replace.
	 */
	private String rId;
	
	private String titleStr;
	private String contentStr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_add_resum_and_change);
		initView();//初始化视图
		setViewOnClickLsn();
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		id = getSharedPreferences("config", MODE_PRIVATE).getString("userId", "");
		Bundle bundle=getIntent().getExtras();
		
		where=bundle.getString("where");
		saverel=(RelativeLayout) findViewById(R.id.saverel);
		title=(EditText) findViewById(R.id.title);
		content=(EditText) findViewById(R.id.content);
		// Any value other than "add" counts as editing, so the fields are prefilled from the
		// "title" and "content" extras.
		if(where.equals("add")){
			URL="http://www.service.example/Itf_zone/addResume";
		}else{
			title.setText(bundle.getString("title"));
			content.setText(bundle.getString("content"));
			rId=bundle.getString("id");
			URL="http://www.service.example/Itf_zone/updateResume";
		}
	}
	
	/**
	 * 设置监听器
	 */
	private void setViewOnClickLsn() {
		saverel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Trimmed so that whitespace-only input counts as empty; for example, "   " fails
				// the title check and nothing is sent.
				titleStr=title.getText().toString().trim();
				contentStr=content.getText().toString().trim();
				if(TextUtils.isEmpty(titleStr)){
					Toast.makeText(AddResumAndChangeActivity.this, "标题不能为空", Toast.LENGTH_SHORT).show();
					return;
				}
				if(TextUtils.isEmpty(contentStr)){
					Toast.makeText(AddResumAndChangeActivity.this, "内容不能为空", Toast.LENGTH_SHORT).show();
					return;
				}
				RequestParams params=new RequestParams();
				params.addBodyParameter("title", titleStr);
				params.addBodyParameter("content", contentStr);
				params.addBodyParameter("mvpid", id);
				// An edit sends four fields (title, content, mvpid, id), while an add sends only
				// the first three.
				if(!where.equals("add")){//说明是修改简历条目
					params.addBodyParameter("id", rId);
				}
				getDataFromSer(params);
			}
		});
		
		findViewById(R.id.backrel).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	private void getDataFromSer(RequestParams params) {
		HttpUtil.getdataPost(URL, params,new DonwloadBack() {
			
			@Override
			public void getDataString(String result) {
				try {
					JSONObject jsonObject=new JSONObject(result);
					String code=jsonObject.getString("code");
					// "800" is the only code that refreshes and finishes. "902" shows the
					// five-entry limit message and any other code shows a generic save failure,
					// and both leave the form open for another try.
					if(code.equals("800")){
						Bundle bundle=new Bundle();
						// The broadcast always carries "addResum", for updates as well as adds.
						bundle.putString("where", "addResum");
						
						Intent intent=new Intent("boadcastReceverChangeMvpMsg.SuccAll");//广播通知上一个页面刷新数据
						intent.putExtras(bundle);
						sendBroadcast(intent);
						
						finish();
					}else if(code.equals("902")){
						Toast.makeText(AddResumAndChangeActivity.this, "最多只能添加5条简历", Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(AddResumAndChangeActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		
	}
}
