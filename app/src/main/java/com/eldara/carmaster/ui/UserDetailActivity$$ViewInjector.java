/*
 * Routes clicks on the back view in UserDetailActivity's layout to the activity's backClicked
 * method. ButterKnife runs inject when the activity calls ButterKnife.inject(this).
 */
package com.eldara.carmaster.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eldara.carmaster.R;

public class UserDetailActivity$$ViewInjector<T extends com.eldara.carmaster.ui.UserDetailActivity> implements ButterKnife.Injector<T> {

    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ll_back, "method 'backClicked'");
        // The debouncing listener drops rapid repeat taps, so finish runs once per tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View p0
          ) {
            target.backClicked();
          }
        });
    }

    @Override public void reset(T target) {
    }
}
