/*
 * Two RecyclerView holders for the message list: one row sums up system messages and one row
 * stands for each chat conversation. Both get their views from ButterKnife.inject in the
 * constructor and pass taps to the adapter's MsgItemClick, which may be null. Unread badges use
 * INVISIBLE rather than GONE, so a row keeps its layout when the count is zero.
 */
package com.eldara.carmaster.holder;

import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.eldara.carmaster.R;
import com.eldara.carmaster.adapter.MessageAdapter;
import com.eldara.carmaster.im.data.CMConversation;
import com.eldara.carmaster.utils.TimeUtil;
import com.eldara.carmaster.utils.ViewContentHelper;
import com.eldara.carmaster.widget.CircleImageView;
import com.eldara.log.BCBLog;
import com.loopj.http.entity.SysMsgInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MessageAdapterHolder {

	public static class SysMsgHolder extends RecyclerView.ViewHolder {
		public SysMsgHolder(View itemView) {
			super(itemView);
			ButterKnife.inject(this, itemView);
		}

		/**
		 * Package-private so the injector in this package can assign them.
		 */
		CircleImageView civ_sys_default;
		TextView tv_no_read_sys_num;
		TextView tv_sys_name;
		TextView tv_msg_content;
		RelativeLayout rl_sys_msg;

		public void setData(SysMsgInfo.SysMsgInfoData data, final MessageAdapter.MsgItemClick click) {

			// The listener is attached before the null check, so the row stays clickable even
			// without data.
			rl_sys_msg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (click != null)
						click.clickSysMsg();
				}
			});

			// Null data shows the default avatar, the fixed system-messages title and no content
			// line.
			if (data == null) {
				civ_sys_default.setImageResource(R.drawable.icon_sys_msg_avatar);
				tv_no_read_sys_num.setVisibility(View.INVISIBLE);
				tv_sys_name.setText("系统消息");
				tv_msg_content.setVisibility(View.GONE);
			} else {

				if (data.getFolder_unread_count() > 0) {
					tv_no_read_sys_num.setVisibility(View.VISIBLE);
					ViewContentHelper.setText(tv_no_read_sys_num, String.valueOf(data.getFolder_unread_count()));
				} else {
					tv_no_read_sys_num.setVisibility(View.INVISIBLE);
				}

				if (data.getFolder_newest_msg() == null) {
					civ_sys_default.setImageResource(R.drawable.icon_sys_msg_avatar);
					tv_sys_name.setText("系统消息");
					tv_msg_content.setVisibility(View.GONE);
				} else {
					ViewContentHelper.setImgUrl(civ_sys_default, data.getFolder_icon(), R.drawable.icon_sys_msg_avatar);
					ViewContentHelper.setText(tv_sys_name, data.getFolder_newest_msg().getUser_name());

					String sysMsg = null;
					// A null anywhere along this nested content chain is caught, leaving sysMsg
					// null and the content line hidden.
					try {
						sysMsg = data.getFolder_newest_msg().getContent().getContent().getContent();
					} catch (Exception e) {
						BCBLog.d("", e);
					}
					if (TextUtils.isEmpty(sysMsg)) {
						tv_msg_content.setVisibility(View.GONE);
					} else {
						tv_msg_content.setVisibility(View.VISIBLE);
						ViewContentHelper.setText(tv_msg_content, sysMsg);
					}
				}
			}
		}


	}


	public static class ChatMsgHolder extends RecyclerView.ViewHolder {
		CircleImageView civ_chat_default;
		TextView tv_no_read_chat_num;
		TextView tv_chat_name;
		TextView tv_chat_update_time;
		TextView tv_chat_content;
		RelativeLayout rl_chat_msg;

		public ChatMsgHolder(View itemView) {
			super(itemView);
			ButterKnife.inject(this, itemView);

		}

		public void setData(final CMConversation data, final MessageAdapter.MsgItemClick click) {

			// Null data leaves the row unbound, click listener included, so a recycled row keeps
			// its previous content.
			if (data != null) {

				rl_chat_msg.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (click != null)
							click.clickChatMsg(data);
					}
				});

				if (data.getUnread_count() > 0) {
					tv_no_read_chat_num.setVisibility(View.VISIBLE);
					ViewContentHelper.setText(tv_no_read_chat_num, String.valueOf(data.getUnread_count()));
				} else {
					tv_no_read_chat_num.setVisibility(View.INVISIBLE);
				}
				// updated_at is passed as it is, while question rows multiply created_at by 1000
				// before calling the same formatter.
				ViewContentHelper.setText(tv_chat_update_time, TimeUtil.getSpanTime(data.getUpdated_at()));
				ViewContentHelper.setText(tv_chat_content, data.getQuestion_content());
				// Without a last user the row shows a placeholder avatar and an empty name.
				if (data.getLast_user() == null) {
					civ_chat_default.setImageResource(R.drawable.icon_none);
					tv_chat_name.setText("");
				} else {
					ImageLoader.getInstance().displayImage(data.getLast_user().getAvatar(), civ_chat_default);
					ViewContentHelper.setText(tv_chat_name, data.getLast_user().getName());
				}
			}
		}
	}


}
