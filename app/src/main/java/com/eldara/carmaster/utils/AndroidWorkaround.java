/*
 * Reads the system flag for an on-screen navigation bar. On every layout pass it also sets a
 * content view's height to the bottom edge of the window's visible frame.
 */
package com.eldara.carmaster.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Keeps a screen's content above an on-screen navigation bar: the content view's height follows the
 * visible part of the window.
 */
public class AndroidWorkaround {

	public static boolean checkDeviceHasNavigationBar(Context context) {
		Resources res = context.getResources();
		// The framework bool resource is looked up by name; an id of 0 means it is absent, which
		// answers false.
		int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
		return id > 0 && res.getBoolean(id);
	}

	public static void assistActivity(final View content) {
		if (content == null) {
			return;
		}
		content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			// Last height applied; skipping an unchanged height keeps requestLayout from
			// retriggering this listener over and over.
			private int usedHeight;

			@Override
			public void onGlobalLayout() {
				Rect r = new Rect();
				content.getWindowVisibleDisplayFrame(r);
				int height = r.bottom;
				if (height > 0 && height != usedHeight) {
					ViewGroup.LayoutParams lp = content.getLayoutParams();
					if (lp != null) {
						lp.height = height;
						content.requestLayout();
					}
					usedHeight = height;
				}
			}
		});
	}
}
