/*
 * Serializable record of one answer. It stores the answerer's uid, name and head image address,
 * plus the answer id. Every field is a String, so ids are compared as text and read and written
 * only through plain accessors.
 */
package com.eldara.carmaster.bean;

import java.io.Serializable;

public class IMAnswer implements Serializable {

	private String answer_uid;
	private String answer_name;
	private String answer_head_img;
	private String answer_id;

	public String getAnswer_uid() {
		return answer_uid;
	}

	public void setAnswer_uid(String answer_uid) {
		this.answer_uid = answer_uid;
	}

	public String getAnswer_name() {
		return answer_name;
	}

	public void setAnswer_name(String answer_name) {
		this.answer_name = answer_name;
	}

	public String getAnswer_head_img() {
		return answer_head_img;
	}

	public void setAnswer_head_img(String answer_head_img) {
		this.answer_head_img = answer_head_img;
	}

	public String getAnswer_id() {
		return answer_id;
	}

	public void setAnswer_id(String answer_id) {
		this.answer_id = answer_id;
	}

}
