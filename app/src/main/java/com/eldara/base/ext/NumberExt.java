/*
 * Scales any Number by the system display density; for example, 8 dp at density 2.0 gives 16.0
 * pixels.
 */
package com.eldara.base.ext;

import android.content.res.Resources;

/**
 * Number conversions for layout code.
 */
public final class NumberExt {

	private NumberExt() {
	}

	/** dp to pixels at the screen density. */
	public static float getDp(Number value) {
		return value.floatValue() * Resources.getSystem().getDisplayMetrics().density;
	}
}
