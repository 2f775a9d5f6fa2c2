/*
 * Holds one question record as a mutable, serializable data class whose fields all have defaults,
 * so an instance can be made with no arguments.
 */
package com.loopj.network.entity

import java.io.Serializable

/**
 * Only avatar_file and closed_at accept null; the other strings default to empty, and the numbers
 * default to zero.
 */
data class QuestionInfo(
    var id: String = "",
    var uid: String = "",
    var avatar_file: String? = "",
    var goods_type: Int = 0,
    var closed_at: String? = "",
    var consult_price_amount: String = "",
    var consult_type: String = "",
    var content: String = "",
    var created_at: Long = 0,
    var gold: String = "",
    var goods_id: Int = 0,
    var goods_name: String = "",
    var is_private: Int = 0,
    var is_secret: Int = 0,
    var mechanic_uid: Long = 0,
    var pay_status: Int = 0,
    var phase: Int = 0,
    var realname: String = "",
    var service_time: Long = 0,
    var set_question_gold: Int = 0) : Serializable
