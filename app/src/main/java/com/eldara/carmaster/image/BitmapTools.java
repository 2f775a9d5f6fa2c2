/*
 * Stand-alone static helpers: saving a bitmap to a cache file, decoding a file at reduced
 * resolution, scaling to an exact size, and shrinking encoded size by stepping JPEG quality down.
 * They share no state; each takes its input and returns a path or bitmap, or null when it fails.
 */
package com.eldara.carmaster.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.eldara.log.BCBLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * Saving, decoding, scaling and compressing bitmaps.
 */
public class BitmapTools {
	/** Size compressImage brings a bitmap under, as JPEG. */
	private static final int MAX_BYTES = 100 * 1024;

	/** Saves the bitmap as a JPEG in the app's cache and returns its path, or null. */
	public static String getImageFromBitmap(Bitmap bitmap, Context context) {
		// Prefers the external cache and falls back to the internal one when external storage is
		// unavailable; the time-stamped name gives each save its own file.
		File file = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir()
				: context.getCacheDir(), "img_" + System.currentTimeMillis() + ".jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// The path is returned unless writing or closing the stream throws.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			return file.getPath();
		} catch (Exception e) {
			BCBLog.d("", e);
			return null;
		}
	}

	/**
	 * Decodes the file sampled down by powers of two while it stays at least width x height; a
	 * size of 0 or less (a wrap or match layout size) decodes it whole. Null when it cannot.
	 */
	public static Bitmap decodeBitmap(String path, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// For an unreadable file the bounds stay non-positive, the loop test fails at once, and
		// the full decode gives null.
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		if (width > 0 && height > 0) {
			// Both sides must stay at or above the target after halving. Example: 3000x2000 for
			// 400x400 gives 1500x1000 at sample 2, 750x500 at 4, and 375x250 would fall short at
			// 8, so sample is 4.
			while (options.outWidth / (sample * 2) >= width
					&& options.outHeight / (sample * 2) >= height) {
				sample *= 2;
			}
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	/** The bitmap scaled to width x height; kept as it is when either is 0 or less. */
	public static Bitmap zoomImage(Bitmap bitmap, int width, int height) {
		if (width <= 0 || height <= 0)
			return bitmap;
		// Aspect ratio is not preserved; filter true smooths the result.
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	/**
	 * Re-encodes as JPEG, lowering the quality by 10 from 100 until it fits in 100 KB (or the
	 * quality reaches 10), and returns the decoded result; null when that cannot be decoded.
	 */
	public static Bitmap compressImage(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int quality = 100;
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		// Example: 250 KB at quality 100, 140 KB at 90, 95 KB at 80 stops at 80. At most nine
		// retries run, and the quality-10 result is kept even if still over the limit.
		while (out.size() > MAX_BYTES && quality > 10) {
			quality -= 10;
			// reset discards the previous attempt so size() measures only the latest encoding.
			out.reset();
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		}
		byte[] bytes = out.toByteArray();
		// The decoded bitmap carries the JPEG loss but keeps its pixel dimensions, so its memory
		// size does not drop with the quality.
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}
}
