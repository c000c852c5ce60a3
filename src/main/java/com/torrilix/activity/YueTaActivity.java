/*
 * Shows one service record fetched from the server by the id passed in the launching intent, and
 * forwards its details to the order screen. onCreate reads the user and mvp ids from the shared
 * "config" preferences, binds the views and then posts the id. The response callback parses the
 * "service" object into serviceYuTa and fills the views. serviceYuTa and line are shared between
 * that callback and the order row's listener, so the row does nothing until data has arrived.
 */
package com.torrilix.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.http.RequestParams;
import com.torrilix.bean.ServiceYuTa;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.json.JsonUtils;
import com.torrilix.net.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class YueTaActivity extends Activity {
	private SharedPreferences sp;
	private String user_id;
	private String mvp_id;
	private ImageView image;
	private TextView info;
	private TextView atttv;
	private TextView title;
	private TextView time;
	private TextView money;
	private RelativeLayout yuetrel;
	private ServiceYuTa serviceYuTa;
	private String line;
	private ImageView image1;
	private ImageView image2;
	private ImageView image3;
	private String tname;
	private String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_yue_ta);
		sp = getSharedPreferences("config", Context.MODE_PRIVATE);
		user_id = sp.getString("userId", "");
		mvp_id = sp.getString("mvpid", "");
		tname = sp.getString("name", "");
		// getExtras() is used directly, so the launching intent must carry extras; the
		// "mvp_space_service" value is both the id posted to the server and the service_id handed
		// to the order screen.
		id = getIntent().getExtras().getString("mvp_space_service");
		initView();
		// initView runs first so every view the response callback writes into is already bound
		// before data can arrive.
		getDataFormSer();
	}

	private void initView() {
		info = (TextView) findViewById(R.id.info);
		atttv = (TextView) findViewById(R.id.atttv);
		title = (TextView) findViewById(R.id.title);
		time = (TextView) findViewById(R.id.time);
		money = (TextView) findViewById(R.id.money);
		image = (ImageView) findViewById(R.id.image);
		yuetrel = (RelativeLayout) findViewById(R.id.yuetrel);
		setClickLis();
	}

	private void setDataToView(ServiceYuTa serviceYuTa) {
		Glide.with(this).load(serviceYuTa.getCover()).asBitmap().into(image);
		info.setText(serviceYuTa.getDescription());
		atttv.setText(serviceYuTa.getAttention());
		title.setText(serviceYuTa.getTitle());
		// The same currency prefix is added again when the price is passed to the order screen, so
		// both screens show identical text.
		money.setText("¥" + serviceYuTa.getPrice());
		// Type "1" picks the online label and any other value the offline one; the label is stored
		// in line so the order screen receives the same wording.
		if (serviceYuTa.getType().equals("1")) {
			line = "线上服务";
			time.setText(serviceYuTa.getHoldtime() + "  线上服务");
		} else {
			time.setText(serviceYuTa.getHoldtime() + "  线下服务");
			line = "线下服务";
		}
	}

	private void setClickLis() {
		yuetrel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				 // the service details have not been loaded yet
				 if (serviceYuTa == null) {
					 return;
				 }
				 // These bundle keys are the contract with PostFuWuOrderActivity; price already
				 // includes the currency sign.
				 Bundle bundle = new Bundle();  
	             bundle.putString("title", serviceYuTa.getTitle());  
	             bundle.putString("price", "¥" + serviceYuTa.getPrice());  
	             bundle.putString("line", line);  
	             bundle.putString("mvp_id", mvp_id);  
	             bundle.putString("user_id", user_id);  
	             bundle.putString("service_id", id);  
	             Intent intent = new Intent();  
	             intent.setClass(YueTaActivity.this, PostFuWuOrderActivity.class);  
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

	/**
	 * The id is the only body parameter. The callback overwrites serviceYuTa, and a null parse
	 * result leaves the views empty and the guarded order row inert.
	 */
	private void getDataFormSer() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("id", id);
	    HttpUtil.getdataPost("http://www.shop.example/Itf_mvp/mvp_service_show",params, new DonwloadBack() {
			
			@Override
			public void getDataString(String dataString) {
				try {
					JSONObject object = new JSONObject(dataString);
					JsonUtils jsonUtils = new JsonUtils();
					serviceYuTa = jsonUtils.getServiceYuTa(object.getString("service"));
					if (serviceYuTa != null) {
						setDataToView(serviceYuTa);
					}

				} catch (JSONException e) {
					// A malformed response or one lacking "service" is only logged, so the screen
					// stays blank with no message to the user.
					e.printStackTrace();
				}
			}
		});
	}
}
