/*
 * Holds one question: its id, the asking user (uid, avatar, uname, sex), the text, an answer
 * count, a time string, the ints solove and sort, an award string, a series id and a list of
 * attachment strings. Every accessor stores or returns its field as is. Nothing here copies the
 * list, so a caller that changes the list from getAttachs changes this object too.
 */
package com.eldara.carmaster.bean;

import java.io.Serializable;
import java.util.List;

public class Question implements Serializable {
	private String id;
	private String uid;
	private String avatar;
	private String uname;
	/**
	 * sex, answer_users, solove and sort are ints, so each reads 0 when it was never set.
	 */
	private int sex;
	private String content;
	private int answer_users;
	/**
	 * time is a String rather than a number, so comparing or ordering questions by time means
	 * parsing it first.
	 */
	private String time;
	private int solove;
	private int sort;
	private String award;
	private String seriesId;
	private List<String> attachs;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getAnswer_users() {
		return answer_users;
	}

	public void setAnswer_users(int answer_users) {
		this.answer_users = answer_users;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getSolove() {
		return solove;
	}

	public void setSolove(int solove) {
		this.solove = solove;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public String getAward() {
		return award;
	}

	public void setAward(String award) {
		this.award = award;
	}

	public String getSeriesId() {
		return seriesId;
	}

	public void setSeriesId(String seriesId) {
		this.seriesId = seriesId;
	}

	public List<String> getAttachs() {
		return attachs;
	}

	public void setAttachs(List<String> attachs) {
		this.attachs = attachs;
	}
}
