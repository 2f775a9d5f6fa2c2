/*
 * Formats epoch times for display. The millisecond methods format directly; the String variants
 * parse seconds, multiply by 1000 and reuse the same formatting, and return an empty string on bad
 * input.
 */
package com.eldara.carmaster.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates and times for lists. Methods taking a String take seconds since the epoch (as the server
 * sends them); the others take milliseconds.
 */
public class TimeUtil {

	/** yyyy-MM-dd. */
	public static String getTimeStr(long millis) {
		// A new SimpleDateFormat is made on each call because that class is not thread-safe; it
		// formats in the device's default time zone.
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
	}

	/** How long ago, as BelialTimeUtil shows it. */
	public static String getSpanTime(long millis) {
		return BelialTimeUtil.millisToLifeString(millis);
	}

	/** How long ago, from seconds; "" when the text is not a number. */
	public static String formatTime(String seconds) {
		try {
			// Surrounding whitespace is trimmed. A null argument throws NullPointerException,
			// which the RuntimeException catch also turns into "". E.g. "60" becomes 60000 ms.
			return getSpanTime(Long.parseLong(seconds.trim()) * 1000L);
		} catch (RuntimeException e) {
			return "";
		}
	}

	/** yyyy-MM-dd HH:mm, from seconds; "" when the text is not a number. */
	public static String ToTime(String seconds) {
		try {
			long millis = Long.parseLong(seconds.trim()) * 1000L;
			return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
		} catch (RuntimeException e) {
			return "";
		}
	}
}
