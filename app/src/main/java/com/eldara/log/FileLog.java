/*
 * Appends text to one file whose size is bounded by truncation: each write opens the file, chooses
 * append or overwrite from its current length, writes, and closes it. log writes framed entries
 * with a time and device header and an optional chain of stack traces; Event writes a bare line.
 * Both methods are synchronized on the instance, so writers sharing one FileLog do not interleave.
 */
package com.eldara.log;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class FileLog {
    /**
     * Size limit in bytes.
     */
    private long mCapacity;
    private String mPath;
    private final String TAG = "FileLog";

    public FileLog(final String path, int capacity) {
        mPath = path;
        Log.d(TAG, path);
        // A capacity of zero or less falls back to 5, and anything above 10 is capped, so 4 gives
        // 4 * 1024 * 1024 = 4194304 bytes and 20 gives 10 MB.
        if (capacity <= 0) {
            capacity = 5;
        }
        mCapacity = Math.min(capacity, 10) * 1024 * 1024;
    }

    public synchronized void log(String tag, String message, Throwable exception) {
        // An empty or null message writes nothing, not even the separators.
        if (TextUtils.isEmpty(message)) return;
        FileWriter fw = openFile();
        if (fw == null) {
            return;
        }
        try {
            fw.write("\n---------------\n");
            String head = writeHeader();
            fw.write(head);
            fw.write(tag);
            fw.write("\n");
            if (message != null) {
                fw.write(message);
            }
            if (exception != null) {
                StringBuffer sb = new StringBuffer();
                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                exception.printStackTrace(pw);
                // Walks the cause chain, printing each cause's trace after the top-level one.
                Throwable c = exception.getCause();
                while (c != null) {
                    c.printStackTrace(pw);
                    c = c.getCause();
                }
                pw.close();
                sb.append(sw.toString());
                try {
                    fw.write(sb.toString());
                } catch (Exception e) {
                    Log.d(TAG, "log()", e);
                }
            }
            fw.write("\n---------------\n");
        } catch (Exception e) {
            Log.d(TAG, "log()", e);
        }
        closeStream(fw);

    }

    protected FileWriter getWriter(File file) {
        try {

            // Once the file reaches the limit, the next writer opens it without append and erases
            // the old content, so the file can pass the limit by at most one write before it
            // resets.
            if (file.length() >= mCapacity) { //释放空间
                return new FileWriter(file, false);
            }
            return new FileWriter(file, true);
        } catch (IOException e) {
            Log.d(TAG, "forceToAvilable() ", e);
        }
        // Null means the file could not be opened; callers then skip the write.
        return null;
    }

    protected FileWriter openFile() {
        File file = new File(mPath);
        if (!file.exists()) {
            try {
                // Missing parent directories are created first; if the file still cannot be
                // created, null is returned.
                file.getParentFile().mkdirs();
                if (!file.createNewFile()) {
                    Log.e(TAG, "Create file and directory failed");
                    return null;
                }
            } catch (Exception e) {
                Log.d(TAG, "openFile()", e);
                return null;
            }
        }
        Log.e(TAG, "target file exists");
        return getWriter(file);
    }

    protected void closeStream(FileWriter fileWriter) {
        if (fileWriter != null) {
            try {
                fileWriter.flush();
                fileWriter.close();
            } catch (IOException e) {
                Log.e(TAG, "closeStream() target file exists");
            }
        }
    }

    /**
     * The header is the local time as yyyy-MM-dd HH:mm:ss, then brand, model and Android release,
     * each followed by a tab.
     */
    protected String writeHeader() {
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(System.currentTimeMillis());
        SimpleDateFormat dateForm = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        String timeStr = dateForm.format(date);
        StringBuffer sb = new StringBuffer();
        sb.append(timeStr);
        sb.append('\t');
        sb.append(Build.BRAND);
        sb.append('\t');
        sb.append(Build.MODEL);
        sb.append('\t');
        sb.append(Build.VERSION.RELEASE);
        sb.append('\t');
        return sb.toString();
    }

    /**
     * Writes the string followed by CRLF, with no header or separators, so each record takes one
     * line unless it contains line breaks itself.
     */
    public synchronized void Event(String event) {
        FileWriter fw = openFile();
        if (fw == null) {
            return;
        }
        try {
            fw.write(event);
            fw.write("\r\n");
        } catch (Exception e) {
            Log.d(TAG, "log()", e);
        }
        closeStream(fw);

    }
}
