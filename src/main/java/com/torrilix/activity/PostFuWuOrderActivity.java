/*
 * Collects a question and a self-description for a service order, posts them with ids handed in
 * through the launching intent's extras, and on success opens the order detail screen. initView
 * reads the extras into the bundle field and wires the submit area. postDataToSer reads that same
 * bundle, so the extras must carry user_id, mvp_id and service_id as well as the title, price and
 * line shown on screen.
 */
package com.torrilix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.net.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 服务下单界面
 */
public class PostFuWuOrderActivity extends Activity{
	private TextView title, time,line;
	private RelativeLayout yuetrel ;
	/**
	 * Extras of the launching intent, read once in initView and reused when building the request,
	 * so they are set before any submit tap can happen.
	 */
	private Bundle bundle;
	private EditText problem,msg;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_post_fu_wu_order);
		initView();
	}

	private void initView() {
		title = (TextView) findViewById(R.id.title);
		time = (TextView) findViewById(R.id.time);
		line = (TextView) findViewById(R.id.line);
		yuetrel = (RelativeLayout) findViewById(R.id.yuetrel);
		problem = (EditText) findViewById(R.id.problem);
		msg = (EditText) findViewById(R.id.msg);
		
		// getExtras returns null when the intent has no extras, so this screen has to be started
		// with a bundle.
		bundle = this.getIntent().getExtras();
		title.setText(bundle.getString("title"));
		time.setText(bundle.getString("price"));
		line.setText(bundle.getString("line"));
		
		yuetrel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both fields are checked after trimming, so input of only spaces counts as empty;
				// the question is checked first, so one tap shows at most one toast.
				if (problem.getText().toString().trim().equals("")) {
					Toast.makeText(PostFuWuOrderActivity.this, "请教的问题不能为空", Toast.LENGTH_SHORT).show();
				} else if (msg.getText().toString().trim().equals("")) {
					Toast.makeText(PostFuWuOrderActivity.this, "自我描述不能为空", Toast.LENGTH_SHORT).show();
				} else {
					postDataToSer();
				}
			}
		});
		
		//返回
		findViewById(R.id.backrel).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
	}

	//数据发送给服务器
	private void postDataToSer() {
		// The submit area is disabled before the request goes out so that repeated taps while it
		// is in flight don't post duplicate orders.
		yuetrel.setEnabled(false);
		RequestParams params = new RequestParams();
		params.addBodyParameter("user_id", bundle.getString("user_id"));
		params.addBodyParameter("mvp_id", bundle.getString("mvp_id"));
		params.addBodyParameter("service_id", bundle.getString("service_id"));
		params.addBodyParameter("ask_content", problem.getText().toString().trim());
		params.addBodyParameter("intro", msg.getText().toString().trim());
		HttpUtil.getdataPost("http://www.server.example/Itf_mvp_third/do_service", params,
				new DonwloadBack() {
					@Override
					public void getDataString(String result) {
						JSONObject object = null;
						try {
							object = new JSONObject(result);
							if (object.getString("result").equals("success")) {
								yuetrel.setEnabled(true);
								// This local bundle shadows the field; it passes the returned
								// order_id as id, plus an oral marker, to the detail screen.
								Bundle bundle = new Bundle();
								bundle.putString("id", object.getString("order_id"));
								bundle.putString("oral", "xiaobai");
								Intent intent = new Intent();
								intent.setClass(PostFuWuOrderActivity.this, MyBuyGoodsCooksDetailsActivity.class);
								intent.putExtras(bundle);
								startActivity(intent);
								// Finishing after startActivity removes the order form from the
								// back stack, so back from the detail screen skips it.
								finish();
							} else {
								Toast.makeText(PostFuWuOrderActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
}
