/*
 * Sorts an int array ascending with Arrays.sort, then reverses it in place by swapping pairs from
 * both ends toward the middle.
 */
package com.eldara.carmaster.utils;

import java.util.Arrays;

/**
 * Sorting helpers.
 */
public class SortUtils {

	/** Sorts the array in place in descending order, e.g. years newest first. */
	public static void sortDescending(int[] values) {
		Arrays.sort(values);
		// The indices stop when they meet, so an empty or one-element array is left as sorted and
		// the middle of an odd length stays put.
		for (int i = 0, j = values.length - 1; i < j; i++, j--) {
			int t = values[i];
			values[i] = values[j];
			values[j] = t;
		}
	}
}
