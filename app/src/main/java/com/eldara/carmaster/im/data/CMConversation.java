/*
 * Holds one chat's summary row. ImDataServer.refreshConversation rebuilds it from the chat's
 * messages after each change, and ImDataServer.getConversationList returns these rows newest
 * first.
 */
package com.eldara.carmaster.im.data;

import org.litepal.crud.DataSupport;

/**
 * LitePal model summing up one chat (owner uid, question, partner targetUid): its latest message
 * (type, content, time), the partner who spoke last and the count of unread messages.
 */
public class CMConversation extends DataSupport {
    private String uid;
    private String targetUid;
    private String question_id;
    /**
     * Set by refreshConversation to the latest message's content.
     */
    private String question_content;
    private int type;
    /**
     * Count of the chat's messages with status 0; clearUnReadCount and readAll set it straight to
     * 0.
     */
    private int unread_count;
    /**
     * The larger of the latest message's created_at and updated_at; the conversation list is
     * ordered by it.
     */
    private long updated_at;
    /**
     * The last sender other than the owner, or the latest message's sender if the owner wrote
     * everything; a LitePal association loaded eagerly with the list.
     */
    private CmConversationUser last_user;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setTargetUid(String targetUid) {
        this.targetUid = targetUid;
    }

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getQuestion_content() {
        return question_content;
    }

    public void setQuestion_content(String question_content) {
        this.question_content = question_content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUnread_count() {
        return unread_count;
    }

    public void setUnread_count(int unread_count) {
        this.unread_count = unread_count;
    }

    public long getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(long updated_at) {
        this.updated_at = updated_at;
    }

    public CmConversationUser getLast_user() {
        return last_user;
    }

    public void setLast_user(CmConversationUser last_user) {
        this.last_user = last_user;
    }
}
