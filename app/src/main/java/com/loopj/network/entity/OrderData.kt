/*
 * Holds one page of question orders together with its paging details.
 */
package com.loopj.network.entity

import java.io.Serializable

data class OrderData(
    var pager: OrderListPager,
    val question_list: MutableList<OrderListInfo>
) : Serializable
