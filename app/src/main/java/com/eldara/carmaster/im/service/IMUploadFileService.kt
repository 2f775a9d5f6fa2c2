/*
 * Declares suspend Retrofit endpoints for the chat upload server: three multipart uploads that
 * each take one file part and return a FileUploadResult, and one GET that fetches the upload
 * limits config.
 */
package com.eldara.carmaster.im.service

import com.eldara.commonui.bean.FileUploadIMConfig
import com.eldara.commonui.bean.FileUploadResult
import okhttp3.MultipartBody
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * UploadUtil obtains its instance from NetworkManager's upload service factory.
 */
interface IMUploadFileService {
    //上传图片
    @POST("/v1/upload/image")
    @Multipart
    suspend fun uploadImage(
        @Part file: MultipartBody.Part,
    ): FileUploadResult

    //上传视频
    @POST("/v1/upload/video")
    @Multipart
    suspend fun uploadVideo(@Part file: MultipartBody.Part): FileUploadResult

    //上传语音
    @POST("/v1/upload/audio")
    @Multipart
    suspend fun uploadVoice(@Part file: MultipartBody.Part): FileUploadResult

    //服务端获取配置信息
    @GET("/v1/upload/get-config")
    suspend fun getUploadConfig(): FileUploadIMConfig

}
