/*
 * Holds one chat message row, which ImDataServer writes and queries. Messages are stored by upsert
 * or save and read oldest first, by created_at and then id. After every change they are folded
 * into a CMConversation. net_state goes to 1 when a send starts, and saveSentMessage then sets 2
 * or 0. cancelAll turns any row left at 1 into 0.
 */
package com.eldara.carmaster.im.data;

import org.litepal.crud.DataSupport;

/**
 * LitePal model of one chat message, stored per owner (uid), question and chat partner
 * (targetUid). status 1 read, 0 unread; net_state 0 failed, 1 sending, 2 sent or from server.
 */
public class CMMessage extends DataSupport {
    /**
     * LitePal row id. saveSentMessage treats an unsaved copy with a positive id as pointing at
     * that existing row, and the id breaks ties when ordering by time.
     */
    private long id;
    private String uid;
    private String targetUid;
    private String question_id;
    private String answer_id;
    /**
     * Server message id; upsert matches a stored row by it within the chat, and without it by type
     * and created_at.
     */
    private String msg_id;
    private String content;
    /**
     * JSON of an ImExtral holding the question id and the sender's avatar, uid and name.
     */
    private String extral;
    private String img_url;
    private String audio_url;
    /**
     * An IMessageType value; the conversation summary copies the latest message's type.
     */
    private int type;
    /**
     * A message counts as unread while this is 0; createMessage sets 1, and clearUnReadCount and
     * readAll set it to 1 in bulk.
     */
    private int status;
    private int net_state;
    /**
     * Ordering key within a chat; the conversation's time is the larger of this and updated_at on
     * the latest message.
     */
    private long created_at;
    private long updated_at;
    /**
     * createMessage sets it to 0.
     */
    private long deleted_at;
    private String error_msg;
    /**
     * Association loaded by eager finds; refreshConversation compares its uid with the owner's to
     * pick the conversation's last_user.
     */
    private CmConversationUser sender;
    private boolean hasSendKilometers;
    private boolean hasSendHistory_record;
    /**
     * Set to 1 by updtForNotice on rows whose msg_id is QuestionStatus.
     */
    private int questionStatus;
    private long question_create_at;
    // Voice playback state of the chat list; not stored.
    private transient boolean playing;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTargetUid() {
        return targetUid;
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

    public void setAnswer_id(String answer_id) {
        this.answer_id = answer_id;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExtral() {
        return extral;
    }

    public void setExtral(String extral) {
        this.extral = extral;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getAudio_url() {
        return audio_url;
    }

    public void setAudio_url(String audio_url) {
        this.audio_url = audio_url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getNet_state() {
        return net_state;
    }

    public void setNet_state(int net_state) {
        this.net_state = net_state;
    }

    public long getCreated_at() {
        return created_at;
    }

    public void setCreated_at(long created_at) {
        this.created_at = created_at;
    }

    public long getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(long updated_at) {
        this.updated_at = updated_at;
    }

    public void setDeleted_at(long deleted_at) {
        this.deleted_at = deleted_at;
    }

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public CmConversationUser getSender() {
        return sender;
    }

    public void setSender(CmConversationUser sender) {
        this.sender = sender;
    }

    public boolean isHasSendKilometers() {
        return hasSendKilometers;
    }

    public void setHasSendKilometers(boolean hasSendKilometers) {
        this.hasSendKilometers = hasSendKilometers;
    }

    public boolean isHasSendHistory_record() {
        return hasSendHistory_record;
    }

    public void setHasSendHistory_record(boolean hasSendHistory_record) {
        this.hasSendHistory_record = hasSendHistory_record;
    }

    public int getQuestionStatus() {
        return questionStatus;
    }

    public void setQuestionStatus(int questionStatus) {
        this.questionStatus = questionStatus;
    }

    public long getQuestion_create_at() {
        return question_create_at;
    }

    public void setQuestion_create_at(long question_create_at) {
        this.question_create_at = question_create_at;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}
