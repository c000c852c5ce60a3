// Stand-in for the WeChat SDK's com.tencent.mm.sdk.openapi.WXAPIFactory and the WeChat app behind it (billing can't be
// had). A payment request answers unpaid: the user leaves WeChat without paying and no answer reaches the app. Only a
// test's own call (payNextPayment) makes the next request paid: WeChat's notice (the prepay id) goes to the merchant's
// notify URL, which the real WeChat keeps from the server's unified order, and the paid answer reaches the pay screens
// as the "broadcastWxPay.action" broadcast they wait for.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.concurrent.atomic.AtomicBoolean;

import standin.PayNotice;

public class WXAPIFactory {
	private static final AtomicBoolean nextPaid = new AtomicBoolean();
	private static final String NOTIFY_URL = "http://www.shop.example/Itf_order/notify";

	/** Test-side: the next payment request is paid. */
	public static void payNextPayment() {
		nextPaid.set(true);
	}

	/**
	 * appId is ignored, and no WeChat app is needed.
	 */
	public static IWXAPI createWXAPI(final Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String appId) {
				// Always true here, where the SDK's returns false when registration fails.
				return true;
			}

			@Override
			public boolean sendReq(PayReq req) {
				if (nextPaid.getAndSet(false)) {
					PayNotice.send(NOTIFY_URL, "prepay_id=" + req.prepayId);
					context.sendBroadcast(new Intent("broadcastWxPay.action"));
				}
				// True even when unpaid, and no answer follows.
				return true;
			}
		};
	}
}
