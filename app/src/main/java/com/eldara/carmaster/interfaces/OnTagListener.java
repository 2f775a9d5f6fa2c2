/*
 * Callback that receives a list position for a tag-view event.
 */
package com.eldara.carmaster.interfaces;

public interface OnTagListener {
	public void onTagView(int position);
}
