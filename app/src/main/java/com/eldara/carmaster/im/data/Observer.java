/*
 * Groups the observer callbacks for messages and conversation lists with ObserveType, which names
 * each observable event and its string key.
 */
package com.eldara.carmaster.im.data;

import java.util.List;

/**
 * 观察者
 */
public class Observer {

    public static interface MessageObserver {
        /**
         * Receives the changed messages together with the type that fired.
         */
        public void update(ObserveType type, List<CMMessage> message);
    }

    public static interface ConversationListObserver {
        public void update(ObserveType type, List<CMConversation> conversations);
    }

    public enum ObserveType {
        /** 消息模块观察 */
        OBSERVE_MSG("message"),
        /** 会话列表观察 */
        OBSERVE_CONVERSATION_LIST("conversations"),

        /** 未读消息统计 */
        OBSERVE_UNREAD_COUNT("unReadCount"),
        /** 掉线 */
        OBSERVE_IM_OFFLINE("imOffline"),

        /** IM状态 */
        OBSERVE_IM_STATUS("imStatus"),
        
        /**所有消息 */
        OBSERVE_ALL_MSG("allMessage");

        /**
         * String key for each type, set once through the constructor and returned by getType.
         */
        private String mType;

        ObserveType(String type) {
            this.mType = type;
        }

        public String getType() {
            return this.mType;
        }
    }
}
