/*
 * Fills the eight view fields of a HotQuestionAdapter row holder from its item layout, and clears
 * them again. ViewHolderItem's constructor calls ButterKnife.inject, which reaches inject here;
 * each id is looked up through the finder, cast to the field's type and assigned directly. reset
 * nulls those same fields so the holder no longer holds its views.
 */
package com.eldara.carmaster.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.eldara.carmaster.R;
import com.eldara.carmaster.widget.CircleImageView;
import com.eldara.carmaster.widget.EmojiTextView;

/**
 * Generated ButterKnife injector for ViewHolderItem. Each of the eight ids is required, and
 * castView checks that the found view matches the field's type.
 */
public class HotQuestionAdapter$ViewHolderItem$$ViewInjector<T extends HotQuestionAdapter.ViewHolderItem> implements ButterKnife.Injector<T> {

    /**
     * The description strings name each field, so a failed lookup or cast reports which field
     * broke.
     */
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // One local variable is reused for every lookup, and each lookup is followed by its cast.
        View view = finder.findRequiredView(source, R.id.ll_tags, "field 'll_tags'");
        target.ll_tags = (LinearLayout) finder.castView(view, R.id.ll_tags, "field 'll_tags'");
        view = finder.findRequiredView(source, R.id.iv_user, "field 'iv_user'");
        // iv_user must be a CircleImageView, and tv_name and tv_content must be EmojiTextView, in
        // main_item_question; a plain view with the same id fails the cast.
        target.iv_user = (CircleImageView) finder.castView(view, R.id.iv_user, "field 'iv_user'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
        target.tv_name = (EmojiTextView) finder.castView(view, R.id.tv_name, "field 'tv_name'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
        target.tv_time = (TextView) finder.castView(view, R.id.tv_time, "field 'tv_time'");
        view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
        target.tv_content = (EmojiTextView) finder.castView(view, R.id.tv_content, "field 'tv_content'");
        view = finder.findRequiredView(source, R.id.tv_answers, "field 'tv_answers'");
        target.tv_answers = (TextView) finder.castView(view, R.id.tv_answers, "field 'tv_answers'");
        view = finder.findRequiredView(source, R.id.iv_sex, "field 'iv_sex'");
        target.iv_sex = (ImageView) finder.castView(view, R.id.iv_sex, "field 'iv_sex'");
        // iv_logo is required even though the adapter hides it. GONE keeps the view in the layout,
        // so this lookup still succeeds.
        view = finder.findRequiredView(source, R.id.iv_logo, "field 'iv_logo'");
        target.iv_logo = (ImageView) finder.castView(view, R.id.iv_logo, "field 'iv_logo'");
    }

    /**
     * Any field added to inject needs a matching null here.
     */
    @Override
    public void reset(T target) {
        target.ll_tags = null;
        target.iv_user = null;
        target.tv_name = null;
        target.tv_time = null;
        target.tv_content = null;
        target.tv_answers = null;
        target.iv_sex = null;
        target.iv_logo = null;
    }
}
