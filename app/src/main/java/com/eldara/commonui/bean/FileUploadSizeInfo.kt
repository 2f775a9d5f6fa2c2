/*
 * Upload size limit with message; max_size defaults to -1, message empty.
 */
package com.eldara.commonui.bean

import java.io.Serializable

data class FileUploadSizeInfo(
    val message: String = "",
    val max_size: Long = -1L): Serializable
