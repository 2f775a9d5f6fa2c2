/*
 * Shows recharge tiers from the app config and the user's balance, lets the user pick a tier and
 * WeChat or Alipay, then pays in two server steps. The pay button calls startPay, which posts a
 * pre-pay request; PrePayCallback passes the returned recharge id to createUniOrder, and
 * UnifyOrderCallback hands the returned params to the chosen payment SDK. The payment result comes
 * back as a message to EventHandler through mHandler, which adds the credit to the cached user,
 * sets RESULT_OK and finishes. The fields totalNum, tradeId and methodType hold the selection that
 * these steps share, and mHandler and mSender exist only after initData accepts both the user and
 * the caller's from value.
 */
package com.eldara.carmaster.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.eldara.carmaster.AppSession;
import com.eldara.carmaster.CarmasterApplication;
import com.eldara.carmaster.R;
import com.eldara.carmaster.manager.UserCenterManager;
import com.eldara.carmaster.pay.PayResult;
import com.eldara.carmaster.payutil.TMPayEngine;
import com.eldara.carmaster.payutil.UnionPayUtils;
import com.eldara.carmaster.utils.ToastUtils;
import com.eldara.carmaster.utils.ViewContentHelper;
import com.eldara.carmaster.widget.AutoLineLinerLayout;
import com.eldara.log.BCBLog;
import com.loopj.http.bcb.CMHttpSender;
import com.loopj.http.bcb.CMJsonCallback;
import com.loopj.http.bcb.CMRequestType;
import com.loopj.http.entity.PrePay;
import com.loopj.http.entity.UnifyOrder;
import com.loopj.http.entity.UserConfig;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

/**
 * 充值页面
 *
 */
