/*
 * Sends JSON POST and PUT requests and query-string GET requests through one shared OkHttpClient,
 * then delivers the parsed reply to an ICallBack on the main thread. Each verb builds its URL from
 * AppConstants.API2_HEAD plus the CMApi path, takes its headers from signRequest and enqueues the
 * call. A 200 body goes to dealwithResponse and anything else goes to requestFailure.
 * dealwithResponse hands JsonResult objects to requestSuccess, which branches on the result code.
 * getInstance also runs SignerFactoryManager.init and refreshes netMgr on every call.
 */
package com.eldara.carmaster.network;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.cloudapi.sdk.signature.SignerFactoryManager;
import com.eldara.analytics.AnalyticsInit;
import com.eldara.base.util.UserInfoUtil;
import com.eldara.carmaster.CarmasterApplication;
import com.eldara.carmaster.common.SharedPreferencesUtils;
import com.eldara.carmaster.utils.WebCookieUtils;
import com.eldara.cfg.AppConstants;
import com.eldara.log.BCBLog;
import com.eldara.network.HttpHeaderManager;
import com.eldara.network.InterceptorManager;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.loopj.network.CMApi;
import com.loopj.network.JsonResult;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.litepal.LitePalApplication;

public class OkHttpRequestUtil {
    /**
     * Created during class initialization, before the later static initializers run. The
     * constructor sets client, and because client has no initializer of its own, that value stays.
     */
    private static final OkHttpRequestUtil okHttpRequestUtil = new OkHttpRequestUtil();
    private static OkHttpClient client;
    private static ConnectivityManager netMgr = null;

