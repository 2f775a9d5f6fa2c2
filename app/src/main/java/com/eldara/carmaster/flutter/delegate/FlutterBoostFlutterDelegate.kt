/*
 * Opens Flutter pages from native code by building FlutterBoost route options and starting a
 * transparent container activity on the cached engine. Every open method builds options with a
 * page path and optional arguments, then calls pushFlutterRouteDelegate, the only place that
 * builds and starts the Intent. openDocDetail and openSuperAIHome first look for a MainActivity
 * among the running activities. If none is found, they push /main first and then the target page.
 */
package com.eldara.carmaster.flutter.delegate

import android.util.Log
import com.eldara.carmaster.flutter.FlutterBoostFixActivity
import com.eldara.carmaster.ui.MainActivity
import com.blankj.utilcode.util.ActivityUtils
import com.idlefish.flutterboost.FlutterBoost
import com.idlefish.flutterboost.FlutterBoostRouteOptions
import com.idlefish.flutterboost.containers.FlutterBoostActivity
import io.flutter.embedding.android.FlutterActivityLaunchConfigs

object FlutterBoostFlutterDelegate {

    /**
     * The intent targets FlutterBoostFixActivity and keeps the engine alive when the activity
     * finishes, because every page shares the one cached engine. uniqueId and url come straight
     * from the options, and null arguments become an empty map. The intent is built from, and
     * started on, FlutterBoost's current activity, so a foreground activity must exist when this
     * runs.
     */
    fun pushFlutterRouteDelegate(options: FlutterBoostRouteOptions) {
        Log.d("flutter", "pushFlutterRoute : url ${options.pageName()} opaque: ${options.opaque()}")

        val activity = FlutterBoostActivity.CachedEngineIntentBuilder(
            FlutterBoostFixActivity::class.java
        )
            .backgroundMode(FlutterActivityLaunchConfigs.BackgroundMode.transparent)
            .destroyEngineWithActivity(false)
            .uniqueId(options.uniqueId())
            .url(options.pageName())
            .urlParams(options.arguments() ?: emptyMap())
            .build(FlutterBoost.instance().currentActivity())
        FlutterBoost.instance().currentActivity().startActivity(activity)

    }

    /**
     * endTime goes into the map as a Long. The nullable ids may arrive in Flutter as null values.
     */
    fun openCallVideoPage(qid: String?, videoCallId: String?, endTime: Long, remoteUid: String?) {
        Log.d("flutter", "openVideoPage")
        val options = FlutterBoostRouteOptions.Builder()
            .pageName("/call/video")
            .arguments(
                mapOf(
                    Pair("qid", qid),
                    Pair("videoCallId", videoCallId),
                    Pair("endTime", endTime),
                    Pair("remoteUid", remoteUid)
                )
            )
            .build()

        pushFlutterRouteDelegate(options)
    }

    /**
     * 打开文档详情
     */
    fun openDocDetail(id: String?, node: String?, page: Int) {

        // needRevert becomes true as soon as one MainActivity is found in the activity list, and
        // the scan stops there.
        var needRevert = false

        for (activity in ActivityUtils.getActivityList()) {
            if (activity is MainActivity) {
                needRevert = true
                break
            }
        }

        var options: FlutterBoostRouteOptions
        // With no MainActivity present, one call starts two containers: /main first, then the
        // detail page on top of it.
        if (!needRevert) {
            options = FlutterBoostRouteOptions.Builder()
                .pageName("/main")
                .arguments(mapOf())
                .build()
            pushFlutterRouteDelegate(options)
        }

        // The id travels under node_id and the page number under pageIndex, which are the keys the
        // Flutter page reads.
        options = FlutterBoostRouteOptions.Builder()
            .pageName("/service/information/detail")
            .arguments(mapOf(Pair("node_id", id), Pair("node", node), Pair("pageIndex", page)))
            .build()

        pushFlutterRouteDelegate(options)
    }

