package com.loopj.network.entity

import java.io.Serializable

/**
 * 广告位页码数据
 */
data class AdsPager(
    var page: Int = 0,
    var has_next: Int = 0,
    var limit: Int = 0,
    var total: Int = 0,
    var total_page: Int = 0
) : Serializable
