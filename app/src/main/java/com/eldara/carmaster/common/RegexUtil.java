/*
 * Validates phone numbers and nicknames with precompiled patterns, rejecting null or empty input
 * before matching.
 */
package com.eldara.carmaster.common;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Input checks for phone numbers and nicknames.
 */
public class RegexUtil {

	/** 11 digits starting with 1. */
	private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

	/** 2 to 16 Chinese characters, letters, digits or underscores. */
	private static final Pattern USER_NAME = Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z0-9_]{2,16}$");

	public static boolean isMobile(String phone) {
		// The phone is trimmed before matching, so padding spaces pass; the name is not trimmed,
		// so a space makes it fail.
		return !TextUtils.isEmpty(phone) && MOBILE.matcher(phone.trim()).matches();
	}

	public static boolean isUserName(String name) {
		return !TextUtils.isEmpty(name) && USER_NAME.matcher(name).matches();
	}
}
