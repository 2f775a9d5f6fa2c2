/*
 * Callback carrying a current position, a what code and a size, plus a boolean flag.
 */
package com.eldara.carmaster.interfaces;

public interface OnMoreListener {
	public void onMoreAsked(int currentPos,int what,int size);
	public void onSecond(boolean isReping);
}
