/*
 * Both methods hand their argument straight to CMSignUtils and return its result without adding
 * any logic. Any change to the signing or hex rules therefore takes effect there, not here.
 */
package com.eldara.carmaster.common;

import com.loopj.http.bcb.CMSignUtils;

import java.util.Map;

/**
 * Signs the parameters of HttpUtils' requests. Callers put the common parameters into the map
 * themselves, so this is the signature without CMBaseSender's base parameters.
 */
public class BCBSignUtils {

	/** Same rules as the old API's signature: empty values are removed, a missing uid becomes "0". */
	public static String sign(Map<String, String> params) {
		return CMSignUtils.signH5Params(params);
	}

	public static String toHexString(String s) {
		return CMSignUtils.toHexString(s);
	}
}
