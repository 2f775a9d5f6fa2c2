// Stand-in for the customised android-async-http: delivers a request's start, success and failure on the main looper (or the pool thread when asked).
package com.loopj.android.http;

import android.os.Handler;
import android.os.Looper;

import org.apache.http.Header;

import java.io.UnsupportedEncodingException;

public abstract class AsyncHttpResponseHandler {
    public static final String DEFAULT_CHARSET = "UTF-8";
    private static final String UTF8_BOM = "\uFEFF";
    /**
     * This is always the main looper. The library posts to the looper of the thread that created
     * the handler, and uses synchronous mode when that thread has none.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean useSynchronousMode;
    private boolean usePoolThread;

    public void setUseSynchronousMode(boolean sync) {
        useSynchronousMode = sync;
    }

    public void setUsePoolThread(boolean pool) {
        usePoolThread = pool;
    }

    public String getCharset() {
        return DEFAULT_CHARSET;
    }

    public void onStart() {
    }

    public abstract void onSuccess(int statusCode, Header[] headers, byte[] responseBody);

    public abstract void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error);

    /** Runs on the thread that delivers callbacks: at once in synchronous or pool-thread mode, else on the main looper. */
    protected void postRunnable(Runnable runnable) {
        if (useSynchronousMode || usePoolThread) runnable.run();
        else handler.post(runnable);
    }

    public static String getResponseString(byte[] stringBytes, String charset) {
        try {
            String s = stringBytes == null ? null : new String(stringBytes, charset);
            return s != null && s.startsWith(UTF8_BOM) ? s.substring(1) : s;
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    void sendStart() {
        postRunnable(this::onStart);
    }

    void sendSuccess(int statusCode, Header[] headers, byte[] body) {
        postRunnable(() -> onSuccess(statusCode, headers, body));
    }

    /**
     * No onFinish follows success or failure here, and there are no progress or retry callbacks,
     * unlike the library.
     */
    void sendFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
        postRunnable(() -> onFailure(statusCode, headers, body, error));
    }
}
