// Stand-in for ShareSDK: platforms by name.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    /**
     * Does nothing; ShareSDK sets up its app key and platforms here.
     */
    public static void initSDK(Context context) {
    }

    public static void stopSDK(Context context) {
    }

    public static Platform getPlatform(String name) {
        return new Platform(null, name);
    }
}
