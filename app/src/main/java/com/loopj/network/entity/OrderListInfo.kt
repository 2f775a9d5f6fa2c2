package com.loopj.network.entity

import java.io.Serializable

/**
 * lastCountTime is serialized, so deserializing keeps the original creation time, while copy()
 * resets it to now.
 */
data class OrderListInfo(
    var countdown: Int = 0,

    var create_at_format: String = "" // 时间
    ,var last_answer_type: String = "" // 最后回答类型
    ,var question_comment_status: Int = 0 // 是否评价过
    ,var user_unread_counts: Int = 0 // 未读消息
    ,var question_info: QuestionInfo? = null
    ,var question_pay_gold: String = ""  // 支付金额
    ,var question_status: String = "" // 问题状态
) : Serializable

{
    // Set when the instance is created; not part of equals/hashCode/copy
    var lastCountTime = System.currentTimeMillis()
}
