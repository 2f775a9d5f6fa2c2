/*
 * Serializable, mutable holder for one entry of AnswerBean's appends list: two int codes, type and
 * content_type, plus the content string; both ints default to 0.
 */
package com.eldara.carmaster.bean;

import java.io.Serializable;

public class AnswerApendBean implements Serializable {
	private int type;
	private int content_type;
	private String content;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getContent_type() {
		return content_type;
	}

	public void setContent_type(int content_type) {
		this.content_type = content_type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
