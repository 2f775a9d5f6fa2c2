/*
 * Click listener that finishes an activity held only weakly, so a view keeping the listener does
 * not stop the activity from being collected.
 */
package com.eldara.carmaster.holder;

import android.app.Activity;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Finishes the held activity on click; nothing happens once it is gone.
 */
class CloseActivityClicker implements View.OnClickListener {
	private WeakReference<Activity> mRef;

	public CloseActivityClicker(WeakReference<Activity> ref) {
		mRef = ref;
	}

	@Override
	public void onClick(View v) {
		Activity activity = mRef.get();
		if (activity != null) {
			activity.finish();
		}
	}
}
