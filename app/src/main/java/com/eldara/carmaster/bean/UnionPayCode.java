/*
 * Constants for a payment flow: the result strings "success", "cancel" and "fail", request code
 * 10, result code -1, and status codes 11 to 13.
 */
package com.eldara.carmaster.bean;

public class UnionPayCode {
	public static final String R_SUCCESS = "success";
	public static final String R_CANCEL = "cancel";
	public static final String R_ERROR = "fail";
	public static final int UNIONPAYRQUESTCODE = 10;
	public static final int UNIONPAYRESULTCODE = -1;
	public static final int UNIONPAY_SUCCESS = 11;
	public static final int UNIONPAY_ERROR = 12;
	public static final int UNIONPAY_CANCEL = 13;
}
