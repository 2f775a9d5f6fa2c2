/*
 * Binds the views of PhoneOrderResultActivity's layout to its package-visible fields and sends
 * clicks on four of them to the activity's handler methods. inject looks up each id with
 * findRequiredView and casts it to the field's type. For btn_dialing, ll_back, iv_to_call and
 * iv_close_call it also attaches a DebouncingOnClickListener. reset later nulls every field, so
 * the activity no longer holds the views.
 */
package com.eldara.carmaster.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.eldara.carmaster.R;

public class PhoneOrderResultActivity$$ViewInjector<T extends PhoneOrderResultActivity>
    implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when an id is missing, so any layout used
    // with this activity must contain all eleven ids. The quoted text names the field in that
    // failure message.
    view = finder.findRequiredView(source, R.id.tv_residue_time, "field 'tv_residue_time'");
    target.tv_residue_time = finder.castView(view, R.id.tv_residue_time, "field 'tv_residue_time'");
    view = finder.findRequiredView(source, R.id.tv_order_explain, "field 'tv_order_explain'");
    target.tv_order_explain = finder.castView(view, R.id.tv_order_explain, "field 'tv_order_explain'");
    view = finder.findRequiredView(source, R.id.tv_order_status, "field 'tv_order_status'");
    target.tv_order_status = finder.castView(view, R.id.tv_order_status, "field 'tv_order_status'");
    view = finder.findRequiredView(source, R.id.btn_dialing, "field 'btn_dialing' and method 'dialing'");
    target.btn_dialing = finder.castView(view, R.id.btn_dialing, "field 'btn_dialing'");
    // The debouncing listener drops a quick second tap instead of calling dialing twice. The other
    // three clickable views use the same pattern with back, toCall and closeCall.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {    
          target.dialing();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'back'");
    target.ll_back = finder.castView(view, R.id.ll_back, "field 'll_back'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {    
          target.back();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_pay_success, "field 'll_pay_success'");
    target.ll_pay_success = finder.castView(view, R.id.ll_pay_success, "field 'll_pay_success'");
    view = finder.findRequiredView(source, R.id.ll_lose_efficacy, "field 'll_lose_efficacy'");
    target.ll_lose_efficacy = finder.castView(view, R.id.ll_lose_efficacy, "field 'll_lose_efficacy'");
    view = finder.findRequiredView(source, R.id.ll_call, "field 'll_call'");
    target.ll_call = finder.castView(view, R.id.ll_call, "field 'll_call'");
    view = finder.findRequiredView(source, R.id.iv_to_call, "field 'iv_to_call' and method 'toCall'");
    target.iv_to_call = finder.castView(view, R.id.iv_to_call, "field 'iv_to_call'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {    
          target.toCall();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_close_call, "field 'iv_close_call' and method 'closeCall'");
    target.iv_close_call = finder.castView(view, R.id.iv_close_call, "field 'iv_close_call'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {    
          target.closeCall();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_call_status, "field 'iv_call_status'");
    target.iv_call_status = finder.castView(view, R.id.iv_call_status, "field 'iv_call_status'");
  }

  /**
   * Nulls the same eleven fields that inject sets, so adding a binding in inject needs a matching
   * line here.
   */
  @Override public void reset(T target) {
    target.tv_residue_time = null;
    target.tv_order_explain = null;
    target.tv_order_status = null;
    target.btn_dialing = null;
    target.ll_back = null;
    target.ll_pay_success = null;
    target.ll_lose_efficacy = null;
    target.ll_call = null;
    target.iv_to_call = null;
    target.iv_close_call = null;
    target.iv_call_status = null;
  }
}
