/*
 * Shows a bottom-anchored dialog where the user picks an amount from a configured list, sees
 * coupon, balance and total figures, and goes on to pay through a RewardCallback. A caller builds
 * RewardDlg with a context and callback, then calls show, which stores the amounts and fills the
 * layout. initRewardContent builds the amount grid and marks the preselected item, and initOther
 * fills the summary rows and wires their clicks. SelectOnClicker keeps currSelected,
 * currSelectedCash and the total text in step as items are tapped. Amounts passed to show are
 * divided by ten for display and comparison.
 */
package com.eldara.carmaster.utils;

import android.app.AlertDialog;
import android.content.Context;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldara.carmaster.CarmasterApplication;
import com.eldara.carmaster.R;
import com.eldara.log.BCBLog;
import com.loopj.http.entity.RechargeConfig;

import java.util.List;

public class RewardDlg {

  private AlertDialog mDlg;
  private Context mCtx;
  private RewardCallback mCallback;

  private RelativeLayout couponLayout;
  private TextView tv_coupon_num;
  private RelativeLayout rl_dlg_reward_balance;
  private TextView tv_balance_num;
  private TextView tv_total_cash;
  private Button btn_recharge;
  private TextView tv_new_user_tip;
  /**
   * Selected amount in display units (the value passed to show divided by ten), zero when nothing
   * is selected; it drives the pay button's enabled state and the coupon-limit check.
   */
  private float currSelectedCash;
  /**
   * Highlighted amount item, so a new selection can restore its unselected look.
   */
  private TextView currSelected;
  private float couponMoney;
  /**
   * Minimum selected amount, in the same units as currSelectedCash, that the pay button requires.
   */
  private float couponLimit;

  /**
   * Both arguments are required; a null for either throws before any field is set.
   */
  public RewardDlg(Context mCtx, RewardCallback mCallback) throws Exception {
    if (mCtx == null || mCallback == null) {
      throw new Exception("any param must not be null");
    }
    this.mCtx = mCtx;
    this.mCallback = mCallback;
  }

  /**
   * Drops the context and callback references first, then closes the dialog only if it is on
   * screen.
   */
  public void dismiss(){
    mCtx = null;
    mCallback = null;
    if(mDlg != null && mDlg.isShowing()){
      mDlg.dismiss();
    }
  }

  /**
   * selectMoney gets the tapped item's display value, or 0 on deselect; callCoupon and recharge
   * fire from the coupon and balance rows; pay fires only after the coupon-limit check passes and
   * the dialog is closed.
   */
  public interface RewardCallback {
    void selectMoney(float money);
    void callCoupon();
    void recharge();
    void pay();
  }

  /**
   * Returns null and builds nothing for a negative amount; otherwise any showing dialog is
   * replaced and the new one is returned.
   */
  public AlertDialog show(float money, float couponMoney, float couponLimit) {
    if(money < 0){
      BCBLog.e("selected money is exception value:" + money);
      return null;
    }
    this.couponMoney = couponMoney;
    // For example, a money of 50 gives a selected cash of 5.0.
    this.currSelectedCash = money/10.0f;
    this.couponLimit = couponLimit;
    if (mDlg != null && mDlg.isShowing()) {
      mDlg.dismiss();
      mDlg = null;
    }
    // The dialog is shown before its window is configured and its content set, so the custom
    // layout replaces what the dialog installs when first shown.
    AlertDialog mTempDlg = new AlertDialog.Builder(mCtx).create();
    mTempDlg.show();
    mTempDlg.setCanceledOnTouchOutside(true);
    mTempDlg.setCancelable(true);
    Window window = mTempDlg.getWindow();
    window.setGravity(Gravity.BOTTOM);
    window.setWindowAnimations(R.style.dialogstyle);
    WindowManager m = window.getWindowManager();
    WindowManager.LayoutParams layPar = window.getAttributes();
    DisplayMetrics dm = new DisplayMetrics();
    Display d = m.getDefaultDisplay();
    d.getMetrics(dm);
    layPar.width = dm.widthPixels; // 窗口的宽度
    layPar.height = WindowManager.LayoutParams.WRAP_CONTENT; // 窗口高度
    window.setAttributes(layPar);
    window.setContentView(R.layout.dlg_ask_reward);
    // The grid is built first because it sets currSelected; initOther then sets the button from
    // currSelectedCash, which was stored above.
    initRewardContent(money, window);
    initOther(window, money, couponMoney);
    // Stored only once fully built; the pay button dismisses this reference.
    mDlg = mTempDlg;
    return mDlg;
  }

