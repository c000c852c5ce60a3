/*
 * Shows a list through AddOrderFuWuAdapter and sends taps to other screens. Any row opens
 * PriceOrderFuWuActivity, the add area opens AddOrderFuWuActivity with "where" set to "add", and
 * the back area closes this screen. The list view must be found before the adapter is built and
 * attached.
 */
package com.torrilix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.torrilix.adapter.AddOrderFuWuAdapter;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.interfaces.DonwloadonFailure;
import com.torrilix.net.HttpUtil;

public class OrderFuWuActivity extends Activity {

	private AddOrderFuWuAdapter adapter;
	private ListView lv;
	private RelativeLayout addrel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature is requested before setContentView because Android rejects feature
		// requests made after content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_order_fu_wu);
		
		// initView assigns lv, so it has to run before setAdapter; with the order reversed, lv
		// would still be null.
		initView();
		adapter = new AddOrderFuWuAdapter(this);
		lv.setAdapter(adapter);
	}

	private void initView() {
		lv = (ListView) findViewById(R.id.lv);
		addrel =(RelativeLayout) findViewById(R.id.addrel);
		
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The extras "where", "id", "type" and "info" all carry the literal "list", so the
				// target screen gets the same bundle whichever row was tapped. Neither position
				// nor id is passed on.
				Intent intent =new Intent();
				Bundle bundle =new Bundle();
				bundle.putString("where", "list");
				bundle.putString("id", "list");
				bundle.putString("type", "list");
				bundle.putString("info", "list");
				bundle.putString("where", "list");
				intent.setClass(OrderFuWuActivity.this, PriceOrderFuWuActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

		findViewById(R.id.backrel).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		findViewById(R.id.addrel).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle =new Bundle();
				bundle.putString("where", "add");
				Intent intent = new Intent();
				intent.setClass(OrderFuWuActivity.this, AddOrderFuWuActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

	}

	// Requests the service types; the response is not used yet.
	private void getDataFromSer() {
		// Both callback bodies are empty, so a reply or a failure leaves every field of the
		// activity as it was.
		HttpUtil.getStringDataGet("http://www.service-host.example/Itf_mvp/ideas_type", new DonwloadBack() {

			@Override
			public void getDataString(String json) {
			}
		}, new DonwloadonFailure() {

			@Override
			public void onFailure(String message) {
			}
		});
	}
}
