/*
 * A single shared instance holds the list. Adding and removing lock on that instance, and
 * finishExcept copies the list under the same lock before finishing anything, so activities that
 * unregister while being finished cannot disturb its loop.
 */
package com.eldara.carmaster.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's live activities (BaseActivity registers in onCreate and leaves in onDestroy), so
 * that all of them can be closed at once, e.g. on forced logout.
 */
public class ActivityCollector {

	private static final ActivityCollector manager = new ActivityCollector();

	private final List<Activity> activities = new ArrayList<Activity>();

	public static ActivityCollector getManager() {
		return manager;
	}

	public synchronized void addActivity(Activity activity) {
		// The contains check keeps each activity once, so one remove always clears it.
		if (!activities.contains(activity)) {
			activities.add(activity);
		}
	}

	public synchronized void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/**
	 * Finishes every registered activity that is not an instance of keep. May be called off the
	 * main thread; each finish runs on the main thread.
	 */
	public static void finishExcept(Class<?> keep) {
		List<Activity> copy;
		synchronized (manager) {
			// Iterating a copy lets removeActivity run as the finished activities are destroyed
			// without changing the list being looped over.
			copy = new ArrayList<Activity>(manager.activities);
		}
		for (final Activity activity : copy) {
			// isFinishing skips activities already closing so they are not finished twice; passing
			// Activity.class would keep them all.
			if (!keep.isInstance(activity) && !activity.isFinishing()) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						activity.finish();
					}
				});
			}
		}
	}
}
