/*
 * Serializable record of one technician's profile fields, read and written through plain getters
 * and setters. Most values keep raw wire types such as strings and int flags, and only the avatar
 * getter transforms its value. The nested Grade_info holds the display attributes of a level.
 */
package com.loopj.http.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @描述. 技师列表（首页）实体类
 */
public class TechnicianList implements Serializable {

	/**
	 * The fixed serialVersionUID keeps earlier serialized instances readable after fields are
	 * added; changing it makes old serialized data fail to deserialize.
	 */
	private static final long serialVersionUID = -9144539578124444584L;

	/**
	 * 技师id
	 */
	private String uid;
	/**
	 * 技师名称
	 */
	private String realname;

	/**
	 * 搜索高亮名字
	 */
	private String realname_highlighting;

	/**
	 * 技师相关的群组类
	 */
	private String type;
	/**
	 * 近30天平均星级
	 */
	private String avg_star_30;

	/**
	 * 头像
	 */
	private String avatar_file;

	/**
	 * 历史回答数
	 */
	private String answer_count;

	/**
	 * 回答速度
	 */
	private String respond_time;
	/**
	 * 建议费用
	 */
	private float txt_ask_money;

	/**
	 * Like avg_star_30, this is a String, so code that compares or computes with it must parse it
	 * and handle null or non-numeric text.
	 */
	private String avg_star;

	/**
	 * 品牌的过滤id
	 */
	private String brand_ids;
	/**
	 * 技师擅长的品牌
	 */
	private String brand_names;

	/**
	 * 技师所属品牌
	 */
	private ArrayList<BrandList> brands;

	// 是否可提供P2P视频
	private int can_p2p_consult;
	// 是否可提供电话咨询,可值,1,0
	private int can_phone_consult;
	// 等级信息
	private Grade_info grade_info;
	// 昵称
	private String user_name;
	// 认证职称
	private String tag;
	// 近30天好评率
	private int favorable_rate;
	// 永久星级
	private int grade;
	// 从业年限
	private String work_age;
	// 从业年限
	private String work_age_des;
	// 视频请求数
	private int p2p_consult_orders;
	// 状态，1 为可掇单
	private int status;

	/**
	 * Returns the raw status code with no mapping, so any check against 1 is left to callers.
	 */
	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getWork_age() {
		return work_age;
	}

	public void setWork_age(String work_age) {
		this.work_age = work_age;
	}

	/**
	 * work_age and work_age_des are separate strings, and neither getter derives one from the
	 * other.
	 */
	public String getWork_age_des() {
		return work_age_des;
	}

	public void setWork_age_des(String work_age_des) {
		this.work_age_des = work_age_des;
	}

	public String getAnswer_count() {
		return answer_count;
	}

	public void setAnswer_count(String answer_count) {
		this.answer_count = answer_count;
	}

	/**
	 * Returns the stored value only when it starts with "http", which also admits "https". Null,
	 * relative paths and any other text give an empty string; for example, "/img/a.png" returns
	 * "". The setter stores the raw value.
	 */
	public String getAvatar_file() {
		if (avatar_file != null && avatar_file.startsWith("http")) {
			return avatar_file;
		} else {
			return "";
		}
	}

	public void setAvatar_file(String avatar_file) {
		this.avatar_file = avatar_file;
	}

	public String getAvg_star() {
		return avg_star;
	}

	public void setAvg_star(String avg_star) {
		this.avg_star = avg_star;
	}

	public String getAvg_star_30() {
		return avg_star_30;
	}

	public void setAvg_star_30(String avg_star_30) {
		this.avg_star_30 = avg_star_30;
	}

	public String getBrand_ids() {
		return brand_ids;
	}

	public void setBrand_ids(String brand_ids) {
		this.brand_ids = brand_ids;
	}

	public String getBrand_names() {
		return brand_names;
	}

	public void setBrand_names(String brand_names) {
		this.brand_names = brand_names;
	}

	public ArrayList<BrandList> getBrands() {
		return brands;
	}

	public void setBrands(ArrayList<BrandList> brands) {
		this.brands = brands;
	}

	/**
	 * Returned as a raw int, not a boolean, and values other than 0 and 1 are passed through
	 * unchanged.
	 */
	public int getCan_p2p_consult() {
		return can_p2p_consult;
	}

	public void setCan_p2p_consult(int can_p2p_consult) {
		this.can_p2p_consult = can_p2p_consult;
	}

	public int getCan_phone_consult() {
		return can_phone_consult;
	}

	public void setCan_phone_consult(int can_phone_consult) {
		this.can_phone_consult = can_phone_consult;
	}

	/**
	 * No range check is done when this value is set or read.
	 */
	public int getFavorable_rate() {
		return favorable_rate;
	}

	public void setFavorable_rate(int favorable_rate) {
		this.favorable_rate = favorable_rate;
	}

	/**
	 * This top-level grade is independent of grade_info.getGrade(), and nothing here keeps the two
	 * in step.
	 */
	public int getGrade() {
		return grade;
	}

	public void setGrade(int grade) {
		this.grade = grade;
	}

	/**
	 * Returned as stored, so it is null when the response or setter gave none.
	 */
	public Grade_info getGrade_info() {
		return grade_info;
	}

	public void setGrade_info(Grade_info grade_info) {
		this.grade_info = grade_info;
	}

	public int getP2p_consult_orders() {
		return p2p_consult_orders;
	}

	public void setP2p_consult_orders(int p2p_consult_orders) {
		this.p2p_consult_orders = p2p_consult_orders;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	/**
	 * Kept separate from realname; when it is null, the caller must choose a fallback itself.
	 */
	public String getRealname_highlighting() {
		return realname_highlighting;
	}

	public void setRealname_highlighting(String realname_highlighting) {
		this.realname_highlighting = realname_highlighting;
	}

	public String getRespond_time() {
		return respond_time;
	}

	public void setRespond_time(String respond_time) {
		this.respond_time = respond_time;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	/**
	 * Held as a float, so decimal amounts may not be exact; format the value for display rather
	 * than comparing it with ==.
	 */
	public float getTxt_ask_money() {
		return txt_ask_money;
	}

	public void setTxt_ask_money(float txt_ask_money) {
		this.txt_ask_money = txt_ask_money;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	/**
	 * Display attributes of a grade level; its colour, icon and text fields are stored without any
	 * validation.
	 */
	public static class Grade_info implements Serializable {

		private String color;
		private int grade;
		private String icon;
		private String name;
		private String text_icon;

		public String getColor() {
			return color;
		}

		public void setColor(String color) {
			this.color = color;
		}

		public int getGrade() {
			return grade;
		}

		public void setGrade(int grade) {
			this.grade = grade;
		}

		public String getIcon() {
			return icon;
		}

		public void setIcon(String icon) {
			this.icon = icon;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getText_icon() {
			return text_icon;
		}

		public void setText_icon(String text_icon) {
			this.text_icon = text_icon;
		}

	}

}
