/*
 * Persists the items that ImAdapter.getExpertQuesList and getSpecExp return, as LitePal rows
 * holding a question id, a uid, sender car, matter text, description, url, car name, car id and
 * position, three int codes and two long time values. Each field has a plain getter and setter
 * with no checks. sender links a row to a CmConversationUser, whose expertMsg list holds the same
 * link from the other side, so loading a user eagerly brings these rows with it.
 */
package com.eldara.carmaster.im.data;

import org.litepal.crud.DataSupport;

public class CmProficientMsg extends DataSupport  {
    /**
     * LitePal maps a field named id to the primary key and fills it from the row when rows are
     * read.
     */
    private long id;
    private String sender_car;
    
    private int chat_mode;
    private long effect_time;
    private String question_id;
    private String uid;
    private long recv_time;
    private String matter_postion;
    /**
     * type, status and chat_mode are unchecked ints, so a new object holds 0 in each until it is
     * set.
     */
    private int type;
    
    /**
     * This field points to another LitePal model, so it is stored as a link to that user's row
     * rather than as a column; the matching list is expertMsg on CmConversationUser.
     */
    private CmConversationUser sender;
    private String matter_car_name;
    private String matter_car_id;
    private int status;
    
    private String matter_ques;
    private String matter_desc;
    private String matter_url;
    
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public CmConversationUser getSender() {
        return sender;
    }

    public void setSender(CmConversationUser sender) {
        this.sender = sender;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSender_car() {
        return sender_car;
    }

    public void setSender_car(String sender_car) {
        this.sender_car = sender_car;
    }

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getMatter_car_name() {
        return matter_car_name;
    }

    public void setMatter_car_name(String matter_car_name) {
        this.matter_car_name = matter_car_name;
    }

    public String getMatter_car_id() {
        return matter_car_id;
    }

    public void setMatter_car_id(String matter_car_id) {
        this.matter_car_id = matter_car_id;
    }

    public String getMatter_postion() {
        return matter_postion;
    }

    public void setMatter_postion(String matter_postion) {
        this.matter_postion = matter_postion;
    }

    public long getEffect_time() {
        return effect_time;
    }

    public void setEffect_time(long effect_time) {
        this.effect_time = effect_time;
    }

    public int getChat_mode() {
        return chat_mode;
    }

    public void setChat_mode(int chat_mode) {
        this.chat_mode = chat_mode;
    }

    public long getRecv_time() {
        return recv_time;
    }

    public void setRecv_time(long recv_time) {
        this.recv_time = recv_time;
    }

    public String getMatter_ques() {
        return matter_ques;
    }

    public void setMatter_ques(String matter_ques) {
        this.matter_ques = matter_ques;
    }

    public String getMatter_desc() {
        return matter_desc;
    }

    public void setMatter_desc(String matter_desc) {
        this.matter_desc = matter_desc;
    }

    public String getMatter_url() {
        return matter_url;
    }

    public void setMatter_url(String matter_url) {
        this.matter_url = matter_url;
    }

}
