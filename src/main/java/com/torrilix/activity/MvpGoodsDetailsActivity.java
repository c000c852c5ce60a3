/*
 * Shows one service item. The id and user_id come from the launching intent and are used to
 * request the item's details. When the JSON parses into a Goods, its fields, cover image and
 * collected icon are bound to the views. The booking row and the back row get their click handlers
 * in that same binding step. The booking row forwards the same id and user_id to
 * MyGoodsToBuyActivity.
 */
package com.torrilix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.torrilix.bean.Goods;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.interfaces.DonwloadonFailure;
import com.torrilix.json.JsonUtils;
import com.torrilix.net.HttpUtil;

public class MvpGoodsDetailsActivity extends Activity{

	private RelativeLayout yuetrel;
	private String id;
	private String user_id;
	private TextView title;
	private TextView time;
	private TextView gongxiao;
	private TextView info;
	private TextView pice;
	private TextView location;
	private ImageView image;
	private ImageView collection;
	private String strJson;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.activity_mvp_goods_details);
		initView();
	}
	
	private void initView(){
		yuetrel = (RelativeLayout) findViewById(R.id.yuetrel);
		title = (TextView) findViewById(R.id.title);
		time = (TextView) findViewById(R.id.time);
		gongxiao = (TextView) findViewById(R.id.gongxiao);
		info = (TextView) findViewById(R.id.info);
		location = (TextView) findViewById(R.id.location);
		pice = (TextView) findViewById(R.id.pice);
		image = (ImageView) findViewById(R.id.image);
		collection = (ImageView) findViewById(R.id.collection);
		
		Bundle bundle = getIntent().getExtras();
		user_id = bundle.getString("user_id");
		id = bundle.getString("id");
		// Started only after id and user_id are read from the extras, since the request query is
		// built from both.
		getDdataFromSer();
	}
	
	
	private void getDdataFromSer() {
		HttpUtil.getStringDataGet("http://api.app.example/Itf_mvp/service_detial?id="+id+"&user_id="+user_id, new DonwloadBack() {
			
			@Override
			public void getDataString(String json) {
				strJson = json;
				JsonUtils utils = new JsonUtils();
				Goods goods = utils.getGoods(json);
				// If parsing yields null, the views keep their layout defaults and neither click
				// handler is attached.
				if (goods != null) {
					setDataToView(goods);
				}
				
			}
		}, new DonwloadonFailure() {
			
			@Override
			public void onFailure(String strMsg) {
				
			}
		});
	}

	private void setDataToView(Goods goods) {
		title.setText(goods.getTitle());
		time.setText(goods.getHoldtime());
		gongxiao.setText(goods.getFit_people());
		info.setText(goods.getDescription());
		pice.setText(goods.getPrice()+"元");
		location.setText(goods.getPlace());
		// BitmapUtils loads the cover URL asynchronously into the image view; a new instance is
		// created on each bind.
		BitmapUtils bitmapUtils = new BitmapUtils(MvpGoodsDetailsActivity.this);
		bitmapUtils.display(image, goods.getCover());
		
		// An is_collect of "0" shows the not-collected icon; any other value shows the collected
		// one.
		if (goods.getIs_collect().equals("0")) {
			collection.setBackgroundResource(R.drawable.ic_mvp_shoun);
		}
		else{
			collection.setBackgroundResource(R.drawable.ic_mvp_shouy);
		}
		
		
		// Passes the same id and user_id this screen was opened with on to the purchase screen.
		yuetrel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Bundle bundle = new Bundle();
				bundle.putString("user_id", user_id);
				bundle.putString("id", id);
				Intent intent = new Intent();
				intent.setClass(MvpGoodsDetailsActivity.this, MyGoodsToBuyActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
				
			}
		});
		findViewById(R.id.backrel).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}
}
