/*
 * Binds FeedBackActivity's list, send button, input field and refresh layout by resource id, and
 * routes clicks on the back area to backClick; reset clears the four bound fields.
 */
package com.eldara.carmaster.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eldara.carmaster.R;

public class FeedBackActivity$$ViewInjector<T extends com.eldara.carmaster.ui.FeedBackActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required view is looked up, then cast to the field's type; the description string names
    // the field in any error.
    view = finder.findRequiredView(source, R.id.fb_reply_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.fb_reply_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.fb_send_btn, "field 'sendBtn'");
    target.sendBtn = finder.castView(view, R.id.fb_send_btn, "field 'sendBtn'");
    view = finder.findRequiredView(source, R.id.fb_send_content, "field 'inputEdit'");
    target.inputEdit = finder.castView(view, R.id.fb_send_content, "field 'inputEdit'");
    view = finder.findRequiredView(source, R.id.fb_reply_refresh, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.fb_reply_refresh, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.ll_back, "method 'backClick'");
    // The debouncing listener filters out rapid repeated taps before they reach backClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.backClick();
        }
      });
  }

  /**
   * Drops the view references; the click listener set in inject stays attached.
   */
  @Override public void reset(T target) {
    target.mListView = null;
    target.sendBtn = null;
    target.inputEdit = null;
    target.mSwipeRefreshLayout = null;
  }
}
