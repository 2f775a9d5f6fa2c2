/*
 * Holds one page of saved questions with the same paging shape as the article list: FavQuesResult
 * has has_next, next_max and a list of FavQuesData, and each FavQuesData wraps a FavQuestion whose
 * author is a com.loopj.http.data.User. Every accessor just reads or writes its field. Nothing is
 * copied, checked or computed, and unset fields keep null, 0 or false.
 */
package com.loopj.http.entity;

import com.loopj.http.data.User;
import java.io.Serializable;
import java.util.List;

public class FavQuestions extends BaseEntity {
	/**
	 * Null until setResult runs.
	 */
	private FavQuesResult result;

	public FavQuesResult getResult() {
		return result;
	}

	public void setResult(FavQuesResult result) {
		this.result = result;
	}

	public static class FavQuesResult implements Serializable {
		private int has_next;
		private String next_max;
		private List<FavQuesData> data;

		public int getHas_next() {
			return has_next;
		}

		public void setHas_next(int has_next) {
			this.has_next = has_next;
		}

		public String getNext_max() {
			return next_max;
		}

		public void setNext_max(String next_max) {
			this.next_max = next_max;
		}

		public List<FavQuesData> getData() {
			return data;
		}

		public void setData(List<FavQuesData> data) {
			this.data = data;
		}
	}

	public static class FavQuesData implements Serializable {
		private String id;
		private long created_at;
		/**
		 * The nested question may be null even when the wrapper's id and created_at are set.
		 */
		private FavQuestion question;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public long getCreated_at() {
			return created_at;
		}

		public void setCreated_at(long created_at) {
			this.created_at = created_at;
		}

		public FavQuestion getQuestion() {
			return question;
		}

		public void setQuestion(FavQuestion question) {
			this.question = question;
		}

		/**
		 * Starts false and changes only via setIsSelected, independent of every other field.
		 */
		private boolean isSelected;

		public boolean isSelected() {
			return isSelected;
		}

		public void setIsSelected(boolean isSelected) {
			this.isSelected = isSelected;
		}
	}

	public static class FavQuestion implements Serializable {
		private String question_id;
		private String question_content;
		/**
		 * answer_count is a string, so ordering or summing counts needs the caller to parse it.
		 */
		private String answer_count;
		private String answer_users;
		/**
		 * This is the shared com.loopj.http.data.User, not one of the nested User classes declared
		 * in other entity files.
		 */
		private User user;

		public String getQuestion_id() {
			return question_id;
		}

		public void setQuestion_id(String question_id) {
			this.question_id = question_id;
		}

		public String getQuestion_content() {
			return question_content;
		}

		public void setQuestion_content(String question_content) {
			this.question_content = question_content;
		}

		public String getAnswer_count() {
			return answer_count;
		}

		public void setAnswer_count(String answer_count) {
			this.answer_count = answer_count;
		}

		public String getAnswer_users() {
			return answer_users;
		}

		public void setAnswer_users(String answer_users) {
			this.answer_users = answer_users;
		}

		public User getUser() {
			return user;
		}

		public void setUser(User user) {
			this.user = user;
		}
	}
}
