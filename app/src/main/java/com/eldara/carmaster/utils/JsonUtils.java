/*
 * Parses JSON into a given class with Gson, logging and returning null on any parse failure.
 */
package com.eldara.carmaster.utils;

import com.eldara.log.BCBLog;
import com.google.gson.Gson;

/**
 * Gson parsing that answers null for text that does not parse.
 */
public class JsonUtils {

	public static <T> T fromJson(String json, Class<T> cls) {
		try {
			return new Gson().fromJson(json, cls);
		} catch (Exception e) {
			BCBLog.d("json parse", e);
			return null;
		}
	}
}
