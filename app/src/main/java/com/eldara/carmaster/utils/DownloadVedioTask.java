/*
 * Downloads a url into a temporary .part file on a worker thread and reports percent progress to a
 * bar. It then renames the file into place and tells the listener on the main thread whether this
 * worked.
 */
package com.eldara.carmaster.utils;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import com.eldara.log.BCBLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a chat video: execute(url, filePath). The progress bar shows while it runs; the file
 * appears under its name only when complete.
 */
public class DownloadVedioTask extends AsyncTask<String, Integer, Boolean> {

    /**
     * Exactly one of these is called per run, from onPostExecute.
     */
    public interface OnDownloadInfoInstense {
        void setOnDownloadComplete();

        void setOnDownLoadError();
    }

    private final ProgressBar progressBar;
    private final OnDownloadInfoInstense listener;

    public DownloadVedioTask(ProgressBar progressBar, OnDownloadInfoInstense listener) {
        this.progressBar = progressBar;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        progressBar.setProgress(0);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected Boolean doInBackground(String... args) {
        // args[0] is the url and args[1] is the target path.
        File target = new File(args[1]);
        // Writing into a side file means a broken download never leaves a partial file under the
        // real name.
        File part = new File(args[1] + ".part");
        try {
            target.getParentFile().mkdirs();
            HttpURLConnection conn = (HttpURLConnection) new URL(args[0]).openConnection();
            try {
                // Any status but 200 is a failure; the finally block still disconnects.
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return false;
                }
                // This is -1 when the server sends no length, and progress is then never
                // published.
                long total = conn.getContentLengthLong();
                long done = 0;
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                        done += n;
                        if (total > 0) {
                            // Percent done, multiplied in long before dividing: 4096 of 8192 bytes
                            // gives 50.
                            publishProgress((int) (done * 100 / total));
                        }
                    }
                }
            } finally {
                conn.disconnect();
            }
            // A failed rename returns false, and the listener hears an error.
            return part.renameTo(target);
        } catch (Exception e) {
            BCBLog.d("DownloadVedioTask", e);
            // Any exception removes the partial file.
            part.delete();
            return false;
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        progressBar.setProgress(values[0]);
    }

    @Override
    protected void onPostExecute(Boolean ok) {
        progressBar.setVisibility(View.GONE);
        if (ok) {
            listener.setOnDownloadComplete();
        } else {
            listener.setOnDownLoadError();
        }
    }
}
