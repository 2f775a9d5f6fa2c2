/*
 * Sends signed HTTP requests for the app: getData and postData add shared device, app and location
 * fields to the caller's map, sign the whole map into a "token" field, and send it with a
 * 15-second timeout. Every reply is routed through BcbJsonHttpResponseHandler to a single
 * HttpUtilInterFace.onSuccess, which receives the body as text on success and null on failure,
 * keyed by the caller's tag. JSON replies carrying certain codes are also forwarded to one static
 * StatusListener shared by all instances. The class also uploads images with a signed policy and
 * computes a file's MD5 in hex.
 */
package com.eldara.carmaster.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.eldara.carmaster.CarmasterApplication;
import com.eldara.carmaster.common.BCBSignUtils;
import com.eldara.log.BCBLog;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.http.bcb.CMRequestType;
import com.loopj.http.bcb.StatusListener;
import com.loopj.http.bcb.UPParamProcessor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONObject;

public class HttpUtils {

    private AsyncHttpClient asyncHttpClient = null;

    public void getData(final String tag, String url, HashMap map,
                        final HttpUtilInterFace interFace) {
        if (asyncHttpClient != null) {
            asyncHttpClient.cancelAllRequests(true);
        }
        // The caller's map is modified in place and keeps these fields and the token after the
        // call.
        map.put("source", "android");
        map.put("nonce_str", "mxb896wer8");

        // A uid the caller already set is kept; otherwise the login uid is used, or "0" when that
        // is empty.
        if (TextUtils.isEmpty((String) map.get("uid"))) {
            String loginId = CarmasterApplication.getInstance().getLoginUid();
            map.put("uid", TextUtils.isEmpty(loginId) ? "0" : loginId);
        }
        map.put("lng", CarmasterApplication.lng);
        map.put("lat", CarmasterApplication.lat);
        map.put("imei", CarmasterApplication.deviceId);
        // Channel falls back to "bcb" when the application has none.
        if (TextUtils.isEmpty(CarmasterApplication.channalId)) {
            map.put("channel", "bcb");
        } else {
            map.put("channel", CarmasterApplication.channalId);
        }
        map.put("versioncode", "" + CarmasterApplication.versionCode);
        map.put("version", CarmasterApplication.version);
        String city_id = null;
        String province_id = null;
        // Any failure reading the configured location is logged and skipped; a field read before
        // the failure is still sent, and an empty one is left out of the map.
        try {
            city_id = CarmasterApplication.getConfig(null).getLocation().getCity_id();
            province_id = CarmasterApplication.getConfig(null).getLocation().getProvince_id();
        } catch (Exception e) {
            BCBLog.d("",e);
        }
        if (!TextUtils.isEmpty(city_id)) {
            map.put("location_city_id", city_id);

        }
        if (!TextUtils.isEmpty(province_id)) {
            map.put("location_province_id", province_id);

        }

        // Signing must stay last among the puts: fields added after this line would be sent but
        // not covered by the token.
        map.put("token", BCBSignUtils.sign(map));

        RequestParams params = new RequestParams(map);
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(15 * 1000);

        // The authuser header is sent only for a login uid other than "0".
        if (!TextUtils.equals(CarmasterApplication.getInstance().getLoginUid(), "0")) {
            client.addHeader("authuser", CarmasterApplication.getInstance().getLoginUid());
        }
        client.get(url, params,
                new BcbJsonHttpResponseHandler(interFace, tag));

    }

    public void postData(final String tag, String url, HashMap map,
                         final HttpUtilInterFace interFace) {
        if (asyncHttpClient != null) {
            asyncHttpClient.cancelAllRequests(true);
        }
        // Unlike getData, the uid is always replaced by the login uid with no "0" fallback,
        // channel has no default, and no "version" field is added.
        map.put("uid", CarmasterApplication.getInstance().getLoginUid());
        map.put("lng", CarmasterApplication.lng);
        map.put("lat", CarmasterApplication.lat);
        map.put("source", "android");
        map.put("nonce_str", "mxb896wer8");
        map.put("imei", CarmasterApplication.deviceId);
        map.put("channel", CarmasterApplication.channalId);
        map.put("versioncode", "" + CarmasterApplication.versionCode);
        String city_id = null;
        String province_id = null;
        try {
            city_id = CarmasterApplication.getConfig(null).getLocation().getCity_id();
            province_id = CarmasterApplication.getConfig(null).getLocation().getProvince_id();
        } catch (Exception e) {
            BCBLog.d("", e);
        }
        if (!TextUtils.isEmpty(city_id)) {
            map.put("location_city_id", city_id);

        }
        if (!TextUtils.isEmpty(province_id)) {
            map.put("location_province_id", province_id);

        }

        map.put("token", BCBSignUtils.sign(map));

        RequestParams params = new RequestParams(map);
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(15 * 1000);

        if (!TextUtils.equals(CarmasterApplication.getInstance().getLoginUid(), "0")) {
            client.addHeader("authuser", CarmasterApplication.getInstance().getLoginUid());
        }

        client.post(url, params,
                new BcbJsonHttpResponseHandler(interFace, tag));
    }

