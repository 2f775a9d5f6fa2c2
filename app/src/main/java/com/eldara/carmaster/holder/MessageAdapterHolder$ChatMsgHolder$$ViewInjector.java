/*
 * Assigns ChatMsgHolder's six view fields from the item view by id when ButterKnife.inject runs,
 * and clears them again in reset.
 */
package com.eldara.carmaster.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.eldara.carmaster.R;

/**
 * ButterKnife finds this class through the holder's nested class name, so renaming ChatMsgHolder
 * requires renaming this class as well.
 */
public class MessageAdapterHolder$ChatMsgHolder$$ViewInjector<T extends MessageAdapterHolder.ChatMsgHolder> implements ButterKnife.Injector<T> {
 /**
  * findRequiredView fails with the quoted field description if an id is missing from source.
  * castView then casts to each field's type, so the layout must use matching view classes.
  */
 @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.civ_chat_default, "field 'civ_chat_default'");
    target.civ_chat_default = finder.castView(view, R.id.civ_chat_default, "field 'civ_chat_default'");
    view = finder.findRequiredView(source, R.id.tv_no_read_chat_num, "field 'tv_no_read_chat_num'");
    target.tv_no_read_chat_num = finder.castView(view, R.id.tv_no_read_chat_num, "field 'tv_no_read_chat_num'");
    view = finder.findRequiredView(source, R.id.tv_chat_name, "field 'tv_chat_name'");
    target.tv_chat_name = finder.castView(view, R.id.tv_chat_name, "field 'tv_chat_name'");
    view = finder.findRequiredView(source, R.id.tv_chat_update_time, "field 'tv_chat_update_time'");
    target.tv_chat_update_time = finder.castView(view, R.id.tv_chat_update_time, "field 'tv_chat_update_time'");
    view = finder.findRequiredView(source, R.id.tv_chat_content, "field 'tv_chat_content'");
    target.tv_chat_content = finder.castView(view, R.id.tv_chat_content, "field 'tv_chat_content'");
    view = finder.findRequiredView(source, R.id.rl_chat_msg, "field 'rl_chat_msg'");
    target.rl_chat_msg = finder.castView(view, R.id.rl_chat_msg, "field 'rl_chat_msg'");
    }
  /**
   * Setting every field to null lets the holder drop its references to the views.
   */
  @Override public void reset(T target) {
    target.civ_chat_default = null;
    target.tv_no_read_chat_num = null;
    target.tv_chat_name = null;
    target.tv_chat_update_time = null;
    target.tv_chat_content = null;
    target.rl_chat_msg = null;
  }
}
