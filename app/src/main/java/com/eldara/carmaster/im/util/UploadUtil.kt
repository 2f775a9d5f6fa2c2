/*
 * Uploads local image, voice and video files through IMUploadFileService and passes the resulting
 * URL to a callback. Each upload first loads the size-limit config from the MMKV cache if none is
 * held, rejects a file larger than that type's max_size, then posts it as a multipart "file" part
 * inside globalRequest. Both success and failure end in the callback, with an empty string meaning
 * no URL.
 */
package com.eldara.carmaster.im.util

import android.util.Log
import com.eldara.base.util.MMKVUtil
import com.eldara.carmaster.im.service.IMUploadFileService
import com.eldara.commonui.bean.FileUploadIMConfig
import com.eldara.network.NetworkManager
import com.eldara.network.coroutine.globalRequest
import com.eldara.network.exception.NetException
import com.eldara.network.exception.autoToast
import com.blankj.utilcode.util.GsonUtils
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

object UploadUtil {
    /**
     * Built lazily on first upload, so NetworkManager must be ready before any upload runs.
     */
    private val mServiceUpload by lazy {
        NetworkManager.instance
            .getServiceUpload(IMUploadFileService::class.java) as IMUploadFileService
    }
    /**
     * Size limits shared by all three upload kinds; within this object it is only set by
     * loadCacheConfig.
     */
    private var imUploadConfig: FileUploadIMConfig? = null

    /**
     * 返回图片全路径
     */
    fun uploadImage(path: String, function: ((String) -> Unit)?) {
        globalRequest({
            // This check runs on every upload until a config is loaded, so a cache written later
            // is still picked up.
            if (imUploadConfig == null) {
                loadCacheConfig()
            }
            val file = File(path)

            // A missing config or limit gives -1, which turns the check off; file.length() is in
            // bytes, so max_size 1000 rejects a 1500-byte file with code 4010 and the server's
            // message if present.
            val maxSize = imUploadConfig?.image?.max_size ?: -1
            if (maxSize > 0 && file.length() > maxSize) {
                throw NetException(4010, imUploadConfig?.image?.message ?: "图片上传超过最大限制")
            }

            val body = file.asRequestBody("image/*".toMediaType())
            Log.d("ttttt", "upload image path:$path  ${file.exists()} $file")
            mServiceUpload.uploadImage(MultipartBody.Part.createFormData("file", file.name, body))
        }, { function?.invoke(it?.url ?: "") }, {
            function?.invoke("")
            it.autoToast()
        })
    }

    /**
     * 返回音频全路径
     */
    fun uploadVoice(path: String, function: ((String) -> Unit)?) {
        globalRequest({
            if (imUploadConfig == null) {
                loadCacheConfig()
            }
            val file = File(path)

            val maxSize = imUploadConfig?.audio?.max_size ?: -1
            if (maxSize > 0 && file.length() > maxSize) {
                throw NetException(4010, imUploadConfig?.audio?.message ?: "音频上传超过最大限制")
            }

            val body = file.asRequestBody("audio/*".toMediaType())
            Log.d("ttttt", "upload voice path:$path  ${file.exists()} $file")
            mServiceUpload.uploadVoice(MultipartBody.Part.createFormData("file", file.name, body))
        }, { function?.invoke(it?.url ?: "") }, {
            function?.invoke("")
            it.autoToast()
        })
    }

    /**
     * 返回视频全路径
     */
    fun uploadVideo(path: String, function: ((String) -> Unit)?) {
        globalRequest({
            if (imUploadConfig == null) {
                loadCacheConfig()
            }
            val file = File(path)

            val maxSize = imUploadConfig?.video?.max_size ?: -1
            if (maxSize > 0 && file.length() > maxSize) {
                throw NetException(4010, imUploadConfig?.video?.message ?: "视频上传超过最大限制")
            }

            val body = file.asRequestBody("video/*".toMediaType())
            Log.d("ttttt", "upload video path:$path  ${file.exists()} $file")
            mServiceUpload.uploadVideo(MultipartBody.Part.createFormData("file", file.name, body))
        }, { function?.invoke(it?.url ?: "") }, {
            function?.invoke("")
            it.autoToast()
        })
    }

    /**
     * Parse errors are swallowed by runCatching, leaving the previous value in place.
     */
    internal fun loadCacheConfig() {
        runCatching {
            imUploadConfig = GsonUtils.fromJson(
                MMKVUtil.getString("im_upload_config"),
                FileUploadIMConfig::class.java
            )
        }
    }

}
