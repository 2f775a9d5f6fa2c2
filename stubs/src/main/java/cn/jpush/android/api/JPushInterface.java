// Stand-in for the JPush SDK: records init and the alias; no push server. openNotification lets a test or the start open one.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;

import cn.jpush.android.service.JPushMessageReceiver;

public class JPushInterface {
    static boolean debugMode;
    static boolean inited;
    static String alias;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        // Only a flag is set; JPush would start its service and register with the push server, so
        // no registration ID ever comes.
        inited = true;
    }

    /** Keeps the alias ("" clears it) and answers the callback on the main thread with code 0. */
    public static void setAlias(Context context, final String newAlias, final TagAliasCallback callback) {
        alias = newAlias;
        if (callback != null) {
            // The result is always code 0 and nothing reaches a server; JPush reports the server's
            // answer, including error codes.
            new Handler(Looper.getMainLooper()).post(() -> callback.gotResult(0, newAlias, null));
        }
    }

    /**
     * Hook for tests and the start: a notification with these extras is opened. Each receiver the
     * manifest registers for the JPush action gets onNotifyMessageOpened, as JPush would.
     */
    public static void openNotification(Context context, String extras) throws Exception {
        Intent intent = new Intent("cn.jpush.android.intent.RECEIVER_MESSAGE").setPackage(context.getPackageName());
        NotificationMessage message = new NotificationMessage();
        message.notificationExtras = extras;
        for (ResolveInfo info : context.getPackageManager().queryBroadcastReceivers(intent, 0)) {
            Object receiver = Class.forName(info.activityInfo.name).getDeclaredConstructor().newInstance();
            ((JPushMessageReceiver) receiver).onNotifyMessageOpened(context, message);
        }
    }
}
