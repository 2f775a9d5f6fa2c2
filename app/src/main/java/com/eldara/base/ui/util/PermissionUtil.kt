/*
 * Wraps XXPermissions requests for notification, microphone, camera and storage access with XPopup
 * dialogs built in this object. For microphone, camera and storage, a tip popup from
 * showPermissionTip appears as the system request launches and is dismissed when a result arrives.
 * On denial, showPermissionRationale offers two choices: cancel calls onDenied, and confirm opens
 * the settings page. After settings opens, whenScreenLeft waits for the screen to pause, and the
 * denied permissions are checked again on the next resume. Notification requests keep an MMKV flag
 * so that the first call only records it.
 */
package com.eldara.base.ui.util

import android.Manifest
import android.app.Activity
import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.eldara.base.ext.NumberExt
import com.eldara.base.ui.widget.xpopup.PermissionTopTipView
import com.eldara.base.util.MMKVUtil
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.OnPermissionInterceptor
import com.hjq.permissions.XXPermissions
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView

/**
 * Interceptor for the second and later notification requests, built from the prompt title, the
 * prompt text and the caller's onDenied.
 */
private class NotificationInterceptor(context: Context, title: String, content: String, onDenied: (() -> Unit)?) :
    OnPermissionInterceptor

object PermissionUtil {
    /**
     * The request methods call this from the rationale's confirm button, then check again when the
     * screen resumes.
     */
    fun startPermissionActivity(ctx: Context, permissions: List<String>) {
        XXPermissions.startPermissionActivity(ctx, permissions)
    }

