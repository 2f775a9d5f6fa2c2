/*
 * Mutable bean holding an int type, the sender's uid, name and avatar, a question id, a url and an
 * answer id.
 */
package com.eldara.carmaster.im.parse;

public class ImSugExtra {

	/**
	 * No validation happens anywhere, so type reads as 0 and the String fields read as null until
	 * their setters are called.
	 */
	private int type;
	private String sender_avatar;
	private String sender_uid;
	private String sender_uname;
	private String question_id;
	private String url;
	private String answer_id;
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getSender_avatar() {
		return sender_avatar;
	}
	public void setSender_avatar(String sender_avatar) {
		this.sender_avatar = sender_avatar;
	}
	public String getSender_uid() {
		return sender_uid;
	}
	public void setSender_uid(String sender_uid) {
		this.sender_uid = sender_uid;
	}
	public String getSender_uname() {
		return sender_uname;
	}
	public void setSender_uname(String sender_uname) {
		this.sender_uname = sender_uname;
	}
	public String getQuestion_id() {
		return question_id;
	}
	public void setQuestion_id(String question_id) {
		this.question_id = question_id;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getAnswer_id() {
		return answer_id;
	}
	public void setAnswer_id(String answer_id) {
		this.answer_id = answer_id;
	}
	
	
}
