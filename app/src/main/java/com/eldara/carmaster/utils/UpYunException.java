/*
 * A checked exception with a message and an optional cause, thrown by UpYunUtils and Uploader so
 * callers handle one failure type.
 */
package com.eldara.carmaster.utils;

/**
 * A failed UPYun form upload: a bad policy, an I/O error or a refusing answer.
 */
public class UpYunException extends Exception {
	public UpYunException(String message) {
		super(message);
	}

	public UpYunException(String message, Throwable cause) {
		super(message, cause);
	}
}
