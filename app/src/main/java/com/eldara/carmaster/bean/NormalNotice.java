/*
 * Holds a notice list row with an icon, a title and an int is_read that defaults to 0. Notice
 * extends this class, so a change here reaches both types.
 */
package com.eldara.carmaster.bean;

import java.io.Serializable;

public class NormalNotice implements Serializable {
	private String icon;
	private int is_read;
	private String title;

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public int getIs_read() {
		return is_read;
	}

	public void setIs_read(int is_read) {
		this.is_read = is_read;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
