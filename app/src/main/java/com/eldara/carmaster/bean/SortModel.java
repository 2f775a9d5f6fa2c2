/*
 * Holds one entry of a sorted list: an id, a name, an image URL string and sortLetters.
 * sortLetters is stored exactly as set, and nothing here derives it from the name.
 */
package com.eldara.carmaster.bean;

import java.io.Serializable;

public class SortModel implements Serializable {
	private String id;
	private String name;
	private String imageUrl;
	private String sortLetters;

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

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
