/*
 * Contract through which a WheelView reads its labels and item count; out-of-range indexes must
 * give null.
 */
package com.eldara.carmaster.time;

/**
 * Supplies the items of a WheelView.
 */
public interface WheelAdapter {
    /** The label of the item at index, or null outside the range. */
    String getItem(int index);

    int getItemsCount();

    /** The length of the longest label. */
    int getMaximumLength();
}
