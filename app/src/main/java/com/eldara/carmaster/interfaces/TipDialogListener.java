/*
 * Dialog callback with two methods that take no arguments, tComplete and tCancle.
 */
package com.eldara.carmaster.interfaces;

public interface TipDialogListener {
	public void tComplete();
	public void tCancle();
}
