// Stand-in for the Alipay SDK's PayTask (billing): every payment answers "cancelled".
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static final String CANCELLED = "resultStatus={6001};memo={用户中途取消};result={}";

    public PayTask(Activity activity) {
    }

    /**
     * Always cancelled (6001); Alipay's SDK opens its checkout and returns the user's actual
     * result.
     */
    public synchronized String pay(String orderInfo) {
        return CANCELLED;
    }
}
