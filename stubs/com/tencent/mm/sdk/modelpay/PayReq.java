// Stand-in for the WeChat SDK's com.tencent.mm.sdk.modelpay.PayReq: a payment request for the WeChat app.
package com.tencent.mm.sdk.modelpay;

/**
 * Plain fields only; the SDK's PayReq also has extData and checks its arguments.
 */
public class PayReq {
	public String appId;
	public String partnerId;
	public String prepayId;
	public String nonceStr;
	public String timeStamp;
	public String packageValue;
	public String sign;
}
