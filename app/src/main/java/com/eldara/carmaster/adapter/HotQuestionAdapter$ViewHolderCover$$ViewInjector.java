/*
 * Binds HotQuestionAdapter.ViewHolderCover's banner: inject looks up iv_bannar as a required view
 * in source and casts it into the holder's field, and reset sets that field back to null.
 */
package com.eldara.carmaster.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.eldara.carmaster.R;

public class HotQuestionAdapter$ViewHolderCover$$ViewInjector<T extends HotQuestionAdapter.ViewHolderCover> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view = finder.findRequiredView(source, R.id.iv_bannar, "field 'iv_bannar'");
        target.iv_bannar = (ImageView) finder.castView(view, R.id.iv_bannar, "field 'iv_bannar'");

    }

    @Override
    public void reset(T target) {
        target.iv_bannar = null;
    }

}