    /**
     * 跳转汽修超级助理首页
     */
    fun openSuperAIHome() {
        // Same MainActivity check as openDocDetail. Changes to that rule must be made in both
        // methods.
        var needRevert = false
        for (activity in ActivityUtils.getActivityList()) {
            if (activity is MainActivity) {
                needRevert = true
                break
            }
        }
        var options: FlutterBoostRouteOptions
        if (!needRevert) {
            options = FlutterBoostRouteOptions.Builder()
                .pageName("/main")
                .arguments(mapOf())
                .build()
            pushFlutterRouteDelegate(options)
        }

        // This route sets no arguments. pushFlutterRouteDelegate replaces a null argument map with
        // an empty one.
        options = FlutterBoostRouteOptions.Builder()
            .pageName("/ai/super/home")
            .build()

        pushFlutterRouteDelegate(options)
    }

    /**
     * 打开用户协议
     */

    fun openUserPolicy() {
        // The three policy pages differ only by path and take no arguments.
        val options: FlutterBoostRouteOptions =
            FlutterBoostRouteOptions.Builder().pageName("/web/user_policy").build()
        FlutterBoostFlutterDelegate.pushFlutterRouteDelegate(options)
    }

    /**
     * 打开隐私协议
     */
    fun openUserPrivacyPolicy() {
        val options: FlutterBoostRouteOptions =
            FlutterBoostRouteOptions.Builder().pageName("/web/privacy_policy").build()
        FlutterBoostFlutterDelegate.pushFlutterRouteDelegate(options)
    }

    /**
     * 打开ai助理协议
     */
    fun openAiPolicy() {
        val options: FlutterBoostRouteOptions =
            FlutterBoostRouteOptions.Builder().pageName("/web/ai_policy").build()
        FlutterBoostFlutterDelegate.pushFlutterRouteDelegate(options)
    }

    /**
     * problemId may be null and is passed through as a null value.
     */
    fun openFeedbackDetail(problemId: String?) {
        val options = FlutterBoostRouteOptions.Builder()
            .pageName("/feedback/detail")
            .arguments(mapOf("problem_id" to problemId))
            .build()
        FlutterBoostFlutterDelegate.pushFlutterRouteDelegate(options)
    }

    /**
     * The raw message goes to the /push page under the payload key, unparsed.
     */
    fun openPush(message: String?) {
        val options = FlutterBoostRouteOptions.Builder().pageName("/push")
            .arguments(mapOf("payload" to message)).build()
        FlutterBoostFlutterDelegate.pushFlutterRouteDelegate(options)
    }

    /**
     * Passes an explicit empty map, which gives the same result as leaving arguments unset.
     */
    fun openFeedbackSubmit() {
        val options: FlutterBoostRouteOptions =
            FlutterBoostRouteOptions.Builder().pageName("/feedback/submit").arguments(mapOf())
                .build()
        pushFlutterRouteDelegate(options)
    }

    fun openHelpCenter() {
        val options: FlutterBoostRouteOptions =
            FlutterBoostRouteOptions.Builder().pageName("/help").arguments(mapOf()).build()
        pushFlutterRouteDelegate(options)
    }

    /**
     * uid may be null and is passed through under the uid key.
     */
    fun openMechanicDetail(uid: String?){
        val options: FlutterBoostRouteOptions = FlutterBoostRouteOptions.Builder()
            .pageName("/mechanic/detail")
            .arguments(mapOf(Pair("uid", uid)))
            .build()
        FlutterBoostFlutterDelegate.pushFlutterRouteDelegate(options)
    }

    fun openSearchMechanics() {
        val options: FlutterBoostRouteOptions =
            FlutterBoostRouteOptions.Builder().pageName("/search/mechanic").arguments(mapOf())
                .build()
        FlutterBoostFlutterDelegate.pushFlutterRouteDelegate(options)
    }

}