  private void initOther(Window window, float money, float couponMoney) {
    couponLayout = (RelativeLayout) window
        .findViewById(R.id.rl_dlg_reward_coupon);
    tv_coupon_num = (TextView) window.findViewById(R.id.tv_coupon_num);

    rl_dlg_reward_balance = (RelativeLayout) window
        .findViewById(R.id.rl_dlg_reward_balance);
    tv_balance_num = (TextView) window.findViewById(R.id.tv_balance_num);

    tv_total_cash = (TextView) window.findViewById(R.id.tv_total_cash);
    btn_recharge = (Button) window.findViewById(R.id.btn_recharge);
    tv_new_user_tip = (TextView) window
        .findViewById(R.id.tv_new_user_tip);

    RechargeConfig.RechargeConfigResult rechargeConfig = CarmasterApplication.getInstance()
        .getRechargeConfig();

    // The tip shows only when a recharge config exists and its first-time flag is non-zero.
    if (rechargeConfig == null || rechargeConfig.getIs_first() == 0) {
      tv_new_user_tip.setVisibility(View.GONE);
    } else {
      tv_new_user_tip.setVisibility(View.VISIBLE);
      ViewContentHelper.setText(tv_new_user_tip,
          rechargeConfig.getDiscount_desc());
    }

    // A coupon amount above a small epsilon is shown as a deduction; otherwise the row shows how
    // many coupons of the three kinds are available.
    if (couponMoney > 0.00001) {
      ViewContentHelper.setText(tv_coupon_num, "- \u00A5" + couponMoney);
    } else {
      int validCoupons = 0;
      try {
        // Any exception while reading the coupon state leaves the count at 0.
        validCoupons = CarmasterApplication.getInstance().getCouponState()
            .getAllRoundCoupon()
            + CarmasterApplication.getInstance().getCouponState()
            .getPreFourCoupon()
            + CarmasterApplication.getInstance().getCouponState()
            .getCreateQuesCoupon();
      } catch (Exception e) {
        BCBLog.d("", e);
      }
      ViewContentHelper.setText(tv_coupon_num, validCoupons + "张可用");
    }

    ViewContentHelper.setText(
        tv_balance_num,
        "\u00A5"
            + CarmasterApplication.getInstance().getUserBean().getGold()
            / 10.0f);

    // For example, money 100 with a coupon of 3 gives 7.0; a coupon of 12 gives a negative value,
    // which is shown as 0.
    float totalCash = money / 10.0f - couponMoney;
    if (0.001 > totalCash) {
      totalCash = 0;
    }

    ViewContentHelper.setText(tv_total_cash, "\u00A5" + totalCash);

    setBtnState();

    couponLayout.setOnClickListener(itemClicker);
    rl_dlg_reward_balance.setOnClickListener(itemClicker);
    btn_recharge.setOnClickListener(itemClicker);

	}

  private void setBtnState() {
    // Values below 1.0E-4 count as no selection, so the button stays disabled at zero.
    if(this.currSelectedCash<1.0E-4F){
      btn_recharge.setEnabled(false);
    }else{
      btn_recharge.setEnabled(true);
    }
  }

  /**
   * Routes clicks by view id; the two rows forward straight to the callback.
   */
  private View.OnClickListener itemClicker = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.rl_dlg_reward_coupon:
				mCallback.callCoupon();
				break;
			case R.id.rl_dlg_reward_balance:
				mCallback.recharge();
				break;
			case R.id.btn_recharge:

        // For example, a limit of 5 with 3 selected shows a toast and leaves the dialog open.
        if(RewardDlg.this.couponLimit > RewardDlg.this.currSelectedCash){
          ToastUtils.toast(mCtx,"你所选择的金额未达到优惠券的最低限额~");
          break;
        }
        mDlg.dismiss();

