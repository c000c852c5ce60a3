// Stand-in for the WeChat SDK's com.tencent.mm.sdk.openapi.WXAPIFactory and the WeChat app behind it (billing can't be
// had). A payment request answers unpaid: the user leaves WeChat without paying and no answer reaches the app. Only a
// test's own call (payNextPayment) makes the next request paid: WeChat's notice (the prepay id) goes to the merchant's
// notify URL, which the real WeChat keeps from the server's unified order, and the paid answer reaches the pay screens
// as the "broadcastWxPay.action" broadcast they wait for.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelpay.PayReq;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class WXAPIFactory {
	private static final AtomicBoolean nextPaid = new AtomicBoolean();
	private static final String NOTIFY_URL = "http://www.shop.example/Itf_order/notify";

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
					notice("prepay_id=" + req.prepayId);
					context.sendBroadcast(new Intent("broadcastWxPay.action"));
				}
				return true;
			}
		};
	}

	/** Posts the form to the notify URL (through the JVM's proxy settings, as the app's requests go) and waits. */
	private static void notice(String form) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(NOTIFY_URL).openConnection();
			c.setDoOutput(true);
			try (OutputStream out = c.getOutputStream()) {
				out.write(form.getBytes(StandardCharsets.UTF_8));
			}
			try (InputStream in = c.getInputStream()) {
				in.readAllBytes();
			}
		} catch (IOException e) {
			throw new IllegalStateException("payment notice not delivered to " + NOTIFY_URL, e);
		}
	}
}
