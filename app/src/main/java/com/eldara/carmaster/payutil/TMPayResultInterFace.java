/*
 * Callback contract that reports a payment outcome as cancel, success or failure.
 */
package com.eldara.carmaster.payutil;

public interface TMPayResultInterFace {
	void onCancel();
	void onSuccess();
	void onFailed();
}
