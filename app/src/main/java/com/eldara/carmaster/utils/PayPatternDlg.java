/*
 * Builds a full-width bottom dialog each time show is called, fills the price, balance and coupon
 * rows, and tracks the chosen pay method in order through select. Buttons close the dialog and
 * hand the choice, coupon selection, coupon clearing or recharge to the PatternCallback given at
 * construction. The coupon count comes from the application's CouponState.
 */
package com.eldara.carmaster.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldara.carmaster.CarmasterApplication;
import com.eldara.carmaster.R;
import com.eldara.log.BCBLog;
import com.loopj.http.data.CouponState;

import java.math.BigDecimal;

/**
 * Bottom pay-method dialog with a coupon row: 0 WeChat, 1 Alipay, 2 balance. The balance row is
 * usable only when the balance covers the price; a price of 0 leaves only the balance.
 */
public class PayPatternDlg {
	private AlertDialog mDlg;
	private PatternCallback mCallback;
	private ImageView iv_wx_pay_selected;
	private ImageView iv_ali_pay_selected;
	private ImageView iv_balance_pay_selected;
	/**
	 * The pay method sent by submit; select keeps it and the check icons in step.
	 */
	private int order = 0;

	public PayPatternDlg(PatternCallback callback) {
		mCallback = callback;
	}

	public void dismissDlg() {
		if (mDlg != null && mDlg.isShowing())
			mDlg.dismiss();
	}

	/**
	 * @param gold     the price after the coupon, in tenths of a yuan (125 shows ¥12.5)
	 * @param discount the chosen coupon's amount in yuan, 0 for none
	 * @param scene    coupon scene: 1 ask, 2 reward, 3 consult, 4 phone, 5 unlock
	 */
	public AlertDialog show(Activity ctx, float gold, float discount, int scene) {
		// Tenths are converted to yuan, rounded half up to 2 places: 125 gives 12.5, and a
		// negative gold gives 0.
		float price = new BigDecimal(Math.max(gold, 0) / 10).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
		float balance = 0;
		try {
			// If reading the user's gold throws, the balance stays 0.
			balance = CarmasterApplication.getInstance().getUserBean().getGold() / 10f;
		} catch (Exception e) {
			BCBLog.d("", e);
		}
		// Only one dialog exists at a time: an open one is closed before the new one replaces
		// mDlg.
		dismissDlg();
		mDlg = new AlertDialog.Builder(ctx).create();
		mDlg.show();
		mDlg.setCanceledOnTouchOutside(true);
		Window window = mDlg.getWindow();
		window.setGravity(Gravity.BOTTOM);
		DisplayMetrics metrics = new DisplayMetrics();
		window.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = metrics.widthPixels;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(params);
		// Set after show so that the custom layout replaces the dialog's own content.
		window.setContentView(R.layout.dlg_pay_pattern);

		((TextView) window.findViewById(R.id.tv_dlg_consult_fee)).setText("¥" + price);
		((TextView) window.findViewById(R.id.tv_dlg_consult_balance_num)).setText("(所剩余额" + balance + "元)");
		iv_wx_pay_selected = (ImageView) window.findViewById(R.id.iv_wx_pay_selected);
		iv_ali_pay_selected = (ImageView) window.findViewById(R.id.iv_ali_pay_selected);
		iv_balance_pay_selected = (ImageView) window.findViewById(R.id.iv_balance_pay_selected);
		View wx = window.findViewById(R.id.rl_wechat_pay_btn);
		View ali = window.findViewById(R.id.rl_ali_pay_btn);
		View bal = window.findViewById(R.id.rl_balance_pay_btn);
		wx.setOnClickListener(v -> select(0));
		ali.setOnClickListener(v -> select(1));
		bal.setOnClickListener(v -> select(2));
		// A price of 12.5 with a balance of 10 disables the balance row and hides its check icon.
		boolean balanceOk = price <= balance;
		bal.setEnabled(balanceOk);
		iv_balance_pay_selected.setVisibility(balanceOk ? View.VISIBLE : View.GONE);
		wx.setEnabled(price > 0);
		ali.setEnabled(price > 0);
		// A paid price starts on WeChat; a price of 0 starts on balance when the balance covers
		// it, otherwise on WeChat.
		select(price > 0 || !balanceOk ? 0 : 2);

		TextView tv_coupon_num = (TextView) window.findViewById(R.id.tv_coupon_num);
		View tv_cancel_coupon = window.findViewById(R.id.tv_cancel_coupon);
		// The small threshold makes float noise near 0 count as no coupon; with a coupon, its
		// amount shows along with a cancel link.
		if (discount > 0.001) {
			tv_coupon_num.setText("- ¥" + discount);
			tv_coupon_num.setVisibility(View.VISIBLE);
			tv_cancel_coupon.setVisibility(View.VISIBLE);
		} else {
			int num = couponNum(scene);
			tv_coupon_num.setText("" + num);
			// Without a coupon, the row shows how many coupons are usable and is hidden when there
			// are none.
			tv_coupon_num.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
			tv_cancel_coupon.setVisibility(View.GONE);
		}
		window.findViewById(R.id.rl_coupon_tip).setOnClickListener(v -> {
			dismissDlg();
			if (mCallback != null)
				mCallback.selectCoupon();
		});
		// Clearing does not close the dialog, unlike the other buttons.
		tv_cancel_coupon.setOnClickListener(v -> {
			if (mCallback != null)
				mCallback.clearCoupon();
		});
		window.findViewById(R.id.rl_recharge_go).setOnClickListener(v -> {
			dismissDlg();
			if (mCallback != null)
				mCallback.toRecharge();
		});
		window.findViewById(R.id.tv_dlg_consult_submit).setOnClickListener(v -> {
			dismissDlg();
			if (mCallback != null)
				mCallback.submit(order);
		});
		return mDlg;
	}

	/**
	 * Sets the chosen method and marks only its icon as selected.
	 */
	private void select(int num) {
		order = num;
		iv_wx_pay_selected.setImageResource(num == 0 ? R.drawable.icon_selected : R.drawable.icon_not_selected);
		iv_ali_pay_selected.setImageResource(num == 1 ? R.drawable.icon_selected : R.drawable.icon_not_selected);
		iv_balance_pay_selected.setImageResource(num == 2 ? R.drawable.icon_selected : R.drawable.icon_not_selected);
	}

	/** Coupons usable in the scene, counted by CouponTask into the application's CouponState. */
	private int couponNum(int scene) {
		CouponState s = CarmasterApplication.getInstance().getCouponState();
		if (s == null)
			return 0;
		// Every scene counts all-round and pre-four coupons plus its own kind: scene 3 with 2, 1
		// and 4 multi-counsel coupons gives 7. Unknown scenes give 0.
		int common = s.getAllRoundCoupon() + s.getPreFourCoupon();
		switch (scene) {
		case 1:
			return common + s.getCreateQuesCoupon();
		case 2:
			return common + s.getAwardCoupon();
		case 3:
			return common + s.getMultiCounselCoupon();
		case 4:
			return common + s.getTelCounselCoupon();
		case 5:
			return common + s.getUnLockCoupon();
		default:
			return 0;
		}
	}

	public interface PatternCallback {
		/** 0 WeChat, 1 Alipay, 2 balance. */
		void submit(int pattern);

		void selectCoupon();

		void clearCoupon();

		/**
		 * A default no-op, so implementers may leave recharge out.
		 */
		default void toRecharge() {
		}
	}
}
