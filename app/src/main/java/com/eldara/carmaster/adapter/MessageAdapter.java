/*
 * Feeds the message list: position 0 is always the system-message row bound to sysMsgInfo, and
 * every later position shows the chat conversation at index position - 1. Both kinds of row
 * receive the same MsgItemClick. setData installs both sources and refreshes, while updateChatMsg
 * replaces the conversation list alone.
 */
package com.eldara.carmaster.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eldara.carmaster.R;
import com.eldara.carmaster.holder.MessageAdapterHolder;
import com.eldara.carmaster.im.data.CMConversation;
import com.loopj.http.entity.SysMsgInfo;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter {
    private final int TYPE_CHAT_MSG = 0;
    private final int TYPE_SYS_MSG = 1;
    private Context context;
    /**
     * Null means only the system row is shown.
     */
    private List<CMConversation> chatData;
    private SysMsgInfo.SysMsgInfoData sysMsgInfo;
    private MsgItemClick itemClick;

    public MessageAdapter(Context ctx, MsgItemClick click) {
        this.context = ctx;
        this.itemClick = click;
    }

    public void setData(SysMsgInfo.SysMsgInfoData sysData, List<CMConversation> chatInfo) {
        sysMsgInfo = sysData;
        // Keeps the caller's list object; a later updateChatMsg clears and refills that same
        // object.
        chatData = chatInfo;
        notifyDataSetChanged();
    }


    public void updateChatMsg(List<CMConversation> chatInfo) {
        if (chatData == null) {
            chatData = new ArrayList<>();
        } else {
            chatData.clear();
        }
        chatData.addAll(chatInfo);
        notifyDataSetChanged();
    }

    /**
     * Sets the unread count to zero without notifying, so the system row shows the change at its
     * next bind.
     */
    public void clearSysReadState() {
        if (sysMsgInfo != null) {
            sysMsgInfo.setFolder_unread_count(0);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View tempView = null;
        if (viewType == TYPE_CHAT_MSG) {
            tempView = LayoutInflater.from(context).inflate(R.layout.item_chat_msg_list, parent, false);
            viewHolder = new MessageAdapterHolder.ChatMsgHolder(tempView);
        } else if (TYPE_SYS_MSG == viewType) {
            tempView = LayoutInflater.from(context).inflate(R.layout.item_sys_msg_list, parent, false);
            viewHolder = new MessageAdapterHolder.SysMsgHolder(tempView);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        // Chat rows read index position - 1, so position 2 shows the second conversation;
        // sysMsgInfo may still be null when the system row binds.
        if (holder instanceof MessageAdapterHolder.ChatMsgHolder) {
            ((MessageAdapterHolder.ChatMsgHolder) holder).setData(chatData.get(position - 1), itemClick);
        } else if (holder instanceof MessageAdapterHolder.SysMsgHolder) {
            ((MessageAdapterHolder.SysMsgHolder) holder).setData(sysMsgInfo, itemClick);
        }
    }

    @Override
    public int getItemCount() {
        // The system row plus one row per conversation: null gives 1, four conversations give 5.
        return chatData == null ? 1 : chatData.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_SYS_MSG : TYPE_CHAT_MSG;
    }

    public interface MsgItemClick {
        void clickSysMsg();

        void clickChatMsg(CMConversation chatInfo);
    }
}
