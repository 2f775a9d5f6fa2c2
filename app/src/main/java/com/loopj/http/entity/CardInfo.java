/*
 * Extends BaseEntity with a result describing one card: a bank name, an int card type with its
 * display name, and a nested CardUser.
 */
package com.loopj.http.entity;

import java.io.Serializable;

public class CardInfo extends BaseEntity {
	private CardInfoResult result;

	public CardInfoResult getResult() {
		return result;
	}

	public void setResult(CardInfoResult result) {
		this.result = result;
	}

	public static class CardInfoResult implements Serializable {
		private String bank_name;
		/**
		 * The int code and its name are independent fields; nothing keeps them in agreement.
		 */
		private int card_type;
		private String card_type_name;
		private CardUser user;

		public String getBank_name() {
			return bank_name;
		}

		public void setBank_name(String bank_name) {
			this.bank_name = bank_name;
		}

		public int getCard_type() {
			return card_type;
		}

		public void setCard_type(int card_type) {
			this.card_type = card_type;
		}

		public String getCard_type_name() {
			return card_type_name;
		}

		public void setCard_type_name(String card_type_name) {
			this.card_type_name = card_type_name;
		}

		public CardUser getUser() {
			return user;
		}

		public void setUser(CardUser user) {
			this.user = user;
		}
	}

	/**
	 * Has no fields, so the user object carries no data beyond being present or null.
	 */
	public static class CardUser implements Serializable {
	}
}
