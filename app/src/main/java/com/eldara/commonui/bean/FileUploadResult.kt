/*
 * Uploaded file's id and URL, defaulting to -1 and empty.
 */
package com.eldara.commonui.bean

import java.io.Serializable

data class FileUploadResult(
    val file_id: Long = -1L,
    val url: String = ""
): Serializable
