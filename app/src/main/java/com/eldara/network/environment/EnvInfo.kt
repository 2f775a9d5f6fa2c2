/*
 * Holds one environment's name and its set of base service URLs.
 */
package com.eldara.network.environment

data class EnvInfo constructor(
    private val envName: String,
    val baseV1Url: String,
    val baseV2Url: String,
    val baseFastUrl: String,
    val baseH5Url: String,
    val baseUploadUrl: String
)
