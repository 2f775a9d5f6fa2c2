/*
 * Joins the top candidate word of every segment in one dictation result into a single string.
 */
package com.eldara.master.speech.util;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads iFlytek dictation results.
 */
public class JsonParser {

	/**
	 * The text of one result: {"ws":[{"cw":[{"w":"..."}]}, ...]}, the first candidate word of
	 * each segment joined; "" when the JSON cannot be read.
	 */
	public static String parseIatResult(String json) {
		StringBuilder ret = new StringBuilder();
		try {
			JSONArray words = new JSONObject(json).getJSONArray("ws");
			for (int i = 0; i < words.length(); i++) {
				JSONArray items = words.getJSONObject(i).getJSONArray("cw");
				// A segment with no candidates adds nothing.
				if (items.length() > 0) {
					ret.append(items.getJSONObject(0).getString("w"));
				}
			}
		} catch (Exception e) {
			// Words appended before the failure stay in the returned text.
			e.printStackTrace();
		}
		return ret.toString();
	}
}
