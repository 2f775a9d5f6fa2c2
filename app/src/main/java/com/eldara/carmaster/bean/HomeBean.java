/*
 * Serializable holder for the home-screen reply; all of its data sits under result: an answer
 * count, banners, two question lists and a user list. Everything is mutable through plain getters
 * and setters with no checks, so any list or nested object may be null, and readers need to test
 * for that. The nested types are static and Serializable, so Java serialization of a HomeBean
 * reaches all of them without error.
 */
package com.eldara.carmaster.bean;

import java.io.Serializable;
import java.util.List;

public class HomeBean implements Serializable {
	/**
	 * All data hangs off this one field; a HomeBean whose result is null holds nothing.
	 */
	private Result result;

	public Result getResult() {
		return result;
	}

	public void setResult(Result result) {
		this.result = result;
	}

	public static class Result implements Serializable {
		/**
		 * answer_count is a string, so parse it before any arithmetic.
		 */
		private String answer_count;
		private List<Banner> banners;
		/**
		 * hot and related both use the nested Question type, so the same reading code serves
		 * either list.
		 */
		private List<Question> hot;
		private List<Question> related;
		private List<User> users;

		public String getAnswer_count() {
			return answer_count;
		}

		public void setAnswer_count(String answer_count) {
			this.answer_count = answer_count;
		}

		public List<Banner> getBanners() {
			return banners;
		}

		public void setBanners(List<Banner> banners) {
			this.banners = banners;
		}

		public List<Question> getHot() {
			return hot;
		}

		public void setHot(List<Question> hot) {
			this.hot = hot;
		}

		public List<Question> getRelated() {
			return related;
		}

		public void setRelated(List<Question> related) {
			this.related = related;
		}

		public List<User> getUsers() {
			return users;
		}

		public void setUsers(List<User> users) {
			this.users = users;
		}

		public static class Banner implements Serializable {
			private String pic;
			private String url;

			public String getPic() {
				return pic;
			}

			public void setPic(String pic) {
				this.pic = pic;
			}

			public String getUrl() {
				return url;
			}

			public void setUrl(String url) {
				this.url = url;
			}
		}

		/**
		 * This is HomeBean.Result.Question, a different type from
		 * com.eldara.carmaster.bean.Question, which AppSession uses; importing the wrong one will
		 * not compile against these getters.
		 */
		public static class Question implements Serializable {
			private String question_id;
			private long uid;
			private String question_content;
			/**
			 * add_time is a String here; parse it before sorting or comparing times.
			 */
			private String add_time;
			private int has_attach;
			private int answer_users;
			private int all_answer_count;
			/**
			 * Nothing keeps these three attachment lists the same size, so bound each index by its
			 * own list.
			 */
			private List<String> attachs;
			private List<String> attachs_small;
			private List<String> attachs_big;
			/**
			 * best_answer is null until set; test it before reading its fields.
			 */
			private BestAnswer best_answer;

			public String getQuestion_id() {
				return question_id;
			}

			public void setQuestion_id(String question_id) {
				this.question_id = question_id;
			}

			public long getUid() {
				return uid;
			}

			public void setUid(long uid) {
				this.uid = uid;
			}

			public String getQuestion_content() {
				return question_content;
			}

			public void setQuestion_content(String question_content) {
				this.question_content = question_content;
			}

			public String getAdd_time() {
				return add_time;
			}

			public void setAdd_time(String add_time) {
				this.add_time = add_time;
			}

			public int getHas_attach() {
				return has_attach;
			}

			public void setHas_attach(int has_attach) {
				this.has_attach = has_attach;
			}

			public int getAnswer_users() {
				return answer_users;
			}

			public void setAnswer_users(int answer_users) {
				this.answer_users = answer_users;
			}

			public int getAll_answer_count() {
				return all_answer_count;
			}

			public void setAll_answer_count(int all_answer_count) {
				this.all_answer_count = all_answer_count;
			}

			public List<String> getAttachs() {
				return attachs;
			}

			public void setAttachs(List<String> attachs) {
				this.attachs = attachs;
			}

			public List<String> getAttachs_small() {
				return attachs_small;
			}

			public void setAttachs_small(List<String> attachs_small) {
				this.attachs_small = attachs_small;
			}

			public List<String> getAttachs_big() {
				return attachs_big;
			}

			public void setAttachs_big(List<String> attachs_big) {
				this.attachs_big = attachs_big;
			}

			public BestAnswer getBest_answer() {
				return best_answer;
			}

			public void setBest_answer(BestAnswer best_answer) {
				this.best_answer = best_answer;
			}
		}

		/**
		 * Only the author uid and the answer text are kept.
		 */
		public static class BestAnswer implements Serializable {
			private long uid;
			private String answer_content;

			public long getUid() {
				return uid;
			}

			public void setUid(long uid) {
				this.uid = uid;
			}

			public String getAnswer_content() {
				return answer_content;
			}

			public void setAnswer_content(String answer_content) {
				this.answer_content = answer_content;
			}
		}

		/**
		 * User names its id field id, where Question calls it uid; both are longs.
		 */
		public static class User implements Serializable {
			private long id;
			private String user_name;
			private String title;
			private String avatar_file;
			private String brand_name;
			private String series_name;
			/**
			 * sex and user_type default to 0, so an unset value can't be told apart from a real 0.
			 */
			private int sex;
			private int user_type;

			public long getId() {
				return id;
			}

			public void setId(long id) {
				this.id = id;
			}

			public String getUser_name() {
				return user_name;
			}

			public void setUser_name(String user_name) {
				this.user_name = user_name;
			}

			public String getTitle() {
				return title;
			}

			public void setTitle(String title) {
				this.title = title;
			}

			public String getAvatar_file() {
				return avatar_file;
			}

			public void setAvatar_file(String avatar_file) {
				this.avatar_file = avatar_file;
			}

			public String getBrand_name() {
				return brand_name;
			}

			public void setBrand_name(String brand_name) {
				this.brand_name = brand_name;
			}

			public String getSeries_name() {
				return series_name;
			}

			public void setSeries_name(String series_name) {
				this.series_name = series_name;
			}

			public int getSex() {
				return sex;
			}

			public void setSex(int sex) {
				this.sex = sex;
			}

			public int getUser_type() {
				return user_type;
			}

			public void setUser_type(int user_type) {
				this.user_type = user_type;
			}
		}
	}
}
