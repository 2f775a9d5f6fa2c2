/*
 * Rewrites unicode escape sequences in text into real characters, scanning from left to right.
 */
package com.eldara.carmaster.utils;

/**
 * Text helpers for server replies.
 */
public class Base64Coder {

	/** Turns backslash-u-XXXX escapes into the characters they stand for; other text is kept. */
	public static String decodeUnicode(String text) {
		if (text == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(text.length());
		int i = 0;
		while (i < text.length()) {
			char c = text.charAt(i);
			if (c == '\\' && i + 1 < text.length() && text.charAt(i + 1) == 'u' && isHex(text, i + 2)) {
				sb.append((char) Integer.parseInt(text.substring(i + 2, i + 6), 16));
				i += 6;
			} else {
				sb.append(c);
				i++;
			}
		}
		return sb.toString();
	}

	private static boolean isHex(String text, int from) {
		// Fewer than four characters left means no escape, which keeps the caller's substring in
		// range.
		if (from + 4 > text.length()) {
			return false;
		}
		for (int i = from; i < from + 4; i++) {
			if (Character.digit(text.charAt(i), 16) < 0) {
				return false;
			}
		}
		return true;
	}
}
