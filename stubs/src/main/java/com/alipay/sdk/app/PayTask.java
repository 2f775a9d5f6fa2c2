// Stand-in for the Alipay SDK's PayTask (billing): every payment answers "cancelled" unless a test sets the next result.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static final String CANCELLED = "resultStatus={6001};memo={用户中途取消};result={}";
    private static volatile String nextResult;

    public PayTask(Activity activity) {
    }

    /** Test hook: the answer of the next pay() call only, e.g. "resultStatus={9000};memo={};result={...}". */
    public static void setNextResult(String result) {
        nextResult = result;
    }

    public synchronized String pay(String orderInfo) {
        String result = nextResult;
        nextResult = null;
        return result != null ? result : CANCELLED;
    }
}
