/*
 * Binds the select-car screen's views into the activity's fields by resource id and wires two
 * click handlers, then clears those fields again on reset. inject runs once per screen, fetching
 * each required view through the finder, casting it to the field's type and storing it on the
 * target; reset undoes only the field assignments.
 */
package com.eldara.carmaster.ui;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eldara.carmaster.R;

public class MakeQuestionSelectCarActivity$$ViewInjector<T extends com.eldara.carmaster.ui.MakeQuestionSelectCarActivity>
        implements ButterKnife.Injector<T> {

    /**
     * The back row and the edit row each get a debouncing listener that forwards to the activity's
     * back() or editCar(), so those method names must stay in step with these calls. Each
     * findRequiredView fails instead of returning null when the id is missing from the layout, and
     * the description string is what that failure reports.
     */
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'back'");
        target.ll_back = (LinearLayout) finder.castView(view, R.id.ll_back, "field 'll_back'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {

                        target.back();

                    }
                });
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.tv_title = (TextView) finder.castView(view, R.id.tv_title, "field 'tv_title'");
        view = finder.findRequiredView(source, R.id.rv_list, "field 'rv_list'");
        target.rv_list = (RecyclerView) finder.castView(view, R.id.rv_list, "field 'rv_list'");
        view = finder.findRequiredView(source, R.id.ll_edit_car, "field 'll_edit_car' and method 'editCar'");
        target.ll_edit_car = (LinearLayout) finder.castView(view, R.id.ll_edit_car, "field 'll_edit_car'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {

                        target.editCar();

                    }
                });
        view = finder.findRequiredView(source, R.id.iv_edit_icon, "field 'iv_edit_icon'");
        target.iv_edit_icon = (ImageView) finder.castView(view, R.id.iv_edit_icon, "field 'iv_edit_icon'");
        view = finder.findRequiredView(source, R.id.tv_edit, "field 'tv_edit'");
        target.tv_edit = (TextView) finder.castView(view, R.id.tv_edit, "field 'tv_edit'");
        view = finder.findRequiredView(source, R.id.pb_loading, "field 'pb_loading'");
        target.pb_loading = (ProgressBar) finder.castView(view, R.id.pb_loading, "field 'pb_loading'");
        view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
        target.iv_back = (ImageView) finder.castView(view, R.id.iv_back, "field 'iv_back'");
    }

    /**
     * Nulls every field that inject assigned so the target keeps no view references; listeners set
     * on the views themselves are left in place.
     */
    public void reset(T target) {
        target.ll_back = null;
        target.tv_title = null;
        target.rv_list = null;
        target.ll_edit_car = null;
        target.iv_edit_icon = null;
        target.tv_edit = null;
        target.pb_loading = null;
        target.iv_back = null;
    }
}
