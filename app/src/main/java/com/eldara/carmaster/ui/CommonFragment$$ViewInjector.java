/*
 * Binds a CommonFragment's cancel button, complete button and content field from its inflated root
 * view, and routes taps on the two buttons to cancelClicked and completeClicked; reset clears the
 * three references.
 */
package com.eldara.carmaster.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eldara.carmaster.R;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class CommonFragment$$ViewInjector<T extends CommonFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the layout; the description names the field
    // and the method in that error.
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel' and method 'cancelClicked'");
    target.btn_cancel = finder.castView(view, R.id.btn_cancel, "field 'btn_cancel'");
    // A DebouncingOnClickListener ignores taps that come in quick succession, so a double tap
    // calls cancelClicked only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.cancelClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_complete, "field 'btn_complete' and method 'completeClicked'");
    target.btn_complete = finder.castView(view, R.id.btn_complete, "field 'btn_complete'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.completeClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
  }

  /**
   * Nulls the bound views so the fragment does not keep references to its destroyed layout.
   */
  @Override public void reset(T target) {
    target.btn_cancel = null;
    target.btn_complete = null;
    target.content = null;
  }
}
