/*
 * Binds each view in the phone-consult pay layout to its field on SelectPhoneConsultPayActivity
 * and wires four rows to activity methods through debounced click listeners. inject looks up each
 * id on source, casts it to the field's declared type and stores it, and reset nulls the same
 * fields. A view that has both a field and a method is stored first, and the same View object then
 * gets the listener. Each lookup stands alone, but if one throws, the fields assigned before it
 * stay set and the later ones stay null.
 */
package com.eldara.carmaster.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eldara.carmaster.R;

/**
 * ButterKnife binder called by ButterKnife.inject in onCreate, so every field is set before
 * initView runs. findRequiredView throws if an id is absent from the layout. The fields therefore
 * stay non-private and must keep these ids.
 */
public class SelectPhoneConsultPayActivity$$ViewInjector<T extends SelectPhoneConsultPayActivity> implements ButterKnife.Injector<T> {
  /**
   * The third argument to findRequiredView and castView is the text ButterKnife puts in its error
   * when the id is missing or the view's type does not match the field.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each setOnClickListener must come right after its
    // own lookup, before view is reassigned.
    View view;
    view = finder.findRequiredView(source, R.id.ll_pay_method_panel, "field 'll_pay_method_panel'");
    // castView infers the target type from the field. A layout view of another class fails here at
    // runtime, for example a TextView where the field is a LinearLayout.
    target.ll_pay_method_panel = finder.castView(view, R.id.ll_pay_method_panel, "field 'll_pay_method_panel'");
    // Tapping the coupon row opens coupon selection. DebouncingOnClickListener drops rapid repeat
    // taps, so only one CouponActivity starts.
    view = finder.findRequiredView(source, R.id.rl_coupon_tip, "field 'rl_coupon_tip' and method 'selectCoupon'");
    target.rl_coupon_tip = finder.castView(view, R.id.rl_coupon_tip, "field 'rl_coupon_tip'");
    // This listener attaches to the view that was just stored in rl_coupon_tip, because view has
    // not been reassigned yet.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // target is final so the anonymous listener can capture it, and each click calls back into
        // the same activity instance that was passed to inject.
        @Override public void doClick(
          View p0
        ) {
          target.selectCoupon();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_coupon_tip, "field 'iv_coupon_tip'");
    target.iv_coupon_tip = finder.castView(view, R.id.iv_coupon_tip, "field 'iv_coupon_tip'");
    view = finder.findRequiredView(source, R.id.tv_coupon_tip, "field 'tv_coupon_tip'");
    target.tv_coupon_tip = finder.castView(view, R.id.tv_coupon_tip, "field 'tv_coupon_tip'");
    view = finder.findRequiredView(source, R.id.iv_coupon_tip_go, "field 'iv_coupon_tip_go'");
    target.iv_coupon_tip_go = finder.castView(view, R.id.iv_coupon_tip_go, "field 'iv_coupon_tip_go'");
    view = finder.findRequiredView(source, R.id.tv_coupon_num_tip, "field 'tv_coupon_num_tip'");
    target.tv_coupon_num_tip = finder.castView(view, R.id.tv_coupon_num_tip, "field 'tv_coupon_num_tip'");
    view = finder.findRequiredView(source, R.id.tv_coupon_num, "field 'tv_coupon_num'");
    target.tv_coupon_num = finder.castView(view, R.id.tv_coupon_num, "field 'tv_coupon_num'");
    // The WeChat, Alipay and UnionPay rows are bound as fields only. initData attaches their click
    // listeners and can attach them again each time it reruns.
    view = finder.findRequiredView(source, R.id.rl_wechat_pay_btn, "field 'rl_wechat_pay_btn'");
    target.rl_wechat_pay_btn = finder.castView(view, R.id.rl_wechat_pay_btn, "field 'rl_wechat_pay_btn'");
    view = finder.findRequiredView(source, R.id.wechat_icon, "field 'wechat_icon'");
    target.wechat_icon = finder.castView(view, R.id.wechat_icon, "field 'wechat_icon'");
    view = finder.findRequiredView(source, R.id.tv_wx_pay_tip, "field 'tv_wx_pay_tip'");
    target.tv_wx_pay_tip = finder.castView(view, R.id.tv_wx_pay_tip, "field 'tv_wx_pay_tip'");
    view = finder.findRequiredView(source, R.id.iv_wx_pay_selected, "field 'iv_wx_pay_selected'");
    target.iv_wx_pay_selected = finder.castView(view, R.id.iv_wx_pay_selected, "field 'iv_wx_pay_selected'");
    view = finder.findRequiredView(source, R.id.rl_ali_pay_btn, "field 'rl_ali_pay_btn'");
    target.rl_ali_pay_btn = finder.castView(view, R.id.rl_ali_pay_btn, "field 'rl_ali_pay_btn'");
    view = finder.findRequiredView(source, R.id.alipay_icon, "field 'alipay_icon'");
    target.alipay_icon = finder.castView(view, R.id.alipay_icon, "field 'alipay_icon'");
    view = finder.findRequiredView(source, R.id.tv_ali_pay_tip, "field 'tv_ali_pay_tip'");
    target.tv_ali_pay_tip = finder.castView(view, R.id.tv_ali_pay_tip, "field 'tv_ali_pay_tip'");
    view = finder.findRequiredView(source, R.id.iv_ali_pay_selected, "field 'iv_ali_pay_selected'");
    target.iv_ali_pay_selected = finder.castView(view, R.id.iv_ali_pay_selected, "field 'iv_ali_pay_selected'");
    // This row is a field only. initData gives it a listener only when the balance covers the
    // price, and otherwise disables it.
    view = finder.findRequiredView(source, R.id.rl_balance_pay_btn, "field 'rl_balance_pay_btn'");
    target.rl_balance_pay_btn = finder.castView(view, R.id.rl_balance_pay_btn, "field 'rl_balance_pay_btn'");
    view = finder.findRequiredView(source, R.id.icon_balance, "field 'icon_balance'");
    target.icon_balance = finder.castView(view, R.id.icon_balance, "field 'icon_balance'");
    view = finder.findRequiredView(source, R.id.tv_dlg_consult_balance_tip, "field 'tv_dlg_consult_balance_tip'");
    target.tv_dlg_consult_balance_tip = finder.castView(view, R.id.tv_dlg_consult_balance_tip, "field 'tv_dlg_consult_balance_tip'");
    // initData and onUserUpdate fill this text from the user's gold divided by 10.
    view = finder.findRequiredView(source, R.id.tv_dlg_consult_balance_num, "field 'tv_dlg_consult_balance_num'");
    target.tv_dlg_consult_balance_num = finder.castView(view, R.id.tv_dlg_consult_balance_num, "field 'tv_dlg_consult_balance_num'");
    view = finder.findRequiredView(source, R.id.iv_balance_pay_selected, "field 'iv_balance_pay_selected'");
    target.iv_balance_pay_selected = finder.castView(view, R.id.iv_balance_pay_selected, "field 'iv_balance_pay_selected'");
    // No method is bound here; initData attaches this button's pay listener, which is guarded by
    // hasSubmit.
    view = finder.findRequiredView(source, R.id.btn_recharge, "field 'btn_recharge'");
    target.btn_recharge = finder.castView(view, R.id.btn_recharge, "field 'btn_recharge'");
    view = finder.findRequiredView(source, R.id.tv_recharge_text, "field 'tv_recharge_text'");
    target.tv_recharge_text = finder.castView(view, R.id.tv_recharge_text, "field 'tv_recharge_text'");
    view = finder.findRequiredView(source, R.id.iv_recharge_go, "field 'iv_recharge_go'");
    target.iv_recharge_go = finder.castView(view, R.id.iv_recharge_go, "field 'iv_recharge_go'");
    // The back row calls close, which asks for the same confirmation as onBackPressed before
    // finishing.
    view = finder.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'close'");
    target.ll_back = finder.castView(view, R.id.ll_back, "field 'll_back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.close();
        }
      });
    // initView sets the title text after inject returns, so this view must already be bound at
    // that point.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    // initData shows mPrice here after it has been rounded and reduced by any coupon.
    view = finder.findRequiredView(source, R.id.tv_pay_money, "field 'tv_pay_money'");
    target.tv_pay_money = finder.castView(view, R.id.tv_pay_money, "field 'tv_pay_money'");
    // Clearing the coupon reruns initData, which recomputes the price from the intent.
    view = finder.findRequiredView(source, R.id.tv_clear_coupon, "field 'tv_clear_coupon' and method 'clearCoupon'");
    // The activity toggles this view between GONE and VISIBLE and changes its colour when a coupon
    // is chosen or cleared.
    target.tv_clear_coupon = finder.castView(view, R.id.tv_clear_coupon, "field 'tv_clear_coupon'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clearCoupon();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_unionpay_selected, "field 'iv_unionpay_selected'");
    target.iv_unionpay_selected = finder.castView(view, R.id.iv_unionpay_selected, "field 'iv_unionpay_selected'");
    // initView hides this row right after injection. The id must still exist in the layout,
    // because the lookup is required.
    view = finder.findRequiredView(source, R.id.rl_unionpay_btn, "field 'rl_unionpay_btn'");
    target.rl_unionpay_btn = finder.castView(view, R.id.rl_unionpay_btn, "field 'rl_unionpay_btn'");
    // Bound only for its click, with no field. toRecharge opens the deposit screen, and RESULT_OK
    // under CODE_RQST_DEPOSITE reruns initData to refresh the balance.
    view = finder.findRequiredView(source, R.id.rl_recharge_go, "method 'toRecharge'");
    // This view has no field, so reset has nothing to clear for it. Its listener stays on the
    // view.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.toRecharge();
        }
      });
  }

  /**
   * Nulls every bound field. Listeners attached in initData are not removed here, and callbacks
   * that touch these fields afterwards would find them null.
   */
  @Override public void reset(T target) {
    // reset clears the fields in the same order as inject. A field added to inject needs a
    // matching line here, or it keeps its view after reset.
    target.ll_pay_method_panel = null;
    target.rl_coupon_tip = null;
    target.iv_coupon_tip = null;
    target.tv_coupon_tip = null;
    target.iv_coupon_tip_go = null;
    target.tv_coupon_num_tip = null;
    target.tv_coupon_num = null;
    target.rl_wechat_pay_btn = null;
    target.wechat_icon = null;
    target.tv_wx_pay_tip = null;
    target.iv_wx_pay_selected = null;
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
    target.tv_title = null;
    target.tv_pay_money = null;
    target.tv_clear_coupon = null;
    target.iv_unionpay_selected = null;
    target.rl_unionpay_btn = null;
  }
}
