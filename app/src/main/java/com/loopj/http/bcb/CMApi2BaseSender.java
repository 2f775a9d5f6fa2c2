/*
 * Holds process-wide request settings in static fields. init and set overwrite them for every
 * later request.
 */
package com.loopj.http.bcb;

import java.util.HashMap;

/**
 * Common values for requests to the second API: base parameters, app version and channel. Like
 * CMBaseSender they are static, so one init call at start applies to every request.
 */
public abstract class CMApi2BaseSender {

	protected static HashMap<String, String> mBaseParams;

	protected static String version;

	protected static String channel;

	public static void init(HashMap<String, String> baseParams) {
		// The map is kept, not copied, so later changes the caller makes to it are seen here.
		mBaseParams = baseParams;
	}

	public static void set(String appVersion, String appChannel) {
		version = appVersion;
		channel = appChannel;
	}
}
