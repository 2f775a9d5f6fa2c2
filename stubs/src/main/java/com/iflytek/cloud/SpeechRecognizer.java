// Stand-in for iFlytek speech: there is no audio here, so nothing is recognised by itself;
// deliverResult is the hook through which a test gives the recognised result.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.iflytek.cloud.ui.RecognizerDialog;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {
    private static SpeechRecognizer listening;
    private final Map<String, String> params = new HashMap<>();
    private RecognizerListener listener;

    /**
     * Always returns a new recognizer, with init reported as success on the main looper. The
     * iFlytek SDK returns null when SpeechUtility.createUtility has not been called first.
     */
    public static SpeechRecognizer createRecognizer(Context context, final InitListener initListener) {
        if (initListener != null) {
            new Handler(Looper.getMainLooper()).post(() -> initListener.onInit(ErrorCode.SUCCESS));
        }
        return new SpeechRecognizer();
    }

    /** A null value removes the parameter ("params" with null clears them all). */
    public boolean setParameter(String key, String value) {
        if (SpeechConstant.PARAMS.equals(key) && value == null) {
            params.clear();
        } else if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
        return true;
    }

    /**
     * No audio is recorded and the stored parameters are never read. Nothing reaches the listener
     * until deliverResult, and onError and onVolumeChanged are never called.
     */
    public int startListening(RecognizerListener listener) {
        this.listener = listener;
        listening = this;
        return ErrorCode.SUCCESS;
    }

    public void stopListening() {
        stop();
    }

    public void cancel() {
        stop();
    }

    public boolean destroy() {
        stop();
        return true;
    }

    private void stop() {
        listener = null;
        if (listening == this) {
            listening = null;
        }
    }

    /**
     * Hook: the speech just heard was recognised as result (the recognizer's JSON). It goes to the
     * showing RecognizerDialog, else to the listening recognizer. False when neither is there.
     */
    public static boolean deliverResult(String result) {
        if (RecognizerDialog.deliverResult(result)) {
            return true;
        }
        SpeechRecognizer r = listening;
        if (r == null || r.listener == null) {
            return false;
        }
        RecognizerListener l = r.listener;
        r.stop();
        l.onBeginOfSpeech();
        l.onEndOfSpeech();
        l.onResult(new RecognizerResult(result), true);
        return true;
    }
}
