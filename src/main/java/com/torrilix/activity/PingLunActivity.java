/*
 * Takes order details from the launching intent and shows the other party and the order. It posts
 * a comment with its star score to the URL the caller supplies. The server's "result" field
 * decides the outcome: "success" returns code 2 and closes, and anything else shows a failure
 * toast and keeps the text for another try.
 */
package com.torrilix.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.net.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单评价: the caller hands the other side (photo, name), the order (title, money, order_id), the
 * address to post to (url_path) and who comments (type). A posted comment returns result code 2.
 */
public class PingLunActivity extends Activity {
	private EditText pedit;
	private RatingBar ratingBar;
	/**
	 * Kept so postDataToSer can read order_id, type and url_path at send time.
	 */
	private Bundle extras;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_ping_lun);
		// Extras are read right away without a null check, so the caller must always supply them.
		extras = getIntent().getExtras();
		pedit = (EditText) findViewById(R.id.pedit);
		ratingBar = (RatingBar) findViewById(R.id.ratingBar);
		((TextView) findViewById(R.id.mname)).setText(extras.getString("name"));
		((TextView) findViewById(R.id.title)).setText(extras.getString("title"));
		((TextView) findViewById(R.id.money)).setText("￥" + extras.getString("money") + "元");
		// Photos are cached on disk but not in memory and drawn with rounded corners of radius
		// 120.
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(false)
				.cacheOnDisk(true).displayer(new RoundedBitmapDisplayer(120)).build();
		ImageLoader.getInstance().displayImage(extras.getString("photo"),
				(ImageView) findViewById(R.id.imagehand), options);
		findViewById(R.id.sendmsg).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimming means a comment of only spaces counts as empty and is not sent.
				String content = pedit.getText().toString().trim();
				if (content.length() == 0) {
					Toast.makeText(PingLunActivity.this, "请输入评论内容", Toast.LENGTH_SHORT).show();
				} else {
					postDataToSer(content);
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

	private void postDataToSer(String content) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("user_id", getSharedPreferences("config", MODE_PRIVATE).getString("userId", ""));
		params.addBodyParameter("order_id", extras.getString("order_id"));
		params.addBodyParameter("type", extras.getString("type"));
		// The rating is cast to an int, so 3.5 stars is sent as "3".
		params.addBodyParameter("score", String.valueOf((int) ratingBar.getRating()));
		params.addBodyParameter("content", content);
		// The endpoint comes from the caller, so one screen can post comments for different kinds
		// of orders.
		HttpUtil.getdataPost(extras.getString("url_path"), params, new DonwloadBack() {
			@Override
			public void getDataString(String json) {
				try {
					// A response missing "result" throws JSONException, which is only logged; the
					// screen stays open.
					if (new JSONObject(json).getString("result").equals("success")) {
						Toast.makeText(PingLunActivity.this, "评论成功！", Toast.LENGTH_SHORT).show();
						setResult(2);
						finish();
					} else {
						Toast.makeText(PingLunActivity.this, "评论失败！", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
