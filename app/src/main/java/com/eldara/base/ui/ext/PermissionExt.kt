package com.eldara.base.ui.ext

import android.app.Activity
import com.eldara.base.ui.util.PermissionUtil

/**
 * 打开通知栏权限
 * @param onGranted 获取权限成功的回调
 * @param onDenied 获取权限失败的回调
 */
fun Activity.permissionNotification(force: Boolean, onGranted: (() -> Unit)?, onDenied: (() -> Unit)?) {
    // Each wrapper in this file passes the activity and both nullable callbacks unchanged to the
    // matching PermissionUtil request. What a null callback does is decided there.
    PermissionUtil.requestNotification(this, onDenied, onGranted)
}

/**
 * 录音权限
 * @param onGranted 获取权限成功的回调
 * @param onDenied 获取权限失败的回调
 */
fun Activity.permissionRecordAudio(force: Boolean, onGranted: (() -> Unit)?, onDenied: (() -> Unit)?) {
    PermissionUtil.requestRecordAudio(this, onDenied, onGranted)
}

/**
 * 相机权限
 * @param onGranted 获取权限成功的回调
 * @param onDenied 获取权限失败的回调
 */
fun Activity.permissionCamera(force: Boolean, onGranted: (() -> Unit)?, onDenied: (() -> Unit)?){
    PermissionUtil.requestCamera(this, onDenied, onGranted)
}

/**
 * 存储权限-读权限
 * @param onGranted 获取权限成功的回调
 * @param onDenied 获取权限失败的回调
 */
fun Activity.permissionReadExternalStore(force: Boolean, onGranted: (() -> Unit)?, onDenied: (() -> Unit)?){
    PermissionUtil.requestReadExternalStore(this, onDenied, onGranted)
}

/**
 * 存储权限-写权限
 * @param onGranted 获取权限成功的回调
 * @param onDenied 获取权限失败的回调
 */
fun Activity.permissionWriteExternalStore(force: Boolean, onGranted: (() -> Unit)?, onDenied: (() -> Unit)?){
    PermissionUtil.requestWriteExternalStore(this, onDenied, onGranted)
}
