// Stand-in for iFlytek speech: recognizer callbacks (the two volume forms are both in use).
package com.iflytek.cloud;

import android.os.Bundle;

public interface RecognizerListener {
    default void onVolumeChanged(int volume) {
    }

    default void onVolumeChanged(int volume, byte[] data) {
    }

    void onBeginOfSpeech();

    void onEndOfSpeech();

    void onResult(RecognizerResult result, boolean isLast);

    void onError(SpeechError error);

    void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}
