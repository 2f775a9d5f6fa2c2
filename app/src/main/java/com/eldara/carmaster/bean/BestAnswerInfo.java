/*
 * Serializable record of one answer: its id, content, content type, agree count, an int is_good
 * flag, the answering User and that user's verification info. All of it is read and written
 * through plain getters and setters, with no checks or conversions.
 */
package com.eldara.carmaster.bean;

import com.loopj.http.data.User;
import com.loopj.http.entity.TelCslDetail;

import java.io.Serializable;

public class BestAnswerInfo implements Serializable{

	/**
	 * A fixed serialVersionUID keeps earlier serialized instances readable after the class
	 * changes, as long as the fields stay compatible.
	 */
	private static final long serialVersionUID = -2076671854949677339L;

	private TelCslDetail.MasterVerifyInfo qcds_title;

	private int agree_count;
	
	private String answer_id;
	
	private String answer_content;
	
	/**
	 * This is stored as a raw int, and no range is enforced here.
	 */
	private int is_good;
	
	private int content_type;
	
	private User user;

	public TelCslDetail.MasterVerifyInfo getQcds_title() {
		return qcds_title;
	}

	public void setQcds_title(TelCslDetail.MasterVerifyInfo qcds_title) {
		this.qcds_title = qcds_title;
	}

	public String getAnswer_id() {
		return answer_id;
	}

	public void setAnswer_id(String answer_id) {
		this.answer_id = answer_id;
	}

	public String getAnswer_content() {
		return answer_content;
	}

	public void setAnswer_content(String answer_content) {
		this.answer_content = answer_content;
	}

	public int getIs_good() {
		return is_good;
	}

	public void setIs_good(int is_good) {
		this.is_good = is_good;
	}

	public int getContent_type() {
		return content_type;
	}

	public void setContent_type(int content_type) {
		this.content_type = content_type;
	}

	public int getAgree_count() {
		return agree_count;
	}

	public void setAgree_count(int agree_count) {
		this.agree_count = agree_count;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}
	
	
}
