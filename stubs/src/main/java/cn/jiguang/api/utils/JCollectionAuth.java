// Stand-in for the jiguang SDK: records whether the user allowed data collection.
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {
    static boolean auth;

    public static void setAuth(Context context, boolean enable) {
        // Only the flag is stored; JPush decides from it whether to collect device data.
        auth = enable;
    }
}
