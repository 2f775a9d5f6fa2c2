/*
 * Static helpers that hide and show the soft keyboard through InputMethodManager, convert ASCII to
 * full-width characters, and compress a bitmap to PNG bytes.
 */
package com.eldara.carmaster.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.ByteArrayOutputStream;

/**
 * Keyboard, text and bitmap helpers.
 */
public class Util {

	public static void hideKeyboard(View view) {
		if (view != null) {
			// hideKeyboard takes the context from the view itself. hideInput needs a non-null
			// context, because it uses the context before it checks the view.
			hideInput(view.getContext(), view);
		}
	}

	public static void hideInput(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null && view != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/** Focuses the view and shows the keyboard for it once the view is laid out. */
	public static void openInputMethod(final Context context, final View view) {
		if (view == null) {
			return;
		}
		view.requestFocus();
		// Posting delays showSoftInput until the view is attached and laid out; a request made
		// before that point can be ignored.
		view.post(new Runnable() {
			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
				}
			}
		});
	}

	/** Half-width to full-width characters (space to U+3000, '!'..'~' shifted by 65248). */
	public static String ToSBC(String input) {
		if (input == null) {
			return null;
		}
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == ' ') {
				c[i] = '\u3000';
			} else if (c[i] > 32 && c[i] < 127) {
				c[i] = (char) (c[i] + 65248);
			}
		}
		return new String(c);
	}

	/** PNG bytes of the bitmap, e.g. for a WeChat share thumbnail; recycles it when asked. */
	public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PNG is lossless, so quality 100 has no effect. Compression reads the bitmap, which is
		// why recycling comes after it.
		bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		if (needRecycle) {
			bmp.recycle();
		}
		return out.toByteArray();
	}
}
