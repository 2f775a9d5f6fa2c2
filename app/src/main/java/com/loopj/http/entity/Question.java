/*
 * Wraps a single QuestionDetail: its question_id, uid and content strings, a list of attachment
 * strings, and a nested User with user_name and avatar_file. Fields are stored as given and start
 * null.
 */
package com.loopj.http.entity;

import java.io.Serializable;
import java.util.List;

public class Question extends BaseEntity {
	private QuestionDetail result;

	public QuestionDetail getResult() {
		return result;
	}

	public void setResult(QuestionDetail result) {
		this.result = result;
	}

	public static class QuestionDetail implements Serializable {
		private String question_id;
		private String uid;
		private String question_content;
		/**
		 * Stored by reference; edits made through getAttachs() reach this object.
		 */
		private List<String> attachs;
		/**
		 * Resolves to the nested Question.User declared below, whose fields differ from the User
		 * classes in other entity files.
		 */
		private User user;

		public String getQuestion_id() {
			return question_id;
		}

		public void setQuestion_id(String question_id) {
			this.question_id = question_id;
		}

		public String getUid() {
			return uid;
		}

		public void setUid(String uid) {
			this.uid = uid;
		}

		public String getQuestion_content() {
			return question_content;
		}

		public void setQuestion_content(String question_content) {
			this.question_content = question_content;
		}

		public List<String> getAttachs() {
			return attachs;
		}

		public void setAttachs(List<String> attachs) {
			this.attachs = attachs;
		}

		public User getUser() {
			return user;
		}

		public void setUser(User user) {
			this.user = user;
		}
	}

	public static class User implements Serializable {
		private String user_name;
		private String avatar_file;

		public String getUser_name() {
			return user_name;
		}

		public void setUser_name(String user_name) {
			this.user_name = user_name;
		}

		public String getAvatar_file() {
			return avatar_file;
		}

		public void setAvatar_file(String avatar_file) {
			this.avatar_file = avatar_file;
		}
	}
}
