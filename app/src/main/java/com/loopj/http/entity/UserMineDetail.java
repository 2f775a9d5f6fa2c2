/*
 * Extends BaseEntity with a result describing a user profile: a name, a small avatar, sex, a car
 * count and a verify status, plus several ProfileCfgItem entries and a ProfileSubscribe.
 * ProfileCfgItem is a count paired with a link. It is reused for gold, point, coupon and bankcard,
 * and again for each of the five subscribe groups, so one routine that reads a count and a link
 * can serve all of them.
 */
package com.loopj.http.entity;

import java.io.Serializable;

public class UserMineDetail extends BaseEntity {
	private UserDetailResult result;

	public UserDetailResult getResult() {
		return result;
	}

	public void setResult(UserDetailResult result) {
		this.result = result;
	}

	public static class UserDetailResult implements Serializable {
		private String user_name;
		private String avatar_file_small;
		/**
		 * sex, car_count and car_verify_status are ints, and each reads 0 when never set. The code
		 * gives no meaning to particular values.
		 */
		private int sex;
		private int car_count;
		private int car_verify_status;
		/**
		 * These are four separate references of the same type. Setting one never changes another,
		 * because each setter assigns only its own field.
		 */
		private ProfileCfgItem gold;
		private ProfileCfgItem point;
		private ProfileCfgItem coupon;
		private ProfileCfgItem bankcard;
		private ProfileSubscribe subscribe;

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

		public int getSex() {
			return sex;
		}

		public void setSex(int sex) {
			this.sex = sex;
		}

		public int getCar_count() {
			return car_count;
		}

		public void setCar_count(int car_count) {
			this.car_count = car_count;
		}

		public int getCar_verify_status() {
			return car_verify_status;
		}

		public void setCar_verify_status(int car_verify_status) {
			this.car_verify_status = car_verify_status;
		}

		public ProfileCfgItem getGold() {
			return gold;
		}

		public void setGold(ProfileCfgItem gold) {
			this.gold = gold;
		}

		public ProfileCfgItem getPoint() {
			return point;
		}

		public void setPoint(ProfileCfgItem point) {
			this.point = point;
		}

		public ProfileCfgItem getCoupon() {
			return coupon;
		}

		public void setCoupon(ProfileCfgItem coupon) {
			this.coupon = coupon;
		}

		public ProfileCfgItem getBankcard() {
			return bankcard;
		}

		public void setBankcard(ProfileCfgItem bankcard) {
			this.bankcard = bankcard;
		}

		public ProfileSubscribe getSubscribe() {
			return subscribe;
		}

		public void setSubscribe(ProfileSubscribe subscribe) {
			this.subscribe = subscribe;
		}
	}

	/**
	 * The count defaults to 0 and the link to null. Through getCount(), a missing item and an item
	 * with count 0 therefore look the same.
	 */
	public static class ProfileCfgItem implements Serializable {
		private int count;
		private String link;

		public int getCount() {
			return count;
		}

		public void setCount(int count) {
			this.count = count;
		}

		public String getLink() {
			return link;
		}

		public void setLink(String link) {
			this.link = link;
		}
	}

	/**
	 * Five ProfileCfgItem groups: all, payment, serve, comment and refund. Nothing here checks
	 * that all equals the sum of the other four.
	 */
	public static class ProfileSubscribe implements Serializable {
		private ProfileCfgItem all;
		private ProfileCfgItem payment;
		private ProfileCfgItem serve;
		private ProfileCfgItem comment;
		private ProfileCfgItem refund;

		public ProfileCfgItem getAll() {
			return all;
		}

		public void setAll(ProfileCfgItem all) {
			this.all = all;
		}

		public ProfileCfgItem getPayment() {
			return payment;
		}

		public void setPayment(ProfileCfgItem payment) {
			this.payment = payment;
		}

		public ProfileCfgItem getServe() {
			return serve;
		}

		public void setServe(ProfileCfgItem serve) {
			this.serve = serve;
		}

		public ProfileCfgItem getComment() {
			return comment;
		}

		public void setComment(ProfileCfgItem comment) {
			this.comment = comment;
		}

		public ProfileCfgItem getRefund() {
			return refund;
		}

		public void setRefund(ProfileCfgItem refund) {
			this.refund = refund;
		}
	}
}
