/*
 * Holds the details of an update reply: the newest version string, its notes, an int update_type,
 * a download_url, an update time, a channel, an int app_version and a downloadpath. The accessors
 * store and return values unchanged.
 */
package com.eldara.carmaster.bean;

import java.io.Serializable;

public class UpdateInfo implements Serializable {
	private String last_version;
	private String update_info;
	private int update_type;
	private String download_url;
	/**
	 * update_time is a boxed Long, so it is null rather than 0 when unset. Unboxing it into a long
	 * then throws NullPointerException.
	 */
	private Long update_time;
	private String channel;
	/**
	 * app_version is an int while last_version is a String, so the two cannot be compared directly
	 * without converting one of them.
	 */
	private int app_version;
	private String downloadpath;

	public String getLast_version() {
		return last_version;
	}

	public void setLast_version(String last_version) {
		this.last_version = last_version;
	}

	public String getUpdate_info() {
		return update_info;
	}

	public void setUpdate_info(String update_info) {
		this.update_info = update_info;
	}

	public int getUpdate_type() {
		return update_type;
	}

	public void setUpdate_type(int update_type) {
		this.update_type = update_type;
	}

	public String getDownload_url() {
		return download_url;
	}

	public void setDownload_url(String download_url) {
		this.download_url = download_url;
	}

	public Long getUpdate_time() {
		return update_time;
	}

	public void setUpdate_time(Long update_time) {
		this.update_time = update_time;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public int getApp_version() {
		return app_version;
	}

	public void setApp_version(int app_version) {
		this.app_version = app_version;
	}

	public String getDownloadpath() {
		return downloadpath;
	}

	public void setDownloadpath(String downloadpath) {
		this.downloadpath = downloadpath;
	}
}
