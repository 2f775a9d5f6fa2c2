/*
 * Binds HotRecommendActivity's views. inject finds the refresh layout and recycler view by id in
 * source, casts them and stores them in the target's fields. It also attaches a debounced click
 * listener on the back view that calls backClick.
 */
package com.eldara.carmaster.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eldara.carmaster.R;

public class HotRecommendActivity$$ViewInjector<T extends HotRecommendActivity>
    implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    // The back view is looked up only for its listener and is not stored, so reset has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.ll_back, "method 'backClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.backClick(
          );
        }
      });
  }

  /**
   * Clears only the two stored fields; the back listener stays attached.
   */
  @Override public void reset(T target) {
    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