public class CmDepositActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout rl_deposit_root;
	private AutoLineLinerLayout all_prices;
	private RelativeLayout rl_wechat_pay_btn, rl_ali_pay_btn;
	private ImageView iv_wx_pay_selected, iv_ali_pay_selected;
	private TextView tv_pay_btn, tv_money_info;
	private RelativeLayout rl_deposit_title;
	private ImageView iv_deposit_title_back;
	private TextView tv_deposit_title_name;

	/**
	 * Created in initData and cleared in onDestroy, so it is null before initData succeeds and
	 * after the page is destroyed; both payment SDK results are delivered to it.
	 */
	private Handler mHandler;
	private UnionPayUtils getinstance;
	private CMHttpSender mSender;

	/**
	 * Recharge tiers from the app config; each one gets a tile in all_prices, in list order.
	 */
	private List<UserConfig.Result.Recharge> cfg = null;
	/**
	 * Balance in currency units: the user's gold divided by 10, so 350 gold shows as ¥35.0.
	 */
	private float balance;
	private int currItem = -1;
	// 支付信息
	private String tradeId;
	// 总价格
	private float totalNum;
	// 支付方式:0-微信支付，1-支付宝支付
	private int methodType = 0;
	/**
	 * Caller tag copied from the "from" extra and sent as from_type with the pre-pay request; an
	 * empty value closes the page in initData.
	 */
	private String mFromType;

	/**
	 * Each starter opens this page for a result and tags it with its own from value; the caller
	 * gets RESULT_OK only after a payment the handler treats as successful.
	 */
	public static void startFromBalance(Activity ctx,int requestCode) {
		Intent toDeposit = new Intent(ctx,CmDepositActivity.class);
		toDeposit.putExtra("from", "4");
		ctx.startActivityForResult(toDeposit,requestCode);
	}

	public static void startFromCounsel(Activity ctx,int requestCode) {
		Intent toDeposit = new Intent(ctx,CmDepositActivity.class);
		toDeposit.putExtra("from", "6");
		ctx.startActivityForResult(toDeposit,requestCode);
	}

	public static void startFromReward(Activity ctx,int requestCode) {
		Intent toDeposit = new Intent(ctx,CmDepositActivity.class);
		toDeposit.putExtra("from", "2");
		ctx.startActivityForResult(toDeposit,requestCode);
	}

	public static void startFromAsk(Activity ctx,int requestCode) {
		Intent toDeposit = new Intent(ctx,CmDepositActivity.class);
		toDeposit.putExtra("from", "1");
		ctx.startActivityForResult(toDeposit,requestCode);
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_deposit);

		// initView must run first, because setVisible fills all_prices and the balance text, and
		// selecting the first tile writes the pay button label; initData runs last and may finish
		// the page.
		initView();

		setVisible();

		initListener();

		initData();
	}

	@Override
	protected void onDestroy() {
		// Drops pending payment results so that none reach the handler after the page is gone.
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
			mHandler = null;
		}
		super.onDestroy();
	}

	/**
	 * Closes the page when there is no logged-in uid (including when reading it throws) or no from
	 * tag. Only otherwise are the handler and HTTP sender created, which startPay and the payment
	 * callbacks rely on.
	 */
	private void initData() {
		String uid = null;
		try {
			uid = CarmasterApplication.getInstance().getUserBean().getUid();
		} catch (Exception e) {
			BCBLog.d("", e);
		}
		if (TextUtils.isEmpty(uid)) {
			finish();
		} else {
			try {
				mFromType = getIntent().getStringExtra("from");
			} catch (Exception e) {
			}

			if (TextUtils.isEmpty(mFromType)) {
				finish();
			} else {
				mHandler = new EventHandler(this);
				mSender = new CMHttpSender(this);
			}
		}
	}

	/**
	 * A failure while reading the user or config is only logged; balance then keeps its previous
	 * value and, with no tiers, no tiles are added.
	 */
	private void setVisible() {
		all_prices.removeAllViews();

		try {
			balance = CarmasterApplication.getInstance().getUserBean()
					.getGold() / 10.0f;
			cfg = CarmasterApplication.getConfig(this).getRecharge();
		} catch (Exception e) {
			BCBLog.d("", e);
		}

		// views is reset here because initFixedItem appends to it and every tile listener walks it
		// to clear highlights.
		views = new ArrayList<View>();
		if (balance >= 0)
			tv_money_info.setText("¥" + balance);

		if (cfg != null && cfg.size() > 0) {
			for (int i = 0; i < cfg.size(); i++) {
				initFixedItem(i);
			}
		}
	}

	ArrayList<View> views = null;

	/**
	 * Inflates one tile for cfg[num], showing its amount and, for a positive discount, the
	 * discount divided by 10 with 折, so 85 shows as 8.5折. The first tile starts highlighted and
	 * selected, so the pay button carries a price before any tap.
	 */
	private void initFixedItem(int num) {
		View view = LayoutInflater.from(this).inflate(
				R.layout.item_cfg_recharge, null);
		if (view != null) {
			views.add(view);
			TextView countText = (TextView) view
					.findViewById(R.id.tv_item_account);
			TextView discountText = (TextView) view
					.findViewById(R.id.tv_item_discount);
			UserConfig.Result.Recharge reCharge = null;
			try {
				reCharge = cfg.get(num);
			} catch (Exception e) {
				BCBLog.d("", e);
			}

			if (num == 0) {
				view.setBackgroundResource(R.drawable.rectangle_select);
				selectDiscount(reCharge);
			}

			ViewContentHelper.setText(countText, "¥" + reCharge.getAmount());

			if (reCharge.getDiscount() > 0)
				ViewContentHelper.setText(discountText,
						reCharge.getDiscount() / 10f + "折");
			else
				ViewContentHelper.setText(discountText, null);

			final UserConfig.Result.Recharge finalReCharge = reCharge;
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clears every tile's highlight, then highlights the tile captured from
					// initFixedItem, so exactly one tile looks selected.
					for (View view : views) {
						view.setBackgroundResource(R.drawable.rectangle_default);
					}
					view.setBackgroundResource(R.drawable.rectangle_select);
					selectDiscount(finalReCharge);
				}
			});
			all_prices.addView(view);
		}
	}

	/**
	 * The tier's discount is divided by 100 to become a price factor, so 85 becomes 0.85; null
	 * data leaves the current selection unchanged.
	 */
	private void selectDiscount(UserConfig.Result.Recharge data) {
		if (data != null)
			setSelectData(data.getAmount(), data.getId(),
					data.getDiscount() / 100.0f);
	}

	/**
	 * totalNum keeps the undiscounted amount, which startPay and the credit after payment both
	 * use; only the label shows the discounted price. For example, 30 with factor 0.85 gives 25.5,
	 * rounded half-up to two decimals, and a factor of 0 means no discount.
	 */
	private void setSelectData(float num, String id, float discount) {

		totalNum = num;
		tradeId = id;

		float tempMoney = num;
		if (discount > 0.0f)
			tempMoney = new BigDecimal(num * discount).setScale(2,
					RoundingMode.HALF_UP).floatValue();
		tv_pay_btn.setText("支付 ¥" + tempMoney);
		// With no tier id and no positive amount, the label shows no price.
		if (TextUtils.isEmpty(id) && num <= 0.0f) {
			tv_pay_btn.setText("支付");
		}
	}

	private void initListener() {
		// 导航栏
		iv_deposit_title_back.setOnClickListener(this);
		// 支付按钮
		tv_pay_btn.setOnClickListener(this);
		// 微信支付按钮
		rl_wechat_pay_btn.setOnClickListener(this);
		// 支付宝支付按钮
		rl_ali_pay_btn.setOnClickListener(this);
		// 根布局
		rl_deposit_root.setOnClickListener(this);
	}

	private void initView() {
		// 根布局
		rl_deposit_root = (RelativeLayout) findViewById(R.id.rl_deposit_root);
		// 布局面额
		all_prices = (AutoLineLinerLayout) findViewById(R.id.all_prices);
		// 微信支付按钮
		rl_wechat_pay_btn = (RelativeLayout) findViewById(R.id.rl_wechat_pay_btn);
		// 支付宝按钮
		rl_ali_pay_btn = (RelativeLayout) findViewById(R.id.rl_ali_pay_btn);
		// 微信支付选中按钮
		iv_wx_pay_selected = (ImageView) findViewById(R.id.iv_wx_pay_selected);
		// 支付宝支付选中按钮
		iv_ali_pay_selected = (ImageView) findViewById(R.id.iv_ali_pay_selected);
		// 支付按钮
		tv_pay_btn = (TextView) findViewById(R.id.tv_pay_btn);
		// 个人余额
		tv_money_info = (TextView) findViewById(R.id.tv_money_info);
		// 标题
		rl_deposit_title = (RelativeLayout) findViewById(R.id.rl_deposit_title);
		iv_deposit_title_back = (ImageView) findViewById(R.id.iv_deposit_title_back);
		tv_deposit_title_name = (TextView) findViewById(R.id.tv_deposit_title_name);
	}

	@Override
	public void onClick(View v) {
		boolean closekeyboard = true;
		switch (v.getId()) {
		case R.id.iv_deposit_title_back:
			finish();
			break;
		case R.id.rl_wechat_pay_btn:
			// The icons change only when the method actually changes; methodType is read again
			// when the unified-order reply arrives.
			if (methodType != 0) {
				methodType = 0;
				iv_ali_pay_selected
						.setImageResource(R.drawable.icon_not_selected);
				iv_wx_pay_selected.setImageResource(R.drawable.icon_selected);
			}
			break;
		case R.id.rl_ali_pay_btn:
			if (methodType != 1) {
				methodType = 1;
				iv_wx_pay_selected.setImageResource(R.drawable.icon_not_selected);
				iv_ali_pay_selected.setImageResource(R.drawable.icon_selected);
			}
			break;
		case R.id.tv_pay_btn: {
			// Pays the selected tier's undiscounted amount; its id goes along as tradeId.
			startPay(totalNum);
		}
			break;
		default:
			break;
		}

		// The keyboard is hidden after every click; when nothing has focus, the resulting
		// exception is caught and logged.
		if (closekeyboard) {
			try {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// 隐藏软键盘
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			} catch (Exception e) {
				BCBLog.d("", e);
			}
		}
	}

	// 请求服务器，统一下单获取支付信息，启动第三方支付宝，微信
	public void startPay(float money) {
		// Stops with a toast when no positive amount is selected, then checks that the app for the
		// chosen method is installed before sending any request.
		if (money <= 0) {
			ToastUtils.toast(this, "请输入整数金额");
			return;
		}

		// 检查是否安装支付宝和微信
		if (methodType == 0) {
			if (!TMPayEngine.hasInstallWxPay(this)) {
				ToastUtils.toast(this, "您没有安装微信！");
				return;
			}
		} else {
			if (!TMPayEngine.hasInstallAlipay(this)) {
				ToastUtils.toast(this, "您没有安装支付宝！");
				return;
			}
		}

		// Converts currency to gold at 10 per unit, matching setVisible: 30 becomes 300.0, rounded
		// half-up to two decimals and sent as its float string.
		float tempMoney = money * 10.0f;
		tempMoney = new BigDecimal(tempMoney).setScale(2, RoundingMode.HALF_UP)
				.floatValue();

		HashMap<String, String> postData = new HashMap<String, String>();
		postData.put("uid", CarmasterApplication.getInstance().getUserBean()
				.getUid());
		postData.put("gold", tempMoney + "");
		postData.put("from_type", mFromType);
		// The tier id is sent only when a tier is selected.
		if (!TextUtils.isEmpty(tradeId))
			postData.put("id", tradeId);
		// The reply goes to PrePayCallback; a throw here is only logged, so the user sees no
		// message.
		try {
			mSender.postWithTokenOnUI(this, CMRequestType.USER_PRE_PAY,
					postData, "AdG2nkWKoYoz", new PrePayCallback());
		} catch (Exception e) {
			BCBLog.d("", e);
		}
	}

	/**
	 * 统一下单接口
	 *
	 * @param target_id
	 */
	private void createUniOrder(String target_id) {
		HashMap<String, String> postData = new HashMap<String, String>();
		postData.put("uid", CarmasterApplication.getInstance().getUserBean()
				.getUid());
		// The recharge id from pre-pay becomes target_id, and type follows methodType as it stands
		// at this call.
		postData.put("target_id", target_id);
		postData.put("module", "gold");
		if (methodType == 0)
			postData.put("type", "wxpay");
		else
			postData.put("type", "alipay");
		postData.put("client_type", "app");
		postData.put("user_type", "user");
		try {
			mSender.postWithTokenOnUI(this, CMRequestType.USER_UNIFY_ORDER,
					postData, "AdG2nkWKoYoz",
					new UnifyOrderCallback());
		} catch (Exception e) {
			BCBLog.d("", e);
		}
	}

	/**
	 * 启动微信充值
	 *
	 * @param prepayid
	 * @throws Exception
	 */
	private void startWXPay(String prepayid) throws Exception {
		PayReq payReq = new PayReq();
		payReq.prepayId = prepayid;
		TMPayEngine.wxPay(this, payReq);
	}

	/**
	 * 启动支付宝充值
	 *
	 * @param params
	 * @throws Exception
	 */
	private void startAliPay(JSONObject params) throws Exception {
		// Reads four order fields from the server params and passes mHandler along, so the Alipay
		// result arrives as a message to EventHandler.
		String subject = params.getString("subject");
		String out_trade_no = params.getString("out_trade_no");
		String notify_url = params.getString("notify_url");
		String total_fee = params.getString("total_fee");
		TMPayEngine.aliPay(this, subject, subject, total_fee, out_trade_no,
				notify_url, mHandler);
	}

	/**
	 * Handles only replies tagged pre_pay; other tags are ignored silently. A non-zero code, a
	 * missing result or an empty recharge id each show the same failure toast; otherwise the
	 * unified order follows.
	 */
	class PrePayCallback implements CMJsonCallback {
		@Override
		public void onSuccess(String tag, Object obj, Header[] headers) {
			if (TextUtils.equals("pre_pay", tag)) {
				if (obj != null && obj instanceof PrePay) {
					PrePay pay = (PrePay) obj;
					if (pay.getCode() != 0) {
						Toast.makeText(CmDepositActivity.this, "支付失败",
								Toast.LENGTH_SHORT).show();
					} else {
						String reChargeId = null;
						try {
							reChargeId = pay.getResult().getRecharge_id();
						} catch (Exception e) {
						}
						if (TextUtils.isEmpty(reChargeId)) {
							Toast.makeText(CmDepositActivity.this, "支付失败",
									Toast.LENGTH_SHORT).show();
						} else {
							createUniOrder(reChargeId);
						}
					}
				} else
					Toast.makeText(CmDepositActivity.this, "支付失败",
							Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onFail(String tag, int code, String message, Header[] headers) {
			Toast.makeText(CmDepositActivity.this, "支付失败", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * Handles only unify_order replies and needs code 0, a result and its params before starting a
	 * payment. Each missing piece shows the failure toast, as does any exception thrown while
	 * starting the SDK.
	 */
	class UnifyOrderCallback implements CMJsonCallback {
		@Override
		public void onSuccess(String tag, Object obj, Header[] headers) {
			if (TextUtils.equals("unify_order", tag)) {
				if (obj != null && obj instanceof UnifyOrder) {
					UnifyOrder order = (UnifyOrder) obj;
					if (order.getCode() != 0) {
						Toast.makeText(CmDepositActivity.this, "支付失败",
								Toast.LENGTH_SHORT).show();
					} else {
						UnifyOrder.UnifyOrderResult result = order.getResult();
						if (result == null) {
							Toast.makeText(CmDepositActivity.this, "支付失败",
									Toast.LENGTH_SHORT).show();
						} else {
							JSONObject param = result.getParams();
							if (param == null) {
								Toast.makeText(CmDepositActivity.this, "支付失败",
										Toast.LENGTH_SHORT).show();
							} else {
								try {
									if (methodType == 0) {
										// The WeChat result is delivered through
										// AppSession.wxHandler, so it must point at this page's
										// handler before the payment starts.
										AppSession.wxHandler = mHandler;
										startWXPay(param.getString("prepayid"));
									} else {
										startAliPay(param);
									}
								} catch (Exception e) {
									BCBLog.d("", e);
									Toast.makeText(CmDepositActivity.this,
											"支付失败", Toast.LENGTH_SHORT).show();
								}
							}
						}
					}
				} else
					Toast.makeText(CmDepositActivity.this, "支付失败",
							Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onFail(String tag, int code, String message, Header[] headers) {
			Toast.makeText(CmDepositActivity.this, "支付失败", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * 充值完成后更新余额
	 */
	static class EventHandler extends Handler {

		/**
		 * A weak reference, so a queued message does not keep a finished activity alive; messages
		 * that arrive after it is collected are dropped.
		 */
		WeakReference<CmDepositActivity> ref;

		public EventHandler(CmDepositActivity activity) {
			ref = new WeakReference<CmDepositActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			if (msg == null || ref == null || ref.get() == null)
				return;
			CmDepositActivity activity = ref.get();
			try {
				switch (msg.what) {
				// 微信支付回调
				case 2082:
					// Only arg1 equal to 1 is treated as success. The credit is totalNum times 10
					// gold, so a 30 tier adds 300 to the cached gold before it is saved through
					// UserCenterManager.
					if (msg.arg1 == 1) {
						ToastUtils.toast(activity, "充值成功!");
						try {
							int gold = CarmasterApplication.getInstance()
									.getUserBean().getGold();
							gold = (int) (gold + activity.totalNum * 10f);
							CarmasterApplication.getInstance().getUserBean()
									.setGold(gold);
							UserCenterManager.getInstance().updateUserBean(
									CarmasterApplication.getInstance()
											.getUserBean());
						} catch (Exception e) {
							BCBLog.d("", e);
						}
						// RESULT_OK is set even when the gold update throws, since that failure is
						// only logged.
						activity.setResult(Activity.RESULT_OK);
						activity.finish();
					} else {
						Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT)
								.show();
					}
					break;
				// 支付宝支付回调
				case 1:
					// msg.obj is parsed as the Alipay result string; success credits gold the same
					// way as the WeChat branch.
					PayResult payResult = new PayResult((String) msg.obj);
					/**
					 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
					 */
					String resultStatus = payResult.getResultStatus();
					// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
					if (TextUtils.equals(resultStatus, "9000")) {
						ToastUtils.toast(activity, "充值成功");
						try {
							int gold = CarmasterApplication.getInstance()
									.getUserBean().getGold();
							gold = (int) (gold + activity.totalNum * 10f);
							CarmasterApplication.getInstance().getUserBean()
									.setGold(gold);
							UserCenterManager.getInstance().updateUserBean(
									CarmasterApplication.getInstance()
											.getUserBean());
						} catch (Exception e) {
							BCBLog.d("", e);
						}
						activity.setResult(Activity.RESULT_OK);
						activity.finish();
					} else {
						// 判断resultStatus 为非“9000”则代表可能支付失败
						// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
						if (TextUtils.equals(resultStatus, "8000")) {
							Toast.makeText(activity, "支付结果确认中",
									Toast.LENGTH_SHORT).show();
						} else {
							// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
							Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT)
									.show();
						}
					}
					break;
				default:
					break;
				}
			} catch (Exception e) {
				BCBLog.d("", e);
			} finally {
				// The base handleMessage runs even when a branch throws.
				super.handleMessage(msg);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (getinstance != null) {
			getinstance.onActivityResult(requestCode, resultCode, data);
		}
	}
}
