/*
 * Binds the views of the tag detail screen into the target activity's fields and wires its click
 * handlers. inject looks up each view by id in the source, casts it to the field's type and
 * assigns it, and for the three clickable views installs a listener that forwards to the
 * activity's handler method. reset clears the same fields so the activity no longer holds its
 * views. inject must run before the activity touches any bound field.
 */
package com.eldara.carmaster.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eldara.carmaster.R;

public class TagDetailActivity$$ViewInjector<T extends TagDetailActivity> implements ButterKnife.Injector<T> {

    /**
     * findRequiredView fails when an id is absent from the source, and the quoted description
     * names the field or method in that failure, so each string should stay in step with the
     * member it describes.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.rl_progress, "field 'rl_progress'");
        target.rl_progress = finder.castView(view, R.id.rl_progress, "field 'rl_progress'");
        view = finder.findRequiredView(source, R.id.rl_network, "field 'rl_network'");
        target.rl_network = finder.castView(view, R.id.rl_network, "field 'rl_network'");
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.tv_network, "field 'tv_network' and method 'refreshClick'");
        target.tv_network = finder.castView(view, R.id.tv_network, "field 'tv_network'");
        // The debouncing listener suppresses quick repeat taps, so a double tap on the retry text
        // does not call refreshClick twice in a row.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.refreshClick();
                }
            });
        view = finder.findRequiredView(source, R.id.ll_share, "field 'll_share' and method 'shareClick'");
        target.ll_share = finder.castView(view, R.id.ll_share, "field 'll_share'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.shareClick();
                }
            });
        view = finder.findRequiredView(source, R.id.home_progress, "field 'progressBar'");
        target.progressBar = finder.castView(view, R.id.home_progress, "field 'progressBar'");
        // The back area is looked up only to attach its click listener; no field holds it, which
        // is why reset has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.ll_back, "method 'backClick'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.backClick();
                }
            });
    }

    /**
     * Only the bound fields are nulled; the click listeners installed by inject stay on the views.
     */
    @Override public void reset(T target) {
        target.title = null;
        target.rl_progress = null;
        target.rl_network = null;
        target.recyclerView = null;
        target.tv_network = null;
        target.ll_share = null;
        target.progressBar = null;
    }
}
