/*
 * Callback for list item buttons: refresh the data, or submit a reason for a position.
 */
package com.eldara.carmaster.interfaces;

public interface OnItemBtnListener {
	public void refrashData();

	public void submitSupplement(int pos, String reason);
}
