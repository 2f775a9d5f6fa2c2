/*
 * Binds the feedback screen's views and click handlers. inject looks up five required views by id,
 * casts them into the activity's fields, and attaches click listeners that call CopyCode,
 * DialToService and Back on the target. reset clears those five fields afterwards and leaves the
 * listeners in place.
 */
package com.eldara.carmaster.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eldara.carmaster.R;

public class UserFeedbackActivity$$ViewInjector<T extends com.eldara.carmaster.ui.UserFeedbackActivity> implements ButterKnife.Injector<T> {

  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, so the layout set before
    // injection must contain every id looked up here. The quoted text names the field in that
    // failure.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.btn_copy, "field 'btn_copy' and method 'CopyCode'");
    target.btn_copy = finder.castView(view, R.id.btn_copy, "field 'btn_copy'");
    // The debouncing listener drops clicks that arrive in quick succession, so a quick double tap
    // runs CopyCode once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.CopyCode();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_dial, "field 'btn_dial' and method 'DialToService'");
    target.btn_dial = finder.castView(view, R.id.btn_dial, "field 'btn_dial'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.DialToService();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_wx_code, "field 'iv_wx_code'");
    target.iv_wx_code = finder.castView(view, R.id.iv_wx_code, "field 'iv_wx_code'");
    view = finder.findRequiredView(source, R.id.tv_work_time, "field 'tv_work_time'");
    target.tv_work_time = finder.castView(view, R.id.tv_work_time, "field 'tv_work_time'");
    // ll_back is bound only for its click and has no field in the activity, which is why reset
    // does not touch it.
    view = finder.findRequiredView(source, R.id.ll_back, "method 'Back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.Back();
        }
      });
  }

  @Override
  public void reset(T target) {
    target.tv_title = null;
    target.btn_copy = null;
    target.btn_dial = null;
    target.iv_wx_code = null;
    target.tv_work_time = null;
  }
}
