// Stand-in for the WeChat SDK's com.tencent.mm.sdk.openapi.WXAPIFactory and the WeChat app behind it (billing can't be
// had). A payment request answers unpaid: the user leaves WeChat without paying and no answer reaches the app. Only a
// test's own call (payNextPayment) makes the next request paid: the paid answer reaches the pay screens as the
// "broadcastWxPay.action" broadcast they wait for.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.concurrent.atomic.AtomicBoolean;

public class WXAPIFactory {
	private static final AtomicBoolean nextPaid = new AtomicBoolean();

	/** Test-side: the next payment request is paid. */
	public static void payNextPayment() {
		nextPaid.set(true);
	}

	public static IWXAPI createWXAPI(final Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String appId) {
				return true;
			}

			@Override
			public boolean sendReq(PayReq req) {
				if (nextPaid.getAndSet(false)) {
					context.sendBroadcast(new Intent("broadcastWxPay.action"));
				}
				return true;
			}
		};
	}
}
