/*
 * Holds five strings: gold and money amounts, plus text, title and description.
 */
package com.loopj.http.entity;

import java.io.Serializable;

public class AskAllowedGold implements Serializable {
	/**
	 * Amounts are kept as strings, so no arithmetic or format check happens here; callers must
	 * parse them and handle null or non-numeric text.
	 */
	private String gold;
	private String money;
	private String text;
	private String title;
	private String description;

	public String getGold() {
		return gold;
	}

	public void setGold(String gold) {
		this.gold = gold;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
