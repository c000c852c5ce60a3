/*
 * Parses the result string once, in the constructor, keeping only resultStatus and result. Memo
 * and unknown keys are dropped, and null, empty or missing parts leave the getters returning null.
 */
package com.torrilix.activity.payali;

import android.text.TextUtils;

/** Alipay's pay result string, "resultStatus={...};memo={...};result={...}", split into its parts. */
public class PayResult {
	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		if (TextUtils.isEmpty(rawResult)) {
			return;
		}
		for (String part : rawResult.split(";")) {
			int open = part.indexOf("={");
			if (open < 0 || !part.endsWith("}")) {
				continue;
			}
			String key = part.substring(0, open);
			// Example: "resultStatus={42}" gives open 12, so value is substring(14, 16), which is
			// "42".
			String value = part.substring(open + 2, part.length() - 1);
			if (key.equals("resultStatus")) {
				resultStatus = value;
			} else if (key.equals("result")) {
				result = value;
			}
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
