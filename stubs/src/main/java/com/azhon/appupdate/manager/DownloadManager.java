// Stand-in for azhon appupdate: download() records the requested APK (lastRequest) and shows the library's update
// dialog (the new version and its description; a forced upgrade can't be dismissed); nothing is fetched or installed.
package com.azhon.appupdate.manager;

import android.app.Activity;
import android.app.AlertDialog;

public class DownloadManager {
    /** The last manager whose download() was called, for tests and the start to read. */
    public static volatile DownloadManager lastRequest;

    public final String apkUrl;
    public final String apkName;
    public final int apkVersionCode;
    public final String apkVersionName;
    public final String apkDescription;
    public final boolean forcedUpgrade;

    private final Activity activity;

    private DownloadManager(Builder b) {
        activity = b.activity;
        apkUrl = b.apkUrl;
        apkName = b.apkName;
        apkVersionCode = b.apkVersionCode;
        apkVersionName = b.apkVersionName;
        apkDescription = b.apkDescription;
        forcedUpgrade = b.forcedUpgrade;
    }

    public void download() {
        lastRequest = this;
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity).setTitle("发现新版本 " + apkVersionName)
                .setMessage(apkDescription).setCancelable(!forcedUpgrade).setPositiveButton("升级", null);
        if (!forcedUpgrade) dialog.setNegativeButton("取消", null);
        dialog.show();
    }

    public static class Builder {
        private final Activity activity;
        private String apkUrl;
        private String apkName;
        private int apkVersionCode;
        private String apkVersionName;
        private String apkDescription;
        private boolean forcedUpgrade;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder apkUrl(String apkUrl) {
            this.apkUrl = apkUrl;
            return this;
        }

        public Builder apkName(String apkName) {
            this.apkName = apkName;
            return this;
        }

        public Builder apkVersionCode(int apkVersionCode) {
            this.apkVersionCode = apkVersionCode;
            return this;
        }

        public Builder apkVersionName(String apkVersionName) {
            this.apkVersionName = apkVersionName;
            return this;
        }

        public Builder apkDescription(String apkDescription) {
            this.apkDescription = apkDescription;
            return this;
        }

        public Builder forcedUpgrade(boolean forcedUpgrade) {
            this.forcedUpgrade = forcedUpgrade;
            return this;
        }

        /**
         * These settings are accepted and dropped; the library applies them to its notification,
         * toast, dialog colours and logging.
         */
        public Builder smallIcon(int smallIcon) {
            return this;
        }

        public Builder showNotification(boolean showNotification) {
            return this;
        }

        public Builder showBgdToast(boolean showBgdToast) {
            return this;
        }

        public Builder dialogButtonColor(int color) {
            return this;
        }

        public Builder dialogButtonTextColor(int color) {
            return this;
        }

        public Builder dialogProgressBarColor(int color) {
            return this;
        }

        public Builder enableLog(boolean enable) {
            return this;
        }

        public DownloadManager build() {
            return new DownloadManager(this);
        }
    }
}
