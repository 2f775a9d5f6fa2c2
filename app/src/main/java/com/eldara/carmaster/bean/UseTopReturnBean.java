/*
 * Carries an int code, a message and one QuestionCanAskBean, held under the name bean rather than
 * result, unlike the other reply holders here.
 */
package com.eldara.carmaster.bean;

import java.io.Serializable;

public class UseTopReturnBean implements Serializable {
	private int code;
	private String message;
	private QuestionCanAskBean bean;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public QuestionCanAskBean getBean() {
		return bean;
	}

	public void setBean(QuestionCanAskBean bean) {
		this.bean = bean;
	}
}
