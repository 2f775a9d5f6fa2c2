/*
 * Keeps one lazily created logger whose FileLog targets message_trace.txt in the public Downloads
 * folder. The log method forwards each entry to that writer and reports any writer failure to
 * logcat instead of throwing it to the caller.
 */
package com.eldara.log;

import android.os.Environment;
import android.util.Log;

import java.io.File;

public class IMFilelogger {
    private static IMFilelogger log;

    private final boolean isWirteFile = true;
    private FileLog writer;

    private IMFilelogger(String logPath, int capacity) {
        writer = new FileLog(logPath, capacity);
    }

    /**
     * The size only takes effect on the first call, which builds the instance under a class lock;
     * later calls return the existing logger and ignore their argument.
     */
    public static IMFilelogger getInstance(int size) {
        if (log == null) {
            synchronized (IMFilelogger.class) {
                if (log == null) {
                    String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator;
                    log = new IMFilelogger(path + "message_trace.txt", size);
                }
            }
        }
        return log;
    }

    public void log(String tag, String message, Exception exception) {
        try {
            writer.log(tag, message, exception);
        } catch (Exception e) {
            Log.d("IMFilelogger", "log()", e);
        }
    }
}
