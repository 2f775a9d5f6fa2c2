/*
 * Runs a recharge payment in two server steps, then hands off to a payment app. startPay checks
 * the amount and the chosen app, then posts USER_PRE_PAY. PrePayCallback takes recharge_id from
 * the reply, and createUniOrder posts USER_UNIFY_ORDER. UnifyOrderCallback turns the returned
 * params into a WeChat PayReq, a UnionPay tn or Alipay order fields. methodType is set by startPay
 * and read by the later steps, so a new startPay before the replies arrive changes which app
 * opens.
 */
package com.eldara.carmaster.payutil;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.eldara.carmaster.AppSession;
import com.eldara.carmaster.CarmasterApplication;
import com.eldara.carmaster.utils.ToastUtils;
import com.eldara.log.BCBLog;
import com.loopj.http.bcb.CMHttpSender;
import com.loopj.http.bcb.CMJsonCallback;
import com.loopj.http.bcb.CMRequestType;
import com.loopj.http.entity.PrePay;
import com.loopj.http.entity.UnifyOrder;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.math.BigDecimal;
import java.util.HashMap;

import org.apache.http.Header;

/**
 * 封装支付逻辑
 * 
 */
public class CmThirdPay {

	private CMHttpSender mSender;
	
	public enum PayPattern{
		PAY_BY_WX,
		PAY_BY_ALI,
		PAY_BY_UNION
	}
	
	private PayPattern methodType;
	
	private Activity mCtx;
	
	private Handler mHandler;
	
	private int mReason;
	
	public CmThirdPay(Handler mHandler, Activity mCtx) {
		super();
		this.mHandler = mHandler;
		this.mCtx = mCtx;
		mSender = new CMHttpSender(mCtx);
	}

	/** Without a WeChat handler: the older screens hear WeChat's answer by the "wxpay" broadcast. */
	public void startPay(float amount, int reason, PayPattern type) {
		startPay(amount, reason, type, null);
	}

	/**
	 * 开始支付。
	 * 
	 * @param amount 支付金额
	 * @param reason 充值原因
	 * @param type 微信/支付宝
	 * @param wxHandler 微信支付的回调
	 */
	public void startPay(float amount, int reason, PayPattern type, Handler wxHandler) {
		
		mReason = reason;
		methodType = type;
		
		// AppSession.wxHandler is replaced on every call, so a call without a handler also clears
		// one left by an earlier payment.
		AppSession.wxHandler = null;
		AppSession.wxHandler = wxHandler;
		
		// Only negative amounts stop here; zero continues to the server.
		if(amount < 0){
			ToastUtils.toast(mCtx, "请使用余额支付");
			return;
		}
		// Installation is checked only for WeChat and Alipay; UnionPay goes straight on.
		if(type == PayPattern.PAY_BY_WX) {
			if(!TMPayEngine.hasInstallWxPay(mCtx)){
				ToastUtils.toast(mCtx, "您没有安装微信！");
				return;
			}
		}else if(type == PayPattern.PAY_BY_ALI) {
			if(!TMPayEngine.hasInstallAlipay(mCtx)){
				ToastUtils.toast(mCtx, "您没有安装支付宝！");
				return;
			}
		}
		
		// The amount is multiplied by ten and rounded half-up to two decimals before it is sent as
		// gold: an amount of 2.5 is sent as "25.0".
		BigDecimal bigDecimal = new BigDecimal(amount * 10);
        float finalAmount = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("uid", CarmasterApplication.getInstance().getLoginUid());
		map.put("gold", "" + finalAmount);
		map.put("from_type", "" + reason);

		// A failure to send is only logged, and the user sees no message.
		try {
			mSender.postWithTokenOnUI(mCtx, CMRequestType.USER_PRE_PAY, map, "AdG2nkWKoYoz", new PrePayCallback());
		} catch (Exception e) {
			BCBLog.d("", e);
		}
	}

	class PrePayCallback implements com.loopj.http.bcb.CMJsonCallback {

		@Override
		public void onSuccess(String method, Object obj, Header[] headers) {

			if (!TextUtils.equals("pre_pay", method)) {
				return;
			}

			if (obj == null || !(obj instanceof PrePay)) {
				Toast.makeText(mCtx, "支付失败", Toast.LENGTH_SHORT).show();
				return;
			}

			PrePay entity = (PrePay) obj;

			if (entity.getCode() != 0) {
				Toast.makeText(mCtx, "支付失败", Toast.LENGTH_SHORT).show();
				return;
			}
			
			// A reply without a result object throws inside the try and is then treated like an
			// empty recharge_id.
			String rechargeId = null;
			try {
				rechargeId = entity.getResult().getRecharge_id();
			} catch (Exception e) {
			}
			
			if(TextUtils.isEmpty(rechargeId)) {
				Toast.makeText(mCtx, "支付失败", Toast.LENGTH_SHORT).show();
				return;
			}

			createUniOrder(rechargeId);
		}

