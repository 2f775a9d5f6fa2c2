/*
 * Dialog result callback: complete passes strings named from and to, and cancle takes nothing.
 */
package com.eldara.carmaster.interfaces;

public interface CommonDialogListener {
	public void complete(String from,String to);
	public void cancle();
}
