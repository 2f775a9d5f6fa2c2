/*
 * Checks a remote endpoint for a newer app version, caches the reply in shared preferences and,
 * when asked, opens the update library's download dialog. checkVersion lets only one request run
 * at a time across all instances. Under CHECK_LOCK, callers arriving while one is pending only
 * queue their callback and may raise the shared show-dialog flag. onSuccess parses the JSON reply,
 * saves it and compares the reported latest version with the fixed string 7.34.0 to pick a status.
 * It then resets the shared state under the lock before showing the dialog and calling every
 * queued callback outside it.
 */
package com.eldara.carmaster;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.TextUtils;

import com.azhon.appupdate.manager.DownloadManager;
import com.eldara.carmaster.bean.UpdateInfo;
import com.eldara.carmaster.bean.UpdateResponse;
import com.eldara.carmaster.utils.HttpUtilInterFace;
import com.eldara.carmaster.utils.HttpUtils;
import com.eldara.carmaster.utils.ToastUtils;
import com.eldara.cfg.AppConstants;
import com.eldara.log.BCBLog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

public class MarketUpdate implements HttpUtilInterFace {
    /**
     * Status is one of "failed", "update_available" or "up_to_date"; the info may be null, for
     * example when parsing failed or the reply carried no result.
     */
    public interface CheckCallback {
        void onResult(String status, UpdateInfo updateInfo);
    }

    private Context context;
    private HttpUtils httpUtils = new HttpUtils();
    private NotificationManager manager = null;
    /**
     * Static, so it is shared by every instance: true from the start of a request until onSuccess
     * runs.
     */
    private static boolean checking = false;
    /**
     * ORed across all callers joining the same pending check, so one caller asking for the dialog
     * is enough.
     */
    private static boolean showDialogWhenComplete = false;
    private static final Object CHECK_LOCK = new Object();
    /**
     * Callbacks waiting on the pending check; emptied each time a reply is handled.
     */
    private static final List<CheckCallback> CHECK_CALLBACKS = new ArrayList<CheckCallback>();

    public MarketUpdate(Context context) {
        this.context = context;
    }

    /**
     * Does nothing unless the context is an Activity, a latest version newer than 7.34.0 is
     * present and the update type is non-zero; a compareVersion result below 1 means equal or
     * older.
     */
    private void showUpdateDialog(UpdateInfo uInfo) {
        if (!(context instanceof Activity)
                ||uInfo==null||TextUtils.isEmpty(uInfo.getLast_version())
                ||compareVersion(uInfo.getLast_version(), "7.34.0")<1||uInfo.getUpdate_type()==0) return;
        String apk_url=uInfo.getDownload_url();
        if (TextUtils.isEmpty(apk_url)){
            // An empty download URL shows a toast and stops before any download is built.
            ToastUtils.toast(context,"下载地址为空");
            return;
        }
        // Type 2 makes the upgrade forced; any other non-zero type allows it to be skipped.
        boolean forceUpdate=uInfo.getUpdate_type()==2;
        // Falls back to a fixed text when the reply has no update description.
        String content=TextUtils.isEmpty(uInfo.getUpdate_info()) ?"发现新版本":uInfo.getUpdate_info();
        DownloadManager manager = new DownloadManager.Builder((Activity) context)
                .apkUrl(apk_url)
                .apkName("carmaster.apk")
                .apkVersionCode(1037)
                .apkVersionName(uInfo.getLast_version())
                .apkDescription(content)
                .smallIcon(R.mipmap.ic_launcher_round)
                .showNotification(true)
                .showBgdToast(true)
                .forcedUpgrade(forceUpdate)
                .dialogButtonColor(Color.parseColor("#ff5638"))
                .dialogButtonTextColor(Color.WHITE)
                .dialogProgressBarColor(Color.parseColor("#ff5638"))
                .enableLog(false)
                .build();
        manager.download();
    }

    public void checkVersion() {
        checkVersion(null, true);
    }

    public void checkVersion(CheckCallback callback, boolean showDialogOnUpdate) {
        // With no context the callback gets "failed" at once and is never queued.
        if (context == null) {
            if (callback != null) {
                callback.onResult("failed", null);
            }
            return;
        }
        // The callback is queued and the flag raised before the checking test, so a call made
        // during a pending request receives that request's result instead of starting another.
        synchronized (CHECK_LOCK) {
            if (callback != null) {
                CHECK_CALLBACKS.add(callback);
            }
            showDialogWhenComplete = showDialogWhenComplete || showDialogOnUpdate;
            if (checking) {
                return;
            }
            checking = true;
        }
        manager = (NotificationManager) context.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        HashMap<String, String> params = new HashMap<>();
        params.put("app_name", String.valueOf(1));
        // This object is the listener, so the reply is handled in onSuccess.
        httpUtils.getData("version", AppConstants.util_getverson, params, this);
    }

