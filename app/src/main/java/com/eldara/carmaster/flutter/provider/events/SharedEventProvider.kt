/*
 * Turns an eventShared call from Flutter into a WeChat share request. showShare reads type and
 * scene from the map, builds one WXMediaMessage with a thumbnail, and sends it through the lazily
 * created iwxapi; the message is a local image, a web page or a mini program card. The image case
 * runs through resolveWechatImagePath, which may grant WeChat read access to a content URI, and
 * through compressThumbToLimit, which shrinks the thumbnail toward a 32KB byte limit. ShareSDK is
 * initialised once per provider instance before the first share. If WeChat is not installed, the
 * call ends with a toast before any message is built.
 */
package com.eldara.carmaster.flutter.provider.events

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build

import androidx.core.content.FileProvider

import cn.sharesdk.framework.ShareSDK

import com.eldara.carmaster.CarmasterApplication
import com.eldara.carmaster.R
import com.eldara.carmaster.flutter.provider.BaseEventProvider
import com.eldara.carmaster.image.BitmapTools
import com.eldara.carmaster.report.CgiReport
import com.eldara.carmaster.utils.ToastUtils
import com.eldara.carmaster.utils.Util
import com.eldara.carmaster.wxapi.WXRegister
import com.eldara.cfg.AppConstants
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI

import java.io.ByteArrayOutputStream
import java.io.File

/**
 * 处理 `eventShared` 分享事件。
 *
 * 根据 type 拉起微信的图片分享、网页分享或小程序分享。
 */
class SharedEventProvider : BaseEventProvider() {

    /**
     * Created on first use inside showShare, so registration with the application context happens
     * only when a share is requested; the same instance is then reused for every later share.
     */
    private val iwxapi by lazy { WXRegister.WXRegisterTAPP(CarmasterApplication.getInstance()) }

    companion object {
        /**
         * These values are compared with the map's type field. Any other value, including the
         * default "app" used when type is absent, falls through to the general mini program
         * branch.
         */
        private const val TYPE_DOCUMENT = "document"
        private const val TYPE_PURCHASE = "purchase"
        private const val TYPE_AI_GUESS = "ai_guess"
        private const val TYPE_AI_GUESS_WXQ = "ai_guess_wxq"
        private const val TYPE_AI_SUPER_CHAT_IMAGE = "ai_super_chat_image"

        /**
         * Only this exact scene string selects the timeline; every other value, null included,
         * shares to a chat session (see resolveScene).
         */
        private const val SCENE_TIMELINE = "timeline"
        /**
         * 32 * 1024 = 32768 bytes, the ceiling that compressThumbToLimit aims for.
         */
        private const val WX_THUMB_MAX_BYTES = 32 * 1024
    }

    /**
     * Set by initShare so that ShareSDK.initSDK runs at most once for this instance; nothing in
     * this class resets it.
     */
    private var isInitShare: Boolean = false

    override fun getEventName(): String = "eventShared"

    /**
     * The key is ignored; every event under this name goes to showShare.
     */
    override fun onEvent(key: String, map: MutableMap<String, Any>?) {
        showShare(map)
    }

