/*
 * Holds one question with its answer and the answering mechanic's uid and real name, all as
 * strings. UseTopReturnBean carries one of these as its bean. The accessors pass values through
 * unchanged, so any field may be null.
 */
package com.eldara.carmaster.bean;

import java.io.Serializable;

public class QuestionCanAskBean implements Serializable {
	private String question_id;
	private String question_content;
	private String answer_content;
	private String mechanic_uid;
	private String mechanic_realname;

	public String getQuestion_id() {
		return question_id;
	}

	public void setQuestion_id(String question_id) {
		this.question_id = question_id;
	}

	public String getQuestion_content() {
		return question_content;
	}

	public void setQuestion_content(String question_content) {
		this.question_content = question_content;
	}

	public String getAnswer_content() {
		return answer_content;
	}

	public void setAnswer_content(String answer_content) {
		this.answer_content = answer_content;
	}

	public String getMechanic_uid() {
		return mechanic_uid;
	}

	public void setMechanic_uid(String mechanic_uid) {
		this.mechanic_uid = mechanic_uid;
	}

	public String getMechanic_realname() {
		return mechanic_realname;
	}

	public void setMechanic_realname(String mechanic_realname) {
		this.mechanic_realname = mechanic_realname;
	}
}
