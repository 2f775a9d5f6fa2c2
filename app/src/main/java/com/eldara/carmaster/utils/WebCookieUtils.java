/*
 * Writes the cookies for the H5 host from the stored login cookie value, and clears all cookies at
 * logout, both through MyCookieManager.
 */
package com.eldara.carmaster.utils;

import android.content.Context;
import android.text.TextUtils;

import com.eldara.carmaster.common.SharedPreferencesUtils;
import com.eldara.carmaster.manager.MyCookieManager;
import com.eldara.cfg.AppConstants;

/**
 * Cookies of the in-app web pages: the app's standard cookies plus the login cookie that the
 * login reply set (stored as "cookie_login"), for the H5 host.
 */
public class WebCookieUtils {

	public static void setCookie(Context context) {
		// Reads "" when nothing is stored; an empty value passes null rather than a bare "login=".
		String login = (String) SharedPreferencesUtils.getParam(context, "cookie_login", "");
		MyCookieManager.setCookiebyKey(context, AppConstants.M_HEAD,
				TextUtils.isEmpty(login) ? null : "login=" + login);
	}

	/** Removes the cookies of every site (logout). */
	public static void removeCookie(Context context) {
		MyCookieManager.removeCookie(context);
	}
}
