/*
 * Receives each HttpUtils reply as text, or null on failure, with the caller's tag and headers.
 */
package com.eldara.carmaster.utils;

import org.apache.http.Header;

public interface HttpUtilInterFace {
	public void onSuccess(String result, String tag, Header[] headers);
}
