/*
 * Loads one service item's details and lets the user order it with a note. The `id` and `user_id`
 * extras select the item. The JSON is parsed into a `Goods` that `setDataToView` renders and
 * `postDataToSer` later needs. Submitting posts the order and, on a "success" result, opens
 * `MyBuyGoodsCooksDetailsActivity` with the returned `trade_id`. `postrel` is disabled for the
 * whole submission and re-enabled on every path out, which blocks duplicate orders from repeated
 * taps.
 */
package com.torrilix.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.RequestParams;
import com.torrilix.bean.Goods;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.interfaces.DonwloadonFailure;
import com.torrilix.json.JsonUtils;
import com.torrilix.net.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MyGoodsToBuyActivity extends Activity {

	private ImageView image;
	private TextView title;
	private TextView fit;
	private TextView info;
	private TextView pice;
	private TextView num;
	private TextView position;
	private TextView line;
	private EditText infoed;
	private RelativeLayout postrel;
	private Goods goods;
	private String strJson;
	private String user_id;
	private String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_goods_to_buy);

		initView();
	}

	private void initView() {
		Bundle bundle = getIntent().getExtras();
		// The launching intent must carry extras, because `getExtras()` returns null when there
		// are none.
		user_id = bundle.getString("user_id");
		id = bundle.getString("id");
		getDdataFromSer();

		title = (TextView) findViewById(R.id.textView2);
		fit = (TextView) findViewById(R.id.textView5);
		info = (TextView) findViewById(R.id.textView8);
		pice = (TextView) findViewById(R.id.pice);
		num = (TextView) findViewById(R.id.buynum);
		position = (TextView) findViewById(R.id.textView10);
		line = (TextView) findViewById(R.id.textView1);
		image = (ImageView) findViewById(R.id.imageView1);
		infoed = (EditText) findViewById(R.id.info);
		postrel = (RelativeLayout) findViewById(R.id.postrel);
		postrel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				postDataToSer();
			}
		});
		findViewById(R.id.backrel).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						MyGoodsToBuyActivity.this.finish();
					}
				});
	}

	private void getDdataFromSer() {
		HttpUtil.getStringDataGet("http://www.service.example/Itf_mvp/service_detial?id=" + id
				+ "&user_id=" + user_id, new DonwloadBack() {
			public void getDataString(String strData) {
				strJson = strData;
				JsonUtils jsonUtils = new JsonUtils();
				// `getGoods` can yield null. In that case nothing is drawn and `goods` stays null,
				// which `postDataToSer` checks before ordering.
				goods = jsonUtils.getGoods(strData);
				if (goods != null) {
					setDataToView(goods);
				}
			}
		}, new DonwloadonFailure() {
			public void onFailure(String strData) {
			}
		});
	}

	/**
	 * Builds display strings from the item. For example, price "50" becomes "预算50元" and nums "3"
	 * becomes "3人购买".
	 */
	private void setDataToView(Goods goods) {
		BitmapUtils imageutils = new BitmapUtils(this);
		imageutils.display(image, goods.getCover());
		title.setText(goods.getTitle());
		fit.setText(goods.getFit_people());
		info.setText(goods.getDescription());
		pice.setText("预算" + goods.getPrice() + "元");
		num.setText(goods.getNums() + "人购买");
		position.setText(goods.getPlace());
		// Only type "1" gets the online label. Every other value gets the offline label.
		if (goods.getType().equals("1")) {
			line.setText("线上");
		} else {
			line.setText("线下");
		}
	}

	private void postDataToSer() {
		// Disabling first keeps a second tap from starting another order while this one is
		// pending.
		this.postrel.setEnabled(false);
		String note = infoed.getText().toString().trim();
		// The posted `user_id` comes from the "userId" preference, not from the `user_id` extra
		// used to load the details.
		SharedPreferences sp = MyGoodsToBuyActivity.this.getSharedPreferences(
				"config", MyGoodsToBuyActivity.this.MODE_PRIVATE);
		// The note is trimmed first, so input like "   " counts as empty: the user gets a toast
		// and no request is sent.
		if (note.length() == 0) {
			this.postrel.setEnabled(true);
			Toast.makeText(MyGoodsToBuyActivity.this, "请给MVP说点什么吧亲！", Toast.LENGTH_LONG).show();
		} else if (goods == null) {
			this.postrel.setEnabled(true);
		} else {
			RequestParams params = new RequestParams();
			params.addBodyParameter("user_id", sp.getString("userId", ""));
			params.addBodyParameter("id", goods.getId());
			params.addBodyParameter("platform", "2");
			params.addBodyParameter("note", note);
			HttpUtil.getdataPost("http://www.service.example/Itf_mvp/addOrder", params,
					new DonwloadBack() {
						public void getDataString(String json) {
							try {
								JSONObject job = new JSONObject(json);
								String re_result = job.getString("result");
								MyGoodsToBuyActivity.this.postrel
										.setEnabled(true);
								if (re_result.equals("success")) {
									String trade_id = job.getString("trade_id");
									Bundle bundle = new Bundle();
									// `MyBuyGoodsCooksDetailsActivity` receives the new trade id
									// under "id", plus a constant "oral" extra.
									bundle.putString("id", trade_id);
									bundle.putString("oral", "xiaobai");
									Intent intent = new Intent();
									intent.setClass(
											MyGoodsToBuyActivity.this,
											MyBuyGoodsCooksDetailsActivity.class);
									intent.putExtras(bundle);
									MyGoodsToBuyActivity.this
											.startActivity(intent);
								}
							} catch (JSONException e) {
								// This also covers a "success" response that lacks `trade_id`.
								MyGoodsToBuyActivity.this.postrel
										.setEnabled(true);
								e.printStackTrace();
							}
						}
					}, new DonwloadonFailure() {
						public void onFailure(String message) {
							MyGoodsToBuyActivity.this.postrel.setEnabled(true);
						}
					});
		}
	}

}
