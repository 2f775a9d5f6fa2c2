/*
 * Routes an ad's link by its prefix. Links starting with http open in WebViewActivity, and /pages
 * or plugin-private paths launch the main mini program. Any other link is parsed as an AdsLink
 * JSON object to launch the study mini program.
 */
package com.eldara.carmaster.utils

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.eldara.carmaster.ui.WebViewActivity
import com.google.gson.Gson
import com.loopj.network.entity.AdsItem
import com.loopj.network.entity.AdsLink

fun AdsItem.linkClick(context: Context) {
    if (this.link.isNullOrEmpty()) {
        return
    }
    val link = this.link
    if (link.startsWith("http")) {
        val intent = Intent(context, WebViewActivity::class.java)
        intent.putExtra("url", link)
        // A non-Activity context has no task to start into, so NEW_TASK is required.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    } else if (link.startsWith("/pages") || link.startsWith("plugin-private")) {
        WxUtil.launchMiniProgram(link, "qcds://page/home")
    } else {
        try {
            val adsLink: AdsLink = Gson().fromJson(link, AdsLink::class.java)
            // A parsed link with any other appid is ignored.
            if (adsLink.appid == "<STUDY_MINI_PROGRAM_APP_ID>") {
                WxUtil.launchStudyMiniProgram(adsLink.path)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // When the link isn't valid AdsLink JSON, the raw string itself is used as the study
            // mini program path.
            WxUtil.launchStudyMiniProgram(link)
        }
    }
}
