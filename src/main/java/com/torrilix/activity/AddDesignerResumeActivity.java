/*
 * Shows a designer's résumé list and opens the edit screen to add entries. onCreate reads the two
 * ids, loads the list from the server into the adapter, and registers a receiver for the broadcast
 * the edit screen sends after a successful save. That broadcast triggers a reload, and onDestroy
 * unregisters the receiver. data holds the last list returned and is used to enforce the
 * five-entry limit before the add screen opens.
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
 * 添加设计师简历
 */
public class AddDesignerResumeActivity extends Activity {

	private ImageView addimage;
	private MyListView lv;
	private AddResumeAdapter adapter;
	/**
	 * This is null until the first load returns and is replaced wholesale by each response.
	 */
	private List<LinkBean> data;
	private String id;
	private String mvpId;
	private String uMvpId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_add_resum);
		Bundle extras = getIntent().getExtras();
		mvpId = extras.getString("mvpid");
		uMvpId = extras.getString("uMvpId");
		initView();
		getDataFromSer();
		setViewOnClickLsn();
		IntentFilter intentFile_mvpMsg = new IntentFilter(
				"boadcastReceverChangeMvpMsg.SuccAddResum");
		// The receiver is registered for the whole life of the activity, so saves made while the
		// edit screen covers this one still refresh the list.
		registerReceiver(broadcastReceivermvpResumChangAndAdd,
				intentFile_mvpMsg);
	}

	BroadcastReceiver broadcastReceivermvpResumChangAndAdd = new BroadcastReceiver() {

		@Override
		public void onReceive(Context arg0, Intent arg1) {
			Bundle extras = arg1.getExtras();
			String where = extras.getString("where");
			// Other where values sent on this action are ignored.
			if (where.equals("addResum")) {
				// The list is cleared before the reload, and the new response then replaces data
				// entirely.
				if (data != null && data.size() > 0) {
					data.clear();
				}
				getDataFromSer();

			}
		}
	};

	private void initView() {
		adapter = new AddResumeAdapter(this);
		lv = (MyListView) findViewById(R.id.lv);
		lv.setAdapter(adapter);
		addimage = (ImageView) findViewById(R.id.addimage);
	}

	private void setViewOnClickLsn() {
		addimage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Exactly five entries blocks the add screen. Before the first load finishes data
				// is null and the add screen opens regardless, but the server still answers a
				// sixth entry with code 902.
				if (data != null && data.size() == 5) {
					Toast.makeText(AddDesignerResumeActivity.this, "最多只能添加5条简历",
							Toast.LENGTH_SHORT).show();
				} else {
					Bundle bundle = new Bundle();
					bundle.putString("uMvpId", uMvpId);
					bundle.putString("mvpid", mvpId);
					bundle.putString("where", "add");
					Intent intent = new Intent(AddDesignerResumeActivity.this,
							AddDesignerChangeResumeActivity.class);
					intent.putExtras(bundle);
					// The refresh after saving comes from the broadcast, not from a returned
					// result.
					startActivityForResult(intent, 0);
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

	private void getDataFromSer() {
		// Both ids are appended unencoded into the query string.
		HttpUtil.getStringDataGet("http://www.app-server.example/Itf_zone/showResume?mvpid=" + mvpId + "&organ_mvp_id=" + uMvpId, new DonwloadBack() {
			@Override
			public void getDataString(String str) {
				JsonUtils jsonUtils = new JsonUtils();
				ReturnMsg returnmsg = jsonUtils.getReturnMsg(str);
				// The list shown is whatever getData of the parsed message returns; it becomes the
				// new data used by the limit check.
				data = returnmsg.getData();
				adapter.setData(data);
			}
		}, new DonwloadonFailure() {
			@Override
			public void onFailure(String str) {
			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This must pair with the registerReceiver in onCreate, or the receiver would outlive the
		// activity.
		unregisterReceiver(broadcastReceivermvpResumChangAndAdd);
	}
}
