/*
 * Builds pipe-delimited user event records and either appends them to a local file or sends them
 * to a server through CMHttpSender. getInstance creates one instance per process, and its file
 * lives in the app's external Downloads directory. Call initEvent before setEvent, since the uid,
 * user type and token it stores go into each record and request.
 */
package com.eldara.log;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.eldara.log.sp.CmPreference;
import com.loopj.http.bcb.CMHttpSender;
import com.loopj.http.bcb.CMJsonCallback;
import com.loopj.http.bcb.CMRequestType;

import java.io.File;
import java.util.HashMap;
import java.util.Set;

import org.apache.http.Header;
import org.json.JSONObject;

public class EventFilelogger {
    private static EventFilelogger log = null;
    private long startTime = 0;
    private long endTime;
    private String eventId;
    private final boolean isWirteFile = true;
    private FileLog writer;
    private String uid;
    private String userType;
    private Context ctx;
    private String token;
    private CMHttpSender sender;
    private String path;

    /**
     * Double-checked lazy creation; the Context passed on the first call is the one kept, and
     * later calls ignore their argument.
     */
    public static EventFilelogger getInstance(Context ctx) {
        if (log == null) {
            synchronized (EventFilelogger.class) {
                if (log == null) {
                    // File capacity 4 becomes a 4 MB limit inside FileLog.
                    log = new EventFilelogger(ctx, ctx.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + File.separator + "question_message.txt", 4);
                }
            }
        }
        return log;
    }

    private EventFilelogger(Context ctx, String path, int fileCapacity) {
        writer = new FileLog(path, fileCapacity);
        this.path = path;
        this.ctx = ctx;
    }



    /**
     * Stores the user identity and the token sent with each later request, and replaces the sender
     * on every call.
     */
    public void initEvent(String uid, String userType, String token) {
        if (isWirteFile) {
            this.uid = uid;
            this.userType = userType;
            this.token = token;
            sender = new CMHttpSender(ctx);
        }
    }


    /**
     * Record format is 0|uid|userType|eventId|unixSeconds|json, where json holds all params plus
     * "source":"android"; e.g. uid 7, type A, event login at 1000 s with null params gives
     * 0|7|A|login|1000|{"source":"android"}.
     */
    public void setEvent(String eventId, HashMap params, boolean isNewUser) {
        if(isWirteFile) {
            this.eventId = eventId;
            StringBuffer event = new StringBuffer();
            try {
                event.append("0");
                event.append("|");
                event.append(uid);
                event.append("|");
                event.append(userType);
                event.append("|");
                event.append(this.eventId);
                event.append("|");
                event.append(String.valueOf(System.currentTimeMillis() / 1000));
                event.append("|");
                JSONObject jsonObject = new JSONObject();
                // A null params map still yields a JSON object holding only the source key; a
                // "source" key in params is overwritten by the put below.
                if (null != params) {
                    Set<String> keys = params.keySet();
                    for (String key : keys) {
                        jsonObject.put(key, params.get(key));
                    }
                }
                jsonObject.put("source", "android");
                event.append(jsonObject.toString());
                // For new users the record is written to the local file; for others it is sent
                // right away.
                if (isNewUser) {
                    writer.Event(event.toString());
                } else {
                    sendEvent(event.toString());
                }
            } catch (Exception e) {
                Log.d("IMFilelogger", "log()", e);
            } finally {
                // The timing fields are reset after every attempt, whether it succeeded or threw.
                startTime = 0;
                endTime = 0;
            }
        }
    }


    /**
     * Creates the sender if initEvent was not called and skips empty records; the request is a GET
     * that carries the record as the eventStr parameter, along with the stored token.
     */
    private void sendEvent(String eventStr) {
        if (null == sender) {
            sender = new CMHttpSender(ctx);
        }

        if (!TextUtils.isEmpty(eventStr)) {
            HashMap<String, String> params = new HashMap();
            params.put("eventStr", eventStr);

            try {
                sender.getWithTokenOnUI(ctx, CMRequestType.SEND_DATA, params, token, new SendEventCMJsonCallback());
            } catch (Exception e) {
                BCBLog.d("", e);
            }
        }

    }

    private class SendEventCMJsonCallback implements CMJsonCallback {
        private File file;

        public SendEventCMJsonCallback() {
        }

        @Override
        public void onSuccess(String tag, Object o, Header[] headers) {
            // On a success whose tag is not "action_data", the file is removed and the upload time
            // is stored in preferences in milliseconds.
            if (!"action_data".equals(tag)) {
                if (file.exists()) {
                    file.delete();
                    CmPreference.getInstance(ctx).putLong("upload_time", System.currentTimeMillis());
                }
            }
        }

        @Override
        public void onFail(String tag, int errcode, String errmsg, Header[] headers) {
        }
    }
}
