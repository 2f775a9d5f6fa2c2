/*
 * Connects the cached FlutterBoost engine and native code over MethodChannels.
 * registerFlutterChannel looks up the engine under a fixed cache key and installs handlers on
 * three channels. The first launches a WeChat mini program for one allowed course entry. The
 * second checks, reads and clears the app version cache. The third returns the logged-in user's
 * token, uid and avatar. If the engine is not cached when it runs, no handler is installed. For
 * the other direction, a lazily created channel pushes the uid and token to Dart; it is built on
 * the first saveFlutterUid or saveFlutterToken call, and the engine must be cached by then.
 */
package com.eldara.carmaster.flutter.delegate

import com.eldara.base.util.UserInfoUtil
import com.eldara.carmaster.CarmasterApplication
import com.eldara.carmaster.MarketUpdate
import com.eldara.carmaster.bean.UpdateInfo
import com.eldara.carmaster.wxapi.WXRegister
import com.idlefish.flutterboost.FlutterBoost
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.plugin.common.MethodChannel

/**
 * Flutter 与 Native 的 MethodChannel 通信
 */
object FlutterBoostChannelDelegate {

    /**
     * The channel is created once, on first access, and then reused. Because of the `!!`, the
     * first save call throws a NullPointerException if the engine is not in the cache yet.
     */
    private val channelToFlutter: MethodChannel by lazy {
        val flutterEngine: FlutterEngine = FlutterEngineCache.getInstance().get("flutter_boost_default_engine")!!
        MethodChannel(flutterEngine.dartExecutor.binaryMessenger, "BCB_Native_To_Flutter")
    }

    /**
     * 注册flutter通信
     */
    fun registerFlutterChannel() {
        // 卡包和小程序的通信桥
        FlutterEngineCache.getInstance().get("flutter_boost_default_engine")?.let { flutterEngine ->
            MethodChannel(
                flutterEngine.dartExecutor.binaryMessenger,
                "BCB_CanCard"
            ).setMethodCallHandler { call, result ->
                when (call.method) {
                    "openCourse" -> {
                        // Both values are read as nullable strings, so a missing key gives null. A
                        // null fails the check below.
                        val targetUserName = call.argument<String>("userName")
                        val targetPath = call.argument<String>("path")
                        // Only the exact user name and path pair shown is accepted. Any other
                        // value, including null, gets an invalid_target error before WeChat is
                        // touched.
                        if (
                            targetUserName != "YOUR_MINI_PROGRAM_USER_NAME" ||
                            targetPath != "pages/index/sharePage?app_id=YOUR_APP_ID&h5_url=https%3A%2F%2Fshop.example%2Fp%2Fcourse%2Fecourse%2Fcourse_3G75zyWMJ3pHnEHfvpojkU9rxNk&resource_id=course_3G75zyWMJ3pHnEHfvpojkU9rxNk&resource_type=50"
                        ) {
                            result.error("invalid_target", "不支持的课程入口", null)
                            return@setMethodCallHandler
                        }

                        // Any exception from creating the API or sending the request becomes a
                        // launch_failed error, so the Dart call always gets a reply from this
                        // branch.
                        try {
                            val wxApi = WXRegister.WXRegisterTAPP(CarmasterApplication.getInstance())

                            // 检查是否安装了微信
                            if (!wxApi.isWXAppInstalled) {
                                // A missing WeChat app is reported as a false success value, not
                                // as an error. This keeps it apart from a failed launch.
                                result.success(false)
                                return@setMethodCallHandler
                            }

                            // 要跳转的小程序信息
                            val req = WXLaunchMiniProgram.Req().apply {
                                // The request is built from the constants, not from the received
                                // arguments. The check above guarantees the two are equal.
                                this.userName = "YOUR_MINI_PROGRAM_USER_NAME"
                                this.path = "pages/index/sharePage?app_id=YOUR_APP_ID&h5_url=https%3A%2F%2Fshop.example%2Fp%2Fcourse%2Fecourse%2Fcourse_3G75zyWMJ3pHnEHfvpojkU9rxNk&resource_id=course_3G75zyWMJ3pHnEHfvpojkU9rxNk&resource_type=50"
                                this.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
                            }

                            val sendResult = wxApi.sendReq(req)
                            // The boolean from sendReq is passed back to Dart unchanged.
                            result.success(sendResult)
                        } catch (e: Exception) {
                            result.error("launch_failed", "暂时无法打开课程，请重试", null)
                        }
                    }

                    else -> result.notImplemented()
                }
            }
        }

        FlutterEngineCache.getInstance().get("flutter_boost_default_engine")?.let { flutterEngine ->
            MethodChannel(
                flutterEngine.dartExecutor.binaryMessenger,
                "BCB_Version_Update"
            ).setMethodCallHandler { call, result ->
                val activity = FlutterBoost.instance().currentActivity()
                // The activity is read once per call. version.check requires it, while readCache
                // and clearCache pass it on even when it is null.
                when (call.method) {
                    "version.check" -> {
                        // Without a current activity the check cannot start, so it replies with a
                        // map that holds only status "failed" instead of an error.
                        if (activity == null) {
                            result.success(mapOf("status" to "failed"))
                            return@setMethodCallHandler
                        }
                        MarketUpdate(activity).checkVersion(object : MarketUpdate.CheckCallback {
                            override fun onResult(status: String, info: UpdateInfo?) {
                                // The reply is the cached version map with the callback's status
                                // written into it, so Dart gets the cached fields and the status
                                // in one map. The info argument is not used.
                                val payload = MarketUpdate.getVersionCache(activity)!!
                                payload["status"] = status
                                result.success(payload)
                            }
                        }, true)
                    }

                    "version.readCache" -> {
                        result.success(MarketUpdate.getVersionCache(activity))
                    }

                    "version.clearCache" -> {
                        MarketUpdate.clearVersionCache(activity)
                        // Flutter listeners are told about the clear through an event, in addition
                        // to the reply sent to this caller.
                        FlutterBoostEventDelegate.sendEvent("eventOnVersionCacheCleared", emptyMap())
                        result.success(true)
                    }

                    else -> result.notImplemented()
                }
            }
        }

        // getBcbUserInfo
        FlutterEngineCache.getInstance().get("flutter_boost_default_engine")?.let { flutterEngine ->
            MethodChannel(
                flutterEngine.dartExecutor.binaryMessenger,
                "GetBCBUserInfo"
            ).setMethodCallHandler { call, result ->
                when(call.method) {
                    "getUserInfo" -> {
                        // The user fields may be null. They reach Dart as null entries in the map.
                        val map = HashMap<String, Any?>()
                        map["token"] = UserInfoUtil.getToken()
                        map["uid"] = UserInfoUtil.getUid()
                        map["avatar"] = UserInfoUtil.getAvatar()
                        result.success(map)
                    }else -> { }
                }
            }
        }
    }

    /**
     * Sent without a result callback, so native code never learns whether Dart handled it.
     */
    fun saveFlutterUid(uid: String) {
        channelToFlutter.invokeMethod("BCB_Save_Uid", uid)
    }

    /**
     * Same pattern as saveFlutterUid, on the same lazily created channel.
     */
    fun saveFlutterToken(token: String) {
        channelToFlutter.invokeMethod("BCB_Save_Token", token)
    }

}
