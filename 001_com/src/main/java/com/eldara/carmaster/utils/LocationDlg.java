package com.eldara.carmaster.utils;

import android.widget.PopupWindow;

public class LocationDlg {
	private PopupWindow window;
	public LocationDlg () {
		
	}
	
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
