// Stand-in for Alipay's com.alipay.sdk.app.PayTask (billing can't be had). pay() answers with Alipay's result string;
// it is unpaid (resultStatus 6001, the user cancelled) unless a test's own call (payNextPayment) makes the next one paid.
// A paid one first gives Alipay's notice to the merchant's server: out_trade_no posted to the order's notify_url.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.PayNotice;

public class PayTask {
	private static final AtomicBoolean nextPaid = new AtomicBoolean();

	/** Test-side: the next pay() is paid. */
	public static void payNextPayment() {
		nextPaid.set(true);
	}

	public PayTask(Activity activity) {
	}

	/**
	 * A fixed string, where Alipay's returns the SDK version.
	 */
	public String getVersion() {
		return "stand-in";
	}

	/**
	 * This opens no cashier, never blocks, and ignores isShowPayLoading, unlike Alipay's, which
	 * waits for the user.
	 */
	public String pay(String orderInfo, boolean isShowPayLoading) {
		if (nextPaid.getAndSet(false)) {
			PayNotice.send(field(orderInfo, "notify_url"), "out_trade_no=" + field(orderInfo, "out_trade_no"));
			return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
		}
		return "resultStatus={6001};memo={用户中途取消};result={}";
	}

	/** The value of key="value" in the order string, "" when absent. */
	private static String field(String orderInfo, String key) {
		Matcher m = Pattern.compile("\\b" + key + "=\"([^\"]*)\"").matcher(orderInfo);
		return m.find() ? m.group(1) : "";
	}
}
