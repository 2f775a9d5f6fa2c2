package com.loopj.network.entity

import java.io.Serializable

/**
 * 广告位轮播图片数据
 */
data class AdsItem(
    var needs_authorized: Int = 0,
    var link: String = "",
    var name: String = "",
    var extra_former: AdsExtra = AdsExtra()
) : Serializable