    @Override
    public void onSuccess(String res1, String res2, Header[] headers) {
        // Stays "failed" when the body is null, parsing throws or the code is non-zero.
        String status = "failed";
        UpdateInfo updateInfo = null;
        try {
            if (res1 != null) {
                UpdateResponse response = new Gson().fromJson(res1, UpdateResponse.class);
                if (response != null && response.getCode() == 0) {
                    updateInfo = response.getResult();
                    // The cache is written only for code 0, even when the result is null; empty
                    // defaults are stored then.
                    saveVersionCache(updateInfo);
                    status = hasUpdate(updateInfo) ? "update_available" : "up_to_date";
                }
            }
        } catch (Exception e) {
            BCBLog.d("MarketUpdate", e);
        }
        List<CheckCallback> callbacks;
        boolean shouldShow;
        // Iterating a copy outside the lock lets a callback call checkVersion again. That call
        // then adds to the emptied list and starts a fresh request instead of changing the list
        // being looped over.
        synchronized (CHECK_LOCK) {
            shouldShow = showDialogWhenComplete;
            showDialogWhenComplete = false;
            checking = false;
            callbacks = new ArrayList<CheckCallback>(CHECK_CALLBACKS);
            CHECK_CALLBACKS.clear();
        }
        if (shouldShow && "update_available".equals(status)) {
            showUpdateDialog(updateInfo);
        }
        for (CheckCallback callback : callbacks) {
            callback.onResult(status, updateInfo);
        }
    }

    /**
     * Example: latest "7.35" compares as 35 > 34 in the second part, so it counts as an update;
     * "7.34.0" or "7.34" does not.
     */
    private boolean hasUpdate(UpdateInfo updateInfo) {
        return updateInfo != null
                && !TextUtils.isEmpty(updateInfo.getLast_version())
                && compareVersion(updateInfo.getLast_version(), "7.34.0") > 0;
    }

    private void saveVersionCache(UpdateInfo updateInfo) {
        SharedPreferences sp = context.getSharedPreferences("share_bcb", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("version_update_last_version", updateInfo == null ? "" : updateInfo.getLast_version());
        editor.putString("version_update_info", updateInfo == null ? "" : updateInfo.getUpdate_info());
        editor.putInt("version_update_type", updateInfo == null ? 0 : updateInfo.getUpdate_type());
        editor.putString("version_update_download_url", updateInfo == null ? "" : updateInfo.getDownload_url());
        // The update time may be null, so 0 is stored in that case.
        editor.putLong("version_update_time", updateInfo == null || updateInfo.getUpdate_time() == null ? 0L : updateInfo.getUpdate_time());
        editor.putLong("version_update_checked_at", System.currentTimeMillis());
        editor.apply();
    }

    /**
     * Returns an empty map without a context; before any save, defaults give an empty lastVersion
     * and hasUpdate false, by the same rule as hasUpdate.
     */
    public static Map<String, Object> getVersionCache(Context context) {
        Map<String, Object> result = new HashMap<String, Object>();
        if (context == null) {
            return result;
        }
        SharedPreferences sp = context.getSharedPreferences("share_bcb", Context.MODE_PRIVATE);
        String lastVersion = sp.getString("version_update_last_version", "");
        result.put("version", "7.34.0");
        result.put("lastVersion", lastVersion);
        result.put("updateInfo", sp.getString("version_update_info", ""));
        result.put("updateType", sp.getInt("version_update_type", 0));
        result.put("downloadUrl", sp.getString("version_update_download_url", ""));
        result.put("updateTime", sp.getLong("version_update_time", 0L));
        result.put("checkedAt", sp.getLong("version_update_checked_at", 0L));
        result.put("hasUpdate", !TextUtils.isEmpty(lastVersion) && compareVersion(lastVersion, "7.34.0") > 0);
        return result;
    }

    public static void clearVersionCache(Context context) {
        if (context == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences("share_bcb", Context.MODE_PRIVATE);
        // Removes only the six version keys; other entries in the same preferences file stay.
        sp.edit()
                .remove("version_update_last_version")
                .remove("version_update_info")
                .remove("version_update_type")
                .remove("version_update_download_url")
                .remove("version_update_time")
                .remove("version_update_checked_at")
                .apply();
    }

    /**
     * Returns 1, 0 or -1. Both '.' and '_' split parts, and either side being empty counts as
     * equal. Example: "7.34.1" vs "7.34.0" first differs at part 2 (1 − 0), giving 1.
     */
    public static int compareVersion(String version1, String version2) {
        if (TextUtils.isEmpty(version1) || TextUtils.isEmpty(version2)) {
            return 0;
        }
        if (version1.equals(version2)) {
            return 0;
        }
        String[] leftVersion = version1.split("[._]");
        String[] rightVersion = version2.split("[._]");
        int length = Math.min(leftVersion.length, rightVersion.length);
        long difference = 0;
        int index = 0;
        while (index < length) {
            difference = parseVersionPart(leftVersion[index]) - parseVersionPart(rightVersion[index]);
            if (difference != 0) {
                break;
            }
            index++;
        }
        if (difference == 0) {
            for (int i = index; i < leftVersion.length; i++) {
                if (parseVersionPart(leftVersion[i]) > 0) {
                    return 1;
                }
            }
            for (int i = index; i < rightVersion.length; i++) {
                if (parseVersionPart(rightVersion[i]) > 0) {
                    return -1;
                }
            }
            return 0;
        }
        return difference > 0 ? 1 : -1;
    }

    private static long parseVersionPart(String versionPart) {
        if (TextUtils.isEmpty(versionPart)) {
            return 0;
        }
        // Non-digits are dropped, so "2b" reads as 2 and "beta" or an empty part between two dots
        // reads as 0.
        String digits = versionPart.replaceAll("[^0-9]", "");
        if (TextUtils.isEmpty(digits)) {
            return 0;
        }
        try {
            // Digit runs too long for a long throw here and count as 0.
            return Long.parseLong(digits);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
