package com.loopj.network.entity

import java.io.Serializable

/**
 * 广告位内容的额外数据
 */
data class AdsExtra(
    var source: String = ""
) : Serializable
