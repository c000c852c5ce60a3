/*
 * Lists the signed-in user's resumes, loaded from the server into AddResumeAdapter, and opens
 * AddResumAndChangeActivity in add mode from the add button. The list reloads when a broadcast
 * with where "addResum" arrives. That receiver is registered in onCreate and unregistered in
 * onDestroy, so the two calls must stay paired. The user id from the "config" preferences is
 * appended to the fetch URL as mvpid.
 */
package com.torrilix.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.torrilix.adapter.AddResumeAdapter;
import com.torrilix.bean.LinkBean;
import com.torrilix.bean.ReturnMsg;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.interfaces.DonwloadonFailure;
import com.torrilix.json.JsonUtils;
import com.torrilix.net.HttpUtil;
import com.torrilix.view.MyListView;

import java.util.List;

/**
 * 个人中心添加简历页面
 */
public class AddResumActivity extends Activity {
	
	//主页面，添加按钮
	private ImageView addimage;
	private MyListView lv;
	private AddResumeAdapter adapter;
	private String id;
	/**
	 * Latest list from the server, or null before the first reply; the five-entry cap is checked
	 * against it.
	 */
	private List<LinkBean> data;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_add_resum);
		
		id=getSharedPreferences("config",MODE_PRIVATE)
				.getString("userId", "");
		
		initView();
		getDataFromSer();
		setViewOnClickLsn();
		
		IntentFilter filter = new IntentFilter("boadcastReceverChangeMvpMsg.SuccAll");
		// The action must match the one broadcast by the editing screen; no onActivityResult is
		// defined here, so this broadcast is the only refresh path.
		registerReceiver(broadcastReceivermvpResumChangAndAdd, filter);
	}
	
	private void initView() {
		adapter=new AddResumeAdapter(this);
		lv=(MyListView) findViewById(R.id.lv);
		lv.setAdapter(adapter);
		addimage=(ImageView) findViewById(R.id.addimage);
	}
	
	private void setViewOnClickLsn(){
		
		addimage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Caps at exactly five loaded entries; while data is still null (no reply yet) the
				// add screen opens unchecked.
				if(data!=null && data.size()==5){
					Toast.makeText(AddResumActivity.this, "最多只能添加5条简历", Toast.LENGTH_SHORT).show();
					return;
				}
				Bundle bundle=new Bundle();
				bundle.putString("where", "add");
				Intent intent=new Intent(AddResumActivity.this, AddResumAndChangeActivity.class);
				intent.putExtras(bundle);
				startActivityForResult(intent, 0);
			}
		});
		
		findViewById(R.id.backrel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	private void getDataFromSer() {
		HttpUtil.getStringDataGet("http://www.demandapp.example/Itf_zone/showResume?mvpid="+id, new DonwloadBack() {
			@Override
			public void getDataString(String responDate) {
				//获取简历信息
				JsonUtils j=new JsonUtils();
				ReturnMsg returnMsg = j.getReturnMsg(responDate);
				// Replaced wholesale on every reply and handed to the adapter; the failure
				// callback is empty, so a failed fetch leaves the previous list and shows no
				// error.
				data=returnMsg.getData();
				adapter.setData(data);
			}
		}, new DonwloadonFailure(){
			@Override
			public void onFailure(String str) {
			}
		});
	}
	
	BroadcastReceiver broadcastReceivermvpResumChangAndAdd=new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
			String where=intent.getExtras().getString("where");
			if(where.equals("addResum")){
				// Clearing data before refetching makes the cap check see zero entries until the
				// new reply arrives.
				if(data!=null){
					data.clear();
				}
				getDataFromSer();
			}
		}
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Must match the registerReceiver in onCreate; unregistering a receiver that was never
		// registered throws.
		unregisterReceiver(broadcastReceivermvpResumChangAndAdd);
	}
	
}
