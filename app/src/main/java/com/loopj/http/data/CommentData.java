/*
 * Holds one comment on a question: the question id, the asking user, the answering mechanic, the
 * comment text and a reward held both as a number and as text. Every member is a plain field with
 * a getter and setter, so the class enforces no rules of its own.
 */
package com.loopj.http.data;

import com.eldara.carmaster.bean.AnswerBean;
import com.eldara.carmaster.bean.UserBean;

import java.io.Serializable;

public class CommentData implements Serializable{

    /**
     * A fixed serialVersionUID lets earlier serialized copies still load after compatible field
     * changes; changing this value makes those copies fail to deserialize.
     */
    private static final long serialVersionUID = 3693185829360983196L;

    private String question_id;
    private UserBean user_info;
    private AnswerBean mechanic_info;
    private String comment;		 // 评价详情
    private int reward_money;
    /**
     * Nothing ties this text to the int reward_money; each setter updates only its own field, so
     * the two can disagree.
     */
    private String reward_money_string;

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public UserBean getUser_info() {
        return user_info;
    }

    public void setUser_info(UserBean user_info) {
        this.user_info = user_info;
    }

    public AnswerBean getMechanic_info() {
        return mechanic_info;
    }

    public void setMechanic_info(AnswerBean mechanic_info) {
        this.mechanic_info = mechanic_info;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getReward_money() {
        return reward_money;
    }

    public void setReward_money(int reward_money) {
        this.reward_money = reward_money;
    }

    public String getReward_money_string() {
        return reward_money_string;
    }

    public void setReward_money_string(String reward_money_string) {
        this.reward_money_string = reward_money_string;
    }
    
}
