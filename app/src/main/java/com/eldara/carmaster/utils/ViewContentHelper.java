/*
 * Static helpers that do nothing for a null view. Text is set with null mapped to empty, and
 * images load through Universal Image Loader with one placeholder resource for loading, failure
 * and an empty url.
 */
package com.eldara.carmaster.utils;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Null-safe filling of text and image views.
 */
public class ViewContentHelper {

	/** Null text clears the view. */
	public static void setText(TextView view, String text) {
		if (view != null) {
			view.setText(text == null ? "" : text);
		}
	}

	/** Loads url into the view; defaultRes shows while loading, on failure and for no url. */
	public static void setImgUrl(ImageView view, String url, int defaultRes) {
		if (view == null) {
			return;
		}
		if (TextUtils.isEmpty(url)) {
			// An empty url skips the loader and shows the placeholder at once.
			view.setImageResource(defaultRes);
			return;
		}
		// The options are rebuilt on every call. Images are cached in memory and on disk, so a
		// repeated url can come from cache.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(defaultRes)
				.showImageOnFail(defaultRes)
				.showImageForEmptyUri(defaultRes)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
		ImageLoader.getInstance().displayImage(url, view, options);
	}
}
