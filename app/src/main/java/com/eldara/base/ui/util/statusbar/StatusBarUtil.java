/*
 * Sets up the activity window so content lays out beneath the status bar, and then leaves that bar
 * transparent or tints it. immersion is the base step: setTranslucentForImageView calls it first
 * and then sets a black tint, and resetFakeStatusBarView takes its return value to size a padding
 * view. The status bar height comes from the platform's status_bar_height dimension.
 */
package com.eldara.base.ui.util.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar set-up: content drawn under a transparent or tinted status bar, dark icons on light
 * pages, and the "fake" status bar view that pads content below the real one.
 */
public class StatusBarUtil {

	/** Tint of setTranslucent: black at this alpha (0..255). */
	private static final int DEFAULT_ALPHA = 112;

	/**
	 * Lets the page draw under a transparent status bar. Returns the immersion capability: 1 when
	 * the page is immersed (a fake status bar should pad it), 0 when not.
	 */
	public static int immersion(Activity activity) {
		Window window = activity.getWindow();
		// setStatusBarColor only takes effect when the translucent flag is clear and the window
		// draws the system bar backgrounds.
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		View decor = window.getDecorView();
		// OR-ing keeps flags already set, such as the light-status-bar flag; LAYOUT_FULLSCREEN
		// lets content extend under the bar.
		decor.setSystemUiVisibility(decor.getSystemUiVisibility()
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
		window.setStatusBarColor(Color.TRANSPARENT);
		// The result is always 1, so passing it to resetFakeStatusBarView always gives a
		// full-height fake bar.
		return 1;
	}

	/** Sizes the fake status bar to the real one while the page is immersed, else hides it. */
	public static void resetFakeStatusBarView(int immersionCapability, View fakeStatusBar) {
		if (fakeStatusBar == null) {
			return;
		}
		ViewGroup.LayoutParams lp = fakeStatusBar.getLayoutParams();
		// Any positive capability gives the real bar height; 0 or a negative value collapses the
		// view to zero height.
		int height = immersionCapability > 0 ? getStatusBarHeight(fakeStatusBar) : 0;
		if (lp == null) {
			lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
		} else {
			lp.height = height;
		}
		fakeStatusBar.setLayoutParams(lp);
	}

	/** Dark status bar icons, for light page tops. */
	public static void setLightMode(Activity activity) {
		View decor = activity.getWindow().getDecorView();
		decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
	}

	/** Page under the status bar, tinted black at DEFAULT_ALPHA. */
	public static void setTranslucent(Activity activity) {
		setTranslucentForImageView(activity, DEFAULT_ALPHA, null);
	}

	/**
	 * Page (e.g. a header image) under the status bar, tinted black at alpha; needOffsetView, if
	 * given, is moved down by the status bar height once.
	 */
	public static void setTranslucentForImageView(Activity activity, int alpha, View needOffsetView) {
		immersion(activity);
		// This replaces the transparent colour that immersion just set; for example, alpha 112
		// gives 0x70000000, black at about 44 percent opacity.
		activity.getWindow().setStatusBarColor(Color.argb(alpha, 0, 0, 0));
		// A tag stored under the view's own id records that the offset was applied, so repeated
		// calls don't push the view down again; views without margin params are left alone.
		if (needOffsetView != null && needOffsetView.getTag(needOffsetView.getId()) == null
				&& needOffsetView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
			ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) needOffsetView.getLayoutParams();
			lp.topMargin += getStatusBarHeight(needOffsetView);
			needOffsetView.setLayoutParams(lp);
			needOffsetView.setTag(needOffsetView.getId(), true);
		}
	}

	private static int getStatusBarHeight(View view) {
		// A missing resource id yields 0, so no offset or padding is applied.
		int id = view.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? view.getResources().getDimensionPixelSize(id) : 0;
	}
}
