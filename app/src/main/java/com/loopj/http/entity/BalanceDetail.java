/*
 * Carries an account balance response whose result holds available and frozen amounts, a third
 * gold_amount figure, two links and a withdraw flag, all read through getResult().
 */
package com.loopj.http.entity;

import java.io.Serializable;

public class BalanceDetail extends BaseEntity {
	private BalanceDetailResult result;
	
	public BalanceDetailResult getResult() {
		return result;
	}
	public void setResult(BalanceDetailResult result) {
		this.result = result;
	}

	/**
	 * All amounts are ints that start at 0; nothing here derives gold_amount from gold and
	 * lock_gold, so each one must be set separately.
	 */
	public static class BalanceDetailResult implements Serializable {
		private int gold;  // 可用余额
		private int lock_gold; // 冻结余额
		private int gold_amount;
		private String gold_log_link;  // 收益记录
		private String withdraw_notice_link;  // 提现须知
		/**
		 * Stored as an int rather than a boolean, so the caller decides how each value is read.
		 */
		private int can_withdraw;  // 提现是否可用
		
		public int getGold() {
			return gold;
		}
		public void setGold(int gold) {
			this.gold = gold;
		}
		public int getLock_gold() {
			return lock_gold;
		}
		public void setLock_gold(int lock_gold) {
			this.lock_gold = lock_gold;
		}
		public int getGold_amount() {
			return gold_amount;
		}
		public void setGold_amount(int gold_amount) {
			this.gold_amount = gold_amount;
		}
		public String getGold_log_link() {
			return gold_log_link;
		}
		public void setGold_log_link(String gold_log_link) {
			this.gold_log_link = gold_log_link;
		}
		public String getWithdraw_notice_link() {
			return withdraw_notice_link;
		}
		public void setWithdraw_notice_link(String withdraw_notice_link) {
			this.withdraw_notice_link = withdraw_notice_link;
		}
		public int getCan_withdraw() {
			return can_withdraw;
		}
		public void setCan_withdraw(int can_withdraw) {
			this.can_withdraw = can_withdraw;
		}
	}
}
