/*
 * Handles the Flutter pay event by choosing WeChat Pay or Alipay from pay_type, and reports the
 * outcome as an integer code through FlutterBoostManager.boostEventDelegate.sendPayResult. A
 * WeChat result comes back later through a main-thread Handler kept in AppSession, which some
 * other code must post to. Alipay blocks on a worker thread and then posts its code to the main
 * thread.
 */
package com.eldara.carmaster.flutter.provider.events

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils

import com.alipay.sdk.app.PayTask
import com.eldara.carmaster.AppSession
import com.eldara.carmaster.CarmasterApplication
import com.eldara.carmaster.flutter.FlutterBoostManager
import com.eldara.carmaster.flutter.provider.BaseEventProvider
import com.eldara.carmaster.pay.PayResult
import com.eldara.carmaster.payutil.TMPayEngine
import com.eldara.carmaster.wxapi.WXRegister
import com.idlefish.flutterboost.FlutterBoost
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI

import java.io.UnsupportedEncodingException
import java.net.URLEncoder

class PayEventProvider : BaseEventProvider() {

    /**
     * This is created on the first WeChat payment, so using only Alipay never registers the app
     * with WeChat.
     */
    private val iwxapi: IWXAPI by lazy {
        WXRegister.WXRegisterTAPP(CarmasterApplication.getInstance())
    }

    override fun getEventName(): String {
        return "eventPay"
    }

    override fun onEvent(key: String, map: MutableMap<String, Any>?) {

        map?.run {
            // A missing pay_type becomes an empty string, which matches no branch, so no payment
            // starts.
            val payType = this["pay_type"]?.toString() ?: ""
            val payParams = this["pay_params"] as Map<String, Any>

            when (payType) {
                "wxpay" -> {
                    wxPay(payParams)
                }
                "alipay" -> {
                    alipay(payParams)
                }
            }
        }
    }

    private fun wxPay(payParams: Map<String, Any>) {
        // This handler is replaced on every WeChat payment. Whatever posts to it puts the result
        // in msg.arg1, which is forwarded unchanged.
        AppSession.wxHandler = Handler(Looper.getMainLooper()) { msg: Message ->
            FlutterBoostManager.boostEventDelegate.sendPayResult(msg.arg1)
            return@Handler true
        }

        val req = PayReq()
        req.appId = "YOUR_WECHAT_APP_ID"
        req.partnerId = payParams["partnerid"].toString()
        req.prepayId = payParams["prepayid"].toString()
        req.nonceStr = payParams["noncestr"].toString()
        req.sign = payParams["sign"].toString()
        req.timeStamp = payParams["timestamp"].toString()
        req.packageValue = payParams["package"].toString()
        iwxapi.sendReq(req)
    }

    private fun alipay(payParams: Map<String, Any>) {

        val subject = payParams["subject"].toString()
        // The order body reuses the subject text.
        val body = subject
        val price = payParams["total_fee"].toString()
        val outTradeNo = payParams["out_trade_no"].toString()
        val notifyUrl = payParams["notify_url"].toString()

        val orderInfo = TMPayEngine.getOrderInfo(subject, body, price, outTradeNo, notifyUrl)

        var sign = TMPayEngine.sign(orderInfo)
        try {
            // If encoding fails, the raw signature is kept and still placed in payInfo.
            sign = URLEncoder.encode(sign, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        // 完整的符合支付宝参数规范的订单信息
        val payInfo = "$orderInfo&sign=\"$sign\"&${TMPayEngine.getSignType()}"

        val payRunnable = Runnable {
            // 构造PayTask 对象
            val alipay = PayTask(FlutterBoost.instance().currentActivity())
            // 调用支付接口，获取支付结果
            val result = alipay.pay(payInfo)
            val resultStatus: String = PayResult(result).resultStatus
            // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
            var resultCode = 0
            // For example, status 9000 gives code 1, 8000 gives code 2, and any other or null
            // status gives 0.
            if (TextUtils.equals(resultStatus, "9000")) {
                resultCode = 1
            } else if (TextUtils.equals(resultStatus, "8000")) {
                resultCode = 2
            } else {
                resultCode = 0
            }
            val finalResultCode = resultCode
            // PayTask.pay blocks this worker thread, so the code is handed back on the main looper
            // before calling into Flutter.
            Handler(Looper.getMainLooper()).post {
                FlutterBoostManager.boostEventDelegate.sendPayResult(finalResultCode)
            }
        }
        // 必须异步调用
        Thread(payRunnable).start()
    }
}
