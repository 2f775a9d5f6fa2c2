/*
 * Binds the four views of NoticeQuestionListActivity to its package-visible fields by resource id,
 * and reset drops those references again; inject has to run after the activity's layout is set.
 */
package com.eldara.carmaster.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.eldara.carmaster.R;
import com.eldara.carmaster.widget.SuperRecyclerView;

public class NoticeQuestionListActivity$$ViewInjector<T extends com.eldara.carmaster.ui.NoticeQuestionListActivity> implements ButterKnife.Injector<T> {
  /**
   * Each view is looked up as required, so a layout missing any of these ids fails here with the
   * quoted field name, and castView checks the found view against the field's type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recycler_view'");
    target.recycler_view = (SuperRecyclerView) finder.castView(view, R.id.recycler_view, "field 'recycler_view'");
    view = finder.findRequiredView(source, R.id.rl_progress, "field 'rl_progress'");
    target.rl_progress = (RelativeLayout) finder.castView(view, R.id.rl_progress, "field 'rl_progress'");
    view = finder.findRequiredView(source, R.id.rl_network, "field 'rl_network'");
    target.rl_network = (RelativeLayout) finder.castView(view, R.id.rl_network, "field 'rl_network'");
    view = finder.findRequiredView(source, R.id.tv_network, "field 'tv_network'");
    target.tv_network = (TextView) finder.castView(view, R.id.tv_network, "field 'tv_network'");
  }

  @Override public void reset(T target) {
    target.recycler_view = null;
    target.rl_progress = null;
    target.rl_network = null;
    target.tv_network = null;
  }
}
