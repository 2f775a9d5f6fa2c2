/*
 * Extends BaseEntity with a result that gathers unrelated settings in one object: a question
 * string, an Ad, a Start picture, a Location, recharge options, two lists of allowed gold amounts,
 * a ThirdAd switch, customer-service contacts and a notice string. Each nested type is a static
 * Serializable class with plain getters and setters, so the whole tree serializes together. Any
 * branch is null until set, so a chain such as getResult().getThird_ad().getSt().isEnable() needs
 * a null check at each step.
 */
package com.loopj.http.entity;

import java.io.Serializable;
import java.util.List;

public class UserConfig extends BaseEntity {
	private Result result;

	public Result getResult() {
		return result;
	}

	public void setResult(Result result) {
		this.result = result;
	}

	/**
	 * The helper types are nested inside Result, so outside code names them as
	 * UserConfig.Result.Ad, UserConfig.Result.Recharge and so on.
	 */
	public static class Result implements Serializable {
		private String question;
		private Ad ad;
		private Start start;
		private Location location;
		private List<Recharge> recharge;
		/**
		 * The allowed gold amounts are strings, not numbers. Comparing them with numeric input
		 * needs parsing first, because string order puts "10" before "5".
		 */
		private List<String> ask_allowed_gold;
		private List<String> reward_allowed_gold;
		private ThirdAd third_ad;
		private CustomerService customer_service;
		private String unionpay_without_discount_notice;

		public String getQuestion() {
			return question;
		}

		public void setQuestion(String question) {
			this.question = question;
		}

		public Ad getAd() {
			return ad;
		}

		public void setAd(Ad ad) {
			this.ad = ad;
		}

		public Start getStart() {
			return start;
		}

		public void setStart(Start start) {
			this.start = start;
		}

		public Location getLocation() {
			return location;
		}

		public void setLocation(Location location) {
			this.location = location;
		}

		public List<Recharge> getRecharge() {
			return recharge;
		}

		public void setRecharge(List<Recharge> recharge) {
			this.recharge = recharge;
		}

		public List<String> getAsk_allowed_gold() {
			return ask_allowed_gold;
		}

		public void setAsk_allowed_gold(List<String> ask_allowed_gold) {
			this.ask_allowed_gold = ask_allowed_gold;
		}

		public List<String> getReward_allowed_gold() {
			return reward_allowed_gold;
		}

		public void setReward_allowed_gold(List<String> reward_allowed_gold) {
			this.reward_allowed_gold = reward_allowed_gold;
		}

		public ThirdAd getThird_ad() {
			return third_ad;
		}

		public void setThird_ad(ThirdAd third_ad) {
			this.third_ad = third_ad;
		}

		public CustomerService getCustomer_service() {
			return customer_service;
		}

		public void setCustomer_service(CustomerService customer_service) {
			this.customer_service = customer_service;
		}

		public String getUnionpay_without_discount_notice() {
			return unionpay_without_discount_notice;
		}

		public void setUnionpay_without_discount_notice(String unionpay_without_discount_notice) {
			this.unionpay_without_discount_notice = unionpay_without_discount_notice;
		}

		public static class Ad implements Serializable {
			/**
			 * An int with no unit stated in the code. It reads 0 when never set.
			 */
			private int duration;
			private String url;
			private String pic;

			public int getDuration() {
				return duration;
			}

			public void setDuration(int duration) {
				this.duration = duration;
			}

			public String getUrl() {
				return url;
			}

			public void setUrl(String url) {
				this.url = url;
			}

			public String getPic() {
				return pic;
			}

			public void setPic(String pic) {
				this.pic = pic;
			}
		}

		public static class Start implements Serializable {
			private String pic;

			public String getPic() {
				return pic;
			}

			public void setPic(String pic) {
				this.pic = pic;
			}
		}

		public static class Location implements Serializable {
			/**
			 * Both ids are strings, so a value with a leading zero keeps it.
			 */
			private String city_id;
			private String province_id;

			public String getCity_id() {
				return city_id;
			}

			public void setCity_id(String city_id) {
				this.city_id = city_id;
			}

			public String getProvince_id() {
				return province_id;
			}

			public void setProvince_id(String province_id) {
				this.province_id = province_id;
			}
		}

		public static class Recharge implements Serializable {
			/**
			 * amount is a float and discount an int. Nothing here applies the discount to the
			 * amount, so any combined figure is worked out by the caller.
			 */
			private float amount;
			private String id;
			private int discount;

			public float getAmount() {
				return amount;
			}

			public void setAmount(float amount) {
				this.amount = amount;
			}

			public String getId() {
				return id;
			}

			public void setId(String id) {
				this.id = id;
			}

			public int getDiscount() {
				return discount;
			}

			public void setDiscount(int discount) {
				this.discount = discount;
			}
		}

		public static class ThirdAd implements Serializable {
			/**
			 * ThirdAd wraps only one St, which holds just the enable flag. A missing ThirdAd or St
			 * reads as null, not as disabled.
			 */
			private St st;

			public St getSt() {
				return st;
			}

			public void setSt(St st) {
				this.st = st;
			}

			public static class St implements Serializable {
				/**
				 * A primitive boolean, so an St created without a value reports false from
				 * isEnable().
				 */
				private boolean enable;

				public boolean isEnable() {
					return enable;
				}

				public void setEnable(boolean enable) {
					this.enable = enable;
				}
			}
		}

		/**
		 * Holds image, description and wechat strings plus a Telephone object.
		 */
		public static class CustomerService implements Serializable {
			private String image;
			private String description;
			private String wechat;
			private Telephone telephone;

			public String getImage() {
				return image;
			}

			public void setImage(String image) {
				this.image = image;
			}

			public String getDescription() {
				return description;
			}

			public void setDescription(String description) {
				this.description = description;
			}

			public String getWechat() {
				return wechat;
			}

			public void setWechat(String wechat) {
				this.wechat = wechat;
			}

			public Telephone getTelephone() {
				return telephone;
			}

			public void setTelephone(Telephone telephone) {
				this.telephone = telephone;
			}

			/**
			 * Keeps two strings, text and raw, side by side. Nothing here derives one from the
			 * other.
			 */
			public static class Telephone implements Serializable {
				private String text;
				private String raw;

				public String getText() {
					return text;
				}

				public void setText(String text) {
					this.text = text;
				}

				public String getRaw() {
					return raw;
				}

				public void setRaw(String raw) {
					this.raw = raw;
				}
			}
		}
	}
}
