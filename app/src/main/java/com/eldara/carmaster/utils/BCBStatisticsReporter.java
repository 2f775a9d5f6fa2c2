/*
 * Sends one fire-and-forget GET report of an app start, tagged with location, city, login uid,
 * device id, channel and version. The constructor snapshots those values from shared preferences
 * and application statics, so a report carries what was current when the instance was built.
 * sendAppStartReport can then be called, and its reply is ignored.
 */
package com.eldara.carmaster.utils;

import android.content.Context;
import android.util.Log;

import com.eldara.carmaster.CarmasterApplication;
import com.eldara.carmaster.common.SharedPreferencesUtils;
import com.eldara.cfg.AppConstants;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.HashMap;

import org.apache.http.Header;

public class BCBStatisticsReporter {
	private String lng = "0";
	private String lat = "0";
	private String city_id = "0";
	private String client = "1";
	private String source = "android";
	private String uid = "0";
	private String uuid = "";
	private String cont = "0";
	private String channel = "";
	private String version = "1.0";
	private Context context = null;

	/**
	 * Preference keys "lng", "lat" and "cityid" fall back to "0" when unset; the remaining values
	 * are read from the application at this moment only.
	 */
	public BCBStatisticsReporter(Context context) {
		lng = (String) SharedPreferencesUtils.getParam(context, "lng", "0");
		lat = (String) SharedPreferencesUtils.getParam(context, "lat", "0");
		city_id = (String) SharedPreferencesUtils.getParam(context, "cityid","0");
		channel = CarmasterApplication.channalId;
		uuid = CarmasterApplication.deviceId;
		version = CarmasterApplication.version;
		uid = CarmasterApplication.getInstance().getLoginUid();
		this.context = context;
	}

	public void sendAppStartReport() {
		Log.d("BCBStatisticsReporter", "sendAppStartReport");
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("lng", lng);
		map.put("lat", lat);
		map.put("city", city_id);
		// Still the field value "1": the local AsyncHttpClient named client is declared further
		// down and does not yet shadow the field here.
		map.put("client", client);
		map.put("source", source);
		map.put("uid", uid);
		map.put("uuid", uuid);
		map.put("cont", cont);

		map.put("channel", channel);
		map.put("version", version);
		RequestParams params = new RequestParams(map);
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(15 * 1000);
		// Passing the context ties the request to it in the library, so requests can be cancelled
		// per context; both handlers are empty, so a failed report is dropped silently.
		client.get(context, AppConstants.USER_REPORT, params,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
					}

				});
	}
}
