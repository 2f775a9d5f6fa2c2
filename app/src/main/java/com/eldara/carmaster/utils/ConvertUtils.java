/*
 * Formats byte counts for display, choosing B, KB, MB or GB by thresholds of 1024.
 */
package com.eldara.carmaster.utils;

import java.util.Locale;

/**
 * Unit conversions for display.
 */
public class ConvertUtils {

	/** A byte count in the largest fitting unit with two decimals, e.g. 1536 gives "1.50KB". */
	public static String byte2FitSize(long byteNum) {
		// Negative counts show as 0B.
		if (byteNum < 0) {
			return "0B";
		} else if (byteNum < 1024) {
			return byteNum + "B";
		} else if (byteNum < 1024L * 1024) {
			// Locale.US keeps a dot as the decimal mark whatever the device language.
			return String.format(Locale.US, "%.2fKB", byteNum / 1024d);
		} else if (byteNum < 1024L * 1024 * 1024) {
			return String.format(Locale.US, "%.2fMB", byteNum / (1024d * 1024));
		}
		return String.format(Locale.US, "%.2fGB", byteNum / (1024d * 1024 * 1024));
	}
}
