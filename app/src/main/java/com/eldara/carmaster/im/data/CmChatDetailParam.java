/*
 * Describes one question-and-answer chat from the viewpoint of the owner uid. It turns the chat
 * into request parameters and reports the other party; getTargetUid and isActor compare uid with
 * the two participant ids.
 */
package com.eldara.carmaster.im.data;

import android.text.TextUtils;

import java.util.HashMap;

public class CmChatDetailParam {
    public String answerId;

    public String qid;

    public String answerUid;

    public String uid;

    public boolean isFirst = true;
    public String questionUid;

    public CmChatDetailParam() {
        // The default owner is "0", the same value CmConversationUser.getUser assigns to a user
        // that has no owner.
        uid = "0";
    }

    public CmChatDetailParam(String ownner, String answerId, String qid,
            String answerUid, String questionUid) {
        super();
        this.uid = ownner;
        this.answerId = answerId;
        this.answerUid = answerUid;
        this.qid = qid;
        this.questionUid = questionUid;
    }

    public boolean isLegal() {
        // Only qid and questionUid must be non-empty; answerId and answerUid may be null.
        if (!TextUtils.isEmpty(qid) && !TextUtils.isEmpty(questionUid)) {
            return true;
        }
        return false;
    }

    /**
     * Returns null when isLegal fails. answer_uid is stored even when it is null, while answer_id
     * is added only when it is set.
     */
    public HashMap<String, String> formatToMap() {
        if (isLegal()) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("question_id", qid);
            map.put("answer_uid", answerUid);
            if (null != answerId) {
                map.put("answer_id", answerId);
            }
            if (null != questionUid) {
                map.put("question_uid", questionUid);
            }
            return map;
        }
        return null;
    }

    /**
     * 获取目标用户的ID，非ownner
     */
    public String getTargetUid() {
        if (null == uid) {
            return null;
        }
        // Example: uid "5", answerUid "5" and questionUid "9" give "9". A uid that matches neither
        // id falls through to answerUid.
        if (TextUtils.equals(uid, answerUid)) {
            return questionUid;
        }
        if (TextUtils.equals(uid, questionUid)) {
            return answerUid;
        }
        return answerUid;
    }

    /**
     * 当前账号是否为取当前对话是提问者或回答者的任一方
     */
    public boolean isActor() {
        if (null == uid) {
            return false;
        }
        if (TextUtils.equals(uid, answerUid)
                || TextUtils.equals(uid, questionUid)) {
            return true;
        }
        return false;
    }
}