				mCallback.pay();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Lays out up to ten amount items from the configured list in at most two rows of five,
	 * highlighting the one matching money.
	 */
	private void initRewardContent(float money, Window window) {

		final LinearLayout rewardLayout = (LinearLayout) window
				.findViewById(R.id.ll_reward_detail);

		List<String> allowedList = null;
		try {
			allowedList = CarmasterApplication.getConfig(mCtx)
					.getAsk_allowed_gold();
		} catch (Exception e) {
			BCBLog.d("", e);
		}

		// With no list the grid stays empty and currSelected is not set here.
		if (allowedList == null || allowedList.size() < 1) {
			return;
		}
		// For example, 3 entries give one row of 3; 8 give rows of 5 and 3; 12 give rows of 5 and
		// 5, ignoring the rest.
		int loopNum1 = allowedList.size() < 6 ? allowedList.size() : 5;
		int loopNum2 = loopNum1;
		if (allowedList.size() > 5) {
			loopNum2 = allowedList.size();
		}
		if (loopNum2 > 10) {
			loopNum2 = 10;
		}

		DisplayMetrics dm = mCtx.getResources().getDisplayMetrics();
		int widthPixels = dm.widthPixels;

		int itemGap = mCtx.getResources().getDimensionPixelSize(R.dimen.px20);
		int dlgMargin = mCtx.getResources().getDimensionPixelSize(R.dimen.px30);

		// Five items and four gaps fill the width between the margins; with a 1080-pixel screen,
		// 20-pixel gap and 30-pixel margin each item is (1080 - 80 - 60) / 5 = 188 pixels.
		int itemWidth = (widthPixels - itemGap * 4 - dlgMargin * 2) / 5;
		int itemHeight = mCtx.getResources().getDimensionPixelSize(R.dimen.px64);

		// If the balance cannot be read it stays 0, so every item with a positive value becomes
		// unclickable.
		float currBalance = 0.0f;
		try {
			currBalance = CarmasterApplication.getInstance().getUserBean()
					.getGold() / 10.0f;
		} catch (Exception e) {
			BCBLog.d("", e);
		}

    LayoutParams layoutParam = new LayoutParams(LayoutParams.MATCH_PARENT,
        LayoutParams.WRAP_CONTENT);

    LinearLayout itemLayout = new LinearLayout(mCtx);
    itemLayout.setOrientation(LinearLayout.HORIZONTAL);

		// 第一行处理逻辑
		for (int i = 0; i < loopNum1; i++) {

			float value = 0.0f;
			try {
				// An unparsable entry becomes 0.0 and is still shown as an item.
				value = Float.parseFloat(allowedList.get(i)) / 10.0f;
			} catch (Exception e) {
				BCBLog.d("", e);
			}

			TextView itemView = new TextView(mCtx);
			itemView.setGravity(Gravity.CENTER);

			// Compares in the caller's units, with a 0.01 tolerance for float rounding.
			if (Math.abs(money - value * 10.0f) < 0.01) {
				// The tag holds the value string only on the selected item; SelectOnClicker
				// compares against it to detect a second tap.
				itemView.setTag(value+"");

				itemView.setBackgroundResource(R.drawable.bg_recharge_item_select);
				itemView.setTextColor(ContextCompat.getColor(mCtx,R.color.ff4000));

				currSelected = itemView;
			} else {
				itemView.setBackgroundResource(R.drawable.bg_recharge_item_unselect);
				itemView.setTextColor(ContextCompat.getColor(mCtx,R.color.tv6));
			}
			ViewContentHelper.setText(itemView, "¥" + value);

      // Amounts above the balance get no listener, so tapping cannot select them, though the money
      // match above can still preselect one.
      if (currBalance < value) {
        itemView.setOnClickListener(null);
        itemView.setTextColor(ContextCompat.getColor(mCtx, R.color.tv_d));
      } else {
        itemView.setTextColor(ContextCompat.getColor(mCtx, R.color.tv6));
        itemView.setOnClickListener(new SelectOnClicker(value));
      }

      LayoutParams paramItem = new LayoutParams(itemWidth, itemHeight);
      // The first item in a row gets no left margin, so gaps appear only between items.
      if (i == 0) {
        paramItem.setMargins(0, 0, 0, 0);
      } else {
        paramItem.setMargins(itemGap, 0, 0, 0);
      }
      itemLayout.addView(itemView, paramItem);
    }

    rewardLayout.addView(itemLayout, layoutParam);

    // 第二行处理逻辑
    if (loopNum2 > loopNum1) {
      LayoutParams layoutParam2 = new LayoutParams(LayoutParams.MATCH_PARENT,
          LayoutParams.WRAP_CONTENT);
      // Gives the second row a top gap from the first.
      layoutParam2.setMargins(0, mCtx.getResources().getDimensionPixelSize(R.dimen.px14), 0, 0);
      itemLayout = new LinearLayout(mCtx);
      itemLayout.setOrientation(LinearLayout.HORIZONTAL);

      for (int i = loopNum1; i < loopNum2; i++) {

        float value = 0.0f;
        try {
          value = Float.parseFloat(allowedList.get(i)) / 10.0f;
        } catch (Exception e) {
          BCBLog.d("", e);
        }

        TextView itemView = new TextView(mCtx);
        itemView.setGravity(Gravity.CENTER);
        if (Math.abs(money - value * 10.0f) < 0.01) {
          itemView.setTag(value+"");
          itemView.setBackgroundResource(R.drawable.bg_recharge_item_select);
          itemView.setTextColor(ContextCompat.getColor(mCtx,R.color.ff4000));
          currSelected = itemView;
        } else {
          itemView.setTag(null);
          itemView.setBackgroundResource(R.drawable.bg_recharge_item_unselect);
          itemView.setTextColor(ContextCompat.getColor(mCtx,R.color.tv6));
        }
        ViewContentHelper.setText(itemView, "¥" + value);

        if (currBalance < value) {
          itemView.setOnClickListener(null);
          itemView.setTextColor(ContextCompat.getColor(mCtx,R.color.tv_d));
        } else {
          itemView.setTextColor(ContextCompat.getColor(mCtx,R.color.tv6));
          itemView.setOnClickListener(new SelectOnClicker(value));
        }
        LayoutParams paramItem = new LayoutParams(itemWidth, itemHeight);
        if (i == loopNum1) {
          paramItem.setMargins(0, 0, 0, 0);
        } else {
          paramItem.setMargins(itemGap, 0, 0, 0);
        }
        itemLayout.addView(itemView, paramItem);
      }
      rewardLayout.addView(itemLayout, layoutParam2);
    }
  }
	
