/*
 * Callback that receives a list position for a root-view event.
 */
package com.eldara.carmaster.interfaces;

public interface OnRootListener {
	public void onRootView(int position);
}
