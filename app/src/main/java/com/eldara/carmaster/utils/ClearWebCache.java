/*
 * Clears the WebView cache and web storage, then deletes the app's WebView folders on disk.
 */
package com.eldara.carmaster.utils;

import android.content.Context;
import android.webkit.WebStorage;
import android.webkit.WebView;

import com.eldara.log.BCBLog;

import java.io.File;

/**
 * Empties what the web views stored: their cache, web storage and the app's WebView data folders.
 */
public class ClearWebCache {

	public static void clearWebViewCache(Context context) {
		try {
			new WebView(context).clearCache(true);
			WebStorage.getInstance().deleteAllData();
		} catch (Throwable e) {
			BCBLog.d("clear web cache", e);
		}
		File dataDir = context.getFilesDir().getParentFile();
		if (dataDir != null) {
			deleteFile(new File(dataDir, "app_webview"));
		}
		deleteFile(new File(context.getCacheDir(), "webviewCache"));
	}

	/**
	 * Works depth first: children go before their folder, since a non-empty folder does not
	 * delete.
	 */
	private static void deleteFile(File file) {
		if (!file.exists()) {
			return;
		}
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteFile(child);
			}
		}
		file.delete();
	}
}