    /**
     * Used to post callback work onto the UI thread, because OkHttp invokes Callback methods on
     * its own worker threads.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static OkHttpRequestUtil getInstance() {
        SignerFactoryManager.init();
        netMgr = (ConnectivityManager) CarmasterApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        return okHttpRequestUtil;
    }

    /**
     * One client serves all requests: 10 s to connect and 60 s each for reads and writes.
     * InterceptorManager receives the builder before build, so whatever it registers applies to
     * every request made here.
     */
    private OkHttpRequestUtil() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(10L, TimeUnit.SECONDS)
                .writeTimeout(60L, TimeUnit.SECONDS)
                .readTimeout(60L, TimeUnit.SECONDS);
        InterceptorManager.Companion.getInstance().with(builder);
        client = builder.build();
    }

    public void post(final Context context, final CMApi api, HashMap requestObject, final ICallBack iCallBack) {
        // With no body given, the request sends a new map holding only timeStamp, the current time
        // in whole seconds as a string: 1234567 ms becomes "1234". A map that is passed in is
        // serialized as is, with no timeStamp added.
        if (requestObject == null) {
            requestObject = new HashMap();
            requestObject.put("timeStamp", (System.currentTimeMillis() / 1000) + "");
            Map<String, String> bizParamsMap = new HashMap<>();
        }
        String jsonStr = new Gson().toJson(requestObject);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
        // Headers are requested for the bare API path, without API2_HEAD, and with no body
        // parameters.
        Headers headers = this.signRequest("POST", "application/json; charset=utf-8", api.getUrl(), null);
        Request request = new Request.Builder().url(AppConstants.API2_HEAD + api.getUrl()).post(requestBody).headers(headers).build();
        // enqueue returns at once. Both callback methods run on an OkHttp thread, so every path
        // back to the caller goes through mainHandler or runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                Log.d("onFailure", e.getMessage());
                requestFailure(context, iCallBack, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only status 200 counts as an answer. Any other status is reported like a network
                // failure with a null error, which shows the generic failure toast.
                if (response.code() == 200) {
                    String theresponse = response.body().string();
                    dealwithResponse(theresponse, api, context, iCallBack);
                    return;
                } else {
                    requestFailure(context, iCallBack, null);
                    return;
                }

            }
        });
    }

    public void put(final Context context, final CMApi api, HashMap requestObject, final ICallBack iCallBack) {
        if (requestObject == null) {
            requestObject = new HashMap();
            requestObject.put("timeStamp", (System.currentTimeMillis() / 1000) + "");
            Map<String, String> bizParamsMap = new HashMap<>();
        }
        String jsonStr = new Gson().toJson(requestObject);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
        Headers headers = this.signRequest("PUT", "application/json; charset=utf-8", api.getUrl(), null);
        Request request = (new Request.Builder()).url(AppConstants.API2_HEAD + api.getUrl()).put(requestBody).headers(headers).build();
        client.newCall(request).enqueue(new Callback() {
            public void onFailure(Call call, final IOException e) {
                Log.d("onFailure", e.getMessage());
                requestFailure(context, iCallBack, e);
            }

            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() == 200) {
                    String theresponse = response.body().string();
                    dealwithResponse(theresponse, api, context, iCallBack);
                    return;
                } else {
                    requestFailure(context, iCallBack, null);
                    return;
                }

            }
        });
    }

    public void get(final Context context, final CMApi api, Map params, final ICallBack iCallBack) {
        Headers headers;
        StringBuilder builder = new StringBuilder(api.getUrl());
        // Pairs are appended as key=value& in the map's iteration order, then the last character
        // is removed. {a=1, b=2} gives "path?a=1&b=2". An empty non-null map gives "path?", whose
        // "?" is removed, leaving "path".
        if (null != params) {
            builder.append("?");
            Set<Map.Entry<String, String>> entrySet1 = params.entrySet();
            for (Map.Entry<String, String> entry : entrySet1) {
                builder.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
            }
            builder.deleteCharAt(builder.length() - 1);
        }
        headers = this.signRequest("GET", "application/json; charset=utf-8", api.getUrl(), params);
        Request request = (new Request.Builder()).url(AppConstants.API2_HEAD + builder.toString()).get().headers(headers).build();
        client.newCall(request).enqueue(new Callback() {
            public void onFailure(Call call, final IOException e) {
                Log.d("onFailure", e.getMessage());
                requestFailure(context, iCallBack, e);
            }

            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() == 200) {
                    String theresponse = response.body().string();
                    dealwithResponse(theresponse, api, context, iCallBack);
                    return;
                } else {
                    requestFailure(context, iCallBack, null);
                    return;
                }

            }
        });
    }

    /**
     * Returns an empty header set whatever the arguments are. Callers pass it to
     * Request.Builder.headers, which replaces the builder's headers, so no headers are set here
     * for the request.
     */
    public Headers signRequest(String method, String bodyContentType, String apiUrl, Map bizParams) {
        return new Headers.Builder().build();
    }

    /**
     * Parses the body into api.getEntityCls(). Only JsonResult instances reach requestSuccess; a
     * null result or one of another type calls nothing on the callback.
     */
    private void dealwithResponse(String theresponse, CMApi api, Context context, ICallBack iCallBack) {
        try {
            Object obj = new Gson().fromJson(theresponse, api.getEntityCls());
            if (null == obj || !(obj instanceof JsonResult)) {
            } else {
                requestSuccess(context, api, (JsonResult) obj, iCallBack);
            }
        } catch (Exception e) {
            // On a parse failure, analytics gets the message, the stack trace, the API path and
            // the raw body under error_api_response. The caller then gets only completed(), never
            // onResponse.
            StringBuilder log = new StringBuilder();
            log.append("解析异常：").append(e.getMessage()).append("\n\n");
            StackTraceElement[] stackTraceElements = e.getStackTrace();
            for (StackTraceElement stackTraceElement : stackTraceElements) {
                log.append(stackTraceElement.toString()).append("\n\n");
            }
            StringBuilder stringBuilder = log.append("API : ").append(api.getUrl()).append("\n\n")
                    .append("接口返回内容：\n").append(theresponse);

            HashMap<String, Object> parameters = new HashMap<>();
            parameters.put("scene", "error_api_response");
            parameters.put("content_url", api.getUrl());
            parameters.put("app_crashed_reason", stringBuilder.toString());
            AnalyticsInit.INSTANCE.trackError(parameters);
            mainHandler.post(() -> {
                if (iCallBack != null) {
                    iCallBack.completed();
                }
            });
        }
    }

    /**
     * Skipped entirely for a destroyed Activity. With a null iCallBack nothing runs, including the
     * session clearing below. completed() always comes before onResponse.
     */
    private static void requestSuccess(Context context, final CMApi api, final JsonResult result, final ICallBack iCallBack) {
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        mainHandler.post(() -> {
            if (iCallBack != null) {
                iCallBack.completed();
                // Code 0 goes to onResponse and 10000 clears the login session. Any other code
                // shows the server message, except for SMS_CODE, whose caller receives the
                // non-zero result itself.
                if (result.getCode() != 0) {
                    if (result.getCode() == 10000) {
                        String userId = CarmasterApplication.getInstance().getLoginUid();
                        // The message is shown only when the stored user id is neither empty nor
                        // "0".
                        if (!"0".equals(userId) && !TextUtils.isEmpty(userId)) {
                            ToastUtils.showShort(result.getMessage());
                        }
                        // Clears analytics identity, user info, web cookies, preferences, the push
                        // alias, saved login info and the token and uid headers, in that order. An
                        // exception stops the remaining steps and is only logged.
                        try {
                            AnalyticsInit.INSTANCE.logout();
                            UserInfoUtil.INSTANCE.clear();
                            WebCookieUtils.removeCookie(LitePalApplication.getContext());

                            SharedPreferencesUtils.clearParams(CarmasterApplication.getInstance());
                            JPushInterface.setAlias(CarmasterApplication.getInstance(), "", null);
                            CarmasterApplication.saveLoginInfo(null);
                            CarmasterApplication.getInstance().setUserBean(null);
                            HttpHeaderManager.removeHeader("token");
                            HttpHeaderManager.removeHeader("uid");
                        } catch (Exception e) {
                            BCBLog.d("", e);
                        }
                    } else {
                        if (api == CMApi.SMS_CODE) {
                            iCallBack.onResponse(result);
                        } else {
                            ToastUtils.showShort(result.getMessage());
                        }
                    }
                } else {
                    iCallBack.onResponse(result);
                }
            }
        });
    }

    /**
     * Skips a destroyed Activity. A SocketTimeoutException gets the timeout toast; anything else
     * gets the generic toast, including the null error used for non-200 replies. completed() is
     * then posted on the UI thread.
     */
    private static void requestFailure(Context context, ICallBack iCallBack, IOException error) {
        boolean contextIsActivity = context instanceof Activity;
        if (contextIsActivity && ((Activity) context).isDestroyed()) {
            return;
        }
        if (error instanceof SocketTimeoutException) {
            toast(context, "网络连接超时");
        } else {
            toast(context, "网络连接失败");
        }

        if (contextIsActivity) {
            ((Activity) context).runOnUiThread(() -> {
                if (iCallBack != null) {
                    iCallBack.completed();
                }
            });
            return;
        }

        mainHandler.post(() -> {
            if (iCallBack != null) {
                iCallBack.completed();
            }
        });
    }

    private static void toast(Context context, String msg) {
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(() -> {
                com.eldara.carmaster.utils.ToastUtils.toast(context, msg);
            });
            return;
        }

        mainHandler.post(() -> {
            com.eldara.carmaster.utils.ToastUtils.toast(CarmasterApplication.getInstance(), msg);
        });
    }

    /**
     * Both methods are called on the main thread. completed() ends every request. onResponse
     * receives the JsonResult for code 0, and for any code when the API is SMS_CODE.
     */
    public interface ICallBack {
        void onResponse(Object object);

        void completed();
    }
}
