package com.torrilix.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.torrilix.adapter.MessageCenterSystemAdapter;

public class MessageCenterYuyueActivity extends Activity {
	private ListView lv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_message_center_yuyue);
		initView();
	}

	private void initView() {
		lv = (ListView) findViewById(R.id.lv);
		MessageCenterSystemAdapter messageCenterSystemAdapter = new MessageCenterSystemAdapter(this);
		lv.setAdapter(messageCenterSystemAdapter);
		findViewById(R.id.backrel).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

}
