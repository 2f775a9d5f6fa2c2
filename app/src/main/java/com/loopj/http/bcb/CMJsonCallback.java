/*
 * Receives a request's parsed result or failure, tagged with its request type.
 */
package com.loopj.http.bcb;

import org.apache.http.Header;

public interface CMJsonCallback {
	public void onSuccess(String tag, Object result, Header[] headers);

	public void onFail(String tag, int statusCode, String errorMsg, Header[] headers);
}
