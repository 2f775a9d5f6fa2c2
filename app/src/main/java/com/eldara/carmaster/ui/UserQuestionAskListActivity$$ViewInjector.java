/*
 * Binds four views of the ask-list screen onto its fields and connects two click handlers to its
 * methods. inject looks each id up in source, so the content view must already be set when it
 * runs. Every lookup is required, so a layout missing one of these ids fails at inject time. reset
 * clears the same four fields again.
 */
package com.eldara.carmaster.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eldara.carmaster.R;
import com.eldara.carmaster.widget.SuperRecyclerView;

public class UserQuestionAskListActivity$$ViewInjector<T extends UserQuestionAskListActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.rl_network, "field 'rl_network'");
        target.rl_network = finder.castView(view, R.id.rl_network, "field 'rl_network'");
        view = finder.findRequiredView(source, R.id.tv_network, "field 'tv_network' and method 'tvClicked'");
        target.tv_network = finder.castView(view, R.id.tv_network, "field 'tv_network'");
        // DebouncingOnClickListener drops further taps that arrive before the current one is
        // handled, so one burst of taps runs tvClicked once.
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              android.view.View p0
            ) {
              target.tvClicked();
            }
          });
        view = finder.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'backClicked'");
        target.ll_back = finder.castView(view, R.id.ll_back, "field 'll_back'");
        // Back taps go through the same debouncing, so a quick double tap calls backClicked once.
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              android.view.View p0
            ) {
              target.backClicked();
            }
          });
      }

  /**
   * Nulls exactly the fields inject set, leaving the activity's other state untouched.
   */
  @Override public void reset(T target) {
    target.recyclerView = null;
    target.rl_network = null;
    target.tv_network = null;
    target.ll_back = null;
    }

}
