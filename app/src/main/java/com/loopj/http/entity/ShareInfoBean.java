/*
 * Plain Serializable bean of four strings: url, title, description and pic. Each has a getter and
 * a setter that stores the argument as given with no checks. Unset fields read as null.
 */
package com.loopj.http.entity;

import java.io.Serializable;

public class ShareInfoBean implements Serializable {
	private String url;
	private String title;
	private String description;
	private String pic;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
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

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}
}
