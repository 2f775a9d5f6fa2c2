// Stand-in for the UnionPay SDK (billing): startPay records the order and opens uppay.PayActivity, which answers "cancel" unless a test set a result; no phone-pay (SE) wallet here.
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.unionpay.uppay.PayActivity;

import java.util.ArrayList;
import java.util.List;

public class UPPayAssistEx {
    /** Order numbers (tn) passed to startPay/startSEPay, oldest first. */
    public static final List<String> startedOrders = new ArrayList<>();
    /** Times installUPPayPlugin was called. */
    public static int installRequests;

    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        startedOrders.add(orderInfo);
        Intent intent = new Intent(context, PayActivity.class).putExtra("tn", orderInfo).putExtra("mode", mode);
        if (context instanceof Activity) ((Activity) context).startActivityForResult(intent, 10);
        else context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        // Always 0 here, whatever the context or mode; the SDK returns other codes when its
        // payment plugin is missing or outdated.
        return 0;
    }

    public static int startSEPay(Context context, String spId, String sysProvider, String orderInfo, String mode, String seType) {
        return startPay(context, spId, sysProvider, orderInfo, mode);
    }

    public static void getSEPayInfo(Context context, UPQuerySEPayInfoCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onError("Android", null, "01", ""));
    }

    public static boolean installUPPayPlugin(Context context) {
        installRequests++;
        return false;
    }
}
