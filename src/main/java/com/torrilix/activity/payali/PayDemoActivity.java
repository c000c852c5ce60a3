/*
 * Lets the user pay for an order with either Alipay or WeChat Pay, and closes with result code 1
 * once payment completes. payType, toggled by the two rows, picks the path when the pay button is
 * pressed; both paths post the user id, a product type and the intent's id to the server for a
 * signed order. The Alipay path runs PayTask.pay on a worker thread and hands the result string to
 * mHandler, which decides the outcome on the main thread. The WeChat path sends a PayReq to the
 * WeChat app, and completion arrives as the "broadcastWxPay.action" broadcast registered in
 * onCreate and removed in onDestroy.
 */
package com.torrilix.activity.payali;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.lidroid.xutils.http.RequestParams;
import com.torrilix.activity.R;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.net.HttpUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class PayDemoActivity extends FragmentActivity {

    /**
     * 0 selects Alipay and 1 WeChat Pay; starting at 0 matches the check marks initView sets
     * first.
     */
    private int payType = 0;
    /**
     * Message id that routes the Alipay result from the worker thread to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case SDK_PAY_FLAG: {
                PayResult payResult = new PayResult((String) msg.obj);
            	payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // Only status 9000 closes the screen with result 1; 8000 gets its own toast and
                // leaves the screen open, and any other status reports failure.
                if (TextUtils.equals(resultStatus, "9000")) {
                	Toast.makeText(PayDemoActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                	Intent intent = new Intent();  
					setResult(1, intent);
					finish();
                } else {
                	if (TextUtils.equals(resultStatus, "8000")) {
                		Toast.makeText(PayDemoActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
					}else {
						Toast.makeText(PayDemoActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
					}
                }
                break;
            }
            default:
                break;
            }
        };
    };

    private ImageView zhiimage;
	private ImageView weiiamge;
	private Button pay;
	private RelativeLayout weirel;
	private RelativeLayout zhirel;
	private SharedPreferences sp;
	private String uid;
	private String id;
	private String url;
	private String flag;
	private Button appayBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.pay);
        sp = getSharedPreferences("config", Context.MODE_PRIVATE);
        uid = sp.getString("userId", "");
        // vid is sent as param and flag selects product_type in both payment requests, so both
        // extras must be present before either pay path runs.
        id = this.getIntent().getExtras().getString("vid");
        flag = this.getIntent().getExtras().getString("flag");
        
        initView();
        
        // Registered for the activity's whole lifetime so a WeChat result delivered while it is in
        // the background still closes it.
        IntentFilter filter = new IntentFilter("broadcastWxPay.action");
		this.registerReceiver(broadcastReceiverWXPay, filter);
    }

    /** Closes this screen with a result once the WeChat payment broadcast arrives. */
    BroadcastReceiver broadcastReceiverWXPay = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finishActivity();
		}
	};

	/**
	 * Uses the same result code 1 as the Alipay success branch, so the caller sees one outcome for
	 * both payment methods.
	 */
	private void finishActivity() {
		Intent intent = new Intent();
		setResult(1, intent);
		finish();
	}
    
    /**
     * get the sdk version. 获取SDK版本号
     * 
     */
    public void getSDKVersion() {
        PayTask payTask = new PayTask(this);
        String version = payTask.getVersion();
        Toast.makeText(this, version, Toast.LENGTH_SHORT).show();
    }

    /**
     * 原生的H5（手机网页版支付切口）
     * 
     * @param v
     */
    public void h5Pay(View v) {
        Intent intent = new Intent(this, H5PayDemoActivity.class);
        Bundle extras = new Bundle();
        String url = "http://m.meituan.com";
        extras.putString("url", url);
        intent.putExtras(extras);
        startActivity(intent);
    }

    private void initView() {
    	zhiimage = (ImageView) findViewById(R.id.zhiimage);
    	weiiamge = (ImageView) findViewById(R.id.weiiamge);
    	
    	zhiimage.setBackgroundResource(R.drawable.ic_payyes);
    	weiiamge.setBackgroundResource(R.drawable.ic_payno);
    	zhirel = (RelativeLayout) findViewById(R.id.zhirel);
    	weirel = (RelativeLayout) findViewById(R.id.weirel);
    	pay = (Button) findViewById(R.id.pay);
    	weirel.setVisibility(View.VISIBLE);
    	this.findViewById(R.id.backrel).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PayDemoActivity.this.finish();
			}
		});
    	zhirel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				zhiimage.setBackgroundResource(R.drawable.ic_payyes);
		    	weiiamge.setBackgroundResource(R.drawable.ic_payno);
		    	payType = 0;
			}
		});
    	
    	weirel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				zhiimage.setBackgroundResource(R.drawable.ic_payno);
		    	weiiamge.setBackgroundResource(R.drawable.ic_payyes);
		    	payType = 1;
			}
		});
    	pay.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// payType is only ever 0 or 1, so exactly one of these two checks runs a payment
				// per click.
				if (payType == 0) {
					zhiFuBaoPay();
				}
				if (payType == 1) {
					weiXinPay();
				}
			}
		});
	}

	private void weiXinPay() {
	   // Declared final so the response callback can use the same registered api instance to send
	   // the request.
	   final IWXAPI api = WXAPIFactory.createWXAPI(PayDemoActivity.this, null);
	   api.registerApp("YOUR_WECHAT_APP_ID");
	   
	   String url = "http://www.shop.example/itf_order/addVcOrder";
	   Toast.makeText(PayDemoActivity.this, "获取订单中...", Toast.LENGTH_SHORT).show();
       RequestParams params = new RequestParams();
       params.addBodyParameter("userId", uid);
       params.addBodyParameter("platform", "2");
       params.addBodyParameter("pay_type", "1");
       // Here the mapping is keyed on "vip": that flag gives product_type 0 and any other value
       // gives 1.
       if (flag.equals("vip")) {
		params.addBodyParameter("product_type", "0");
	}else {
		params.addBodyParameter("product_type", "1");
	}
       
       params.addBodyParameter("param", id);
       HttpUtil.getdataPost(url, params, new DonwloadBack() {
   	
   	@Override
   	public void getDataString(String dataString) {
   		System.out.println("----------微信支付获取的数据----" + dataString);
   		
   		try {
			JSONObject data = new JSONObject(dataString);
			// Only a return_code of SUCCESS leads to sendReq. Every PayReq field is copied
			// verbatim from the server's signed response, and a missing key throws JSONException,
			// which is only logged.
			if (data.getString("return_code").equals("SUCCESS")) {
				PayReq req = new PayReq();
				req.appId = data.getString("appid");
				req.partnerId = data.getString("partnerid");
				req.prepayId = data.getString("prepayid");
				req.nonceStr = data.getString("noncestr");
				req.timeStamp = data.getString("timestamp");
				req.packageValue = data.getString("package");
				req.sign = data.getString("sign");
				api.sendReq(req);
			}else {
				Toast.makeText(PayDemoActivity.this, "网络不给力！", Toast.LENGTH_LONG).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
   	}
   	});
	}

	private void zhiFuBaoPay() {
        RequestParams params = new RequestParams();
	     params.addBodyParameter("userId", uid);
	     // Here the mapping is keyed on "course": that flag gives product_type 1 and any other
	     // value gives 0.
	     if (flag.equals("course")) {
	    	 	params.addBodyParameter("product_type", "1");
			 }else {
				 params.addBodyParameter("product_type", "0");
			 }
		     params.addBodyParameter("param", id);
	
	     HttpUtil.getdataPost("http://www.shop.example/Itf_order/alipayVc", params, new DonwloadBack() {
			
			@Override
			public void getDataString(String dataString) {
				try {
					JSONObject data = new JSONObject(dataString);
					final String orderInfo = data.getString("orderInfo");
					// PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread,
					// and its result is posted to mHandler instead of being handled on that
					// thread.
					Runnable payRunnable = new Runnable() {
		    			
		    			 @Override
		    			 public void run() {
		    				 
			    	         PayTask alipay = new PayTask(PayDemoActivity.this);
			    	         String result = alipay.pay(orderInfo, true);
			    	         Message msg = new Message();
			    	         msg.what = SDK_PAY_FLAG;
			    	         msg.obj = result;
			    	         mHandler.sendMessage(msg);
		    			 }
		    		 };
		    	
		    		 Thread payThread = new Thread(payRunnable);
		    		 payThread.start();
				} catch (JSONException e) {
					e.printStackTrace();
				}
		
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate; without it the receiver would stay registered
		// after the activity is gone.
		unregisterReceiver(broadcastReceiverWXPay);
	}

}
