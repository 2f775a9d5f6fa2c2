// Stand-in for ShareSDK: platforms by name; succeedWith is the hook a test uses to make one succeed.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

public class ShareSDK {
    static final HashMap<String, HashMap<String, Object>> results = new HashMap<>();

    public static void initSDK(Context context) {
    }

    public static void stopSDK(Context context) {
    }

    public static Platform getPlatform(String name) {
        return new Platform(null, name);
    }

    /** Hook for tests: actions on this platform answer onComplete with res (its "id" is the user id); null undoes it. */
    public static void succeedWith(String platformName, HashMap<String, Object> res) {
        if (res == null) {
            results.remove(platformName);
        } else {
            results.put(platformName, res);
        }
    }
}
