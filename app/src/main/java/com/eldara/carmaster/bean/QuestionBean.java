/*
 * Serializable model of one question: ids, text, images, counts, timestamps, author data,
 * categories, highlight keywords, a banner, ads and favorite info, with nested QuestionBanner,
 * QuestionSubscribe, FavouriteInfo, KeyWords and Category types. Several string and list getters
 * replace a null field with "" or a new empty ArrayList and store it, so callers can skip null
 * checks and later calls return the same object. The other getters return the raw field, which may
 * be null. Timestamps are boxed Long and can be null, while primitive counters default to 0.
 */
package com.eldara.carmaster.bean;

import com.loopj.http.data.MasterAdItem;
import com.loopj.http.entity.BaichebaoB2BStore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QuestionBean implements Serializable{

	/**
	 * A fixed serialVersionUID keeps earlier serialized questions readable while the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = -2932118674755083421L;
	private int id;// 问题id

	/**
	 * Held as text. setQuestion_id(long) turns a numeric id into its decimal string, so both
	 * setters end up in this one field.
	 */
	private String question_id;// aw字符串id

	private String cover;// 预览图
	
	private List<String> attachs;

	private String title;// 标题

	private int has_attach;// 问题是否有图片(0，或者1)

	private List<Category> category;// 分类

	private UserBean user;

	private long answer_count;// 回答数

	private String append;// 是否有追问

	private String subtitle;// 副标题，网站搜索结果出现

	private long all_answer_count;// 网站回答数

	private String unit;// 单位（半年前）

	private BestAnswerInfo best_answer_info;// 最佳回复

	private List<String> tags;

	private long best_answer;// 是否有最佳回复

	private int is_favorite;// 是否收藏

	/**
	 * Boxed, so an unset value is null, not 0. Unboxing it into a primitive long throws
	 * NullPointerException.
	 */
	private Long add_time;// 提问时间

	private int sex;// 用户性别(0保密,1男,2女)

	private int qtype; // 问题类型, 公开问题，1，快问快答

	private String user_name;// 用户名

	private String question_content;// 用户问题描述

	private long user_type;// 用户等级

	private String uid;

	/**
	 * Boxed like add_time and created_at, so it may be null.
	 */
	private Long updated_at;

	private String sub_type; // 问题副标题标签

	private QuestionBanner banner;// 尺寸适合的大banner，一般来说与列表卡片大小近似，宽度拉满
	
	private int series_id;//车系id
	
	private String series;// 需要展示问题与底部广告的关联车型
	
	private String avatar_file;//用户头像地址
	
	/**
	 * A float amount passed through unchanged, with no rounding or currency handling here.
	 */
	private float consult_price_amount;
	
	private String weapp_share_id; // 小程序分享链接需要的参数
	
	private int data_type; // 0,1是普通问题(样式不一样),2秒懂机械
	
	private List<KeyWords> highlight_keywords; // 关键词高亮
	
	private List<String> attachs_small; //小订问答贴图
	
	private List<String> attachs_big; //小订问答贴图
	
	private QuestionSubscribe subscribe; // 小订问答
	
	/**
	 * A primitive long, so it is 0 unless set.
	 */
	private long sort;
	
	private Long created_at;//创建时间
	
	private String avatar_file_small; //小图尺寸
	
	private String avatar_file_big; //大图尺寸
	
	private long answer_users;
	
	private int verified_status;
	
	private long verified_type;
	
	private String series_name;
	
	private List<BaichebaoB2BStore> baichebao;
	

	private FavouriteInfo favorite_info;// 是否收藏

	public List<BaichebaoB2BStore> getBaichebao() {
		return baichebao;
	}

	public void setBaichebao(List<BaichebaoB2BStore> baichebao) {
		this.baichebao = baichebao;
	}

	public String getWeapp_share_id() {
		return weapp_share_id;
	}

	public void setWeapp_share_id(String weapp_share_id) {
		this.weapp_share_id = weapp_share_id;
	}

	public long getAll_answer_count() {
		return all_answer_count;
	}

	public void setAll_answer_count(long all_answer_count) {
		this.all_answer_count = all_answer_count;
	}

	public BestAnswerInfo getBest_answer_info() {
		return best_answer_info;
	}

	public void setBest_answer_info(BestAnswerInfo best_answer_info) {
		this.best_answer_info = best_answer_info;
	}
	public String getSeries() {
		return series;
	}

	public void setSeries(String series) {
		this.series = series;
	}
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

	/**
	 * Declared between methods, but it is an ordinary field that defaults to 0.
	 */
	private int has_comment;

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
	 * Lazily replaces null with "" and keeps it, so after the first call the field is no longer
	 * null. A later setSub_type(null) restores null until the next get.
	 */
	public String getSub_type() {
		if (sub_type == null) {
			sub_type = "";
		}
		return sub_type;
	}

	public void setSub_type(String sub_type) {
		this.sub_type = sub_type;
	}

	/**
	 * Same lazy default as getSub_type: null becomes a stored "".
	 */
	public String getSubtitle() {
		if (subtitle == null) {
			subtitle = "";
		}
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

	/**
	 * Never returns null. The empty string is written back into the field.
	 */
	public String getTitle() {
		if (title == null) {
			title = "";
		}
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCover() {
		if (cover == null) {
			cover = "";
		}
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
	 * Returns the stored list itself, so adding to it changes this bean. A null field becomes a
	 * new empty ArrayList, which is kept.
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

	/**
	 * Null becomes a stored "", so callers can call String methods without a check.
	 */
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
	 * Unlike attachs_small and attachs_big, this returns the raw field, which can be null.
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
	 * Returns the value just assigned, so a call can be used as an expression.
	 */
	public long setAnswer_users(long answer_users) {
		return this.answer_users = answer_users;
	}

	public long getBest_answer() {
		return best_answer;
	}

	public void setBest_answer(long best_answer) {
		this.best_answer = best_answer;
	}

	/**
	 * Returns the raw field, which may be null, unlike getAvatar_file_small and
	 * getAvatar_file_big, which fall back to "".
	 */
	public String getAvatar_file() {
		return avatar_file;
	}

	public void setAvatar_file(String avatar_file) {
		this.avatar_file = avatar_file;
	}

	/**
	 * Returns the raw field, with no empty-string fallback.
	 */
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

	public Long getAdd_time() {
		return add_time;
	}

	public void setAdd_time(Long add_time) {
		this.add_time = add_time;
	}
	
	public String getQuestion_id() {
		return question_id;
	}
	
	public void setQuestion_id(String question_id) {
		this.question_id = question_id;
	}

	/**
	 * Stores the numeric id as text. For example, 1024 becomes "1024", so getQuestion_id returns a
	 * String either way.
	 */
	public void setQuestion_id(long question_id) {
		this.question_id = String.valueOf(question_id);
	}
	
	public UserBean getUser() {
		return user;
	}
	
	public void setUser(UserBean user) {
		this.user = user;
	}

	/**
	 * Null becomes a stored "", so the caller always gets a non-null address string, possibly
	 * empty.
	 */
	public String getAvatar_file_small() {
		if(avatar_file_small==null){
			avatar_file_small = "";
		}
		return avatar_file_small;
	}

	public void setAvatar_file_small(String avatar_file_small) {
		this.avatar_file_small = avatar_file_small;
	}

	public String getAvatar_file_big() {
		if(avatar_file_big==null){
			avatar_file_big = "";
		}
		return avatar_file_big;
	}

	public void setAvatar_file_big(String avatar_file_big) {
		this.avatar_file_big = avatar_file_big;
	}

	/**
	 * Lazily creates and keeps an empty list, so callers can iterate or add without a null check.
	 */
	public List<String> getAttachs_small() {
		if(attachs_small==null){
			attachs_small = new ArrayList<String>();
		}
		return attachs_small;
	}

	public void setAttachs_small(List<String> attachs_small) {
		this.attachs_small = attachs_small;
	}

	/**
	 * Same lazy empty-list default as getAttachs_small.
	 */
	public List<String> getAttachs_big() {
		if(attachs_big==null){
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
	 * A picture address and a target address. Both are returned as stored and may be null.
	 */
	public static class QuestionBanner implements Serializable{
		
		private static final long serialVersionUID = 7133978713013219948L;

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
	 * Wraps the ad list, which is returned as stored and may be null.
	 */
	public static class QuestionSubscribe implements Serializable{
		
		private static final long serialVersionUID = 7109821356946110738L;
		
		private List<MasterAdItem> ads;

		public List<MasterAdItem> getAds() {
			return ads;
		}

		public void setAds(List<MasterAdItem> ads) {
			this.ads = ads;
		}
	}
	/**
	 * Holds only a string id, which is null until set.
	 */
	public static class FavouriteInfo implements Serializable {

		private static final long serialVersionUID = -7083402105300106538L;

		private String id;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}
	}

	/**
	 * One keyword to highlight, with its link, color and underline value. color stays a string and
	 * underline an int, passed through with no parsing or checking here.
	 */
	public static class KeyWords implements Serializable {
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
	 * Only name has a getter and setter. id and status have no accessors, so code outside this
	 * class can neither read nor set them directly.
	 */
	public static class Category implements Serializable {

		private static final long serialVersionUID = -5673715745245869960L;

		private int id;
		
		private String name;
		
		private int status;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
		
		
	}
}
