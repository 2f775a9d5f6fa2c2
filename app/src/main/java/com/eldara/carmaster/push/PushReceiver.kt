/*
 * Opens the app's start screen when a JPush notification is tapped and its extras are JSON whose
 * "type" is 1001. Blank extras, malformed JSON and other types are logged or ignored, and nothing
 * is launched for them. The raw extras string is passed on unchanged as the payload extra.
 */
package com.eldara.carmaster.push

import android.content.Context
import android.content.Intent
import android.util.Log

import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver

import com.eldara.carmaster.AppStartActivity

import org.json.JSONObject

class PushReceiver : JPushMessageReceiver() {

    private companion object {
        const val IM_PUSH_TYPE = 1001
        const val TYPE_KEY = "type"
        const val PUSH_PAYLOAD_KEY = "push_payload"
        const val UNKNOWN_TYPE = -1

        const val TAG = "PushReceiver"
    }

    override fun onNotifyMessageOpened(context: Context, message: NotificationMessage) {
        // A null extras string becomes empty, so a missing value and a blank value take the same
        // early return.
        val rawExtras = message.notificationExtras?.trim().orEmpty()
        Log.d(TAG, "Ignore notification click with extras: $rawExtras")
        if (rawExtras.isEmpty()) {
            Log.w(TAG, "Ignore notification click without extras")
            return
        }

        // Malformed JSON throws here, and getOrElse logs it and returns from
        // onNotifyMessageOpened, which works because getOrElse is inline. A missing or non-numeric
        // "type" gives -1 instead, which the when below ignores.
        val type = runCatching {
            JSONObject(rawExtras).optInt(TYPE_KEY, UNKNOWN_TYPE)
        }.getOrElse { cause ->
            Log.w(TAG, "Ignore notification click with invalid extras", cause)
            return
        }

        when (type) {
            IM_PUSH_TYPE -> {
                Log.i(TAG, "Open IM push entry")
                // NEW_TASK is added because the receiver's context is not an activity. The type
                // goes out as the string "1001", not as an int.
                context.startActivity(
                    Intent(context, AppStartActivity::class.java)
                        .putExtra(TYPE_KEY, IM_PUSH_TYPE.toString())
                        .putExtra(PUSH_PAYLOAD_KEY, rawExtras)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            }

            else -> Unit
        }
    }

}
