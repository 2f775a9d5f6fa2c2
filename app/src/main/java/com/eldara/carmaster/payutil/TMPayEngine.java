/*
 * The availability checks ask the WeChat SDK or the package manager whether each payment app is
 * installed. wxPay hands a caller-built PayReq to the WeChat API after registering the app id.
 * aliPay builds the order with getOrderInfo, signs it with sign, URL-encodes the signature,
 * appends it and the sign type, then runs PayTask.pay on a new thread because that call blocks;
 * the result reaches the caller only through the Handler.
 */
package com.eldara.carmaster.payutil;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;

import com.alipay.sdk.app.PayTask;
import com.eldara.log.BCBLog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * Starts WeChat and Alipay payments. The Alipay result string comes back to the caller's Handler
 * as message 1 (obj = the string); WeChat's answer comes through WXPayEntryActivity.
 */
public class TMPayEngine {
	/**
	 * Used both to create the API and to fill in a missing appId of a PayReq.
	 */
	private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
	// 支付宝商户 PID、收款账号和商户私钥 (PKCS8, Base64)
	private static final String PARTNER = "YOUR_ALIPAY_PARTNER";
	/**
	 * Put into every order as seller_id.
	 */
	private static final String SELLER = "YOUR_ALIPAY_SELLER";
	/**
	 * Decoded from Base64 into a PKCS8 key again on every sign call.
	 */
	private static final String RSA_PRIVATE = "YOUR_ALIPAY_RSA_PRIVATE_KEY";

	public static boolean hasInstallWxPay(Context ctx) {
		try {
			// Any SDK exception counts as not installed.
			IWXAPI api = WXAPIFactory.createWXAPI(ctx, WX_APP_ID);
			return api.isWXAppInstalled();
		} catch (Exception e) {
			BCBLog.d("", e);
			return false;
		}
	}

	public static boolean hasInstallAlipay(Context ctx) {
		try {
			// getPackageInfo throws NameNotFoundException when the package is absent; flags 0 asks
			// for no extra details.
			ctx.getPackageManager().getPackageInfo("com.eg.android.AlipayGphone", 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** Sends the order to WeChat; the app id is filled in when the caller left it out. */
	public static void wxPay(Context ctx, PayReq req) {
		if (req.appId == null)
			req.appId = WX_APP_ID;
		IWXAPI api = WXAPIFactory.createWXAPI(ctx, WX_APP_ID);
		// Each call creates a fresh API object and registers the app id before sending.
		api.registerApp(WX_APP_ID);
		api.sendReq(req);
	}

	/** Runs PayTask off the main thread and posts message 1 with the result string to handler. */
	public static void aliPay(final Activity activity, String subject, String body, String price,
			String outTradeNo, String notifyUrl, final Handler handler) {
		String orderInfo = getOrderInfo(subject, body, price, outTradeNo, notifyUrl);
		String sign = sign(orderInfo);
		try {
			// The Base64 signature can contain '+', '/' and '=', which are percent-encoded here;
			// if encoding throws, the raw signature is used.
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (Exception e) {
			BCBLog.d("", e);
		}
		// The final string is the order info followed by the quoted sign and sign_type; the
		// signature covers only the order info.
		final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + getSignType();
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = new PayTask(activity).pay(payInfo);
				// With a null handler the payment still runs but its result is dropped.
				if (handler != null) {
					// The caller can read the status by passing obj to PayResult.
					Message msg = Message.obtain(handler, 1, result);
					handler.sendMessage(msg);
				}
			}
		}).start();
	}

	/** The order in Alipay's mobile payment format: key="value" pairs joined by '&'. */
	public static String getOrderInfo(String subject, String body, String price,
			String outTradeNo, String notifyUrl) {
		// Values go in as given, inside double quotes, in a fixed key order; this exact string is
		// what sign covers, so any change to it changes the signature.
		return "partner=\"" + PARTNER + "\""
				+ "&seller_id=\"" + SELLER + "\""
				+ "&out_trade_no=\"" + outTradeNo + "\""
				+ "&subject=\"" + subject + "\""
				+ "&body=\"" + body + "\""
				+ "&total_fee=\"" + price + "\""
				+ "&notify_url=\"" + notifyUrl + "\""
				+ "&service=\"mobile.securitypay.pay\""
				+ "&payment_type=\"1\""
				+ "&_input_charset=\"utf-8\""
				+ "&it_b_pay=\"30m\""
				+ "&return_url=\"m.alipay.com\"";
	}

	/** RSA-SHA1 signature of content with the merchant key, Base64; "" when the key is unusable. */
	public static String sign(String content) {
		try {
			PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(Base64.decode(RSA_PRIVATE, Base64.DEFAULT));
			PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(spec);
			Signature signature = Signature.getInstance("SHA1WithRSA");
			signature.initSign(key);
			// Content is signed as its UTF-8 bytes; NO_WRAP keeps the Base64 on one line so no
			// newline enters the order string.
			signature.update(content.getBytes("UTF-8"));
			return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
		} catch (Exception e) {
			BCBLog.d("", e);
			return "";
		}
	}

	public static String getSignType() {
		// Appended after the signature, outside the signed content; it names the algorithm sign
		// uses.
		return "sign_type=\"RSA\"";
	}
}
