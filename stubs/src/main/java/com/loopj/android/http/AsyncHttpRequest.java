// Stand-in for the customised android-async-http: runs one request on OkHttp's threads; setAuth keeps the login cookie every request sends.
package com.loopj.android.http;

import android.text.TextUtils;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AsyncHttpRequest {
    private static volatile String auth;

    /** The auth string (from HeaderHelper.getAuth) goes out as the Cookie header of every later request. */
    public static void setAuth(String authStr) {
        auth = authStr;
    }

    static Call execute(OkHttpClient client, Request.Builder builder, AsyncHttpResponseHandler handler, List<Call> calls) {
        String a = auth;
        if (!TextUtils.isEmpty(a)) builder.header("Cookie", a);
        Call call = client.newCall(builder.build());
        handler.sendStart();
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                calls.remove(c);
                if (!c.isCanceled()) handler.sendFailure(0, null, null, e);
            }

            @Override
            public void onResponse(Call c, Response response) {
                calls.remove(c);
                try (Response r = response) {
                    Header[] headers = new Header[r.headers().size()];
                    for (int i = 0; i < headers.length; i++) headers[i] = new BasicHeader(r.headers().name(i), r.headers().value(i));
                    byte[] body = r.body() == null ? null : r.body().bytes();
                    // A cancelled call gets no callback at all. The library tells the handler
                    // through onCancel instead.
                    if (c.isCanceled()) return;
                    if (r.isSuccessful()) handler.sendSuccess(r.code(), headers, body);
                    else handler.sendFailure(r.code(), headers, body, new IOException(r.code() + " " + r.message()));
                } catch (IOException e) {
                    if (!c.isCanceled()) handler.sendFailure(response.code(), null, null, e);
                }
            }
        });
        return call;
    }
}
