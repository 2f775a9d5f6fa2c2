/*
 * Pairs an int id with a name string; id reads 0 until set, and neither value is checked.
 */
package com.loopj.http.entity;

import java.io.Serializable;

public class QuestionClassify implements Serializable {
	private int id;
	private String name;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
