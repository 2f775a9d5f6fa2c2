/*
 * Builds conversation records from the data carried in message extras. toDbData turns an
 * ImProficialExtra into a CmProficientMsg. getExpFirstMsg and getExpSecMsg turn that record into
 * an opening text message and, when it has a picture, an opening image message. createExpEndMsg
 * turns an ImEndExpChatExtra into a TYPE_END_EXPERT message. toDbData and createExpEndMsg resolve
 * the sender through CmConversationUser.getUser owned by uid and require a saved user, while the
 * two opening builders reuse the sender stored on the record. Each CMMessage carries a JSON extra
 * from ImExtral, net state 2 and status 1.
 */
package com.eldara.carmaster.im.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.eldara.carmaster.im.data.CMMessage;
import com.eldara.carmaster.im.data.CmConversationUser;
import com.eldara.carmaster.im.data.CmProficientMsg;
import com.eldara.carmaster.im.message.BaseMessage;
import com.eldara.carmaster.im.parse.ImEndExpChatExtra;
import com.eldara.carmaster.im.parse.ImExtral;
import com.eldara.carmaster.im.parse.ImProficialExtra;

public class ProficientDataUtil {


    /**
     * Returns null when pExtral is null, uid is empty, the lookup throws, or it gives an unsaved
     * user. Otherwise the fields are copied one to one, chat mode is set to 0 and recvTime is
     * stored unchanged.
     */
    public static CmProficientMsg toDbData(ImProficialExtra pExtral, long recvTime, String uid) {
        CmProficientMsg dbData = null;
        //  get the conversation sender
        if (pExtral != null && !TextUtils.isEmpty(uid)) {
            CmConversationUser conSender = new CmConversationUser();
            conSender.setAvatar(pExtral.getSender_avatar());
            conSender.setName(pExtral.getSender_uname());
            conSender.setOwnner(uid);
            conSender.setUid(pExtral.getSender_uid());
            CmConversationUser con = null;
            try {
                con = CmConversationUser.getUser(conSender);
            } catch (Exception e) {
            }

            if (con != null && con.isSaved()) {
                dbData = new CmProficientMsg();
                dbData.setChat_mode(0);
                dbData.setEffect_time(pExtral.getQuestion_second());
                dbData.setMatter_car_id(pExtral.getCar_id());
                dbData.setMatter_car_name(pExtral.getCar_name());
                dbData.setMatter_desc(pExtral.getQuestion_content());
                dbData.setMatter_postion(pExtral.getQuestion_position());
                dbData.setMatter_ques(pExtral.getQuestion_dec());
                dbData.setMatter_url(pExtral.getQuestion_img());
                dbData.setQuestion_id(pExtral.getQuestion_id());
                dbData.setRecv_time(recvTime);
                dbData.setSender(con);
                dbData.setSender_car(pExtral.getSender_car());
                dbData.setType(pExtral.getType());
                dbData.setUid(uid);
            }
        }

        return dbData;
    }

    /**
     * Opening text message of the conversation: the content is the matter description, both
     * timestamps are the stored receive time, the answer id is null and the target is the sender's
     * own uid. Returns null when the record or its sender is null.
     */
    public static CMMessage getExpFirstMsg(CmProficientMsg msg, String uid) {
        // create extral
        if (msg == null) {
            return null;
        }

        CmConversationUser sender = msg.getSender();
        if (sender == null) {
            return null;
        }

        ImExtral imE = new ImExtral();
        imE.setQuestion_id(msg.getQuestion_id()); // .. question_id
        imE.setSender_avatar(sender.getAvatar()); // ... sender_avatar
        imE.setSender_uid(sender.getUid()); // .. sender_uid
        imE.setSender_uname(sender.getName()); // ... sender_uname
        imE.setSource("android");
        imE.setType(BaseMessage.IMessageType.TYPE_TEXT.getValue()); // .. type
        imE.setUrl(null);

        String extral = JSON.toJSONString(imE);

        CMMessage cMsg = new CMMessage();
        cMsg.setAnswer_id(null);// ... answer_id
        cMsg.setContent(msg.getMatter_desc());
        cMsg.setCreated_at(msg.getRecv_time());// ... created_at
        cMsg.setDeleted_at(0L);// ... deleted_at
        cMsg.setExtral(extral);// ... extral
        cMsg.setNet_state(2); // ... net_state
        cMsg.setQuestion_id(msg.getQuestion_id());// ... question_id
        cMsg.setSender(sender);// ... sender
        cMsg.setStatus(1);// ... status
        cMsg.setTargetUid(sender.getUid());// ... targetUid
        cMsg.setType(BaseMessage.IMessageType.TYPE_TEXT.getValue());// ... type
        cMsg.setUid(uid);
        cMsg.setUpdated_at(msg.getRecv_time());// ... updated_at


        return cMsg;
    }

