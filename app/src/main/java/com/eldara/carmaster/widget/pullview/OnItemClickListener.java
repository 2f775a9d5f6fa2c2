/*
 * Declares a marker interface with no methods, so implementers receive no callbacks.
 */
package com.eldara.carmaster.widget.pullview;

public interface OnItemClickListener {
}
