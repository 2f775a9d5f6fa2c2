/*
 * Drives UnionPay payments for an activity. invokeUnionPay may first show a notice dialog, then
 * starts the payment plugin and offers to install the plugin when it is missing. The hosting
 * activity must forward its onActivityResult here. A success result sends the returned sign and
 * data to the server for confirmation and reports the outcome through OnUnionPayListener, while
 * fail and cancel show toasts through a handler. A static instance is shared through getinstance
 * until release clears it, and the SE pay methods query the device's secure-element payment type
 * before starting or report whether it is available.
 */
package com.eldara.carmaster.payutil;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.eldara.carmaster.CarmasterApplication;
import com.eldara.carmaster.common.ShowDialog;
import com.eldara.carmaster.utils.CheckPackageUtil;
import com.eldara.carmaster.utils.ToastUtils;
import com.eldara.log.BCBLog;
import com.loopj.http.bcb.CMHttpSender;
import com.loopj.http.bcb.CMJsonCallback;
import com.loopj.http.bcb.CMRequestType;
import com.loopj.http.entity.BaseEntity;
import com.loopj.http.entity.UserConfig;
import com.unionpay.UPPayAssistEx;
import com.unionpay.UPQuerySEPayInfoCallback;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONObject;

public class UnionPayUtils {

	private Activity context;
	private Handler mHandler;
	private OnUnionPayListener listener;
	private AlertDialog alertDialog1;// 银联提示框
	private AlertDialog alertDialog2;// 安装银联提示框
	private AlertDialog alertDialog;// 提示框
	/**
	 * Created on the first result query and reused afterwards.
	 */
	private CMHttpSender sender;// 请求发送

	/**
	 * Shared instance returned by getinstance and cleared only by release.
	 */
	private static UnionPayUtils unionPayUtils;

	public UnionPayUtils(Activity context, OnUnionPayListener listener) {
		this.context = context;
		if (mHandler == null) {
			// The handler holds the activity weakly, so its toasts are skipped once the activity
			// is gone.
			mHandler = new RequestHandler(context);
		}
		this.listener = listener;
	}

	public UnionPayUtils(Activity context) {
		this.context = context;
		if (mHandler == null) {
			mHandler = new RequestHandler(context);
		}
		listener = listener;
	}

	/**
	 * An existing instance keeps its original context, and a listener is filled in only if none is
	 * set. For example, a first call with listener A and a later call with B return the same
	 * object, which still uses A.
	 */
	public static UnionPayUtils getinstance(Activity context, OnUnionPayListener listener) {

		if (unionPayUtils == null) {
			unionPayUtils = new UnionPayUtils(context, listener);
		} else {
			if (unionPayUtils.listener == null) {
				unionPayUtils.listener = listener;
			}
		}
		return unionPayUtils;

	}

	/**
	 * Sets no listener. An instance created here gets one only from a later getinstance call that
	 * takes a listener.
	 */
	public static UnionPayUtils getinstance(Activity context) {

		if (unionPayUtils == null) {
			unionPayUtils = new UnionPayUtils(context);
		}
		return unionPayUtils;

	}

