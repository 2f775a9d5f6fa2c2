// Stand-in for XXPermissions: hook around the system request; by default it answers from the current permission state.
package com.hjq.permissions;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public interface OnPermissionInterceptor {
    default void launchPermissionRequest(Activity activity, List<String> allPermissions, OnPermissionCallback callback) {
        // No system dialog here: the answer is the state Android (or Robolectric) reports when it arrives.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback == null) return;
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            for (String p : allPermissions) (XXPermissions.isGranted(activity, p) ? granted : denied).add(p);
            if (!granted.isEmpty()) callback.onGranted(granted, denied.isEmpty());
            // doNotAskAgain is always false here, because no system dialog is shown that could be
            // refused for good.
            if (!denied.isEmpty()) callback.onDenied(denied, false);
        });
    }
}
