/*
 * Serializable reply envelope holding an int code, a message and a Notice payload in result.
 */
package com.eldara.carmaster.bean;

import java.io.Serializable;

public class NoticeResponse implements Serializable {

	/**
	 * Fixed so that serialized forms stay readable while the value is unchanged.
	 */
	private static final long serialVersionUID = -5662320436708155269L;
	private int code;
	private String message;
	private Notice result;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public Notice getResult() {
		return result;
	}

	public void setResult(Notice result) {
		this.result = result;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
