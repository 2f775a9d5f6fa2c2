/*
 * Serializable, read-only holder of one answer's fields. There are no setters and no constructor,
 * so values can only arrive through deserialization or reflection.
 */
package com.eldara.carmaster.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One answer as the answer detail screen shows it.
 */
public class Answer implements Serializable {

	private String username;
	private String answer;
	private String job;
	/** Seconds since the epoch. */
	private String answertime;
	private String avater;
	private int has_attach;
	private List<String> list;
	private int userStatus;
	private int best_answer;

	public String getUsername() {
		return username;
	}

	public String getAnswer() {
		return answer;
	}

	public String getJob() {
		return job;
	}

	/**
	 * This is the raw string; multiply by 1000 to get milliseconds for a Date.
	 */
	public String getAnswertime() {
		return answertime;
	}

	public String getAvater() {
		return avater;
	}

	public int getHas_attach() {
		return has_attach;
	}

	public List<String> getList() {
		return list;
	}

	public int getUserStatus() {
		return userStatus;
	}

	public int getBest_answer() {
		return best_answer;
	}
}
