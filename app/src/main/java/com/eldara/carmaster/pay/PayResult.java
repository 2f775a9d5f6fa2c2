/*
 * The constructor splits the raw string on semicolons and keeps the text between the status
 * braces; an empty or null input leaves the status null.
 */
package com.eldara.carmaster.pay;

import android.text.TextUtils;

/**
 * Alipay's result string, "resultStatus={9000};memo={...};result={...}"; only the status is read.
 */
public class PayResult {
	private String resultStatus;

	public PayResult(String rawResult) {
		if (TextUtils.isEmpty(rawResult))
			return;
		// If more than one part matches, the last one wins. Example: resultStatus={9000};memo={}
		// gives "9000".
		for (String part : rawResult.split(";")) {
			String prefix = "resultStatus={";
			if (part.startsWith(prefix) && part.endsWith("}")) {
				resultStatus = part.substring(prefix.length(), part.length() - 1);
			}
		}
	}

	/** "9000" paid, "8000" being confirmed, anything else (or null) failed or cancelled. */
	public String getResultStatus() {
		return resultStatus;
	}
}
