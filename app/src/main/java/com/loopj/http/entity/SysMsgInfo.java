/*
 * Holds a response whose result describes one folder: its icon, its name, its newest message as a
 * MasterNotice and an unread count. The nested class is static and Serializable. Every accessor
 * stores or returns the value unchanged, so object fields may be null and the count reads as 0
 * until set.
 */
package com.loopj.http.entity;

import com.eldara.carmaster.bean.MasterNotice;

import java.io.Serializable;

public class SysMsgInfo extends BaseEntity {
	
	private SysMsgInfoData result;

	public SysMsgInfoData getResult() {
		return result;
	}

	public void setResult(SysMsgInfoData result) {
		this.result = result;
	}


	public static class SysMsgInfoData implements Serializable{
		
		private String folder_icon;
		private String folder_name;
		private MasterNotice folder_newest_msg;
		/**
		 * Plain int: it defaults to 0 and is not range-checked, so negative values pass through.
		 */
		private int folder_unread_count;
		
		public String getFolder_icon() {
			return folder_icon;
		}
		public void setFolder_icon(String folder_icon) {
			this.folder_icon = folder_icon;
		}
		public String getFolder_name() {
			return folder_name;
		}
		public void setFolder_name(String folder_name) {
			this.folder_name = folder_name;
		}
		public MasterNotice getFolder_newest_msg() {
			return folder_newest_msg;
		}
		public void setFolder_newest_msg(MasterNotice folder_newest_msg) {
			this.folder_newest_msg = folder_newest_msg;
		}
		public int getFolder_unread_count() {
			return folder_unread_count;
		}
		public void setFolder_unread_count(int folder_unread_count) {
			this.folder_unread_count = folder_unread_count;
		}
		
		
	}	
}