    /**
     * Form upload of an image to UPYun, signed as CMHttpSender.postImgOnUi signs it; the reply's
     * "url" is the stored image. The flag is false at the only caller and changes nothing.
     */
    public void postImage(final String tag, String path, boolean flag,
                          final HttpUtilInterFace interFace) {
        try {
            String policy = UPParamProcessor.createPolicy("/APP/CUSTOM/{year}/{mon}/{day}/{filemd5}{.suffix}",
                    "dashi-img", System.currentTimeMillis() / 1000 + 50000, null);
            RequestParams params = new RequestParams();
            params.put("policy", policy);
            params.put("signature", UPParamProcessor.createSignature(policy + "&YOUR_IMG_FORM_API_SECRET"));
            // A missing file throws here, before anything is sent, and is reported through the
            // callback as a null result on the calling thread.
            params.put("file", new File(path));
            new AsyncHttpClient().post(CMRequestType.POST_IMG_TO_UPY.getUrl(), params,
                    new BcbJsonHttpResponseHandler(interFace, tag));
        } catch (FileNotFoundException e) {
            interFace.onSuccess(null, tag, null);
        }
    }

    public class BcbJsonHttpResponseHandler extends JsonHttpResponseHandler {
        private HttpUtilInterFace interFace;
        private String tag;

        public BcbJsonHttpResponseHandler(HttpUtilInterFace interFace, String tag) {
            this.interFace = interFace;
            this.tag = tag;
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers,
                              org.json.JSONObject response) {
            // The callback runs before the code check and inside the same try, so an exception
            // thrown by the caller's callback is logged and also skips the status report.
            try {
                this.interFace.onSuccess(response.toString(), tag, headers);
                com.alibaba.fastjson.JSONObject json = JSON.parseObject(response.toString());
                if (json.containsKey("code")) {
                    int code = json.getIntValue("code");
                    // Only codes 11011 and 11001 go to the static listener, and only when one has
                    // been registered.
                    if (11011 == code || 11001 == code) {
                        if (listener != null) {
                            listener.report(code, headers);
                        }
                    }
                }
            } catch (Exception ex) {
                BCBLog.d("",ex);
            }

        }

        @Override
        public void onFailure(int statusCode, Header[] headers,
                              Throwable throwable, org.json.JSONObject errorResponse) {
            try {
                // Failure is reported as a null result, so callers tell failure from success by
                // this null.
                this.interFace.onSuccess(null, tag, headers);
            } catch (Exception ex) {
                BCBLog.d("",ex);
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers,
                              org.json.JSONArray response) {
            // Array replies are passed on as text through the string overload, so they never reach
            // the code check.
            onSuccess(statusCode, headers, response.toString());
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            try {
                this.interFace.onSuccess(responseString, tag, headers);
            } catch (Exception ex) {
                BCBLog.d("",ex);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers,
                              Throwable throwable, org.json.JSONArray errorResponse) {
            // The other failure overloads all funnel here; the cast to JSONObject selects the
            // overload that invokes the callback.
            onFailure(statusCode, headers, throwable, (org.json.JSONObject) null);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers,
                              String responseString, Throwable throwable) {
            onFailure(statusCode, headers, throwable, (org.json.JSONObject) null);
        }

    }

    /**
     * One listener for the whole process, shared by every instance; addStatusListener replaces any
     * earlier one, and passing null stops reports.
     */
    private static StatusListener listener;

    public static void addStatusListener(StatusListener listener) {
        HttpUtils.listener = listener;
    }

    /**
     * Maps the whole file read-only and digests it; the result is the digest as a positive number
     * in lowercase hex, so a digest that begins with zero bits gives fewer than 32 characters. Any
     * failure after opening is printed and yields null, and the opened stream is closed in every
     * case.
     */
    public static String getMd5ByFile(File file) {
        String value = null;
        FileInputStream in;
        try {
            in = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            // a missing file is passed on to the caller undeclared
            throw rethrowUnchecked(e);
        }
        try {
            MappedByteBuffer byteBuffer = in.getChannel().map(
                    FileChannel.MapMode.READ_ONLY, 0, file.length());
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(byteBuffer);
            BigInteger bi = new BigInteger(1, md5.digest());
            value = bi.toString(16);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    /** Throws the given throwable as is, bypassing checked exception declarations. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so no cast happens at run time and the checked
        // exception leaves unchanged; the RuntimeException return type only lets callers write
        // throw.
        throw (T) thrown;
    }


}
