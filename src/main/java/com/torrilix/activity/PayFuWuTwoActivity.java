/*
 * Pays for a service order through the Alipay SDK and reports result code 1 to the caller on
 * success. onCreate reads only "id" from the intent and the user id from "config" preferences. The
 * pay button posts them to the server and takes "orderInfo" from the JSON reply. A new thread
 * passes orderInfo to PayTask.pay and sends the outcome to mHandler, which toasts on the main
 * thread and finishes on status "9000". A "broadcastWxPay.action" broadcast also closes the screen
 * with result 1, and that receiver lives from onCreate to onDestroy.
 */
package com.torrilix.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.lidroid.xutils.http.RequestParams;
import com.torrilix.activity.payali.PayResult;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.net.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PayFuWuTwoActivity extends Activity {

    /**
     * Message code for payment results sent from the pay thread to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    private Button appayBtn;
    private ImageView zhiimage, weiiamge;
    private RelativeLayout zhirel, weirel;
    private Button pay;

    private int payType = 0;// 0是支付宝
    private String id;
    private SharedPreferences sp;
    private String uid;
    private String which;

    private String url, flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.pay);

        sp = getSharedPreferences("config", MODE_PRIVATE);
        uid = sp.getString("userId", "");
        // getExtras() is used unchecked, so the launching intent must carry a bundle whose "id"
        // becomes the "param" body value.
        id = getIntent().getExtras().getString("id");
        initView();
        IntentFilter filter = new IntentFilter("broadcastWxPay.action");
        registerReceiver(broadcastReceiverWXPay, filter);
    }

    /**
     * The result is set before finish so that code 1 is delivered to the caller.
     */
    private void finishActivity() {
        Intent intent = new Intent();
        setResult(1, intent);
        finish();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the String returned by PayTask.pay in the worker thread.
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(PayFuWuTwoActivity.this, "支付成功",
                                Toast.LENGTH_SHORT).show();
                        // Only "9000" closes the screen with result 1. "8000" and all other
                        // statuses keep it open for another try.
                        Intent intent = new Intent();
                        setResult(1, intent);
                        finish();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(PayFuWuTwoActivity.this, "支付结果确认中",
                                    Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(PayFuWuTwoActivity.this, "支付失败",
                                    Toast.LENGTH_SHORT).show();

                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    /**
     * Shows the Alipay SDK's version string in a toast.
     */
    public void getSDKVersion() {
        PayTask payTask = new PayTask(this);
        String version = payTask.getVersion();
        Toast.makeText(this, version, Toast.LENGTH_SHORT).show();
    }

    private void initView() {

        zhiimage = (ImageView) findViewById(R.id.zhiimage);
        weiiamge = (ImageView) findViewById(R.id.weiiamge);

        // The initial icons show zhiimage as chosen, consistent with payType starting at 0.
        zhiimage.setBackgroundResource(R.drawable.ic_payyes);
        weiiamge.setBackgroundResource(R.drawable.ic_payno);

        zhirel = (RelativeLayout) findViewById(R.id.zhirel);
        weirel = (RelativeLayout) findViewById(R.id.weirel);
        pay = (Button) findViewById(R.id.pay);
        findViewById(R.id.backrel).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

        zhirel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                zhiimage.setBackgroundResource(R.drawable.ic_payyes);
                weiiamge.setBackgroundResource(R.drawable.ic_payno);
                payType = 0;
            }
        });

        // Every press sends a new order request. Every reply containing "orderInfo" starts a
        // separate payment thread.
        pay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                zhiFuBaoPay();
            }
        });

    }

    private void zhiFuBaoPay() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("user_id", uid);
        // This screen posts product_type "2" and no "which" field to the services endpoint.
        // PayFuWuActivity posts "3" plus "which" to a different one.
        params.addBodyParameter("product_type", "2");
        params.addBodyParameter("platform", "2");
        params.addBodyParameter("param", id);// *参数
        HttpUtil.getdataPost("http://www.service-host.example/Itf_order/alipayServices",
                params, new DonwloadBack() {

                    @Override
                    public void getDataString(String json) {
                        JSONObject jsonObj;
                        try {
                            jsonObj = new JSONObject(json);
                            // A reply that is not JSON, or that lacks "orderInfo", throws here.
                            // Only a stack trace follows, so nothing is paid and nothing is shown.
                            final String orderInfo = jsonObj.getString("orderInfo");
                            Runnable payRunnable = new Runnable() {

                                @Override
                                public void run() {
                                    // pay does not return until the payment flow is over, so it is
                                    // called on this separate thread.
                                    PayTask alipay = new PayTask(PayFuWuTwoActivity.this);
                                    String result = alipay.pay(orderInfo, true);

                                    Message msg = new Message();
                                    msg.what = SDK_PAY_FLAG;
                                    msg.obj = result;
                                    // The result goes back to the main thread through mHandler,
                                    // because this thread must not update views.
                                    mHandler.sendMessage(msg);
                                }
                            };

                            Thread payThread = new Thread(payRunnable);
                            payThread.start();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }


                }
        );

    }

    /**
     * Any broadcast on this action closes the screen with result 1, without looking at its extras.
     */
    BroadcastReceiver broadcastReceiverWXPay = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            finishActivity();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering balances the registration in onCreate, so no callback reaches a destroyed
        // activity.
        unregisterReceiver(broadcastReceiverWXPay);
    }

}
