/*
 * Binds QuestionDetialActivity's views and click handlers. inject finds each required view by id
 * in source, casts it and stores it in the matching target field. For the share, network text,
 * report and back views it attaches a DebouncingOnClickListener that calls the target's handler
 * method. reset undoes only the field assignments. The view variable is reused for each lookup, so
 * every listener must be attached before the next findRequiredView overwrites it.
 */
package com.eldara.carmaster.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eldara.carmaster.R;

public class QuestionDetialActivity$$ViewInjector<T extends QuestionDetialActivity>
    implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_listview, "field 'answerLisView'");
    target.answerLisView = finder.castView(view, R.id.id_listview, "field 'answerLisView'");
    view = finder.findRequiredView(source, R.id.id_swipe_ly, "field 'id_swipe_ly'");
    target.id_swipe_ly = finder.castView(view, R.id.id_swipe_ly, "field 'id_swipe_ly'");
    view = finder.findRequiredView(source, R.id.rl_progress, "field 'rl_progress'");
    target.rl_progress = finder.castView(view, R.id.rl_progress, "field 'rl_progress'");
    view = finder.findRequiredView(source, R.id.rl_network, "field 'rl_network'");
    target.rl_network = finder.castView(view, R.id.rl_network, "field 'rl_network'");
    // ll_share serves as both a field and a click target, so one lookup feeds the cast field and
    // the shareClicked listener.
    view = finder.findRequiredView(source, R.id.ll_share, "field 'll_share' and method 'shareClicked'");
    target.ll_share = finder.castView(view, R.id.ll_share, "field 'll_share'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.shareClicked(
          );
        }
      });
    // tv_network is likewise stored and wired in one lookup; its listener calls tvClicked.
    view = finder.findRequiredView(source, R.id.tv_network, "field 'tv_network' and method 'tvClicked'");
    target.tv_network = finder.castView(view, R.id.tv_network, "field 'tv_network'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.tvClicked(
          );
        }
      });
    view = finder.findRequiredView(source, R.id.rl_qustion_deleted, "field 'rl_qustion_deleted'");
    target.rl_qustion_deleted = finder.castView(view, R.id.rl_qustion_deleted, "field 'rl_qustion_deleted'");
    view = finder.findRequiredView(source, R.id.hsv_b2bstore, "field 'hsv_b2bstore'");
    target.hsv_b2bstore = finder.castView(view, R.id.hsv_b2bstore, "field 'hsv_b2bstore'");
    view = finder.findRequiredView(source, R.id.ll_b2bstores, "field 'll_b2bstores'");
    target.ll_b2bstores = finder.castView(view, R.id.ll_b2bstores, "field 'll_b2bstores'");
    // The report and back views are looked up only to attach their listeners and are never stored
    // in the target.
    view = finder.findRequiredView(source, R.id.ll_Report, "method 'reportClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.reportClicked(
          );
        }
      });
    view = finder.findRequiredView(source, R.id.ll_back, "method 'backClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.backClicked(
          );
        }
      });
  }

  /**
   * Nulls the nine stored fields; the four click listeners stay attached to their views.
   */
  @Override public void reset(T target) {
    target.answerLisView = null;
    target.id_swipe_ly = null;
    target.rl_progress = null;
    target.rl_network = null;
    target.ll_share = null;
    target.tv_network = null;
    target.rl_qustion_deleted = null;
    target.hsv_b2bstore = null;
    target.ll_b2bstores = null;
  }
}
