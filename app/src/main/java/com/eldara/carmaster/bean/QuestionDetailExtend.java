/*
 * Serializable reply envelope for one question's details. It holds a long code and message, a long
 * auth_code with auth_message, and the QuestionBean payload in result.
 */
package com.eldara.carmaster.bean;

import java.io.Serializable;

public class QuestionDetailExtend implements Serializable {

	/**
	 * Fixed so that serialized forms stay readable while the value is unchanged.
	 */
	private static final long serialVersionUID = -4035802103981524764L;
	private long code;
	private String message;
	private QuestionBean result;
	private long auth_code;
	private String auth_message;

	public long getCode() {
		return code;
	}

	public void setCode(long code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public QuestionBean getResult() {
		return result;
	}

	public void setResult(QuestionBean result) {
		this.result = result;
	}

	public long getAuth_code() {
		return auth_code;
	}

	public void setAuth_code(long auth_code) {
		this.auth_code = auth_code;
	}

	public String getAuth_message() {
		return auth_message;
	}

	public void setAuth_message(String auth_message) {
		this.auth_message = auth_message;
	}

}
