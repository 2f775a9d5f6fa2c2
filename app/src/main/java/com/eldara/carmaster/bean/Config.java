/*
 * Serializable pair of a StartLogo and a Words object, each with a getter and setter, and each
 * null until set.
 */
package com.eldara.carmaster.bean;

import java.io.Serializable;

public class Config implements Serializable{

	private static final long serialVersionUID = -3813885241195154551L;

	private StartLogo start;

	private Words words;

	public StartLogo getStart() {
		return start;
	}

	public void setStart(StartLogo start) {
		this.start = start;
	}

	public Words getWords() {
		return words;
	}

	public void setWords(Words words) {
		this.words = words;
	}

	
}
