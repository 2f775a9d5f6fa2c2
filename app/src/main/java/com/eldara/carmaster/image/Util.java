/*
 * An instance bound to a Context lists the media store's image paths and shrinks bitmaps for
 * previews; the static loadBitmap needs no instance. loadBitmap decodes in two passes, bounds only
 * to choose a power-of-two sample and then the full decode, then reads the EXIF orientation and
 * applies it with a Matrix. A failing query or EXIF read is logged and gives an empty list or an
 * unrotated bitmap.
 */
package com.eldara.carmaster.image;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.provider.MediaStore;

import com.eldara.log.BCBLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Local pictures: the device's image list, and loading and shrinking bitmaps.
 */
public class Util {
	/** Longest side of a preview made by smallBitmap. */
	private static final int SMALL_SIDE = 200;

	/**
	 * Only listAlldir uses it, for the content resolver.
	 */
	private Context mCtx;

	public Util(Context context) {
		mCtx = context;
	}

	/** Paths of all pictures in the media store, newest first. */
	public List<String> listAlldir() {
		List<String> list = new ArrayList<String>();
		// Only the file path column is fetched, which is why getString(0) reads it.
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = null;
		try {
			cursor = mCtx.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
			// A null cursor leaves the list empty; an exception partway keeps the paths read so
			// far.
			while (cursor != null && cursor.moveToNext()) {
				list.add(cursor.getString(0));
			}
		} catch (Exception e) {
			BCBLog.d("", e);
		} finally {
			// Runs after an exception too, so the cursor is always closed once opened.
			if (cursor != null)
				cursor.close();
		}
		return list;
	}

	/** A copy whose longest side is at most 200 px; smaller bitmaps come back as they are. */
	public Bitmap smallBitmap(Bitmap bitmap) {
		int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
		if (side <= SMALL_SIDE)
			return bitmap;
		// Example: 800x600 gives scale 0.25 and a 200x150 copy.
		float scale = SMALL_SIDE / (float) side;
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		// createBitmap with the scale matrix builds the new bitmap with filtering; the source
		// bitmap is left unchanged.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/**
	 * Decodes a photo sampled down to about the screen width and turned upright by its EXIF
	 * orientation; null when the file cannot be decoded.
	 */
	public static Bitmap loadBitmap(String path, Context context) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int screen = context.getResources().getDisplayMetrics().widthPixels;
		int sample = 1;
		// Only the width is compared, so a tall image is sampled by its width alone; screen > 0
		// keeps a zero width from doubling without end. Example: screen 1080 and a 4000-wide
		// photo: 2000 passes, 1000 fails, so sample 2 decodes it 2000 wide.
		while (screen > 0 && options.outWidth / (sample * 2) >= screen) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null)
			return null;
		// Orientations other than the three rotations, mirrored ones included, leave degree at 0
		// and the bitmap unrotated.
		int degree = 0;
		try {
			switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL)) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}
		} catch (Exception e) {
			// An unreadable EXIF block is only logged; the decoded bitmap is still returned,
			// unrotated.
			BCBLog.d("", e);
		}
		if (degree == 0)
			return bitmap;
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		// createBitmap refits the bounds to the rotation, so 90 and 270 swap width and height.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
}
