/*
 * Binds the keyword detail screen's views to the activity's fields and connects its three tap
 * handlers. inject looks up each view by resource id from source through the finder, casts it to
 * the field's type and stores it on target. For the retry text, the share row and the back row, it
 * also attaches a listener that forwards the tap to the matching activity method. reset later
 * nulls the stored fields so the activity no longer refers to the view tree.
 */
package com.eldara.carmaster.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eldara.carmaster.R;
import com.eldara.carmaster.widget.SuperRecyclerView;

public class KeyWordDetailActivity$$ViewInjector<T extends com.eldara.carmaster.ui.KeyWordDetailActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent from the layout, so
    // every id looked up here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.rl_progress, "field 'rl_progress'");
    target.rl_progress = (RelativeLayout) finder.castView(view, R.id.rl_progress, "field 'rl_progress'");
    view = finder.findRequiredView(source, R.id.rl_none_data, "field 'rl_none_data'");
    target.rl_none_data = (RelativeLayout) finder.castView(view, R.id.rl_none_data, "field 'rl_none_data'");
    view = finder.findRequiredView(source, R.id.rl_network, "field 'rl_network'");
    target.rl_network = (RelativeLayout) finder.castView(view, R.id.rl_network, "field 'rl_network'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = (SuperRecyclerView) finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tv_network, "field 'tv_network' and method 'refreshClick'");
    target.tv_network = (TextView) finder.castView(view, R.id.tv_network, "field 'tv_network'");
    // DebouncingOnClickListener drops a second tap that arrives while one is still being handled,
    // so a burst of taps on the retry text starts one refresh, not several.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.refreshClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_share, "field 'll_share' and method 'shareClick'");
    target.ll_share = (LinearLayout) finder.castView(view, R.id.ll_share, "field 'll_share'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.shareClick();
      }
    });
    view = finder.findRequiredView(source, R.id.home_progress, "field 'progressBar'");
    target.progressBar = (ProgressBar) finder.castView(view, R.id.home_progress, "field 'progressBar'");
    // The back row is looked up only to attach its handler; it has no field, which is why reset
    // does not touch it.
    view = finder.findRequiredView(source, R.id.ll_back, "method 'backClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.backClick();
      }
    });
  }

  /**
   * Only the field references are cleared here; the click listeners set in inject stay attached to
   * their views.
   */
  @Override public void reset(T target) {
    target.title = null;
    target.rl_progress = null;
    target.rl_none_data = null;
    target.rl_network = null;
    target.recyclerView = null;
    target.tv_network = null;
    target.ll_share = null;
    target.progressBar = null;
  }
}
