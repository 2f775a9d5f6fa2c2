/*
 * Drives a cloud speech recognizer from Flutter. The init action creates and configures it, start
 * and stop toggle listening, and destroy releases it. While listening, the listener restarts
 * itself after each end of speech until stop arrives, parses every JSON result into plain text and
 * posts that text to Flutter on the main looper. The recognizer instance and the isFinishVoice
 * flag are shared across actions, so start has no effect unless init came first.
 */
package com.eldara.carmaster.flutter.provider.events

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log

import com.eldara.carmaster.CarmasterApplication
import com.eldara.carmaster.R
import com.eldara.carmaster.flutter.FlutterBoostManager
import com.eldara.carmaster.flutter.provider.BaseEventProvider
import com.blankj.utilcode.util.ToastUtils
import com.iflytek.cloud.InitListener
import com.iflytek.cloud.RecognizerListener
import com.iflytek.cloud.RecognizerResult
import com.iflytek.cloud.SpeechError
import com.iflytek.cloud.SpeechRecognizer
import com.iflytek.cloud.SpeechUtility

import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener

/**
 * 语音识别
 */
class VoiceTextEventProvider : BaseEventProvider() {

    /**
     * Null until an init action arrives; start, stop and destroy use safe calls, so each does
     * nothing before init.
     */
    private var mIat: SpeechRecognizer? = null

    /**
     * Built the first time init reads serviceVersion, which registers the app id from resources
     * before the recognizer is created.
     */
    private val speechUtility by lazy {
        SpeechUtility.createUtility(CarmasterApplication.getInstance(), "appid=" + CarmasterApplication.getInstance().getString(R.string.app_id))
    }

    /**
     * true means do not restart. stopVoice sets it, startVoice clears it, and onEndOfSpeech checks
     * it to decide whether to listen again.
     */
    private var isFinishVoice = true

    private var mHandle: Handler = Handler(Looper.getMainLooper())
    override fun getEventName(): String {
        return "eventVoiceText"
    }

    /**
     * A null map and any action other than init, start, stop or destroy are ignored. asrPtt is
     * passed on through toString, and defaults to "1" when absent.
     */
    override fun onEvent(key: String, map: MutableMap<String, Any>?) {
        if (null == map) {
            return
        }
        val action = map["action"]
        if (action == "init") {
            val type: String = map["asrPtt"]?.toString() ?: "1"
            init(type)
        } else if (action == "start") {
            startVoice()
        } else if (action == "stop") {
            stopVoice()
        } else if (action == "destroy") {
            destroyVoice()
        }
    }

    private fun init(asrPtt: String) {
        // 提示 android service version
        speechUtility.serviceVersion

        // The init listener only shows a toast for a nonzero code; the parameters below are set at
        // once without waiting for it.
        mIat = SpeechRecognizer.createRecognizer(CarmasterApplication.getInstance(), InitListener { code ->
            if (code != 0) {
                ToastUtils.showShort("初始化失败,错误码：" + code)
            }
        })
        // 清空参数
        mIat!!.setParameter("cloud_grammar", null)
        mIat!!.setParameter("subject", null)
        // 设置引擎
        mIat!!.setParameter("engine_type", "cloud")
        // 设置返回结果格式
        mIat!!.setParameter("result_type", "json")
        // 设置语言
        mIat!!.setParameter("language", "zh_cn")
        // 设置语言区域
        mIat!!.setParameter("accent", "mandarin")
        // 设置语音前端点,用户开始说话多久时间引擎还没有反应就断开说话过程
        mIat!!.setParameter("vad_bos", "10000")
        // 设置语音后端点:静音超时时间，即用户停止说话多长时间后即认为输入结束
        mIat!!.setParameter("vad_eos", "10000")
        // 设置标点符号
        mIat!!.setParameter("asr_ptt", asrPtt)
    }

    private fun startVoice() {
        isFinishVoice = false
        // Each start builds a fresh listener, and onEndOfSpeech reuses that same object for its
        // automatic restarts.
        mIat?.startListening(initIatListener())
    }

    private fun stopVoice() {
        isFinishVoice = true
        mIat?.stopListening()
    }

    private fun destroyVoice() {
        mIat?.destroy()
    }

    private fun initIatListener(): RecognizerListener {
        return object : RecognizerListener {
            override fun onVolumeChanged(volume: Int, data: ByteArray?) {
            }

            override fun onBeginOfSpeech() {
                Log.d("boost", "=============  onBeginOfSpeech  =============")
            }

            override fun onEndOfSpeech() {
                Log.d("boost", "=============  onEndOfSpeech  =============")
                // 未主动停止时继续监听
                if (!isFinishVoice) {
                    mIat?.startListening(this)
                }
            }

            override fun onResult(result: RecognizerResult?, isLast: Boolean) {
                Log.d("boost", "iat listener result isLast $isLast")
                // Every non-null result is forwarded, partial ones included. Flutter therefore
                // receives each parsed segment separately rather than an accumulated sentence;
                // isLast is only logged.
                if (null != result) {
                    var msg = parseIatResult(result.resultString)
                    Log.d("boost", "iat listener result : $msg")

                    mHandle.post {
                        FlutterBoostManager.boostEventDelegate.sendVoiceTextResult(msg ?: "")
                    }
                }
            }

            override fun onEvent(eventType: Int, arg1: Int, arg2: Int, obj: Bundle?) {
            }

            /**
             * Errors are only printed; nothing is sent to Flutter and isFinishVoice is left
             * unchanged.
             */
            override fun onError(error: SpeechError?) {
                error?.printStackTrace()
            }
        }
    }

    /**
     * Joins the first candidate word (cw[0].w) of each ws entry; for example, two entries with
     * words "foo" and "bar" give "foobar". On any parsing exception the text gathered so far is
     * returned, which is an empty string if the first read fails.
     */
    private fun parseIatResult(json: String): String? {
        val ret = StringBuffer()
        try {
            val tokener = JSONTokener(json)
            val joResult = JSONObject(tokener)
            val words: JSONArray = joResult.getJSONArray("ws")
            for (i in 0 until words.length()) {
                val wsItem: JSONObject = words.getJSONObject(i)
                val items: JSONArray = wsItem.getJSONArray("cw")
                val obj: JSONObject = items.getJSONObject(0)
                ret.append(obj.getString("w"))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ret.toString()
    }
}
