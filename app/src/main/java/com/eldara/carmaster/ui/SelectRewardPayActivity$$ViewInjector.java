/*
 * Binds the views of SelectRewardPayActivity's layout to the activity's fields and wires four of
 * them to its click methods. inject resolves each id against the source with findRequiredView,
 * casts it to the field's declared type with castView and stores it on the target. reset later
 * nulls the same fields. inject has to run after the activity's content view is set, because every
 * lookup is required and a missing id raises an error built from the quoted description.
 */
package com.eldara.carmaster.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eldara.carmaster.R;

/**
 * Generic over SelectRewardPayActivity and its subtypes, so the code can write the package-private
 * fields and call the public click methods directly on the target.
 */
public class SelectRewardPayActivity$$ViewInjector<T extends SelectRewardPayActivity> implements ButterKnife.Injector<T> {
  /**
   * Every lookup reuses the single view variable. The view found on one line is cast and stored on
   * the next, and a clickable id also gets its listener before the variable is overwritten by the
   * next lookup.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, so every field set
    // here is non-null once inject completes. The quoted text only feeds that error message.
    view = finder.findRequiredView(source, R.id.ll_pay_method_panel, "field 'll_pay_method_panel'");
    target.ll_pay_method_panel = finder.castView(view, R.id.ll_pay_method_panel, "field 'll_pay_method_panel'");
    // This id carries both a field and a click method, which is why the description names both.
    // The same view object receives the listener just below.
    view = finder.findRequiredView(source, R.id.rl_coupon_tip, "field 'rl_coupon_tip' and method 'selectCoupon'");
    target.rl_coupon_tip = finder.castView(view, R.id.rl_coupon_tip, "field 'rl_coupon_tip'");
    // DebouncingOnClickListener drops further clicks posted in the same frame, so a burst of taps
    // runs selectCoupon once. selectCoupon starts CouponActivity.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.selectCoupon();
        }
      });
    // The activity's setCouponText shows or hides tv_coupon_num_tip, tv_coupon_num_tip1 and
    // tv_coupon_num, switching between a coupon count and a discount text.
    view = finder.findRequiredView(source, R.id.iv_coupon_tip, "field 'iv_coupon_tip'");
    target.iv_coupon_tip = finder.castView(view, R.id.iv_coupon_tip, "field 'iv_coupon_tip'");
    view = finder.findRequiredView(source, R.id.tv_coupon_tip, "field 'tv_coupon_tip'");
    target.tv_coupon_tip = finder.castView(view, R.id.tv_coupon_tip, "field 'tv_coupon_tip'");
    view = finder.findRequiredView(source, R.id.iv_coupon_tip_go, "field 'iv_coupon_tip_go'");
    target.iv_coupon_tip_go = finder.castView(view, R.id.iv_coupon_tip_go, "field 'iv_coupon_tip_go'");
    view = finder.findRequiredView(source, R.id.tv_coupon_num_tip, "field 'tv_coupon_num_tip'");
    target.tv_coupon_num_tip = finder.castView(view, R.id.tv_coupon_num_tip, "field 'tv_coupon_num_tip'");
    view = finder.findRequiredView(source, R.id.tv_coupon_num_tip1, "field 'tv_coupon_num_tip1'");
    target.tv_coupon_num_tip1 = finder.castView(view, R.id.tv_coupon_num_tip1, "field 'tv_coupon_num_tip1'");
    view = finder.findRequiredView(source, R.id.tv_coupon_num, "field 'tv_coupon_num'");
    target.tv_coupon_num = finder.castView(view, R.id.tv_coupon_num, "field 'tv_coupon_num'");
    // Each payment row binds a container, an icon, a label and a selected-mark image. The
    // activity's setSelect and initPayStatus swap the mark images and enable or disable the
    // containers.
    view = finder.findRequiredView(source, R.id.rl_wechat_pay_btn, "field 'rl_wechat_pay_btn'");
    target.rl_wechat_pay_btn = finder.castView(view, R.id.rl_wechat_pay_btn, "field 'rl_wechat_pay_btn'");
    view = finder.findRequiredView(source, R.id.wechat_icon, "field 'wechat_icon'");
    target.wechat_icon = finder.castView(view, R.id.wechat_icon, "field 'wechat_icon'");
    view = finder.findRequiredView(source, R.id.tv_wx_pay_tip, "field 'tv_wx_pay_tip'");
    target.tv_wx_pay_tip = finder.castView(view, R.id.tv_wx_pay_tip, "field 'tv_wx_pay_tip'");
    view = finder.findRequiredView(source, R.id.iv_wx_pay_selected, "field 'iv_wx_pay_selected'");
    target.iv_wx_pay_selected = finder.castView(view, R.id.iv_wx_pay_selected, "field 'iv_wx_pay_selected'");
    view = finder.findRequiredView(source, R.id.iv_unionpay_selected, "field 'iv_unionpay_selected'");
    target.iv_unionpay_selected = finder.castView(view, R.id.iv_unionpay_selected, "field 'iv_unionpay_selected'");
    view = finder.findRequiredView(source, R.id.rl_ali_pay_btn, "field 'rl_ali_pay_btn'");
    target.rl_ali_pay_btn = finder.castView(view, R.id.rl_ali_pay_btn, "field 'rl_ali_pay_btn'");
    view = finder.findRequiredView(source, R.id.alipay_icon, "field 'alipay_icon'");
    target.alipay_icon = finder.castView(view, R.id.alipay_icon, "field 'alipay_icon'");
    view = finder.findRequiredView(source, R.id.tv_ali_pay_tip, "field 'tv_ali_pay_tip'");
    target.tv_ali_pay_tip = finder.castView(view, R.id.tv_ali_pay_tip, "field 'tv_ali_pay_tip'");
    view = finder.findRequiredView(source, R.id.iv_ali_pay_selected, "field 'iv_ali_pay_selected'");
    target.iv_ali_pay_selected = finder.castView(view, R.id.iv_ali_pay_selected, "field 'iv_ali_pay_selected'");
    view = finder.findRequiredView(source, R.id.rl_balance_pay_btn, "field 'rl_balance_pay_btn'");
    target.rl_balance_pay_btn = finder.castView(view, R.id.rl_balance_pay_btn, "field 'rl_balance_pay_btn'");
    view = finder.findRequiredView(source, R.id.icon_balance, "field 'icon_balance'");
    target.icon_balance = finder.castView(view, R.id.icon_balance, "field 'icon_balance'");
    // tv_dlg_consult_balance_num later shows the remaining balance in yuan, redrawn by the
    // activity's initData and onUserUpdate.
    view = finder.findRequiredView(source, R.id.tv_dlg_consult_balance_tip, "field 'tv_dlg_consult_balance_tip'");
    target.tv_dlg_consult_balance_tip = finder.castView(view, R.id.tv_dlg_consult_balance_tip, "field 'tv_dlg_consult_balance_tip'");
    view = finder.findRequiredView(source, R.id.tv_dlg_consult_balance_num, "field 'tv_dlg_consult_balance_num'");
    target.tv_dlg_consult_balance_num = finder.castView(view, R.id.tv_dlg_consult_balance_num, "field 'tv_dlg_consult_balance_num'");
    view = finder.findRequiredView(source, R.id.iv_balance_pay_selected, "field 'iv_balance_pay_selected'");
    target.iv_balance_pay_selected = finder.castView(view, R.id.iv_balance_pay_selected, "field 'iv_balance_pay_selected'");
    // btn_recharge is only stored here. The activity attaches its click handler in initData, where
    // the hasSubmit flag blocks a second submission.
    view = finder.findRequiredView(source, R.id.btn_recharge, "field 'btn_recharge'");
    target.btn_recharge = finder.castView(view, R.id.btn_recharge, "field 'btn_recharge'");
    view = finder.findRequiredView(source, R.id.tv_recharge_text, "field 'tv_recharge_text'");
    target.tv_recharge_text = finder.castView(view, R.id.tv_recharge_text, "field 'tv_recharge_text'");
    view = finder.findRequiredView(source, R.id.iv_recharge_go, "field 'iv_recharge_go'");
    target.iv_recharge_go = finder.castView(view, R.id.iv_recharge_go, "field 'iv_recharge_go'");
    // ll_back is both stored and bound to close, which finishes the activity.
    view = finder.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'close'");
    target.ll_back = finder.castView(view, R.id.ll_back, "field 'll_back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.close();
        }
      });
    // all_prices is the container that the activity's showReward fills with one card per reward
    // option.
    view = finder.findRequiredView(source, R.id.all_prices, "field 'all_prices'");
    target.all_prices = finder.castView(view, R.id.all_prices, "field 'all_prices'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.rl_car_info, "field 'rl_car_info'");
    target.rl_car_info = finder.castView(view, R.id.rl_car_info, "field 'rl_car_info'");
    // rl_unionpay_btn is still required although the activity's initView hides it, so the layout
    // must keep this id.
    view = finder.findRequiredView(source, R.id.rl_unionpay_btn, "field 'rl_unionpay_btn'");
    target.rl_unionpay_btn = finder.castView(view, R.id.rl_unionpay_btn, "field 'rl_unionpay_btn'");
    view = finder.findRequiredView(source, R.id.iv_car_icon, "field 'iv_car_icon'");
    target.iv_car_icon = finder.castView(view, R.id.iv_car_icon, "field 'iv_car_icon'");
    view = finder.findRequiredView(source, R.id.tv_car_info, "field 'tv_car_info'");
    target.tv_car_info = finder.castView(view, R.id.tv_car_info, "field 'tv_car_info'");
    // tv_cancel_coupon runs clearCoupon, which drops the chosen coupon and recomputes the price
    // and payment rows.
    view = finder.findRequiredView(source, R.id.tv_cancel_coupon, "field 'tv_cancel_coupon' and method 'clearCoupon'");
    target.tv_cancel_coupon = finder.castView(view, R.id.tv_cancel_coupon, "field 'tv_cancel_coupon'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.clearCoupon();
        }
      });
    // rl_recharge_go has only a method binding and no field, which is why reset has no line for
    // it. Its click opens the deposit screen through toRecharge.
    view = finder.findRequiredView(source, R.id.rl_recharge_go, "method 'toRecharge'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.toRecharge();
        }
      });
  }

  /**
   * Nulls every field that inject assigned so the target stops referencing its views. The
   * listeners set in inject stay on the views and are not removed here.
   */
  @Override public void reset(T target) {
    target.ll_pay_method_panel = null;
    target.rl_coupon_tip = null;
    target.iv_coupon_tip = null;
    target.tv_coupon_tip = null;
    target.iv_coupon_tip_go = null;
    target.tv_coupon_num_tip = null;
    target.tv_coupon_num_tip1 = null;
    target.tv_coupon_num = null;
    target.rl_wechat_pay_btn = null;
    target.wechat_icon = null;
    target.tv_wx_pay_tip = null;
    target.iv_wx_pay_selected = null;
    target.iv_unionpay_selected = null;
    target.rl_ali_pay_btn = null;
    target.alipay_icon = null;
    target.tv_ali_pay_tip = null;
    target.iv_ali_pay_selected = null;
    target.rl_balance_pay_btn = null;
    target.icon_balance = null;
    target.tv_dlg_consult_balance_tip = null;
    target.tv_dlg_consult_balance_num = null;
    target.iv_balance_pay_selected = null;
    target.btn_recharge = null;
    target.tv_recharge_text = null;
    target.iv_recharge_go = null;
    target.ll_back = null;
    target.all_prices = null;
    target.tv_title = null;
    target.rl_car_info = null;
    target.rl_unionpay_btn = null;
    target.iv_car_icon = null;
    target.tv_car_info = null;
    target.tv_cancel_coupon = null;
  }
}
