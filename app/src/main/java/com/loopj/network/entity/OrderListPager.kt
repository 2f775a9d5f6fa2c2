/*
 * Paging counters for order lists, each an Int defaulting to zero.
 */
package com.loopj.network.entity

import java.io.Serializable

data class OrderListPager(
    var current_page: Int = 0
    ,var has_next: Int = 0
    ,var next_page: Int = 0
    ,var total: Int = 0
    ,var total_page: Int = 0

) : Serializable
