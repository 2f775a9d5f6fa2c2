/*
 * Extracts the substring that follows the first occurrence of a start marker, stopping at an
 * optional end marker.
 */
package com.eldara.carmaster.utils;

/**
 * Cuts a value out of a text, e.g. the login cookie out of a Set-Cookie header.
 */
public class StringInterceptUtil {

	/**
	 * The text between start and the next end after it, or to the end of the text when end does
	 * not follow; null when start is not found. getValue("login=abc; path=/", "login=", ";") is
	 * "abc".
	 */
	public static String getValue(String text, String start, String end) {
		if (text == null || start == null) {
			return null;
		}
		int from = text.indexOf(start);
		if (from < 0) {
			return null;
		}
		from += start.length();
		// The end marker is searched for only after the start marker, so an end that also appears
		// earlier is ignored; a null end takes the rest of the text.
		int to = end == null ? -1 : text.indexOf(end, from);
		return to < 0 ? text.substring(from) : text.substring(from, to);
	}
}
