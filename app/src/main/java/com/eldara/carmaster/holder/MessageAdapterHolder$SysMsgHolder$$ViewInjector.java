/*
 * Assigns SysMsgHolder's five view fields from the item view by id when ButterKnife.inject runs,
 * and clears them in reset.
 */
package com.eldara.carmaster.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.eldara.carmaster.R;

/**
 * Found by ButterKnife through the SysMsgHolder nested class name, so the two names must stay in
 * step.
 */
public class MessageAdapterHolder$SysMsgHolder$$ViewInjector<T extends MessageAdapterHolder.SysMsgHolder> implements ButterKnife.Injector<T> {
 /**
  * A missing id fails with the quoted field description, and each view is cast to its field's
  * type.
  */
 @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.civ_sys_default, "field 'civ_sys_default'");
    target.civ_sys_default = finder.castView(view, R.id.civ_sys_default, "field 'civ_sys_default'");
    view = finder.findRequiredView(source, R.id.tv_no_read_sys_num, "field 'tv_no_read_sys_num'");
    target.tv_no_read_sys_num = finder.castView(view, R.id.tv_no_read_sys_num, "field 'tv_no_read_sys_num'");
    view = finder.findRequiredView(source, R.id.tv_sys_name, "field 'tv_sys_name'");
    target.tv_sys_name = finder.castView(view, R.id.tv_sys_name, "field 'tv_sys_name'");
    view = finder.findRequiredView(source, R.id.tv_msg_content, "field 'tv_msg_content'");
    target.tv_msg_content = finder.castView(view, R.id.tv_msg_content, "field 'tv_msg_content'");
    view = finder.findRequiredView(source, R.id.rl_sys_msg, "field 'rl_sys_msg'");
    target.rl_sys_msg = finder.castView(view, R.id.rl_sys_msg, "field 'rl_sys_msg'");
    }
  /**
   * Nulling the fields releases the holder's view references.
   */
  @Override public void reset(T target) {
    target.civ_sys_default = null;
    target.tv_no_read_sys_num = null;
    target.tv_sys_name = null;
    target.tv_msg_content = null;
    target.rl_sys_msg = null;
  }
}
