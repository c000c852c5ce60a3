/*
 * Lists the products stored under the saved mvp id in a grid and lets the user open one for
 * changes or start adding a new one. initView reads mvpid and userId from "config" and attaches an
 * empty MvpProductListAdapter. getDataFromSer then fetches the product list for that id and hands
 * it to the adapter. A broadcast whose "where" is "addPicture" clears the list and fetches again,
 * so the grid reloads after a picture is added. The receiver is registered in onCreate and
 * unregistered in onDestroy.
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
import android.widget.GridView;

import com.torrilix.adapter.MvpProductListAdapter;
import com.torrilix.bean.MvpProduct;
import com.torrilix.bean.MvpProductList;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.interfaces.DonwloadonFailure;
import com.torrilix.json.JsonUtils;
import com.torrilix.net.HttpUtil;

import java.util.List;

public class MVPChangePictureActivity extends Activity {
	private GridView gv;
	private View view;
	private MvpProductListAdapter adapter;


	private int page = 1;
	private boolean isBottom = false;
	private String uid = "";
	private SharedPreferences sp;
	private String mid;
	/**
	 * Holds the list from the last reply; the click listener indexes it by grid position, so it
	 * must match what the adapter was given.
	 */
	private List<MvpProduct> product;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mvpchange_picture);
		// initView must run first: it sets mid, which the request URL uses, and creates the
		// adapter that the reply is written into.
		initView();
		getDataFromSer();
		IntentFilter filter = new IntentFilter(
				"boadcastReceverChangeMvpMsg.SuccAll");
		registerReceiver(broadcastReceiverZuoPingSucc, filter);
	}

	BroadcastReceiver broadcastReceiverZuoPingSucc = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only broadcasts whose "where" extra is "addPicture" trigger a reload; others on the
			// same action are ignored.
			if (intent.getExtras().getString("where").equals("addPicture")) {
				if (product != null) {
					// The old list is emptied and the adapter notified before the refetch, whose
					// reply replaces product through setData.
					product.clear();
				}
				adapter.notifyDataSetChanged();
				getDataFromSer();
			}
		}
	};

	private void getDataFromSer() {
		// The request URL carries mid, which falls back to "000" when no mvpid is stored.
		HttpUtil.getStringDataGet(
				"http://www.server.example/Itf_mvp/mvp_product?mid=" + mid,
				new DonwloadBack() {
					@Override
					public void getDataString(String str) {
						JsonUtils jsonUtils = new JsonUtils();
						MvpProductList prouctsList = jsonUtils
								.getMvpProductList(str);
						// Each reply replaces product with a new list; a failed request is
						// ignored, so the grid keeps what it showed.
						product = prouctsList.getProduct();
						adapter.setData(product);
					}
				}, new DonwloadonFailure() {

					@Override
					public void onFailure(String error) {
					}
				});
	}

	private void initView() {
		sp = getSharedPreferences("config", MODE_PRIVATE);
		// "000" is the fallback mvp id when none has been saved.
		mid = sp.getString("mvpid", "000");
		gv = (GridView) findViewById(R.id.progv);
		gv.setFocusable(false);
		sp = getSharedPreferences("config", MODE_PRIVATE);
		uid = sp.getString("userId", "");
		adapter = new MvpProductListAdapter(this);
		gv.setAdapter(adapter);
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Bundle bundle = new Bundle();
				// Marks the launch source as "picturechange" and passes the tapped product's
				// image, title, info and id.
				bundle.putString("where", "picturechange");
				bundle.putString("Pro_img", product.get(position).getPro_img());// 图片
				bundle.putString("title", product.get(position).getPro_title());
				bundle.putString("info", product.get(position).getPro_info());
				bundle.putString("id", product.get(position).getId());
				Intent intent = new Intent();
				intent.setClass(MVPChangePictureActivity.this,
						AddCoverPictureActivity.class);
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
				Bundle bundle = new Bundle();
				// Marks this launch source as "main" for MyAddPitureActivity.
				bundle.putString("where", "main");
				Intent intent = new Intent(MVPChangePictureActivity.this,
						MyAddPitureActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceiver in onCreate so the receiver does not outlive the activity.
		unregisterReceiver(broadcastReceiverZuoPingSucc);
	}
}