	/**
	 * apk通过银联支付 判断银联是否安装
	 * 
	 * @param tn
	 */
	public void invokeUnionPay(final String tn) {
		// The notice dialog appears only when the config has a non-empty notice and the package is
		// not installed. Otherwise, or if reading the config fails, payment starts at once. When
		// the dialog is shown, payment starts only after the user confirms; if showing it throws,
		// the error is logged and nothing starts.
		boolean hasinstall = CheckPackageUtil.isAppInstalled(context, "com.unionpay");
		String unionpay_without_discount_notice = "";
		try {
			UserConfig.Result config = CarmasterApplication.getConfig(context);
			unionpay_without_discount_notice = config.getUnionpay_without_discount_notice();
		} catch (Exception e) {
			BCBLog.d("", e);
		}
		if (!TextUtils.isEmpty(unionpay_without_discount_notice) && !hasinstall) {
			try {
				alertDialog1 = ShowDialog.showChooseDialog(unionpay_without_discount_notice, context,
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								getUnionPay(tn);
								alertDialog1.dismiss();
							}
						});
			} catch (Exception e) {
				BCBLog.d("", e);
			}
		} else {
			getUnionPay(tn);
		}
	}

	/**
	 * 调用银联支付
	 * 
	 * @param tn
	 */
	private void getUnionPay(final String tn) {

		// The result code is handled in a Runnable posted to mHandler, so it runs on the looper
		// thread that created this object.
		final int result = UPPayAssistEx.startPay(context, null, null, tn, "00");

		mHandler.post(new Runnable() {

			@Override
			public void run() {
				toUnionPay(result);
			}
		});
	}

	/** AndroidPay **/
	public void invokeAndroidPay(final String tn) {
		// Queries secure-element pay info first, and on success the reported seType selects the
		// type passed to startSEPay. On error, a non-empty message is shown as it is. Otherwise
		// codes 01, 02 and 04 each map to their own toast, and any other code shows nothing.
		UPPayAssistEx.getSEPayInfo(context, new UPQuerySEPayInfoCallback() {
			@Override
			public void onResult(String payType, String seType, int resultCode, Bundle bundle) {
				startToAndroidPay(tn, seType);
			}

			@Override
			public void onError(final String payType, String seType, final String errorCode, final String errorMessage) {

				mHandler.post(new Runnable() {

					@Override
					public void run() {
						if (!TextUtils.isEmpty(errorMessage)) {
							ToastUtils.toast(context, errorMessage);
						} else {
							switch (errorCode) {
							case "01":
								ToastUtils.toast(context, "设备暂不支持" + payType + "pay");
								break;
							case "02":
								ToastUtils.toast(context, "未开通" + payType + "pay或可用卡数为0");
								break;
							case "04":
								ToastUtils.toast(context, "检测未安装TSM控件");
								break;
							}
						}
					}
				});
			}
		});

	}

	private void startToAndroidPay(final String tn, String type) {
		UPPayAssistEx.startSEPay(context, null, null, tn, "00", type);
	}

	/**
	 * 清除单例
	 */
	public void release() {
		unionPayUtils = null;
	}

	/**
	 * 调用银联
	 * 
	 * @param result
	 */
	private void toUnionPay(int result) {

		// Only -1 is acted on, by offering to install the plugin. Any other code is ignored here,
		// and payment results arrive later through onActivityResult.
		switch (result) {
		case -1:
			alertDialog2 = ShowDialog.showChooseDialog("完成购买需要安装银联支付控件，是否安装？", context,
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							UPPayAssistEx.installUPPayPlugin(context);
							alertDialog2.dismiss();

						}
					});

			break;
		default:
			break;
		}

	}

	/**
	 * 判断是否安装了AND PAY设备
	 */
	public void getIsCanPay(final isCanPayCallback callback) {
		// Reports true with the seType when the query succeeds and false when it fails; the
		// callback may be null.
		UPPayAssistEx.getSEPayInfo(context, new UPQuerySEPayInfoCallback() {
			@Override
			public void onResult(String s, String seType, int i, Bundle bundle) {
				if(callback != null) callback.result(true, seType);
			}

			@Override
			public void onError(String s, String seType, String s1, String s2) {
				if(callback != null) callback.result(false, seType);
			}
		});
	}

	/**
	 * 银联支付之后返回
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			// Acts only on request code UNION_PAY_REQUEST_CODE with RESULT_OK and a pay_result
			// extra. success with result_data starts server verification, while fail and cancel
			// post toasts. Any other value, or success without result_data, does nothing, and
			// every exception, such as malformed result JSON, is swallowed.
			if (UnionPayUtils.UNION_PAY_REQUEST_CODE == requestCode && Activity.RESULT_OK == resultCode) {
				if (data != null) {

					if (data == null || data.getExtras() == null
							|| !data.getExtras().containsKey(UnionPayUtils.EXTRA_KEY_PAY_RESULT)) {
					} else {
						String str = data.getExtras().getString(UnionPayUtils.EXTRA_KEY_PAY_RESULT);
						if (str.equalsIgnoreCase(UnionPayUtils.STR_SUCCESS)) {
							// 成功
							if (data.hasExtra(UnionPayUtils.EXTRA_KEY_PAY_RESULT_DATA)) {
								String result_data = data.getExtras().getString(UnionPayUtils.EXTRA_KEY_PAY_RESULT_DATA);
								// result_data must be JSON with sign and data strings, and both
								// are sent unchanged for verification.
								JSONObject resultJson = new JSONObject(result_data);
								String sign = resultJson.getString("sign");
								String dataOrg = resultJson.getString("data");
								getPayResult(sign, dataOrg);

							}

						} else if (str.equalsIgnoreCase(UnionPayUtils.STR_FAIL)) {
							// 失败

							mHandler.sendEmptyMessage(RequestHandler.MSG_FAIL);

						} else if (str.equalsIgnoreCase(UnionPayUtils.STR_CANCEL)) {
							// 交易取消
							mHandler.sendEmptyMessage(RequestHandler.MSG_CANCEL);

						}

					}
				}

			}
		} catch (Exception e) {
		}

	}

	/**
	 * Holds the activity weakly so that queued messages do not keep it alive. Messages that arrive
	 * after it is gone are dropped.
	 */
	private static class RequestHandler extends Handler {

		public static final int MSG_FAIL = 12;
		public static final int MSG_CANCEL = 13;
		WeakReference<Activity> reference;

		public RequestHandler(Activity activity) {
			reference = new WeakReference<Activity>(activity);

		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (msg == null) {
				return;
			}
			if (reference == null) {
				return;
			}
			if (reference.get() == null) {
				return;
			}

			switch (msg.what) {
			case MSG_FAIL:
				Toast.makeText(reference.get(), "支付失败", Toast.LENGTH_SHORT).show();
				break;

			case MSG_CANCEL:
				Toast.makeText(reference.get(), "您取消了本次订单的支付", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	}

	// 银联
	public static final int UNION_PAY_REQUEST_CODE = 10;
	/**
	 * Keys and values read from the Intent the plugin returns; values are compared ignoring case.
	 */
	private static final String EXTRA_KEY_PAY_RESULT = "pay_result";
	private static final String EXTRA_KEY_PAY_RESULT_DATA = "result_data";
	private static final String STR_SUCCESS = "success";
	private static final String STR_FAIL = "fail";
	private static final String STR_CANCEL = "cancel";

	/**
	 * 获取交易结果
	 *
	 * @param sign
	 * @param dataOrg
	 */
	private void getPayResult(String sign, String dataOrg) {
		// Shows a loading dialog, then posts sign and data to the pay-result request. Code 0
		// counts as success, and a null response, a nonzero code or a request failure count as
		// failure. Every callback path dismisses the dialog, shows a toast and notifies the
		// listener if one is set.
		if (sender == null) {
			sender = new CMHttpSender(context);
		}
		alertDialog = ShowDialog.showLoading(context);

		HashMap<String, String> params = new HashMap<String, String>();

		params.put("sign", sign);
		params.put("data", dataOrg);

		try {
			sender.postWithTokenOnUI(context, CMRequestType.USER_GET_PAY_RESULT, params, "YOUR_SIGN_TOKEN",
					new CMJsonCallback() {

						@Override
						public void onSuccess(String tag, Object response, Header[] headers) {
							if (response == null) {
								alertDialog.dismiss();
								ToastUtils.toast(context, "未知错误，请联系客服");
								if (listener != null) {
									listener.unionPayFail();
								}

							} else {
								BaseEntity result = (BaseEntity) response;
								int code = result.getCode();
								if (code == 0) {
									ToastUtils.toast(context, "支付成功!");
									if (listener != null) {
										listener.unionPaySuccess();
									}
								} else {
									ToastUtils.toast(context, result.getMessage());
									if (listener != null) {
										listener.unionPayFail();
									}
								}
								alertDialog.dismiss();
							}
						}

						@Override
						public void onFail(String tag, int statusCode, String message, Header[] headers) {
							alertDialog.dismiss();
							ToastUtils.toast(context, message);
							if (listener != null) {
								listener.unionPayFail();
							}

						}
					});
		} catch (Exception e) {
			BCBLog.d("", e);
		}
	}

	/**
	 * Receives whether SE pay info could be read, together with the reported seType.
	 */
	public interface isCanPayCallback{
		void result(boolean isSuccess, String type);
	}

	public interface OnUnionPayListener {
		void unionPaySuccess();

		void unionPayFail();
	}

}
