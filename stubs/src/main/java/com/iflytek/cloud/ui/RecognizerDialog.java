// Stand-in for iFlytek speech: the listening dialog. It waits until SpeechRecognizer.deliverResult
// gives a result, hands it to its listener and closes.
package com.iflytek.cloud.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;

public class RecognizerDialog extends Dialog {
    private static RecognizerDialog showing;
    private RecognizerDialogListener listener;

    public RecognizerDialog(Context context, final InitListener initListener) {
        super(context);
        if (initListener != null) {
            new Handler(Looper.getMainLooper()).post(() -> initListener.onInit(ErrorCode.SUCCESS));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(getContext());
        text.setText("Listening…");
        setContentView(text);
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        super.show();
        showing = this;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (showing == this) {
            showing = null;
        }
    }

    /** Used by SpeechRecognizer.deliverResult: the showing dialog's listener gets result. */
    public static boolean deliverResult(String result) {
        RecognizerDialog d = showing;
        if (d == null || !d.isShowing()) {
            return false;
        }
        d.dismiss();
        if (d.listener != null) {
            // The stub never calls onError. The iFlytek dialog reports recognition failures to it.
            d.listener.onResult(new RecognizerResult(result), true);
        }
        return true;
    }
}
