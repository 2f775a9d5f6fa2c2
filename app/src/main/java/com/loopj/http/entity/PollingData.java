/*
 * Holds a list of questions with their answers and appends: result is a List of Question, each
 * Question owns a List of Answer, and each Answer owns a List of Append. Question, Answer and
 * Append each point at the nested User class at the bottom of this file, which carries only a name
 * and a small avatar string. Accessors store and return references as given, so lists are shared
 * rather than copied, and any level may be null when unset.
 */
package com.loopj.http.entity;

import java.io.Serializable;
import java.util.List;

public class PollingData extends BaseEntity {
	/**
	 * Unlike the other wrappers in these entity files, result is a list directly rather than an
	 * object holding a data list.
	 */
	private List<Question> result;

	public List<Question> getResult() {
		return result;
	}

	public void setResult(List<Question> result) {
		this.result = result;
	}

	/**
	 * This nested Question is distinct from the top-level Question class in the same package;
	 * inside PollingData, the name Question resolves to this nested one.
	 */
	public static class Question implements Serializable {
		private String id;
		private String uid;
		private String content;
		/**
		 * Both timestamps are longs that default to 0 when unset; nothing here checks that
		 * updated_at is not before created_at.
		 */
		private long created_at;
		private long updated_at;
		/**
		 * Resolves to the nested PollingData.User, not com.loopj.http.data.User, because no import
		 * names the latter here.
		 */
		private User user;
		private List<Answer> answers;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getUid() {
			return uid;
		}

		public void setUid(String uid) {
			this.uid = uid;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public long getCreated_at() {
			return created_at;
		}

		public void setCreated_at(long created_at) {
			this.created_at = created_at;
		}

		public long getUpdated_at() {
			return updated_at;
		}

		public void setUpdated_at(long updated_at) {
			this.updated_at = updated_at;
		}

		public User getUser() {
			return user;
		}

		public void setUser(User user) {
			this.user = user;
		}

		public List<Answer> getAnswers() {
			return answers;
		}

		public void setAnswers(List<Answer> answers) {
			this.answers = answers;
		}
	}

	public static class Answer implements Serializable {
		private String id;
		private String uid;
		private String content;
		/**
		 * content_type is an int that nothing in this class interprets; it defaults to 0.
		 */
		private int content_type;
		private long created_at;
		private long updated_at;
		private User user;
		private List<Append> appends;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getUid() {
			return uid;
		}

		public void setUid(String uid) {
			this.uid = uid;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public int getContent_type() {
			return content_type;
		}

		public void setContent_type(int content_type) {
			this.content_type = content_type;
		}

		public long getCreated_at() {
			return created_at;
		}

		public void setCreated_at(long created_at) {
			this.created_at = created_at;
		}

		public long getUpdated_at() {
			return updated_at;
		}

		public void setUpdated_at(long updated_at) {
			this.updated_at = updated_at;
		}

		public User getUser() {
			return user;
		}

		public void setUser(User user) {
			this.user = user;
		}

		public List<Append> getAppends() {
			return appends;
		}

		public void setAppends(List<Append> appends) {
			this.appends = appends;
		}
	}

	/**
	 * Repeats Answer's fields except id and the child list, so an Append carries no identifier and
	 * cannot nest further entries.
	 */
	public static class Append implements Serializable {
		private String uid;
		private String content;
		private int content_type;
		private long created_at;
		private long updated_at;
		private User user;

		public String getUid() {
			return uid;
		}

		public void setUid(String uid) {
			this.uid = uid;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public int getContent_type() {
			return content_type;
		}

		public void setContent_type(int content_type) {
			this.content_type = content_type;
		}

		public long getCreated_at() {
			return created_at;
		}

		public void setCreated_at(long created_at) {
			this.created_at = created_at;
		}

		public long getUpdated_at() {
			return updated_at;
		}

		public void setUpdated_at(long updated_at) {
			this.updated_at = updated_at;
		}

		public User getUser() {
			return user;
		}

		public void setUser(User user) {
			this.user = user;
		}
	}

	/**
	 * Only two strings. For code inside PollingData it shadows the same-named User types defined
	 * elsewhere.
	 */
	public static class User implements Serializable {
		private String name;
		private String avatar_file_small;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getAvatar_file_small() {
			return avatar_file_small;
		}

		public void setAvatar_file_small(String avatar_file_small) {
			this.avatar_file_small = avatar_file_small;
		}
	}
}
