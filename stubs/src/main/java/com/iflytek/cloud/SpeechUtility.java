// Stand-in for iFlytek speech: the SDK's entry; keeps the init params.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    private final String params;

    private SpeechUtility(String params) {
        this.params = params;
    }

    public static SpeechUtility createUtility(Context context, String params) {
        return new SpeechUtility(params);
    }

    /** No speech service app is installed here. */
    public int getServiceVersion() {
        return 0;
    }
}
