/*
 * Hands signals to the main thread. The companion's sendTokenExpired posts a message with what = 1
 * through a single lazily created instance, and MessageHandler receives it on the main looper,
 * where case 1 takes no action.
 */
package com.eldara.network.message

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.eldara.network.NetworkManager
import kotlin.LazyThreadSafetyMode

//消息处理中心
class MessageCenter(){

    /**
     * Bound to the main looper, so handleMessage runs on the main thread whichever thread sends.
     */
    private val handler = MessageHandler(Looper.getMainLooper())

    //内部唯一的实例对象
    companion object {

        // A SYNCHRONIZED lazy gives exactly one instance even when the first calls race across
        // threads.
        private val mInstance by lazy(LazyThreadSafetyMode.SYNCHRONIZED){
            MessageCenter()
        }

        private fun sendMessage(message: Message) {
            mInstance.handler.sendMessage(message)
        }

        fun sendTokenExpired() {
            // The what value must match the branch in handleMessage.
            sendMessage(Message().apply { what = 1 })
        }

    }

    class MessageHandler(mainLooper: Looper) : Handler(mainLooper) {

        override fun handleMessage(msg: Message) {
            val listener = NetworkManager.instance.getNetworkListener()
            when(msg.what) {
                1 -> {
                    // token 过期，此处不做处理
                }

                else -> {}
            }
        }
    }


}
