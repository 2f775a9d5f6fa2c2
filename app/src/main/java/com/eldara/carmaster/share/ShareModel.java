/*
 * Plain holder for the pieces of one share: title, text, link, image address and image type. The
 * setters store values as given with no checks, and every field stays null until it is set.
 */
package com.eldara.carmaster.share;

/**
 * What a share carries: title, text, link and image (imageType "1" marks a network image).
 */
public class ShareModel {
	private String title;
	private String text;
	private String url;
	private String imageUrl;
	private String imageType;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setImageType(String imageType) {
		this.imageType = imageType;
	}
}
