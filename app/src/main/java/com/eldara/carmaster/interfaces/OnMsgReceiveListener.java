package com.eldara.carmaster.interfaces;

import com.eldara.carmaster.im.data.CMConversation;

import java.util.List;

/**
 * 消息接收监听
 */
public interface OnMsgReceiveListener {
    /**
     * 回调
     * @param conversations 会话列表
     */
    public void onMessagesReceived(List<CMConversation> conversations);
}
