/*
 * Shows a location list in a focusable popup at a fixed window position chosen at construction.
 * popup replaces any open popup, and dismiss closes it.
 */
package com.eldara.carmaster.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.eldara.carmaster.adapter.LocDlgAdapter;

public class LocationDlg {
	private PopupWindow window;
	private int x, y;
	private Context ctx;
	public LocationDlg () {
		
	}

	/** The list opens with its top left corner at (x, y) of the window. */
	public LocationDlg(int x, int y, Context ctx) {
		this.x = x;
		this.y = y;
		this.ctx = ctx;
	}

	/** Shows the cities of the adapter; a touch outside closes the list. */
	public void popup(View anchor, LocDlgAdapter adapter) {
		dismiss();
		ListView list = new ListView(ctx);
		list.setAdapter(adapter);
		window = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// The transparent background drawable lets a touch outside the focusable popup dismiss it.
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.showAtLocation(anchor, Gravity.TOP | Gravity.LEFT, x, y);
	}
	
	/**
	 * Returns true only when a popup was showing and has now been closed, and false if none was
	 * created or it was already gone.
	 */
	public boolean dismiss() {
		boolean flag = false;
		if (window != null) {
			if (window.isShowing()) {
				window.dismiss();
				flag = true;
			}
		}
		return flag;
	}
}