		@Override
		public void onFail(String method, int statusCode, String error,
				Header[] headers) {
			Toast.makeText(mCtx, "支付失败", Toast.LENGTH_SHORT).show();
		}
	}
	
	private void createUniOrder(String recharge_id) {

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("uid", CarmasterApplication.getInstance().getLoginUid());
		map.put("target_id", recharge_id);
		map.put("module", "gold");
		// WeChat gives wxpay and UnionPay gives unionpay. Anything else, including PAY_BY_ALI,
		// gives alipay.
		if(PayPattern.PAY_BY_WX == methodType) {
			map.put("type", "wxpay");
		}else if(PayPattern.PAY_BY_UNION == methodType) {
			map.put("type", "unionpay");
		}else {
			map.put("type", "alipay");
		}
		map.put("client_type", "app");
		map.put("user_type", "user");
		map.put("sign_type", "backend");

		try {
			mSender.postWithTokenOnUI(mCtx, CMRequestType.USER_UNIFY_ORDER, map, "AdG2nkWKoYoz", new UnifyOrderCallback());
		} catch (Exception e) {
			BCBLog.d("", e);
		}
	}

	class UnifyOrderCallback implements com.loopj.http.bcb.CMJsonCallback {

		@Override
		public void onSuccess(String method, Object obj, Header[] headers) {

			if (!TextUtils.equals("unify_order", method)) {
				return;
			}

			if (obj == null || !(obj instanceof UnifyOrder)) {
				Toast.makeText(mCtx, "支付失败", Toast.LENGTH_SHORT).show();
				return;
			}

			UnifyOrder res = (UnifyOrder) obj;

			if (res.getCode() != 0) {
				Toast.makeText(mCtx, "支付失败", Toast.LENGTH_SHORT).show();
				return;
			}

			UnifyOrder.UnifyOrderResult result = res.getResult();

			if (result == null) {
				Toast.makeText(mCtx, "支付失败", Toast.LENGTH_SHORT).show();
				return;
			}

			JSONObject args = result.getParams();
			if (args == null) {
				Toast.makeText(mCtx, "支付失败", Toast.LENGTH_SHORT).show();
				return;
			}
            try {
            	// Each app reads different keys from params. WeChat takes partnerid, prepayid,
            	// noncestr, sign, timestamp and package; UnionPay takes tn; Alipay takes the
            	// fields read in startAliPay. A missing key or an SDK error is logged and shown as
            	// a payment failure.
            	if(PayPattern.PAY_BY_WX == methodType) {
					PayReq req = new PayReq();
					req.partnerId = args.getString("partnerid");
					req.prepayId = args.getString("prepayid");
					req.nonceStr = args.getString("noncestr");
					req.sign = args.getString("sign");
					req.timeStamp = args.getString("timestamp");
					req.packageValue = args.getString("package");
					
					startWXPay(req);
				}else if(PayPattern.PAY_BY_UNION == methodType) {
					UnionPayUtils.getinstance(mCtx).invokeUnionPay(args.getString("tn"));
				}else {
					startAliPay(args);
				}
			} catch (Exception e) {
				BCBLog.d("", e);
				Toast.makeText(mCtx, "支付失败", Toast.LENGTH_SHORT).show();
				return;
			}
        }
		
		@Override
		public void onFail(String method, int statusCode, String error,
				Header[] headers) {
			Toast.makeText(mCtx, "支付失败", Toast.LENGTH_SHORT).show();
		}
	}
	
	
	private void startWXPay(PayReq req) throws Exception {
		TMPayEngine.wxPay(mCtx, req);
	}
	
	/**
	 * subject is passed as both the name and the description, and mHandler is given to
	 * TMPayEngine.aliPay.
	 */
	private void startAliPay(JSONObject args) throws Exception {
		String name = args.getString("subject");
		String fee = args.getString("total_fee");
		String notify_url = args.getString("notify_url");
		String out_trade_no = args.getString("out_trade_no");
		
		TMPayEngine.aliPay(mCtx, name, name, fee, out_trade_no, notify_url, mHandler);
	}
}
