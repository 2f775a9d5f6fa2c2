/*
 * ButterKnife injector for HotQuestionActivity. inject looks up each required view in source,
 * casts it into the activity's package-visible fields, and connects click views to activity
 * methods through DebouncingOnClickListener, which drops rapid repeat taps. tv_network is both a
 * field and the refreshClick target. R.id.back and R.id.ll_back bind only methods, both leading to
 * going back. reset nulls the four view fields but leaves the click listeners attached. Renaming a
 * field or method in the activity requires matching changes here.
 */
package com.eldara.carmaster.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eldara.carmaster.R;
import com.eldara.carmaster.widget.SuperRecyclerView;

public class HotQuestionActivity$$ViewInjector<T extends HotQuestionActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout. The quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = (SuperRecyclerView) finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.rl_progress, "field 'rl_progress'");
    target.rl_progress = (RelativeLayout) finder.castView(view, R.id.rl_progress, "field 'rl_progress'");
    view = finder.findRequiredView(source, R.id.rl_network, "field 'rl_network'");
    target.rl_network = (RelativeLayout) finder.castView(view, R.id.rl_network, "field 'rl_network'");
    view = finder.findRequiredView(source, R.id.tv_network, "field 'tv_network' and method 'refreshClick'");
    target.tv_network = (TextView) finder.castView(view, R.id.tv_network, "field 'tv_network'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.refreshClick();
        }
      });
    view = finder.findRequiredView(source, R.id.back, "method 'backClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.backClick();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_back, "method 'backClickNew'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.backClickNew();
        }
      });
  }

  @Override public void reset(T target) {
    target.recyclerView = null;
    target.rl_progress = null;
    target.rl_network = null;
    target.tv_network = null;
  }
}
