/*
 * Works around an Android 8.0 crash for activities with translucent or floating window themes.
 * hookOrientation checks the API level and then calls the framework's hidden
 * isTranslucentOrFloating test through reflection. If that test matches, it clears the orientation
 * kept in the activity's private mActivityInfo. Both reflective steps print and swallow any
 * exception, leaving the activity unchanged.
 */
package com.eldara.base.ui.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.TypedArray
import android.os.Build
import java.lang.reflect.Field

/**
 * 用于修复安卓8.0由于使用透明主题 或 Dialog主题 导致的崩溃
 */
object ActivityOFix {

    fun hookOrientation(activity: Activity) {
        // The check only matches API 26 exactly, not 8.1.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            // 在8.0中需要处理透明背景导致的闪退
            if (isTranslucentOrFloating(activity)) {
                fixOrientation(activity)
            }
        }
    }

    @SuppressLint("SoonBlockedPrivateApi")
    private fun fixOrientation(activity: Activity) {
        try {
            var field: Field = Activity::class.java.getDeclaredField("mActivityInfo")
            field.isAccessible = true
            val activityInfo: ActivityInfo = field.get(activity) as ActivityInfo
            // The ActivityInfo object is edited in place, and nothing is written back.
            activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @SuppressLint("SoonBlockedPrivateApi")
    private fun isTranslucentOrFloating(activity: Activity): Boolean {
        var result = false
        try {
            var ta: TypedArray? = null
            // The theme is read against the internal Window styleable array, and the static method
            // is invoked with a null receiver. Any failure returns false, so no change is made.
            val windowField = Class.forName("com.android.internal.R\$styleable").getDeclaredField("Window")
            windowField.isAccessible = true
            val styleableField: IntArray? = windowField.get(null) as IntArray
            ta = activity.obtainStyledAttributes(styleableField)
            val method = ActivityInfo::class.java.getDeclaredMethod("isTranslucentOrFloating", TypedArray::class.java)
            method.isAccessible = true
            result = method.invoke(null, ta) as Boolean
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

}
