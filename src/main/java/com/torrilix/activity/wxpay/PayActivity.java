/*
 * Payment screen that asks the order server for a WeChat prepay order and hands it to the WeChat
 * app. onCreate reads the saved user id and the "vid" extra, registers with WeChat, then wires the
 * pay button. A click posts the order request, and the callback turns a SUCCESS reply into a
 * PayReq sent through the same api object.
 */
package com.torrilix.activity.wxpay;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.torrilix.activity.R;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.net.HttpUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class PayActivity extends Activity {
	private Button appayBtn;
	private ImageView zhiimage;
	private IWXAPI api;
	private int payType = 0;
	private SharedPreferences sp;
	private ImageView weiiamge;
	private String uid, id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pay);
		sp = getSharedPreferences("config", Context.MODE_PRIVATE);
		// Gives an empty string when no user id was saved, and that empty value is still sent as
		// userId.
		uid = sp.getString("userId", "");
		Bundle bu = getIntent().getExtras();
		// The starting Intent must carry extras; getExtras returns null otherwise and this line
		// throws.
		id = bu.getString("vid");
		initView();
		api = WXAPIFactory.createWXAPI(this, null);
		/*
		 * 将该app注册到微信
		 */
		api.registerApp("YOUR_WECHAT_APP_ID");
		Button payBtn = (Button) findViewById(R.id.pay);
		payBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String url = "https://api.shop.example/itf_order/addVcOrder";
				Toast.makeText(PayActivity.this, "获取订单中...", Toast.LENGTH_SHORT)
						.show();
				RequestParams params = new RequestParams();
				// platform, product_type and pay_type go out as fixed codes, and product_id is the
				// vid from the Intent.
				params.addBodyParameter("userId", uid);
				params.addBodyParameter("platform", "2");
				params.addBodyParameter("product_type", "1");
				params.addBodyParameter("product_id", id);
				params.addBodyParameter("pay_type", "1");
				HttpUtil.getdataPost(url, params, new DonwloadBack() {

					@Override
					public void getDataString(String str) {
						System.out.println("----------我的项目----" + str);
						try {
							JSONObject obj = new JSONObject(str);
							// Only a return_code of SUCCESS builds a payment request; another
							// value shows a toast, and a missing field throws JSONException, which
							// is only printed.
							if (obj.getString("return_code").equals("SUCCESS")) {
								PayReq req = new PayReq();
								req.appId = obj.getString("appid");
								req.partnerId = obj.getString("partnerid");

								req.prepayId = obj.getString("prepayid");
								req.nonceStr = obj.getString("noncestr");
								req.timeStamp = obj.getString("timestamp");
								req.packageValue = obj.getString("package");
								req.sign = obj.getString("sign");

								// api was registered in onCreate before the click listener
								// existed, so the request reaches WeChat under that app id.
								api.sendReq(req);
							} else {
								Toast.makeText(PayActivity.this, "网络不给力！",
										Toast.LENGTH_LONG).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			}
		});
	}

	private void initView() {
		zhiimage = (ImageView) findViewById(R.id.zhiimage);
		weiiamge = (ImageView) findViewById(R.id.weiiamge);
		// Marks the first payment image as chosen and the second as not.
		zhiimage.setBackgroundResource(R.drawable.ic_payyes);
		weiiamge.setBackgroundResource(R.drawable.ic_payno);
	}
}
