/*
 * Shows the services of the current mvp space, loaded with the mvpid stored in the "config"
 * preferences, and opens PublishFuWuActivity for the tapped service with "where" set to "space". A
 * broadcast receiver is registered in onCreate and unregistered in onDestroy. It reloads the list
 * when a broadcast carries "where" equal to "addService".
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
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.torrilix.adapter.MvpRequestFuWuListAdapter;
import com.torrilix.bean.Services;
import com.torrilix.bean.ServicesList;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.interfaces.DonwloadonFailure;
import com.torrilix.json.JsonUtils;
import com.torrilix.net.HttpUtil;
import com.torrilix.view.MyListView;

import java.util.List;

public class ChangeServicesActivity extends Activity{
	/**
	 * Set from each server response and shared by two readers: the click handler looks up the
	 * service id by list position, and the receiver clears the list before reloading.
	 */
	private List<Services> mvp_space_service;
	private MyListView fuwulv;
	private MvpRequestFuWuListAdapter adapter;
	private SharedPreferences sp;
	private JsonUtils jsonUtils;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_change_services);
		
		sp = getSharedPreferences("config", Context.MODE_PRIVATE);
		jsonUtils = new JsonUtils();
		
		initView();
		getDataFromSer();

		IntentFilter intentfilter_fuwu = new IntentFilter("boadcastReceverChangeMvpMsg.SuccAll");
		registerReceiver(broadcastReceiverFuWuSucc, intentfilter_fuwu);
		
		
	}
	private void initView() {
		fuwulv = (MyListView) findViewById(R.id.fuwulv);
		fuwulv.setFocusable(false);
		adapter = new MvpRequestFuWuListAdapter(this);
		fuwulv.setAdapter(adapter);

		fuwulv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle = new Bundle();
				bundle.putString("mvp_space_service", mvp_space_service.get(position).getId());// 服务ID
				bundle.putString("where", "space");
				Intent intent = new Intent();
				intent.setClass(ChangeServicesActivity.this, PublishFuWuActivity.class);
				intent.putExtras(bundle);
				ChangeServicesActivity.this.startActivity(intent);
			}
		});
	}
	private void getDataFromSer() {
		String dataurl="http://www.appserver.example/Itf_mvp/mvp_space_service?mid="+sp.getString("mvpid", "");
		HttpUtil.getStringDataGet(dataurl, new DonwloadBack() {
			
			@Override
			public void getDataString(String str) {
				// The parsed list is kept in the field and also handed to the adapter, so a
				// position in the click handler matches the row that was tapped.
				ServicesList servicesList=jsonUtils.getServices(str);
				mvp_space_service = servicesList.getMvp_space_service();
				adapter.setData(mvp_space_service);
			}
		}, new DonwloadonFailure() {
			
			@Override
			public void onFailure(String str) {
				
			}
		});
	}
	
//	获得发布服务成功后的广播	
	BroadcastReceiver broadcastReceiverFuWuSucc = new BroadcastReceiver() {
	@Override
		public void onReceive(Context context, Intent intent) {
			// Only the "addService" case triggers a reload. The current list is cleared and the
			// adapter notified before the new request is sent, and getDataFromSer then replaces
			// the field with the fresh list.
			if (intent.getExtras().getString("where").equals("addService")) {
				if (mvp_space_service != null) {
					mvp_space_service.clear();
				}
				adapter.notifyDataSetChanged();
				getDataFromSer();
			}
		}
	};
    @Override
    public void onDestroy(){
        // This pairs with the registration in onCreate. The same receiver field instance must be
        // passed so unregisterReceiver matches the registered receiver.
        super.onDestroy();
        unregisterReceiver(broadcastReceiverFuWuSucc);
    }
}