    fun requestNotification(context: Context, onDenied: (() -> Unit)?, onGranted: (() -> Unit)?) {
        // Any stored value other than "first" counts as the first call, so this branch runs at
        // most once until the flag is cleared.
        if (MMKVUtil.getString("permission_notification_first_request") != "first") {
            XXPermissions.with(context)
                .permission("android.permission.NOTIFICATION_SERVICE")
                .interceptor(object : OnPermissionInterceptor {
                    // This override is empty, so the first call launches nothing and neither the
                    // caller's onGranted nor onDenied is ever invoked; the request's own callback
                    // does nothing.
                    override fun launchPermissionRequest(
                        activity: Activity,
                        allPermissions: MutableList<String>,
                        callback: OnPermissionCallback?
                    ) {
                        // 首次不发起系统权限请求
                    }
                })
                .request { _, _ -> }
            // The flag is written right after the request starts, so the next call takes the full
            // path below.
            MMKVUtil.putString("permission_notification_first_request", "first")
            return
        }

        // Later calls pass onDenied to the interceptor as well, and the callback forwards both
        // results to the caller.
        XXPermissions.with(context)
            .permission("android.permission.NOTIFICATION_SERVICE")
            .interceptor(
                NotificationInterceptor(
                    context,
                    "检测到您未开启通知权限",
                    "为了方便您可以及时准确收到您的订单通知，消息通知，以及其它您所关心的通知，需要您授权开启通知栏权限，您如果拒绝开启，将无法使用上述功能。",
                    onDenied
                )
            )
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    onGranted?.invoke()
                }

                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    // The library's default denial handling runs before the caller's onDenied.
                    super.onDenied(permissions, never)
                    onDenied?.invoke()
                }
            })
    }

    /**
     * Three stages run in order: a tip while the system request is out, a rationale on denial,
     * then the settings page and a second check after confirm. requestCamera and
     * requestExternalStore repeat this flow with other texts and permissions.
     */
    fun requestRecordAudio(context: Context, onDenied: (() -> Unit)?, onGranted: (() -> Unit)?) {
        // 自定义弹窗
        val view = showPermissionTip(
            context,
            "录音授权提示",
            "为了实现语音输入，语音消息发送功能，需要访问你的麦克风和录制音频权限，您如果拒绝开启，将无法使用上述功能。"
        )

        XXPermissions.with(context)
            .permission(Manifest.permission.RECORD_AUDIO)
            .interceptor(object : OnPermissionInterceptor {
                override fun launchPermissionRequest(
                    activity: Activity,
                    allPermissions: MutableList<String>,
                    callback: OnPermissionCallback?
                ) {
                    // The tip is shown only here, just before super launches the system request,
                    // so it appears only when a request actually goes out.
                    view.show()
                    super.launchPermissionRequest(activity, allPermissions, callback)
                }
            })
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    // The tip is dismissed before the caller continues so it does not stay on
                    // screen.
                    view.dismiss()
                    onGranted?.invoke()
                }

                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    super.onDenied(permissions, never)
                    // The cancel lambda's view parameter is the rationale popup, not the tip; it
                    // only forwards to the caller's onDenied.
                    showPermissionRationale(
                        context, "录音授权提示", "为了实现语音输入，语音消息发送功能，需要访问你的麦克风和录制音频权限，您如果拒绝开启，将无法使用上述功能。",
                        { view ->
                            onDenied?.invoke()
                        }
                    ) {
                        // Here permissions is the denied list passed to onDenied, not the
                        // requested set, so settings and the later isGranted check cover only
                        // those permissions.
                        startPermissionActivity(context, permissions)
                        // 页面离开后，在页面恢复时检查授权结果
                        whenScreenLeft(context) {
                            // The check runs once the screen is resumed again, after the user
                            // comes back from the settings page, not while it is still open.
                            it.lifecycleScope.launchWhenResumed {
                                // 判断是否有这些所有权限
                                val has = XXPermissions.isGranted(context, permissions)
                                // This runs once per return from settings, because the observer in
                                // whenScreenLeft removes itself at the first pause.
                                if (has) {
                                    onGranted?.invoke()
                                } else {
                                    onDenied?.invoke()
                                }
                            }
                        }
                    }.show()
                    // The tip is dismissed only after the rationale is shown, so one popup
                    // replaces the other.
                    view.dismiss()
                }
            })
    }

    /**
     * Same flow as requestRecordAudio, applied to CAMERA.
     */
    fun requestCamera(context: Context, onDenied: (() -> Unit)?, onGranted: (() -> Unit)?) {
        // 自定义弹窗
        val view = showPermissionTip(
            context,
            "相机信息授权提示",
            "为了实现设置头像，个人信息认证图片资料上传，发送带图或视频的问答功能，需要访问你的拍摄照片和录制权限，您如果拒绝开启，将无法使用上述功能。"
        )

        XXPermissions.with(context)
            .permission(Manifest.permission.CAMERA)
            .interceptor(object : OnPermissionInterceptor {
                override fun launchPermissionRequest(
                    activity: Activity,
                    allPermissions: MutableList<String>,
                    callback: OnPermissionCallback?
                ) {
                    view.show()
                    super.launchPermissionRequest(activity, allPermissions, callback)
                }
            })
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    view.dismiss()
                    onGranted?.invoke()
                }

                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    super.onDenied(permissions, never)
                    showPermissionRationale(
                        context, "相机信息授权提示", "为了实现设置头像，个人信息认证图片资料上传，发送带图或视频的问答功能，需要访问你的拍摄照片和录制权限，您如果拒绝开启，将无法使用上述功能。",
                        { view ->
                            onDenied?.invoke()
                        }
                    ) {
                        startPermissionActivity(context, permissions)
                        // 页面离开后，在页面恢复时检查授权结果
                        whenScreenLeft(context) {
                            // launchWhenResumed suspends until the screen resumes; lifecycleScope
                            // cancels it if the screen is destroyed first, and then neither
                            // callback runs.
                            it.lifecycleScope.launchWhenResumed {
                                // 判断是否有这些所有权限
                                val has = XXPermissions.isGranted(context, permissions)
                                if (has) {
                                    onGranted?.invoke()
                                } else {
                                    onDenied?.invoke()
                                }
                            }
                        }
                    }.show()
                    view.dismiss()
                }
            })
    }

    /**
     * Wraps one permission in an array; the read and write wrappers show the same tip and
     * rationale texts.
     */
    fun requestReadExternalStore(context: Context, onDenied: (() -> Unit)?, onGranted: (() -> Unit)?) {
        requestExternalStore(context, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), onDenied, onGranted)
    }

    fun requestWriteExternalStore(context: Context, onDenied: (() -> Unit)?, onGranted: (() -> Unit)?) {
        requestExternalStore(context, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), onDenied, onGranted)
    }

    /**
     * Like requestRecordAudio, but every permission in the array is requested together.
     */
    fun requestExternalStore(context: Context, permissions: Array<String>, onDenied: (() -> Unit)?, onGranted: (() -> Unit)?) {
        // 自定义弹窗
        val view = showPermissionTip(
            context,
            "相册访问授权提示",
            "为了实现设置头像，个人信息认证图片资料上传，发送带图或视频的问答功能，需要访问你的拍摄照片和录制权限，您如果拒绝开启，将无法使用上述功能。"
        )

        XXPermissions.with(context)
            .permission(*permissions)
            .interceptor(object : OnPermissionInterceptor {
                override fun launchPermissionRequest(
                    activity: Activity,
                    allPermissions: MutableList<String>,
                    callback: OnPermissionCallback?
                ) {
                    view.show()
                    super.launchPermissionRequest(activity, allPermissions, callback)
                }
            })
            .request(object : OnPermissionCallback {
                // The all flag is not checked, so the tip is dismissed and onGranted runs whenever
                // this is called.
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    view.dismiss()
                    onGranted?.invoke()
                }

                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    super.onDenied(permissions, never)
                    showPermissionRationale(
                        context, "相册访问授权提示", "为了实现设置头像，个人信息认证图片资料上传，发送带图或视频的问答功能，需要访问你的拍摄照片和录制权限，您如果拒绝开启，将无法使用上述功能。",
                        { view ->
                            onDenied?.invoke()
                        }
                    ) {
                        // The permissions here shadow the array parameter; they are the callback's
                        // denied list, so settings opens for those permissions only.
                        startPermissionActivity(context, permissions)
                        // 页面离开后，在页面恢复时检查授权结果
                        whenScreenLeft(context) {
                            it.lifecycleScope.launchWhenResumed {
                                // 判断是否有这些所有权限
                                val has = XXPermissions.isGranted(context, permissions)
                                if (has) {
                                    onGranted?.invoke()
                                } else {
                                    onDenied?.invoke()
                                }
                            }
                        }
                    }.show()
                    view.dismiss()
                }
            })
    }

    /**
     * Runs block with the screen once it has left the foreground, as when the settings page opens.
     */
    private fun whenScreenLeft(context: Context, block: (LifecycleOwner) -> Unit) {
        (context as? LifecycleOwner)?.lifecycle?.addObserver(object : LifecycleEventObserver {
            // If context is not a LifecycleOwner, no observer is added and block never runs. A new
            // observer is also sent the events up to the current state, such as ON_CREATE,
            // ON_START and ON_RESUME on a resumed screen, and these are ignored here.
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_PAUSE) {
                    // The observer is removed before block runs, so block runs only once even
                    // though the screen pauses again later. It is registered after
                    // startPermissionActivity, but the pause that call causes arrives later on the
                    // main thread, so it is still caught.
                    source.lifecycle.removeObserver(this)
                    block(source)
                }
            }
        })
    }

    /**
     * 创建权限说明弹窗
     */
    fun showPermissionTip(
        context: Context,
        title: CharSequence?,
        content: CharSequence?
    ): BasePopupView {
        // Only builds the popup with corner radius NumberExt.getDp(20); the interceptors show it
        // and the result callbacks dismiss it.
        return XPopup.Builder(context)
            .borderRadius(NumberExt.getDp(20))
            .asCustom(PermissionTopTipView(context).also {
                it.setMTitle(title)
                it.setMContent(content)
            })
    }

    /**
     * 创建权限拒绝提示弹窗
     */
    fun showPermissionRationale(
        context: Context,
        title: CharSequence?,
        content: CharSequence?,
        onCancel: ((BasePopupView) -> Unit)?,
        onConfirm: ((BasePopupView) -> Unit)?
    ): BasePopupView {
        // The empty confirm lambda given to asConfirm is replaced by setListener below.
        val confirmPopupView = XPopup.Builder(context)
            .borderRadius(NumberExt.getDp(20))
            .asConfirm(title, content) {

            }
        // Cancel is labelled "set later" and confirm "authorize again".
        confirmPopupView.setCancelText("稍后设置")
        confirmPopupView.setConfirmText("重新授权")
        // The confirm listener passes the popup to onConfirm and does not dismiss it here; the
        // cancel listener dismisses it before calling onCancel.
        confirmPopupView.setListener({
            onConfirm?.invoke(confirmPopupView)
        }, {
            confirmPopupView.dismiss()
            onCancel?.invoke(confirmPopupView)
        })
        // Returned without being shown; callers call show() on it.
        return confirmPopupView
    }
}
