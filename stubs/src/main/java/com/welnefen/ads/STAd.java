// Stand-in for the welnefen ads SDK: no ad is served; a native-ad request answers 201 on the main looper, scene ads are recorded.
package com.welnefen.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class STAd {
    /** Ad-space ids passed to enableSceneAd. */
    public static final Set<String> sceneAdSpaces = new CopyOnWriteArraySet<>();

    public static void enableSceneAd(Activity activity, String adSpaceId) {
        sceneAdSpaces.add(adSpaceId);
    }

    public static void getNativeAds(Activity activity, STAdParams params) {
        STAdResponse response = new STAdResponse();
        response.errorCode = 201;
        response.errorMessage = "no ad for space " + params.adSpaceId;
        if (params.adListener != null) new Handler(Looper.getMainLooper()).post(() -> params.adListener.onResponse(response));
    }
}
