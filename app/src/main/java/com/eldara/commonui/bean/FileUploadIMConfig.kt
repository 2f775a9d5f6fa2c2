/*
 * Per-media-type upload limits, one nullable FileUploadSizeInfo each for image, video, audio,
 * agent_image and image_grpc, serializable for Intents or Bundles.
 */
package com.eldara.commonui.bean

import java.io.Serializable

data class FileUploadIMConfig( val image: FileUploadSizeInfo?,
                               val video: FileUploadSizeInfo?,
                               val audio: FileUploadSizeInfo?,
                               val agent_image: FileUploadSizeInfo?,
                               val image_grpc: FileUploadSizeInfo?) : Serializable