	/**
	 * Each item carries its own display value; a tap toggles that item's selection and reports the
	 * new amount.
	 */
	class SelectOnClicker implements View.OnClickListener{
		
		private float mMoney;
		
		public SelectOnClicker(float money){
			mMoney = money;
		}
		
		@Override
		public void onClick(View v){
			try{
				String tag = null;
				
				try{
					tag = (String)v.getTag();
				}catch(Exception e){
					BCBLog.d("", e);
				}
				
				// A matching tag means this item is already selected, so the tap clears the
				// selection.
				if(!TextUtils.isEmpty(tag) && TextUtils.equals(tag, mMoney+"")){
					// 当前已经是选中状态，故取消选中效果
					v.setBackgroundResource(R.drawable.bg_recharge_item_unselect);
					v.setTag(null);
					((TextView)v).setTextColor(ContextCompat.getColor(v.getContext(), R.color.tv6));
					
					tv_total_cash.setText("\u00A5" + (0.00f - couponMoney));
					
					// Resetting to zero disables the pay button in the finally block.
					RewardDlg.this.currSelectedCash = 0.00f;
					mCallback.selectMoney(0.00f);
					
				}else {
					// 先取消回复前一个被选中效果的布局的默认效果
					if(currSelected != null){
						currSelected.setBackgroundResource(R.drawable.bg_recharge_item_unselect);
						currSelected.setTag(null);
						currSelected.setTextColor(ContextCompat.getColor(v.getContext(), R.color.tv6));
					}
					
					// 给当前被点击的view设定选中效果
					v.setBackgroundResource(R.drawable.bg_recharge_item_select);
					v.setTag(mMoney+"");
					((TextView)v).setTextColor(ContextCompat.getColor(v.getContext(), R.color.ff4000));

					float tempCash = mMoney - RewardDlg.this.couponMoney;
					// Clamps to zero when the coupon covers the whole amount, as initOther does.
					if(tempCash < 1.0E-4){
						tempCash = 0.0F;
					}
					
					ViewContentHelper.setText(tv_total_cash, "\u00A5" + tempCash);
					
					currSelected = (TextView)v;
					currSelectedCash = mMoney;

					// 通知回调当前选中的金额
					mCallback.selectMoney(mMoney);
				}
			}catch(Exception e){
				BCBLog.d("", e);
			}finally{
        // Runs even if a step above threw, so the button always matches currSelectedCash.
        RewardDlg.this.setBtnState();
      }
		}
	}


}
