/*
 * Extends BaseEntity with a result wrapping a list of cards. Each card has a bank card id, a bank
 * name and a card number, all strings.
 */
package com.loopj.http.entity;

import java.io.Serializable;
import java.util.List;

public class BoundCards extends BaseEntity {
	private BoundCardsResult result;

	public BoundCardsResult getResult() {
		return result;
	}

	public void setResult(BoundCardsResult result) {
		this.result = result;
	}

	public static class BoundCardsResult implements Serializable {
		/**
		 * Null until set and returned without copying; an empty list and a missing one are
		 * different states that callers must each handle.
		 */
		private List<CardSimpleInfo> card_list;

		public List<CardSimpleInfo> getCard_list() {
			return card_list;
		}

		public void setCard_list(List<CardSimpleInfo> card_list) {
			this.card_list = card_list;
		}
	}

	public static class CardSimpleInfo implements Serializable {
		private String bankcard_id;
		private String bank_name;
		/**
		 * Stored as a plain string exactly as received; nothing here masks or formats it.
		 */
		private String card_no;

		public String getBankcard_id() {
			return bankcard_id;
		}

		public void setBankcard_id(String bankcard_id) {
			this.bankcard_id = bankcard_id;
		}

		public String getBank_name() {
			return bank_name;
		}

		public void setBank_name(String bank_name) {
			this.bank_name = bank_name;
		}

		public String getCard_no() {
			return card_no;
		}

		public void setCard_no(String card_no) {
			this.card_no = card_no;
		}
	}
}
