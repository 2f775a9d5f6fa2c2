/*
 * Turns a past timestamp into a short Chinese relative-time label, and counts calendar years since
 * a start time.
 */
package com.eldara.carmaster.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times shown as how long ago they were.
 */
public class BelialTimeUtil {

	private static final long MINUTE = 60 * 1000L;
	private static final long HOUR = 60 * MINUTE;
	private static final long DAY = 24 * HOUR;

	/**
	 * 刚刚 under a minute, N分钟前, N小时前, 昨天, N天前 within a week, then MM-dd this year or
	 * yyyy-MM-dd.
	 */
	public static String millisToLifeString(long millis) {
		// A future timestamp gives a negative span, which falls into the first branch.
		long span = System.currentTimeMillis() - millis;
		if (span < MINUTE) {
			return "刚刚";
		} else if (span < HOUR) {
			return span / MINUTE + "分钟前";
		} else if (span < DAY) {
			return span / HOUR + "小时前";
		} else if (span < 2 * DAY) {
			return "昨天";
		} else if (span < 7 * DAY) {
			// Whole days are rounded down: 3.5 days ago gives 3天前.
			return span / DAY + "天前";
		}
		Calendar then = Calendar.getInstance();
		then.setTimeInMillis(millis);
		// Only the year is compared, so anything from this year that is older than a week shows
		// without a year.
		boolean thisYear = then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
		return new SimpleDateFormat(thisYear ? "MM-dd" : "yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
	}

	/** Whole years from millis until now, at least 1 (years of work since a start time). */
	public static int yearsSince(long millis) {
		Calendar then = Calendar.getInstance();
		then.setTimeInMillis(millis);
		// Counts calendar years, not elapsed time: December to the next January counts as 1, and a
		// result of 0 is raised to 1.
		int years = Calendar.getInstance().get(Calendar.YEAR) - then.get(Calendar.YEAR);
		return Math.max(years, 1);
	}
}
