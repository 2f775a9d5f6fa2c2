package com.loopj.network.entity

import java.io.Serializable

/**
 * 广告位数据
 */
data class AdsData(
    var pager: AdsPager,
    val result: List<AdsListItem>
) : Serializable
