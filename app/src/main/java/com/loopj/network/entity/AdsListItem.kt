package com.loopj.network.entity

import java.io.Serializable

/**
 * 广告位数据
 */
data class AdsListItem(
    var ads: MutableList<AdsItem> = mutableListOf(),
    var ad_count: Int = 0,
    var description: String = "",
    var height: Int = 0,
    var id: Long = 0,
    var key: String = "",
    var name: String = "",
    var width: String = ""
) : Serializable {
    // 自定义数据
    var lastCountTime : Long = System.currentTimeMillis()
}
