// Stand-in for XXPermissions: checks permissions with Context.checkSelfPermission and answers requests through the callbacks.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class XXPermissions {
    private static final String NOTIFICATION_SERVICE = "android.permission.NOTIFICATION_SERVICE";
    private final Context context;
    private final List<String> permissions = new ArrayList<>();
    private OnPermissionInterceptor interceptor;

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public XXPermissions interceptor(OnPermissionInterceptor interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    public void request(OnPermissionCallback callback) {
        // The stub has no manifest check, and an empty list counts as granted, so it goes straight
        // to onGranted with an empty list.
        if (isGranted(context, permissions)) {
            callback.onGranted(new ArrayList<>(permissions), true);
            return;
        }
        OnPermissionInterceptor i = interceptor != null ? interceptor : new OnPermissionInterceptor() {
        };
        i.launchPermissionRequest(activity(context), new ArrayList<>(permissions), callback);
    }

    public static boolean isGranted(Context context, List<String> permissions) {
        for (String p : permissions) if (!isGranted(context, p)) return false;
        return true;
    }

    static boolean isGranted(Context context, String permission) {
        if (NOTIFICATION_SERVICE.equals(permission)) return NotificationManagerCompat.from(context).areNotificationsEnabled();
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Opens the app's system settings page, where the user can grant what was denied. */
    public static void startPermissionActivity(Context context, List<String> permissions) {
        // This always opens the app's details page, whatever the permissions. XXPermissions opens
        // the settings page suited to special permissions, such as the notification settings.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
        if (activity(context) == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static Activity activity(Context c) {
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) return (Activity) c;
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }
}
