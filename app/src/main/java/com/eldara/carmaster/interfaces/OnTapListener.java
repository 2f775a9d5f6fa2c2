/*
 * Callback receiving the position of a tapped view.
 */
package com.eldara.carmaster.interfaces;

public interface OnTapListener {
	public abstract void onTapView(int position);
}
