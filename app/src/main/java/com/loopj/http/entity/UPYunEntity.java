/*
 * Extends BaseEntity with a single url string, which is null until set.
 */
package com.loopj.http.entity;

public class UPYunEntity extends BaseEntity {
	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
