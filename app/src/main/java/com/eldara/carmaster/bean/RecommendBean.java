/*
 * Holds one recommended item: a name, a picture string, a summary and a download_url.
 * RecommendBeanExtend lists these items, and each accessor stores or returns its string as is.
 */
package com.eldara.carmaster.bean;

import java.io.Serializable;

public class RecommendBean implements Serializable {
	private String name;
	private String pic;
	private String summary;
	private String download_url;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getDownload_url() {
		return download_url;
	}

	public void setDownload_url(String download_url) {
		this.download_url = download_url;
	}
}
