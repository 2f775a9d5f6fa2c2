/*
 * Static logging front end that sends each message to Android's log under the tag "bcb" and, when
 * file logging is enabled, also appends it to a FileLog created on first use. Call init before the
 * first file write, because the file path is built from the root directory it stores.
 */
package com.eldara.log;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public abstract class BCBLog {
    /**
     * Absolute path of the external cache directory, set by init; it stays null if that lookup
     * throws.
     */
    private static String mExtralRoot;
    private static Lock mComLogLock = new ReentrantLock();
    private static Lock mCrushLogLock = new ReentrantLock();
    private static boolean isLoggable = true;
    /**
     * Gate for the file copy; every logging method checks isLoggable first, then this flag.
     */
    private static boolean isFileLoggable = false;

    public static void init(Context context) {
        try {
            mExtralRoot = context.getApplicationContext().getExternalCacheDir().getAbsolutePath();
        } catch (Exception e) {
            Log.d("bcb", "init", e);
        }
    }

    private static void write2File(String msg) {
        write2File(msg, null);
    }

    private static void write2File(String msg, Throwable exception) {
        // Holding the lock makes the lazy creation one step, so concurrent first writes build only
        // one FileLog and their entries do not interleave.
        synchronized (mComLogLock) {
            if (null == mCommLog) {
                // The log lives at <cache>/comm/comm.log with capacity 5, which FileLog turns into
                // a 5 MB limit before the file is truncated.
                mCommLog = new FileLog(mExtralRoot + File.separator + "comm" + File.separator + "comm.log", 5);
            }
            mCommLog.log("bcb", msg, exception);
        }
    }

    private static FileLog mCommLog;

    public static void d(String msg) {
        if (isLoggable) {
            Log.d("bcb", msg);
            if (isFileLoggable) {
                write2File(msg);
            }
        }
    }

    public static void i(String msg) {
        if (isLoggable) {
            Log.i("bcb", msg);
            if (isFileLoggable) {
                write2File(msg);
            }
        }
    }

    public static void e(String msg) {
        if (isLoggable) {
            Log.e("bcb", msg);
            if (isFileLoggable) {
                write2File(msg);
            }
        }
    }

    public static void d(String msg, Throwable tr) {
        if (isLoggable) {
            Log.d("bcb", msg, tr);
            if (isFileLoggable) {
                write2File(msg, tr);
            }
        }
    }

    public static void w(String msg, Throwable tr) {
        if (isLoggable) {
            Log.w("bcb", msg, tr);
            if (isFileLoggable) {
                write2File(msg, tr);
            }
        }
    }

    public static void e(String msg, Throwable tr) {
        if (isLoggable) {
            Log.e("bcb", msg, tr);
            if (isFileLoggable) {
                write2File(msg, tr);
            }
        }
    }
}