    /**
     * Image counterpart of getExpFirstMsg. It also returns null when the matter url is empty, so a
     * record without a picture produces only the text message. The url is set both in the extra
     * and as img_url, and the content is null.
     */
    public static CMMessage getExpSecMsg(CmProficientMsg msg, String uid) {
        // create extral
        if (msg == null) {
            return null;
        }

        if (TextUtils.isEmpty(msg.getMatter_url())) {
            return null;
        }

        CmConversationUser sender = msg.getSender();
        if (sender == null) {
            return null;
        }

        ImExtral imE = new ImExtral();
        imE.setQuestion_id(msg.getQuestion_id()); // .. question_id
        imE.setSender_avatar(sender.getAvatar()); // ... sender_avatar
        imE.setSender_uid(sender.getUid()); // .. sender_uid
        imE.setSender_uname(sender.getName()); // ... sender_uname
        imE.setSource("android");
        imE.setType(BaseMessage.IMessageType.TYPE_IMAGE.getValue()); // .. type
        imE.setUrl(msg.getMatter_url());

        String extral = JSON.toJSONString(imE);

        CMMessage cMsg = new CMMessage();
        cMsg.setAnswer_id(null);// ... answer_id
        cMsg.setContent(null);
        cMsg.setCreated_at(msg.getRecv_time());// ... created_at
        cMsg.setDeleted_at(0L);// ... deleted_at
        cMsg.setExtral(extral);// ... extral
        cMsg.setImg_url(msg.getMatter_url());
        cMsg.setNet_state(2); // ... net_state
        cMsg.setQuestion_id(msg.getQuestion_id());// ... question_id
        cMsg.setSender(sender);// ... sender
        cMsg.setStatus(1);// ... status
        cMsg.setTargetUid(sender.getUid());// ... targetUid
        cMsg.setType(BaseMessage.IMessageType.TYPE_IMAGE.getValue());// ... type
        cMsg.setUid(uid);
        cMsg.setUpdated_at(msg.getRecv_time());// ... updated_at

        return cMsg;
    }

    /**
     * endExpChatExtra is read without a null check. The sender must resolve to a saved user,
     * otherwise the result is null. Unlike the opening messages, the extra has no source field,
     * both timestamps are the current time, and the answer id and visible content come from the
     * extra and the caller.
     */
    public static CMMessage createExpEndMsg(ImEndExpChatExtra endExpChatExtra, String uid, String content) {
        // create the conversation sender
        CmConversationUser sender = new CmConversationUser();
        sender.setAvatar(endExpChatExtra.getSender_avatar());
        sender.setName(endExpChatExtra.getSender_uname());
        sender.setOwnner(uid);
        sender.setUid(endExpChatExtra.getSender_uid());

        CmConversationUser conUser = null;
        try {
            conUser = CmConversationUser.getUser(sender);
        } catch (Exception e) {
        }
        if (conUser == null || !conUser.isSaved()) {
            return null;
        }

        // create the cmmessage
        ImExtral endExtral = new ImExtral();
        endExtral.setQuestion_id(endExpChatExtra.getQuestion_id()); // .. question_id
        endExtral.setSender_avatar(endExpChatExtra.getSender_avatar()); // ... sender_avatar
        endExtral.setSender_uid(endExpChatExtra.getSender_uid()); // .. sender_uid
        endExtral.setSender_uname(endExpChatExtra.getSender_uname()); // ... sender_uname
        endExtral.setType(BaseMessage.IMessageType.TYPE_END_EXPERT.getValue()); // .. type
        endExtral.setUrl(null);

        String extral = JSON.toJSONString(endExtral);

        CMMessage cMsg = new CMMessage();
        cMsg.setAnswer_id(endExpChatExtra.getAnswer_id());// ... answer_id
        cMsg.setContent(content);
        cMsg.setCreated_at(System.currentTimeMillis());// ... created_at
        cMsg.setDeleted_at(0L);// ... deleted_at
        cMsg.setExtral(extral);// ... extral
        cMsg.setNet_state(2); // ... net_state
        cMsg.setQuestion_id(endExpChatExtra.getQuestion_id());// ... question_id
        cMsg.setSender(conUser);// ... sender
        cMsg.setStatus(1);// ... status
        cMsg.setTargetUid(endExpChatExtra.getSender_uid());// ... targetUid
        cMsg.setType(BaseMessage.IMessageType.TYPE_END_EXPERT.getValue());// ... type
        cMsg.setUid(uid);
        cMsg.setUpdated_at(System.currentTimeMillis());// ... updated_at

        return cMsg;
    }
}
