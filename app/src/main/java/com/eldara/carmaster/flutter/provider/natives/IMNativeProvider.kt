/*
 * Builds the IMActivity intent for the Flutter route below. Route arguments fill a QuestionBean
 * and, when an answerer id parses, an AnswerBean. Both go in as Serializable extras, together with
 * the isAppointment and awake flags.
 */
package com.eldara.carmaster.flutter.provider.natives

import android.content.Intent
import android.os.Bundle

import com.eldara.carmaster.bean.AnswerBean
import com.eldara.carmaster.bean.QuestionBean
import com.eldara.carmaster.flutter.provider.BaseNativeProvider
import com.eldara.carmaster.ui.IMActivity
import com.idlefish.flutterboost.FlutterBoost
import com.idlefish.flutterboost.FlutterBoostRouteOptions

/**
 * 问题会话页面。参数与 H5 的 native_toNewPage("IM") 相同：question_id、question_uid、
 * answer_uid、user_name、consult_type，另可带 isAppointment、awake。
 */
class IMNativeProvider : BaseNativeProvider() {

    override fun getNativeRouteName(): String = "/native/im"

    override fun pushNativeRouteDelegate(options: FlutterBoostRouteOptions) {
        val args = options.arguments() ?: emptyMap()

        val questionBean = QuestionBean()
        questionBean.setQuestion_id(args["question_id"]?.toString())
        questionBean.setUid(args["question_uid"]?.toString())
        // consult_type is parsed from its string form, so 2 and "2" both work; anything else
        // leaves data_type unset.
        args["consult_type"]?.toString()?.toIntOrNull()?.let { questionBean.setData_type(it) }

        val bundle = Bundle()
        bundle.putSerializable("questionBean", questionBean)
        // Without an answerer the chat opens on the question alone, as after paying.
        args["answer_uid"]?.toString()?.toLongOrNull()?.let { answerUid ->
            val answerBean = AnswerBean()
            // answer_uid must parse as a Long, from a number or a digit string, or no AnswerBean
            // is added.
            answerBean.setUid(answerUid)
            answerBean.setUser_name(args["user_name"]?.toString())
            bundle.putSerializable("answerBean", answerBean)
        }
        (args["isAppointment"] as? Boolean)?.let { bundle.putBoolean("isAppointment", it) }
        // awake is always put and is false unless a Boolean true arrives; isAppointment is put
        // only when it is sent as a Boolean.
        bundle.putBoolean("awake", args["awake"] as? Boolean ?: false)

        val activity = FlutterBoost.instance().currentActivity()
        val intent = Intent(activity, IMActivity::class.java)
        intent.putExtras(bundle)
        activity.startActivity(intent)
    }

}
