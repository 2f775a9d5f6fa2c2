// Stand-in for the UnionPay payment screen (billing): returns pay_result "cancel" at once, or what a test set with setNextResult. Needs a manifest entry.
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {
    private static String nextResult;
    private static String nextResultData;

    /** Test hook for the next payment only, e.g. ("success", "{\"sign\":\"..\",\"data\":\"..\"}"). */
    public static synchronized void setNextResult(String payResult, String resultData) {
        nextResult = payResult;
        nextResultData = resultData;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        synchronized (PayActivity.class) {
            data.putExtra("pay_result", nextResult != null ? nextResult : "cancel");
            if (nextResultData != null) data.putExtra("result_data", nextResultData);
            nextResult = null;
            nextResultData = null;
        }
        setResult(RESULT_OK, data);
        finish();
    }
}
