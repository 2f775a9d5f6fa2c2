/*
 * Launches WeChat mini programs through one shared IWXAPI instance. Each launch shows a toast and
 * sends nothing when WeChat isn't installed. The main mini program gets tracking query parameters
 * and a debug-dependent build type. The study mini program gets a cleaned path and always targets
 * the release build.
 */
package com.eldara.carmaster.utils

import com.eldara.carmaster.CarmasterApplication
import com.eldara.carmaster.wxapi.WXRegister
import com.eldara.cfg.AppConstants
import com.blankj.utilcode.util.EncodeUtils
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI

import java.util.UUID

object WxUtil {

    /**
     * Created on first use under a lock, from the application instance, and shared by both launch
     * methods.
     */
    private val iwxapi: IWXAPI by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        WXRegister.WXRegisterTAPP(CarmasterApplication.getInstance())
    }


    fun launchMiniProgram(link: String?, event: String?) {
        if (!iwxapi.isWXAppInstalled) {
            ToastUtils.toast(CarmasterApplication.getInstance(), "微信未安装")
            return
        }
        // Parameters are joined with & when the link already has a query and with ? otherwise, so
        // /pages/a?x=1 becomes /pages/a?x=1&referrer_platform=App&…
        val realLink = if (link?.contains("?") == true) {
            "$link&${getDefaultMiniPrams(event)}"
        } else {
            "$link?${getDefaultMiniPrams(event)}"
        }
        val req = WXLaunchMiniProgram.Req().apply {
            userName = "<MINI_PROGRAM_ORIGINAL_ID>"
            path = realLink
            // 1 = test build, 0 = release build
            miniprogramType =
                if (AppConstants.sDebug) 1 else 0
        }
        iwxapi.sendReq(req)
    }

    fun launchStudyMiniProgram(link: String?) {
        if (!iwxapi.isWXAppInstalled) {
            ToastUtils.toast(CarmasterApplication.getInstance(), "微信未安装")
            return
        }
        val req = WXLaunchMiniProgram.Req().apply {
            userName = "<STUDY_MINI_PROGRAM_ORIGINAL_ID>"
            // A leading "miniprogram/" prefix is stripped, so miniprogram/pages/x becomes pages/x,
            // and a null link sends an empty path.
            path = if (link?.startsWith("miniprogram") == true) {
                link.substringAfter("miniprogram/")
            } else {
                link ?: ""
            }
            miniprogramType =
                 0
        }
        iwxapi.sendReq(req)
    }

    /**
     * Only the route is URL-encoded. jumpInUUID is a fresh random UUID on each call, so every
     * launch carries a distinct id.
     */
    private fun getDefaultMiniPrams(event: String?): String {
        return StringBuilder()
            .append("referrer_platform").append("=").append("App").append("&")
            .append("referrer_page_route").append("=").append(EncodeUtils.urlEncode(event ?: "")).append("&")
            .append("jumpInUUID").append("=").append(UUID.randomUUID().toString()).append("&")
            .append("referrer_browser_name").append("=").append("").append("&")
            .append("referrer_browser_version").append("=").append("7.34.0")
            .toString()
    }

}
