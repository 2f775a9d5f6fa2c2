/*
 * Supplies a wheel with string items taken from a list, with the item count derived from a numeric
 * range. getItem returns the list entry at an index and records it as the current value, which
 * getCurrentValue reads later.
 */
package com.eldara.carmaster.time;

import java.util.List;

/**
 * <p>Description: 年轮的适配器</p>
 */
public class NumericWheelYearAdapter implements WheelAdapter {

    /**
     * The min value
     */
    private int minValue;

    /**
     * The max value
     */
    private int maxValue;

    /**
     * The format string
     */
    private String format;

    /**
     * item的list
     */
    private List<String> items;

    /**
     * The current value
     */
    private String currentValue = null;

    /**
     * Constructor
     *
     * @param minValue the wheel min value
     * @param maxValue the wheel max value
     */
    public NumericWheelYearAdapter(int minValue, int maxValue,String format, List<String> items) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
        this.items = items;

    }

    @Override
    public String getItem(int index) {
        // Valid indexes run from 0 to maxValue - minValue. With min 1 and max 48 that is 0 to 47,
        // which matches a 48-entry list.
        if (index >= 0 && index < getItemsCount()) {
            int value = minValue + index;
            currentValue = format != null
                    ? String.format(format, value)
                    : Integer.toString(value);
            // The list entry replaces the formatted number stored just above. For the hour list,
            // index 3 returns "01:30".
            setCurrentValue(items.get(index));
            return currentValue;
        }
        return null;
    }

    public String getCurrentValue(){
        return currentValue;
    }


    public void setCurrentValue(String currentValue){
        this.currentValue = currentValue;
    }

    @Override
    public int getItemsCount() {
        // The count depends only on the bounds, so the list must hold at least this many entries
        // or getItem will index past its end.
        return maxValue - minValue + 1;
    }

    @Override
    public int getMaximumLength() {
        int length = Integer.toString(Math.max(Math.abs(maxValue), Math.abs(minValue))).length();
        if (minValue < 0) {
            length++;
        }
        return maxValue - minValue + 1;
    }
}
