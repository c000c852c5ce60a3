// Stand-in for Alipay's com.alipay.sdk.app.PayTask (billing can't be had). pay() answers with Alipay's result string;
// it is unpaid (resultStatus 6001, the user cancelled) unless a test's own call (payNextPayment) makes the next one paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.concurrent.atomic.AtomicBoolean;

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
			return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
		}
		return "resultStatus={6001};memo={用户中途取消};result={}";
	}
}
