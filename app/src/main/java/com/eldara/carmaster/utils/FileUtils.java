/*
 * Sums file sizes by walking a folder tree recursively.
 */
package com.eldara.carmaster.utils;

import java.io.File;

/**
 * File helpers for the settings screen's cache entry.
 */
public class FileUtils {

	/** Total size in bytes of the files under dir (or of dir itself when it is a file). */
	public static long getDirCacheSize(File dir) {
		// Null or missing paths count as 0 bytes.
		if (dir == null || !dir.exists()) {
			return 0;
		}
		if (dir.isFile()) {
			return dir.length();
		}
		long size = 0;
		File[] children = dir.listFiles();
		// listFiles gives null on an I/O error, and such a folder adds nothing.
		if (children != null) {
			for (File child : children) {
				size += getDirCacheSize(child);
			}
		}
		return size;
	}
}