    /**
     * 根据 Flutter 透传的 type 字段，选择不同的微信分享载体。
     */
    private fun showShare(map: MutableMap<String, Any>?) {
        // Initialisation comes before the install check, so it still runs when the share is then
        // abandoned because WeChat is missing.
        if (!isInitShare) {
            initShare()
        }

        if (!iwxapi.isWXAppInstalled) {
            ToastUtils.toast(CarmasterApplication.getInstance(), "微信未安装")
            return
        }

        // A missing or null type becomes "app"; a value that is not a String would make the cast
        // throw ClassCastException.
        val type = map?.get("type") as String? ?: "app"
        val scene = resolveScene(map?.get("scene") as String?)

        // message is declared without a value, and each branch below assigns it; the compiler
        // requires this before it is read at req.message.
        var req = SendMessageToWX.Req()
        var message: WXMediaMessage

        if (type == TYPE_AI_SUPER_CHAT_IMAGE) {
            // A null or empty path and a path to a file that does not exist both end with the same
            // toast and send no request.
            val imagePath = map?.get("image_path") as String?
            if (imagePath.isNullOrEmpty()) {
                ToastUtils.toast(CarmasterApplication.getInstance(), "分享图片不存在")
                return
            }
            val imageFile = File(imagePath)
            if (!imageFile.exists()) {
                ToastUtils.toast(CarmasterApplication.getInstance(), "分享图片不存在")
                return
            }
            val imageObject = WXImageObject().apply {
                // WeChat receives either the absolute path or a content URI, depending on the
                // Android version.
                this.imagePath = resolveWechatImagePath(imageFile)
            }
            message = WXMediaMessage(imageObject).apply {
                // 缩略图数据需压缩到 32KB 以内
                val thumbBitmap: Bitmap? = BitmapFactory.decodeFile(imagePath)
                // decodeFile yields null for an unreadable or non-image file, and the message is
                // then sent without thumbData.
                if (thumbBitmap != null) {
                    // The whole image is squeezed to 240x240 whatever its aspect ratio. The scaled
                    // copy is recycled only when createScaledBitmap returned a new object, so the
                    // same bitmap is not recycled twice here.
                    val scaledThumb = Bitmap.createScaledBitmap(thumbBitmap, 240, 240, true)
                    thumbData = compressThumbToLimit(scaledThumb)
                    if (scaledThumb != thumbBitmap) {
                        scaledThumb.recycle()
                    }
                    thumbBitmap.recycle()
                }
            }
            // The "image" prefix sets this transaction apart from the "webpage" prefix used by
            // every other branch.
            req.transaction = buildTransaction("image")
        } else {
            // Web page card: url, title and desc each fall back to a fixed value when absent from
            // the map.
            if (type == TYPE_DOCUMENT) { // web - docs
                val url = map?.get("url") as String?

                val webPage = WXWebpageObject().apply {
                    webpageUrl = url ?: "https://m.docs-site.example"
                }
                message = WXMediaMessage(webPage)
                message.title = map?.get("title") as String? ?: "汽车大师全品牌车系维修资料"
                message.description = map?.get("desc") as String? ?: "让修车更简单"
                // The drawable is decoded at full size, scaled to 400x340, and the original is
                // recycled. The scaled copy goes through Util.bmpToByteArray without the size loop
                // the image branch uses.
                var thumb = BitmapFactory.decodeResource(CarmasterApplication.getInstance().resources,
                        R.drawable.share_url_thumb)
                val thumBmp = Bitmap.createScaledBitmap(thumb, 400, 340, true)
                thumb.recycle()
                message.thumbData = Util.bmpToByteArray(thumBmp, false)
            } else if (TYPE_PURCHASE == type) {
                val url = map?.get("url") as String?

                val miniProgramObj = WXMiniProgramObject().apply {
                    webpageUrl = "https://www.share-site.example"
                    userName = "YOUR_MINI_PROGRAM_USERNAME"
                    path = url ?: "/pages/user/invite/purchase?"
                    miniprogramType = if (AppConstants.sDebug) 1 else 0
                }
                message = WXMediaMessage(miniProgramObj)
                message.title = "会员活动超低价，快来领取"
                message.description = "活动超低价，快来领取"
                var thumb = BitmapFactory.decodeResource(CarmasterApplication.getInstance().resources,
                        R.drawable.share_purchase_thumb)
                val thumBmp = Bitmap.createScaledBitmap(thumb, 240, 240, true)
                thumb.recycle()
                message.thumbData = Util.bmpToByteArray(thumBmp, false)
            } else if (TYPE_AI_GUESS == type) {
                val url = map?.get("url") as String?

                val miniProgramObj = WXMiniProgramObject().apply {
                    webpageUrl = "https://www.share-site.example"
                    userName = "YOUR_MINI_PROGRAM_USERNAME"
                    path = url ?: "/pages/ai-mechanic/index/index"
                    miniprogramType = if (AppConstants.sDebug) 1 else 0
                }
                message = WXMediaMessage(miniProgramObj)
                message.title = "快来查收你的新春财富卡"
                message.description = "快来测一测你的财运吧"
                var thumb = BitmapFactory.decodeResource(CarmasterApplication.getInstance().resources,
                        R.drawable.share_ai_guess_thumb)
                val thumBmp = Bitmap.createScaledBitmap(thumb, 240, 240, true)
                thumb.recycle()
                message.thumbData = Util.bmpToByteArray(thumBmp, false)
            } else if (TYPE_AI_GUESS_WXQ == type) {
                val url = map?.get("url") as String?

                val miniProgramObj = WXMiniProgramObject().apply {
                    webpageUrl = "https://www.share-site.example"
                    userName = "YOUR_MINI_PROGRAM_USERNAME"
                    path = url ?: "/pages/ai-mechanic/index/index"
                    miniprogramType = if (AppConstants.sDebug) 1 else 0
                }
                message = WXMediaMessage(miniProgramObj)
                message.title = "快来查收你的新春财富卡"
                message.description = "快来测一测你的财运吧"
                var thumb = BitmapFactory.decodeResource(CarmasterApplication.getInstance().resources,
                        R.drawable.share_purchase_thumb)
                val thumBmp = Bitmap.createScaledBitmap(thumb, 240, 240, true)
                thumb.recycle()
                message.thumbData = Util.bmpToByteArray(thumBmp, false)
            } else {
                // Default branch for "app" and any unrecognised type. The path is fixed and the
                // map's url is ignored, and this is the only branch that reports the share through
                // CgiReport.
                val miniProgramObj = WXMiniProgramObject().apply {
                    webpageUrl = "https://www.share-site.example"
                    userName = "YOUR_MINI_PROGRAM_USERNAME"
                    path = "pages/index/index?tn=app_share_android_user"
                    miniprogramType = if (AppConstants.sDebug) 1 else 0
                }
                message = WXMediaMessage(miniProgramObj)
                message.title = "让修车更简单"
                message.description = "分享小程序"
                var thumb = BitmapFactory.decodeResource(CarmasterApplication.getInstance().resources,
                        R.drawable.share_widget_thumb)
                val thumBmp = Bitmap.createScaledBitmap(thumb, 400, 340, true)
                thumb.recycle()
                message.thumbData = Util.bmpToByteArray(thumBmp, false)
                CgiReport.getInstance().ShareWebView("share_mine",
                        "pages/index/index?tn=app_share_android_user", "wx")
            }
            // Mini program shares also use the "webpage" prefix.
            req.transaction = buildTransaction("webpage")
        }

        // The scene resolved earlier is attached last. sendReq then hands the request to WeChat,
        // and its return value is not checked.
        req.message = message
        req.scene = scene
        iwxapi.sendReq(req)
    }

