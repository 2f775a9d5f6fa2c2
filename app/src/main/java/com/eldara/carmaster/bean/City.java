/*
 * Serializable holder for a city's id, name, index letter and hot flag, all kept as strings.
 */
package com.eldara.carmaster.bean;

import java.io.Serializable;

public class City implements Serializable {
	private String id;
	private String name;
	private String letter;
	/**
	 * is_hot is a string, so compare its value as text rather than as a boolean.
	 */
	private String is_hot;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLetter() {
		return letter;
	}

	public void setLetter(String letter) {
		this.letter = letter;
	}

	public String getIs_hot() {
		return is_hot;
	}

	public void setIs_hot(String is_hot) {
		this.is_hot = is_hot;
	}
}
