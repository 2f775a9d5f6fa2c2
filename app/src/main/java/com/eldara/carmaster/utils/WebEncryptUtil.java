/*
 * Rebuilds an H5 link with a signed query. The app's public params are merged with the link's own
 * params, opt is dropped, a token from CMSignUtils.signH5Params is added and the query is
 * rewritten. Any error is logged and gives an empty string.
 */
package com.eldara.carmaster.utils;

import android.net.Uri;

import com.eldara.carmaster.CarmasterApplication;
import com.eldara.log.BCBLog;
import com.loopj.http.bcb.CMSignUtils;

import java.util.HashMap;
import java.util.Map;

/** Signs links for the H5 site the way the JS bridge's native_sign does. */
public class WebEncryptUtil {

	/**
	 * The link with its own query plus the app's public params, less "opt", and their "token"
	 * signature; "" when it cannot be built.
	 */
	public static String getUrlNoOpt(String url) {
		try {
			Uri uri = Uri.parse(url);
			HashMap<String, String> params = CarmasterApplication.getInstance().getPubParams();
			// Link params are put after the public ones, so a link value wins over a public param
			// with the same name.
			for (String key : uri.getQueryParameterNames()) {
				params.put(key, uri.getQueryParameter(key));
			}
			// opt is removed before signing, so it is neither signed nor kept in the result.
			params.remove("opt");
			params.put("token", CMSignUtils.signH5Params(params));
			Uri.Builder builder = uri.buildUpon().clearQuery();
			for (Map.Entry<String, String> e : params.entrySet()) {
				// Entries with a null value are left out of the rebuilt query.
				if (e.getValue() != null) {
					builder.appendQueryParameter(e.getKey(), e.getValue());
				}
			}
			return builder.build().toString();
		} catch (Exception e) {
			BCBLog.d("", e);
			return "";
		}
	}
}
