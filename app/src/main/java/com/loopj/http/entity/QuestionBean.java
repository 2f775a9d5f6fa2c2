/*
 * Holds one question record as plain serializable fields with getters and setters, plus small
 * nested holders for categories, highlighted keywords, a banner, a list of ads and favourite info.
 * Several getters replace a null field with an empty string or a new ArrayList and store that
 * value, so the first read changes the bean and later reads return the same object. Boxed Long
 * fields stay null until set, while primitive numeric fields read as 0. Nothing here validates
 * input: every value is whatever was set or deserialized.
 */
package com.loopj.http.entity;

import com.eldara.carmaster.bean.UserBean;
import com.loopj.http.data.MasterAdItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QuestionBean implements Serializable {

	/**
	 * Fixed explicitly so Java serialization keeps reading instances written before compatible
	 * field changes; without it the JVM would compute an id from the class shape, and almost any
	 * edit would change that id.
	 */
	private static final long serialVersionUID = -2932118674755083421L;
	private String uid;
	/**
	 * 用户名
	 */
	private String user_name;
	/**
	 * 用户头像
	 */
	private String avatar_file;
	/**
	 * 内容
	 */
	private String question_content;
	/**
	 * 图片附件
	 */
	private List<String> attachs;
	/**
	 * The small and big attachment lists fall back to empty lists in their getters; attachs itself
	 * has no such fallback.
	 */
	private List<String> attachs_small;
	private List<String> attachs_big;
	private String append;
	/**
	 * 问了时间
	 */
	private Long add_time;
	/**
	 * 答案个数
	 */
	private long answer_count;
	private long answer_users;
	/**
	 * 会员类型
	 */
	private long user_type;
	/**
	 * 性别
	 */
	private int sex;
	/**
	 * 认证类型
	 */
	private long verified_type;
	private int best_answer;
	private int has_attach;
	/**
	 * 认证状态
	 */
	private int verified_status;

	/**
	 * 问题ID
	 */
	private Long question_id;
	/**
	 * 用户信息
	 */
	private UserBean user;
	private String avatar_file_small;
	private String avatar_file_big;
	private String series_name;

	private List<String> tags;

	private String unit;

	private int id;

	private String title;

	private String cover;

	/**
	 * updated_at and created_at are boxed Long values that stay null until set, unlike sort, which
	 * reads 0.
	 */
	private Long updated_at;

	private long sort;

	private Long created_at;

	private String sub_type;

	private String subtitle;

	private int data_type;

	private int series_id;

	private int all_answer_count;
	private String series;

	public int getAll_answer_count() {
		return all_answer_count;
	}

	public void setAll_answer_count(int all_answer_count) {
		this.all_answer_count = all_answer_count;
	}

	public String getSeries() {
		return series;
	}

	public void setSeries(String series) {
		this.series = series;
	}

	/**
	 * These fields get no defaults in their getters: the list and object fields read as null until
	 * set, and the numeric ones as 0.
	 */
	private List<Category> category;
	private List<KeyWords> highlight_keywords;
	private QuestionBanner banner;
	private float consult_price_amount;
	private QuestionSubscribe subscribe;
	private int has_comment;
	private int is_favorite;
	private FavouriteInfo favorite_info;
	private int qtype;

	public List<Category> getCategory() {
		return category;
	}

	public void setCategory(List<Category> category) {
		this.category = category;
	}

	public List<KeyWords> getHighlight_keywords() {
		return highlight_keywords;
	}

	public void setHighlight_keywords(List<KeyWords> highlight_keywords) {
		this.highlight_keywords = highlight_keywords;
	}

	public QuestionBanner getBanner() {
		return banner;
	}

	public void setBanner(QuestionBanner banner) {
		this.banner = banner;
	}

	public float getConsult_price_amount() {
		return consult_price_amount;
	}

	public void setConsult_price_amount(float consult_price_amount) {
		this.consult_price_amount = consult_price_amount;
	}

	public QuestionSubscribe getSubscribe() {
		return subscribe;
	}

	public void setSubscribe(QuestionSubscribe subscribe) {
		this.subscribe = subscribe;
	}

	public int getHas_comment() {
		return has_comment;
	}

	public void setHas_comment(int has_comment) {
		this.has_comment = has_comment;
	}

	public int getIs_favorite() {
		return is_favorite;
	}

	public void setIs_favorite(int is_favorite) {
		this.is_favorite = is_favorite;
	}

	public FavouriteInfo getFavorite_info() {
		return favorite_info;
	}

	public void setFavorite_info(FavouriteInfo favorite_info) {
		this.favorite_info = favorite_info;
	}

	public int getQtype() {
		return qtype;
	}

	public void setQtype(int qtype) {
		this.qtype = qtype;
	}

	/**
	 * Replaces a null sub_type with an empty string and keeps it, so callers never get null from
	 * here. getSubtitle, getTitle, getCover, getUid, getAppend, getQuestion_content and the two
	 * avatar size getters use the same pattern.
	 */
	public String getSub_type() {
		if (sub_type == null)
			sub_type = "";
		return sub_type;
	}

	public void setSub_type(String sub_type) {
		this.sub_type = sub_type;
	}

	public String getSubtitle() {
		if (subtitle == null)
			subtitle = "";
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public int getData_type() {
		return data_type;
	}

	public void setData_type(int data_type) {
		this.data_type = data_type;
	}

	public String getTitle() {
		if (title == null)
			title = "";
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCover() {
		if (cover == null)
			cover = "";
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public Long getUpdated_at() {
		return updated_at;
	}

	public void setUpdated_at(Long updated_at) {
		this.updated_at = updated_at;
	}

	public long getSort() {
		return sort;
	}

	public void setSort(long sort) {
		this.sort = sort;
	}

	public Long getCreated_at() {
		return created_at;
	}

	public void setCreated_at(Long created_at) {
		this.created_at = created_at;
	}

	public int getSeries_id() {
		return series_id;
	}

	public void setSeries_id(int series_id) {
		this.series_id = series_id;
	}

	/**
	 * Creates and stores an empty ArrayList when tags is null, so items a caller adds to the
	 * returned list stay in this bean. A list passed to setTags is stored as that same object, so
	 * later changes to it also show here.
	 */
	public List<String> getTags() {
		if (tags == null) {
			tags = new ArrayList<String>();
		}
		return tags;
	}

	public void setTags(List<String> tags) {
		this.tags = tags;
	}

	public String getUid() {
		if (uid == null) {
			uid = "";
		}
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getAppend() {
		if (append == null) {
			append = "";
		}
		return append;
	}

	public void setAppend(String append) {
		this.append = append;
	}

	public String getQuestion_content() {
		if (question_content == null) {
			question_content = "";
		}
		return question_content;
	}

	public void setQuestion_content(String question_content) {
		this.question_content = question_content;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public long getUser_type() {
		return user_type;
	}

	public void setUser_type(long user_type) {
		this.user_type = user_type;
	}

	/**
	 * Returns attachs as stored, which may be null, whereas getAttachs_small and getAttachs_big
	 * fall back to an empty list.
	 */
	public List<String> getAttachs() {
		return attachs;
	}

	public void setAttachs(List<String> attachs) {
		this.attachs = attachs;
	}

	public long getVerified_type() {
		return verified_type;
	}

	public void setVerified_type(long verified_type) {
		this.verified_type = verified_type;
	}

	public long getAnswer_count() {
		return answer_count;
	}

	public void setAnswer_count(long answer_count) {
		this.answer_count = answer_count;
	}

	public long getAnswer_users() {
		return answer_users;
	}

	/**
	 * Returns the value it has just stored, the argument itself, where every other setter in this
	 * class returns void.
	 */
	public long setAnswer_users(long answer_users) {
		this.answer_users = answer_users;
		return answer_users;
	}

	public int getBest_answer() {
		return best_answer;
	}

	public void setBest_answer(int best_answer) {
		this.best_answer = best_answer;
	}

	/**
	 * Returns null when unset, unlike getAvatar_file_small and getAvatar_file_big, which fall back
	 * to an empty string.
	 */
	public String getAvatar_file() {
		return avatar_file;
	}

	public void setAvatar_file(String avatar_file) {
		this.avatar_file = avatar_file;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public int getHas_attach() {
		return has_attach;
	}

	public void setHas_attach(int has_attach) {
		this.has_attach = has_attach;
	}

	public int getVerified_status() {
		return verified_status;
	}

	public void setVerified_status(int verified_status) {
		this.verified_status = verified_status;
	}

	/**
	 * Returns null when add_time was never set, and assigning that result to a primitive long then
	 * throws NullPointerException. getQuestion_id behaves the same way.
	 */
	public Long getAdd_time() {
		return add_time;
	}

	public void setAdd_time(Long add_time) {
		this.add_time = add_time;
	}

	public Long getQuestion_id() {
		return question_id;
	}

	public void setQuestion_id(Long question_id) {
		this.question_id = question_id;
	}

	public UserBean getUser() {
		return user;
	}

	public void setUser(UserBean user) {
		this.user = user;
	}

	public String getAvatar_file_small() {
		if (avatar_file_small == null) {
			avatar_file_small = "";
		}
		return avatar_file_small;
	}

	public void setAvatar_file_small(String avatar_file_small) {
		this.avatar_file_small = avatar_file_small;
	}

	public String getAvatar_file_big() {
		if (avatar_file_big == null) {
			avatar_file_big = "";
		}
		return avatar_file_big;
	}

	public void setAvatar_file_big(String avatar_file_big) {
		this.avatar_file_big = avatar_file_big;
	}

	/**
	 * Same lazy empty-list fallback as getTags, so the returned list is the one this bean keeps.
	 */
	public List<String> getAttachs_small() {
		if (attachs_small == null) {
			attachs_small = new ArrayList<String>();
		}
		return attachs_small;
	}

	public void setAttachs_small(List<String> attachs_small) {
		this.attachs_small = attachs_small;
	}

	public List<String> getAttachs_big() {
		if (attachs_big == null) {
			attachs_big = new ArrayList<String>();
		}
		return attachs_big;
	}

	public void setAttachs_big(List<String> attachs_big) {
		this.attachs_big = attachs_big;
	}

	public String getSeries_name() {
		return series_name;
	}

	public void setSeries_name(String series_name) {
		this.series_name = series_name;
	}

	/**
	 * A non-static inner class, so each instance holds a hidden reference to a QuestionBean and
	 * can only be created through one. Java serialization writes that enclosing bean along with
	 * the category.
	 */
	public class Category implements Serializable {

		private static final long serialVersionUID = -5673715745245869960L;
		private String name;
		private int id;
		private int status;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}

	/**
	 * Also a non-static inner class, tied to an enclosing QuestionBean like Category. Each entry
	 * keeps its keyword, url, color and underline exactly as set.
	 */
	public class KeyWords implements Serializable {

		private static final long serialVersionUID = 8072095816050718600L;
		private int id;
		private String keyword;
		private String url;
		private String color;
		private int underline;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getKeyword() {
			return keyword;
		}

		public void setKeyword(String keyword) {
			this.keyword = keyword;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public String getColor() {
			return color;
		}

		public void setColor(String color) {
			this.color = color;
		}

		public int getUnderline() {
			return underline;
		}

		public void setUnderline(int underline) {
			this.underline = underline;
		}
	}

	/**
	 * Static nested, so it needs no QuestionBean instance. This class and the two holders below
	 * declare no serialVersionUID, so the JVM derives one from each class shape, and any field
	 * change alters it.
	 */
	public static class QuestionBanner implements Serializable {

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

	public static class QuestionSubscribe implements Serializable {

		/**
		 * The MasterAdItem list is kept as the same object that was passed in and may be null.
		 */
		private List<MasterAdItem> ads;

		public List<MasterAdItem> getAds() {
			return ads;
		}

		public void setAds(List<MasterAdItem> ads) {
			this.ads = ads;
		}
	}

	/**
	 * id is kept as a String here, while QuestionBean's own id is an int.
	 */
	public static class FavouriteInfo implements Serializable {

		private String id;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}
	}
}
