/*
 * Holds a user's profile and session. This covers uid and token, a separate id, the name and
 * mobile, a gold balance, the chosen brand, series, province and city, two avatar strings, several
 * status and type ints, counts of answers, agrees and cars, and a car id. Every accessor stores or
 * returns its field with no checks, so strings may be null and numbers read 0 when unset.
 */
package com.eldara.carmaster.bean;

import java.io.Serializable;

public class UserBean implements Serializable {
	/**
	 * uid and id are both Strings with no link between them here, so setting one never changes the
	 * other.
	 */
	private String uid;
	/**
	 * token is a plain String field of a Serializable object, so serializing a UserBean writes the
	 * token along with the profile.
	 */
	private String token;
	private String id;
	private String user_name;
	private String mobile;
	private int gold;
	private String brand_name;
	private int brand_id;
	/**
	 * series_id is a long, while brand_id, province_id, city_id and car_id are ints. Any code that
	 * moves these ids between types must respect that difference.
	 */
	private long series_id;
	private String series_name;
	private int province_id;
	private String city;
	private int city_id;
	private String avatar_file;
	private String avatar_file_small;
	private int car_verify_status;
	private int sex;
	/**
	 * start_time is a long with no unit stated in this class, and it reads 0 when unset.
	 */
	private long start_time;
	private String mem;
	private String title;
	private int answer_count;
	private int agree_count;
	/**
	 * user_type and car_verify_status are plain ints; no constants or checks here limit which
	 * values they hold.
	 */
	private int user_type;
	/**
	 * car_count and car_id are set separately, and nothing here keeps car_id consistent with
	 * car_count.
	 */
	private int car_count;
	private int car_id;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public int getGold() {
		return gold;
	}

	public void setGold(int gold) {
		this.gold = gold;
	}

	public String getBrand_name() {
		return brand_name;
	}

	public void setBrand_name(String brand_name) {
		this.brand_name = brand_name;
	}

	public int getBrand_id() {
		return brand_id;
	}

	public void setBrand_id(int brand_id) {
		this.brand_id = brand_id;
	}

	public long getSeries_id() {
		return series_id;
	}

	public void setSeries_id(long series_id) {
		this.series_id = series_id;
	}

	public String getSeries_name() {
		return series_name;
	}

	public void setSeries_name(String series_name) {
		this.series_name = series_name;
	}

	public int getProvince_id() {
		return province_id;
	}

	public void setProvince_id(int province_id) {
		this.province_id = province_id;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public int getCity_id() {
		return city_id;
	}

	public void setCity_id(int city_id) {
		this.city_id = city_id;
	}

	public String getAvatar_file() {
		return avatar_file;
	}

	public void setAvatar_file(String avatar_file) {
		this.avatar_file = avatar_file;
	}

	public String getAvatar_file_small() {
		return avatar_file_small;
	}

	public void setAvatar_file_small(String avatar_file_small) {
		this.avatar_file_small = avatar_file_small;
	}

	public int getCar_verify_status() {
		return car_verify_status;
	}

	public void setCar_verify_status(int car_verify_status) {
		this.car_verify_status = car_verify_status;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public long getStart_time() {
		return start_time;
	}

	public void setStart_time(long start_time) {
		this.start_time = start_time;
	}

	public String getMem() {
		return mem;
	}

	public void setMem(String mem) {
		this.mem = mem;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getAnswer_count() {
		return answer_count;
	}

	public void setAnswer_count(int answer_count) {
		this.answer_count = answer_count;
	}

	public int getAgree_count() {
		return agree_count;
	}

	public void setAgree_count(int agree_count) {
		this.agree_count = agree_count;
	}

	public int getUser_type() {
		return user_type;
	}

	public void setUser_type(int user_type) {
		this.user_type = user_type;
	}

	public int getCar_count() {
		return car_count;
	}

	public void setCar_count(int car_count) {
		this.car_count = car_count;
	}

	public int getCar_id() {
		return car_id;
	}

	public void setCar_id(int car_id) {
		this.car_id = car_id;
	}
}
