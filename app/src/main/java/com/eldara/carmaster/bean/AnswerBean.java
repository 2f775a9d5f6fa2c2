/*
 * Serializable holder for one answer: author fields, content, like counts as strings, three
 * attachment lists and a list of appended entries. The nested AnswerMaster groups a user's avatar,
 * name, average star rating and grade icon. Every field has a plain getter and setter with no
 * checks, so lists and nested objects stay null until set, and numeric fields default to 0.
 */
package com.eldara.carmaster.bean;

import java.io.Serializable;
import java.util.List;

public class AnswerBean implements Serializable {
	private long uid;
	private String answer_id;
	private String user_name;
	private String avatar_file_small;
	private int verified_status;
	private int sex;
	private int isbestanswer;
	private int has_comment;
	private String title;
	private int content_type;
	private String answer_content;
	/**
	 * add_time is a long here, while HomeBean's Question keeps add_time as a String, so convert
	 * before comparing times across the two.
	 */
	private long add_time;
	/**
	 * The counts are strings and need parsing before any arithmetic.
	 */
	private String like_count;
	private String not_like_count;
	/**
	 * Nothing here keeps the three attachment lists the same size, so index each one only within
	 * its own size.
	 */
	private List<String> attachs;
	private List<String> attachs_small;
	private List<String> attachs_big;
	/**
	 * appendsMore is set on its own and is not derived from the size of appends.
	 */
	private int appendsMore;
	private List<AnswerApendBean> appends;
	/**
	 * The nested profile is null until set, so test it before reading its fields.
	 */
	private AnswerMaster user;

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public String getAnswer_id() {
		return answer_id;
	}

	public void setAnswer_id(String answer_id) {
		this.answer_id = answer_id;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getAvatar_file_small() {
		return avatar_file_small;
	}

	public void setAvatar_file_small(String avatar_file_small) {
		this.avatar_file_small = avatar_file_small;
	}

	public int getVerified_status() {
		return verified_status;
	}

	public void setVerified_status(int verified_status) {
		this.verified_status = verified_status;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public int getIsbestanswer() {
		return isbestanswer;
	}

	public void setIsbestanswer(int isbestanswer) {
		this.isbestanswer = isbestanswer;
	}

	public int getHas_comment() {
		return has_comment;
	}

	public void setHas_comment(int has_comment) {
		this.has_comment = has_comment;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getContent_type() {
		return content_type;
	}

	public void setContent_type(int content_type) {
		this.content_type = content_type;
	}

	public String getAnswer_content() {
		return answer_content;
	}

	public void setAnswer_content(String answer_content) {
		this.answer_content = answer_content;
	}

	public long getAdd_time() {
		return add_time;
	}

	public void setAdd_time(long add_time) {
		this.add_time = add_time;
	}

	public String getLike_count() {
		return like_count;
	}

	public void setLike_count(String like_count) {
		this.like_count = like_count;
	}

	public String getNot_like_count() {
		return not_like_count;
	}

	public void setNot_like_count(String not_like_count) {
		this.not_like_count = not_like_count;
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

	public int getAppendsMore() {
		return appendsMore;
	}

	public void setAppendsMore(int appendsMore) {
		this.appendsMore = appendsMore;
	}

	public List<AnswerApendBean> getAppends() {
		return appends;
	}

	public void setAppends(List<AnswerApendBean> appends) {
		this.appends = appends;
	}

	public AnswerMaster getUser() {
		return user;
	}

	public void setUser(AnswerMaster user) {
		this.user = user;
	}

	/**
	 * The nested classes are static and each is Serializable, which Java serialization needs for
	 * every object reachable from a serialized AnswerBean.
	 */
	public static class AnswerMaster implements Serializable {
		/**
		 * These share field names with the outer class but are separate values, set independently.
		 */
		private String avatar_file_small;
		private String user_name;
		private double avg_star;
		private MasterGradeInfo grade_info;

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

		public double getAvg_star() {
			return avg_star;
		}

		public void setAvg_star(double avg_star) {
			this.avg_star = avg_star;
		}

		public MasterGradeInfo getGrade_info() {
			return grade_info;
		}

		public void setGrade_info(MasterGradeInfo grade_info) {
			this.grade_info = grade_info;
		}
	}

	public static class MasterGradeInfo implements Serializable {
		private String icon;

		public String getIcon() {
			return icon;
		}

		public void setIcon(String icon) {
			this.icon = icon;
		}
	}

	public static class MasterServiceItem implements Serializable {
		private String name;
		/**
		 * price is a float, so decimal amounts such as 19.9 are stored only approximately.
		 */
		private float price;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public float getPrice() {
			return price;
		}

		public void setPrice(float price) {
			this.price = price;
		}
	}
}
