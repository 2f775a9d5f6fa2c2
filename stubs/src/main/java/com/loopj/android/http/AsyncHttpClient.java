// Stand-in for the customised android-async-http: the client hands each request to OkHttp.
package com.loopj.android.http;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class AsyncHttpClient {
    private static final OkHttpClient BASE = new OkHttpClient();
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final List<Call> calls = new CopyOnWriteArrayList<>();
    private int timeout = 10 * 1000;

    public void addHeader(String header, String value) {
        synchronized (headers) {
            headers.put(header, value);
        }
    }

    public void removeHeader(String header) {
        synchronized (headers) {
            headers.remove(header);
        }
    }

    public void setTimeout(int value) {
        timeout = value < 1000 ? 10 * 1000 : value;
    }

    /**
     * mayInterruptIfRunning is ignored and every tracked call is cancelled the same way. The
     * library interrupts running requests only when it is true.
     */
    public void cancelAllRequests(boolean mayInterruptIfRunning) {
        for (Call call : calls) call.cancel();
        calls.clear();
    }

    public void get(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        get(null, url, params, responseHandler);
    }

    /**
     * context is dropped here. The library tags the request with it so that
     * cancelRequests(context, ...) can cancel it.
     */
    public void get(Context context, String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        String full = url.replace(" ", "%20");
        String query = params == null ? "" : params.toString().trim();
        if (!query.isEmpty()) full += (full.contains("?") ? "&" : "?") + query;
        send(new Request.Builder().url(full).get(), responseHandler);
    }

    public void post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        post(null, url, params, responseHandler);
    }

    public void post(Context context, String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        send(new Request.Builder().url(url).post(params == null ? new FormBody.Builder().build() : params.body()), responseHandler);
    }

    private void send(Request.Builder request, AsyncHttpResponseHandler handler) {
        synchronized (headers) {
            for (Map.Entry<String, String> h : headers.entrySet()) request.header(h.getKey(), h.getValue());
        }
        OkHttpClient client = BASE.newBuilder().connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS).writeTimeout(timeout, TimeUnit.MILLISECONDS).build();
        calls.add(AsyncHttpRequest.execute(client, request, handler, calls));
    }
}
