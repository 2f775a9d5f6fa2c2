/*
 * Serializable per-chat values: comment, consult-type, secret, voice and video flags held as ints,
 * the closed state and closed_at, the mechanic uid, a countdown text and remaining-time rate, the
 * question content and its type bean, a share id and haveAnswer. Apart from closed_at, which is a
 * public field with no accessor, each value is read and written through a getter and setter that
 * do no checks.
 */
package com.eldara.carmaster.im.data;

import com.loopj.http.entity.AnswerQuestionTypeBean;

import java.io.Serializable;

public class IMSettingMsg implements Serializable{
    /**
     * The fixed id keeps saved or passed instances readable across builds while the fields stay
     * compatible.
     */
    private static final long serialVersionUID = -8017303700748461549L;
    
    private int can_comment;
    private int has_comment;
    private int consult_type;
    private String msg_voice_desc;
    private String msg_video_desc;
    private boolean is_closed;
    private int can_use_voice;
    private int can_use_video;
    private int is_secret;
    private String mechanic_uid;
    private long create_at;
    /**
     * Public and without accessors, so code reads and writes this field directly.
     */
    public long closed_at;
    /**
     * A double, unlike the other numeric fields, and no range is enforced on it.
     */
    private double rate_of_time_left;
    private String count_down_text;
    /**
     * Must itself be Serializable when set, or serializing this object throws
     * NotSerializableException; every other field here is a primitive or a String.
     */
    private AnswerQuestionTypeBean answer_my_question;
    private String question_content;
    private String weapp_share_id;

    /**
     * Starts true, unlike every other field, which keeps the Java default of 0, false or null
     * until set.
     */
    private boolean haveAnswer = true;
    public AnswerQuestionTypeBean getAnswer_my_question() {
        return answer_my_question;
    }
    public void setAnswer_my_question(AnswerQuestionTypeBean answer_my_question) {
        this.answer_my_question = answer_my_question;
    }
    /**
     * isIs_closed and is_closed both return is_closed, so either one can be used.
     */
    public boolean isIs_closed() {
        return is_closed;
    }
    public String getQuestion_content() {
        return question_content;
    }
    public void setQuestion_content(String question_content) {
        this.question_content = question_content;
    }
    public String getWeapp_share_id() {
        return weapp_share_id;
    }
    public void setWeapp_share_id(String weapp_share_id) {
        this.weapp_share_id = weapp_share_id;
    }
    public boolean isHaveAnswer() {
        return haveAnswer;
    }
    public void setHaveAnswer(boolean haveAnswer) {
        this.haveAnswer = haveAnswer;
    }
    public long getCreate_at() {
        return create_at;
    }
    public void setCreate_at(long create_at) {
        this.create_at = create_at;
    }
    public double getRate_of_time_left() {
        return rate_of_time_left;
    }
    public void setRate_of_time_left(double rate_of_time_left) {
        this.rate_of_time_left = rate_of_time_left;
    }
    public String getCount_down_text() {
        return count_down_text;
    }
    public void setCount_down_text(String count_down_text) {
        this.count_down_text = count_down_text;
    }
    public String getMechanic_uid() {
        return mechanic_uid;
    }
    public void setMechanic_uid(String mechanic_uid) {
        this.mechanic_uid = mechanic_uid;
    }
    public int getIs_secret() {
        return is_secret;
    }
    public void setIs_secret(int is_secret) {
        this.is_secret = is_secret;
    }
    public int getCan_comment() {
        return can_comment;
    }
    public void setCan_comment(int can_comment) {
        this.can_comment = can_comment;
    }
    public int getHas_comment() {
        return has_comment;
    }
    public void setHas_comment(int has_comment) {
        this.has_comment = has_comment;
    }
    public int getConsult_type() {
        return consult_type;
    }
    public void setConsult_type(int consult_type) {
        this.consult_type = consult_type;
    }
    public String getMsg_voice_desc() {
        return msg_voice_desc;
    }
    public void setMsg_voice_desc(String msg_voice_desc) {
        this.msg_voice_desc = msg_voice_desc;
    }
    public String getMsg_video_desc() {
        return msg_video_desc;
    }
    public void setMsg_video_desc(String msg_video_desc) {
        this.msg_video_desc = msg_video_desc;
    }
    public boolean is_closed() {
        return is_closed;
    }
    public void setIs_closed(boolean is_closed) {
        this.is_closed = is_closed;
    }
    public int getCan_use_voice() {
        return can_use_voice;
    }
    public void setCan_use_voice(int can_use_voice) {
        this.can_use_voice = can_use_voice;
    }
    public int getCan_use_video() {
        return can_use_video;
    }
    public void setCan_use_video(int can_use_video) {
        this.can_use_video = can_use_video;
    }
    
}
