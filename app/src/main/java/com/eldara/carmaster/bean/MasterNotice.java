/*
 * Holds a notice shown with a sender's small avatar and user name. Its content nests two levels
 * deep: a NoticeContent with a title and a NoticeText, which in turn holds the text string. None
 * of the accessors check or copy anything.
 */
package com.eldara.carmaster.bean;

import java.io.Serializable;

public class MasterNotice implements Serializable {
	private String avatar_file_small;
	private String user_name;
	private NoticeContent content;

	public String getAvatar_file_small() {
		return avatar_file_small;
	}

	public void setAvatar_file_small(String avatar_file_small) {
		this.avatar_file_small = avatar_file_small;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public NoticeContent getContent() {
		return content;
	}

	public void setContent(NoticeContent content) {
		this.content = content;
	}

	public static class NoticeContent implements Serializable {
		private String title;
		/**
		 * The body text sits one level further down, so reaching it from a MasterNotice takes
		 * getContent().getContent().getContent(), and any step may return null.
		 */
		private NoticeText content;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public NoticeText getContent() {
			return content;
		}

		public void setContent(NoticeText content) {
			this.content = content;
		}
	}

	public static class NoticeText implements Serializable {
		private String content;

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}
	}
}
