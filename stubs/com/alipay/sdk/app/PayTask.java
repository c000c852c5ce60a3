// Stand-in for Alipay's com.alipay.sdk.app.PayTask (billing can't be had). pay() answers with Alipay's result string;
// it is unpaid (resultStatus 6001, the user cancelled) unless a test's own call (payNextPayment) makes the next one paid.
// A paid one first gives Alipay's notice to the merchant's server: out_trade_no posted to the order's notify_url.
package com.alipay.sdk.app;

import android.app.Activity;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PayTask {
	private static final AtomicBoolean nextPaid = new AtomicBoolean();

	/** Test-side: the next pay() is paid. */
	public static void payNextPayment() {
		nextPaid.set(true);
	}

	public PayTask(Activity activity) {
	}

	public String getVersion() {
		return "stand-in";
	}

	public String pay(String orderInfo, boolean isShowPayLoading) {
		if (nextPaid.getAndSet(false)) {
			notice(field(orderInfo, "notify_url"), "out_trade_no=" + field(orderInfo, "out_trade_no"));
			return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
		}
		return "resultStatus={6001};memo={用户中途取消};result={}";
	}

	/** The value of key="value" in the order string, "" when absent. */
	private static String field(String orderInfo, String key) {
		Matcher m = Pattern.compile("\\b" + key + "=\"([^\"]*)\"").matcher(orderInfo);
		return m.find() ? m.group(1) : "";
	}

	/** Posts the form to the URL (through the JVM's proxy settings, as the app's requests go) and waits for the answer. */
	private static void notice(String url, String form) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
			c.setDoOutput(true);
			try (OutputStream out = c.getOutputStream()) {
				out.write(form.getBytes(StandardCharsets.UTF_8));
			}
			try (InputStream in = c.getInputStream()) {
				in.readAllBytes();
			}
		} catch (IOException e) {
			throw new IllegalStateException("payment notice not delivered to " + url, e);
		}
	}
}
