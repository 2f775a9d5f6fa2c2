/*
 * A mutable bean whose field names are the JSON keys themselves, so renaming a field changes which
 * key parsing fills and serialisation writes. The getters and setters only read and write their
 * own field, with no checks or conversions. It implements Serializable so an instance can also go
 * through Java serialisation.
 */
package com.eldara.carmaster.im.parse;

import java.io.Serializable;

/**
 * The JSON extra of a chat message (fastjson and Gson): question, sender, type and media fields.
 * question_id's accessors are overridden by SuggestionExtra.
 */
public class ImExtral implements Serializable {
	/**
	 * Fixed at 1 so serialised forms keep loading as fields are added; change it only when older
	 * serialised forms must be refused.
	 */
	private static final long serialVersionUID = 1L;

	private String question_id;
	private String sender_avatar;
	private String sender_uid;
	private String sender_uname;
	/**
	 * An int, so it is 0 when the JSON has no type key rather than null.
	 */
	private int type;
	private String url;
	private String file_md5;
	private String source;
	private String mid;
	private String suggest_id;
	/**
	 * Also 0 when the key is missing; as an int, any longer length must be narrowed before it is
	 * set.
	 */
	private int duration;
	private String thumbnail;

	public String getQuestion_id() {
		return question_id;
	}

	public void setQuestion_id(String question_id) {
		this.question_id = question_id;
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

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getFile_md5() {
		return file_md5;
	}

	public void setFile_md5(String file_md5) {
		this.file_md5 = file_md5;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public String getSuggest_id() {
		return suggest_id;
	}

	public void setSuggest_id(String suggest_id) {
		this.suggest_id = suggest_id;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}
}
