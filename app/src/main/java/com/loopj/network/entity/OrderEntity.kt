/*
 * Wraps a page of order data in a JsonResult subclass; data may be null.
 */
package com.loopj.network.entity

import com.loopj.network.JsonResult

data class OrderEntity(
    var data: OrderData?
) : JsonResult()
