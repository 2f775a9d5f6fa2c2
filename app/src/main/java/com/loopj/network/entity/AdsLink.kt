package com.loopj.network.entity

import java.io.Serializable

/**
 * 广告位链接数据
 */
data class AdsLink(
    var appid: String = "",
    var path: String = ""
) : Serializable