    private fun initShare() {
        ShareSDK.initSDK(CarmasterApplication.getInstance())
        isInitShare = true
    }

    /**
     * 以类型为前缀、拼接当前时间戳生成 transaction。
     */
    private fun buildTransaction(type: String?): String {
        // Both calls in this file pass a literal, so the result is always that prefix followed by
        // the current epoch milliseconds.
        return if (type == null) {
            System.currentTimeMillis().toString()
        } else {
            "$type${System.currentTimeMillis()}"
        }
    }

    private fun resolveScene(scene: String?): Int {
        return if (scene == SCENE_TIMELINE) {
            SendMessageToWX.Req.WXSceneTimeline
        } else {
            SendMessageToWX.Req.WXSceneSession
        }
    }

    /**
     * 微信分享缩略图有 32KB 上限；逐步降低质量和尺寸，把缩略图压到阈值内。
     */
    private fun compressThumbToLimit(sourceBitmap: Bitmap): ByteArray {
        // BitmapTools.compressImage must return non-null, or !! throws NullPointerException. Its
        // result, not sourceBitmap, is what gets encoded and recycled at the end.
        var workingBitmap = BitmapTools.compressImage(sourceBitmap)!!
        var quality = 100
        var bytes = bitmapToJpegBytes(workingBitmap, quality)

        // The first pass tries qualities 100, 90, ..., 20, which is at most nine JPEG encodes, and
        // stops as soon as the output fits in 32768 bytes.
        while (bytes.size > WX_THUMB_MAX_BYTES && quality > 20) {
            quality -= 10
            bytes = bitmapToJpegBytes(workingBitmap, quality)
        }

        if (bytes.size > WX_THUMB_MAX_BYTES) {
            // The second pass shrinks both sides to 85%, never below 80 pixels; a 240x240
            // thumbnail becomes 204x204. Qualities 80 down to 20 are then tried again.
            val scaledWidth = (workingBitmap.width * 0.85f).toInt().coerceAtLeast(80)
            val scaledHeight = (workingBitmap.height * 0.85f).toInt().coerceAtLeast(80)
            val scaledBitmap = Bitmap.createScaledBitmap(workingBitmap, scaledWidth, scaledHeight, true)
            if (scaledBitmap != workingBitmap) {
                workingBitmap.recycle()
                workingBitmap = scaledBitmap
            }
            quality = 80
            bytes = bitmapToJpegBytes(workingBitmap, quality)
            while (bytes.size > WX_THUMB_MAX_BYTES && quality > 20) {
                quality -= 10
                bytes = bitmapToJpegBytes(workingBitmap, quality)
            }
        }
        // If both passes fail, the last encoding at quality 20 is returned even though it is over
        // the limit. The bitmap is recycled on every path because the bytes already hold the data.
        workingBitmap.recycle()
        return bytes
    }

    private fun bitmapToJpegBytes(bitmap: Bitmap, quality: Int): ByteArray {
        val outputStream = ByteArrayOutputStream()
        // Each call uses a fresh stream, so every quality step re-encodes from the bitmap rather
        // than from earlier JPEG bytes.
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream)
        return outputStream.toByteArray().also { outputStream.close() }
    }

    /**
     * Android 11 及以上使用 FileProvider 的 content:// 地址，并授予微信读取权限；
     * 更低版本直接使用文件绝对路径。
     */
    private fun resolveWechatImagePath(file: File): String {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return file.absolutePath
        }
        // The authority must match a FileProvider declared by the app. getUriForFile throws
        // IllegalArgumentException when the file lies outside that provider's configured paths.
        val contentUri = FileProvider.getUriForFile(
                CarmasterApplication.getInstance(),
                "com.eldara.carmaster.fileprovider",
                file)
        // The grant happens before returning, so it is in place by the time showShare calls
        // sendReq.
        grantWechatReadPermission(contentUri)
        return contentUri.toString()
    }

    private fun grantWechatReadPermission(uri: Uri) {
        // Read-only grant to the WeChat package for this single URI; nothing in this class revokes
        // it.
        CarmasterApplication.getInstance().grantUriPermission(
                "com.tencent.mm",
                uri,
                android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }

}
