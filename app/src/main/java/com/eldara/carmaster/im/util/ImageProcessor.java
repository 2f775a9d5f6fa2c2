/*
 * Both public methods decode through decode, which reads only the bounds and then picks a
 * power-of-two sample size, and finish through write, which encodes JPEG to a file and returns its
 * absolute path. createThumbImg stops at that sampling and writes quality 90 into the system temp
 * directory. compressImage also scales exactly down to MAX_SIDE and writes quality 80 into the
 * context's cache dir. Failures in reading or writing come back as null, not as exceptions.
 */
package com.eldara.carmaster.im.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.eldara.log.BCBLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Image files for chat sending: a small thumbnail shown while the message is sent, and a JPEG
 * copy scaled down for upload.
 */
public class ImageProcessor {

    private static final int MAX_SIDE = 1280;

    /**
     * Writes a thumbnail about width x height into the temp (app cache) folder and returns its
     * path; null when the image cannot be read or written.
     */
    public static String createThumbImg(String path, int width, int height) {
        // Sampling keeps the shorter side at least the larger requested side: a 4000x3000 photo
        // asked for 200x150 uses sample 8, giving 500x375, and no further scaling follows, so the
        // thumbnail is usually larger than asked.
        Bitmap bitmap = decode(path, Math.max(width, height));
        if (bitmap == null) {
            return null;
        }
        // The name depends only on the path's hash, so a second thumbnail of the same path
        // overwrites the first.
        File out = new File(System.getProperty("java.io.tmpdir"), "thumb_" + path.hashCode() + ".jpg");
        return write(bitmap, out, 90);
    }

    /** Scales the image to at most MAX_SIDE on its longer side and saves it as JPEG in the cache. */
    public static String compressImage(String path, Context context) {
        Bitmap bitmap = decode(path, MAX_SIDE);
        if (bitmap == null) {
            return null;
        }
        // Example: a 4000x3000 photo samples by 2 to 2000x1500 (the shorter side is kept at least
        // 1280), then scale 0.64 gives 1280x960.
        float scale = (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight());
        // Images already within 1280 on the longer side keep their size and are only re-encoded.
        if (scale < 1) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
        }
        // Time-stamped, so each call in a different millisecond makes a new file.
        File out = new File(context.getCacheDir(), "im_" + System.currentTimeMillis() + ".jpg");
        return write(bitmap, out, 80);
    }

    /** Decodes with a power-of-two sample size keeping the shorter side at least `side`. */
    private static Bitmap decode(String path, int side) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        // Bounds-only decoding allocates no pixels; non-positive sizes mean the file is missing or
        // not an image, so no full decode is tried.
        if (opts.outWidth <= 0 || opts.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        // Doubling stops once one more halving would bring the shorter side under side.
        while (Math.min(opts.outWidth, opts.outHeight) / (sample * 2) >= side) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, opts);
    }

    private static String write(Bitmap bitmap, File out, int quality) {
        // try-with-resources closes the stream on every path, including the early null return.
        try (OutputStream os = new FileOutputStream(out)) {
            // A false from the encoder also gives null rather than a path.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os)) {
                return null;
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            BCBLog.d("ImageProcessor", e);
            return null;
        }
    }
}
