/*
 * Posts event parameter maps to the server as SEND_EVENT requests, merging in the optional shared
 * parameters and token set by initParams. All instances share one sender through a static field,
 * which the first constructor call creates.
 */
package com.eldara.log;

import android.content.Context;

import com.loopj.http.bcb.CMHttpSender;
import com.loopj.http.bcb.CMJsonCallback;
import com.loopj.http.bcb.CMRequestType;

import java.util.HashMap;

import org.apache.http.Header;

public class EventLogUtils {

    private Context ctx;
    private static CMHttpSender sender;
    private HashMap publicParams;
    private String token;
    private static EventLogUtils eventLogUtils;

    public EventLogUtils(Context ctx) {
        this.ctx = ctx;
        if (sender == null) {
            sender = new CMHttpSender(ctx);
        }
    }

    /**
     * Lazy single instance; the constructor is public too, so other instances can exist but they
     * reuse the same sender.
     */
    public static EventLogUtils getInstance(Context ctx) {
        if (eventLogUtils == null) {
            synchronized (EventLogUtils.class) {
                if (eventLogUtils == null) {
                    eventLogUtils = new EventLogUtils(ctx);
                }
            }
        }
        return eventLogUtils;
    }

    //把一些公共的参数放到这里来，这个不是必传的，可以直接传null
    public void initParams(HashMap publicParams, String token) {
        this.publicParams = publicParams;
        this.token = token;
    }

    //打点上报，传入打点的参数
    public void sendEventLog(HashMap params) {
        // A null params map fails at the first put below and is caught, so nothing is sent.
        try {
            //putAll公共参数
            if (publicParams != null && params != null && publicParams.size() > 0) {
                // Shared parameters are added last, so they overwrite caller keys with the same
                // name; uuid and source are then forced on top.
                params.putAll(publicParams);
            }

            params.put("uuid", "0");
            params.put("source", "android");
            sender.postWithTokenOnUI(ctx, CMRequestType.SEND_EVENT, params, token, new CMJsonCallback() {
                @Override
                public void onSuccess(String s, Object o, Header[] headers) {

                }

                @Override
                public void onFail(String s, int i, String s1, Header[] headers) {

                }
            });
        } catch (Exception e) {
            BCBLog.d("", e);
        }
    }
}
