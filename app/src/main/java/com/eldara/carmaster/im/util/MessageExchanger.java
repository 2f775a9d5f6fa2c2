/*
 * Converts chat messages in both directions. Outgoing BaseMessage subclasses become BcBTextMessage
 * objects whose extra is a JSON description of sender, question and type, and an outgoing
 * BcBTextMessage plus ChatParam becomes a local CMMessage record. Server conversation history
 * (ConversationDetail answers and users) becomes lists of CMMessage. Senders are resolved through
 * CmConversationUser.getUser with the local uid as owner. exchange dispatches by message type to
 * overloaded private converters, most of which start from getImExtra; format resolves the two
 * participants once, then maps each answer by its numeric type, handing the list to formatSysMsg
 * when the first answer has type 13.
 */
package com.eldara.carmaster.im.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.eldara.carmaster.im.ChatParam;
import com.eldara.carmaster.im.LocalUser;
import com.eldara.carmaster.im.data.BcBTextMessage;
import com.eldara.carmaster.im.data.CMMessage;
import com.eldara.carmaster.im.data.CmConversationUser;
import com.eldara.carmaster.im.message.AdoptMessage;
import com.eldara.carmaster.im.message.BaseMessage;
import com.eldara.carmaster.im.message.CutdownMessage;
import com.eldara.carmaster.im.message.ImageMessage;
import com.eldara.carmaster.im.message.InviteCompMessage;
import com.eldara.carmaster.im.message.SuggestionMessage;
import com.eldara.carmaster.im.message.TextMessage;
import com.eldara.carmaster.im.message.VoiceMessage;
import com.eldara.carmaster.im.parse.ImExtral;
import com.eldara.carmaster.im.parse.SuggestionExtra;
import com.eldara.log.BCBLog;
import com.loopj.http.entity.ConversationDetail;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageExchanger {

    /**
     * Monitor for format, so concurrent format calls run one at a time.
     */
    private static final String FORMAT_LOCK = "format";

    /**
     * Builds the local record for a message the local user is sending: ids and target come from
     * chatParam, content and extra from tMsg. The sender is the local user, with owner and uid
     * both mySelf.uid. It returns null if that lookup gives null or an unsaved user, or if
     * anything throws before cmMsg is created; an exception while filling fields is logged and the
     * partly filled message is returned.
     */
    public static CMMessage parseMessage(LocalUser mySelf, ChatParam chatParam, BcBTextMessage tMsg, BaseMessage.IMessageType type) {
        CMMessage cmMsg = null;
        try {
            int typeV = type.getValue();
            CmConversationUser sender = new CmConversationUser();
            sender.setAvatar(mySelf.avatar);
            sender.setName(mySelf.name);
            sender.setOwnner(mySelf.uid);
            sender.setUid(mySelf.uid);
            // getUser takes a template user, and the result must be non-null and saved before it
            // is linked as the sender.
            CmConversationUser messageSender = CmConversationUser.getUser(sender);
            if (messageSender == null || !messageSender.isSaved()) {
                BCBLog.e("RcClient-->sendMessage()  it's illegal because of sender is null, ");
                return null;
            }

            String url = null;
            // An extra that cannot be parsed is logged at debug level and only leaves url null;
            // the message is still built.
            try {
                JSONObject obj = new JSONObject(tMsg.getExtra());
                if (obj.has("url")) {
                    url = obj.getString("url");
                }
            } catch (Exception e) {
                BCBLog.d("", e);
            }

            cmMsg = new CMMessage();
            cmMsg.setAnswer_id(chatParam.qAnswerId); // ... answer_id
            cmMsg.setContent(tMsg.getContent());// ... content
            // created_at and updated_at each read the current time in milliseconds separately.
            cmMsg.setCreated_at(System.currentTimeMillis());// ... created_at
            cmMsg.setDeleted_at(0L);// ... deleted_at
            cmMsg.setExtral(tMsg.getExtra());// ... extral
            // type 3 is voice: the url points to the audio file
            if (typeV != 3) {
                cmMsg.setImg_url(url); // ... img_url
            } else {
                cmMsg.setAudio_url(url);// ... audiourl
            }
            // Net state 1 here, while records built from server history in format use 2.
            cmMsg.setNet_state(1); // ... net_state
            cmMsg.setQuestion_id(chatParam.qid);// ... question_id
            cmMsg.setSender(messageSender);// ... sender
            cmMsg.setStatus(1);// ... status
            cmMsg.setTargetUid(chatParam.targetUid);// ... targetUid
            cmMsg.setType(typeV);// ... type
            cmMsg.setUid(mySelf.uid);
            cmMsg.setUpdated_at(System.currentTimeMillis());// ... updated_at

        } catch (Exception e) {
            BCBLog.e("", e);
        }

        return cmMsg;
    }

    /**
     * Returns null for a null msg or mySelf, and for any type not listed in the switch. Each case
     * casts to a concrete class, so getType must agree with the object's class. The overload that
     * runs is chosen by the static type of the cast variable. The suggestion converter ignores
     * questionId and reads the question id from the message itself.
     */
    public static BcBTextMessage exchange(BaseMessage msg, LocalUser mySelf, String questionId) {
        if (msg == null || mySelf == null) {
            return null;
        }

        switch (msg.getType()) {
            case TYPE_TEXT: {
                TextMessage tMsg = (TextMessage) msg;
                return changeBcBTextMessage(tMsg, mySelf, questionId);
            }
            case TYPE_ADOPT: {
                AdoptMessage tMsg = (AdoptMessage) msg;
                return changeBcBTextMessage(tMsg, mySelf, questionId);
            }
            case TYPE_REPAIR_SUGG: {
                SuggestionMessage sMsg = (SuggestionMessage) msg;
                return changeToBcBTextMessage(sMsg, mySelf, questionId);
            }
            case TYPE_INVITE: {
                InviteCompMessage iMsg = (InviteCompMessage) msg;
                return changeToBcBTextMessage(iMsg, mySelf, questionId);
            }

            case TYPE_CUTDOWN: {
                CutdownMessage cMsg = (CutdownMessage) msg;
                return changeToBcBTextMessage(cMsg, mySelf, questionId);
            }
            case TYPE_IMAGE: {
                ImageMessage iMsg = (ImageMessage) msg;
                return changeToBcBTextMessage(iMsg, mySelf, questionId);
            }
            case TYPE_VOICE: {
                VoiceMessage vM = (VoiceMessage) msg;
                return changeBcBTextMessage(vM, mySelf, questionId);
            }
            default:
                break;
        }

        return null;
    }




    /**
     * Suggestion: the extra is a SuggestionExtra carrying the message's own question and repair
     * ids plus the local sender's details, and the body is the description. If building the JSON
     * throws, it returns null without logging.
     */
    private static BcBTextMessage changeToBcBTextMessage(SuggestionMessage sMsg, LocalUser mySelf, String questionId) {
        BcBTextMessage suggMsg = null;
        String extral = null;
        try {
            SuggestionExtra sExtral = new SuggestionExtra();
            sExtral.setQuestion_id(sMsg.getQuesId());
            sExtral.setRepair_id(sMsg.getRepairId());
            sExtral.setSender_avatar(mySelf.avatar);
            sExtral.setSender_uid(mySelf.uid);
            sExtral.setSender_uname(mySelf.name);
            sExtral.setSource("android");
            sExtral.setType(sMsg.getType().getValue());
            extral = JSON.toJSONString(sExtral);

        } catch (Exception e) {

            return null;
        }
        suggMsg = new BcBTextMessage(sMsg.getDescription());
        suggMsg.setExtra(extral);
        return suggMsg;
    }


    /**
     * Voice: the extra comes from getImExtra plus the file path as url and the duration. The body
     * is an empty string, so the audio is described only in the extra.
     */
    private static BcBTextMessage changeBcBTextMessage(VoiceMessage vM, LocalUser mySelf, String questionId) {
        BcBTextMessage suggMsg = null;
        String extral = null;
        try {
            // create the extral
            ImExtral imE = getImExtra(questionId, mySelf, vM.getType().getValue());
            imE.setUrl(vM.getPath());
            // The cast narrows the duration to int, dropping anything that does not fit an int
            // value.
            imE.setDuration((int) vM.getDuration());
            extral = JSON.toJSONString(imE);
        } catch (Exception e) {
            BCBLog.d("changeToBcBTextMessage()", e);
            return null;
        }

        suggMsg = new BcBTextMessage("");
        suggMsg.setExtra(extral);

        return suggMsg;
    }

    /**
     * Invite: the extra carries only the common fields from getImExtra, and the visible body is
     * the description.
     */
    private static BcBTextMessage changeToBcBTextMessage(InviteCompMessage iMsg, LocalUser mySelf, String questionId) {
        BcBTextMessage suggMsg = null;
        String extral = null;
        try {
            ImExtral imE = getImExtra(questionId, mySelf, iMsg.getType().getValue());
            extral = JSON.toJSONString(imE);
        } catch (Exception e) {
            BCBLog.d("changeToBcBTextMessage()", e);
            return null;
        }

        suggMsg = new BcBTextMessage(iMsg.getDescription());
        suggMsg.setExtra(extral);

        return suggMsg;
    }

    /**
     * Cutdown: the extra carries the common fields, and the body is the message text.
     */
    private static BcBTextMessage changeToBcBTextMessage(CutdownMessage cMsg, LocalUser mySelf, String questionId) {
        BcBTextMessage suggMsg = null;
        String extral = null;
        try {
            ImExtral imE = getImExtra(questionId, mySelf, cMsg.getType().getValue());
            extral = JSON.toJSONString(imE);
        } catch (Exception e) {
            BCBLog.d("changeToBcBTextMessage()", e);
            return null;
        }

        suggMsg = new BcBTextMessage(cMsg.getText());
        suggMsg.setExtra(extral);

        return suggMsg;
    }

    /**
     * Image: the local path becomes the url in the extra, and the body is an empty string.
     */
    private static BcBTextMessage changeToBcBTextMessage(ImageMessage iMsg, LocalUser mySelf, String questionId) {
        BcBTextMessage iMsg1 = null;
        String extral = null;
        try {
            ImExtral imE = getImExtra(questionId, mySelf, iMsg.getType().getValue());
            imE.setUrl(iMsg.getPath());
            extral = JSON.toJSONString(imE);

        } catch (Exception e) {
            BCBLog.d("changeToBcBTextMessage()", e);
            return null;
        }

        iMsg1 = new BcBTextMessage("");
        iMsg1.setExtra(extral);

        return iMsg1;
    }

    /**
     * Text: builds inline the same fields getImExtra sets, plus an explicit null url. If
     * serialization throws, extral stays null and the method returns null.
     */
    private static BcBTextMessage changeBcBTextMessage(TextMessage tMsg, LocalUser mySelf, String questionId) {
        BcBTextMessage tMsg1 = null;
        String extral = null;
        try {
            ImExtral extralWork = new ImExtral();
            extralWork.setQuestion_id(questionId);
            extralWork.setSender_avatar(mySelf.avatar);
            extralWork.setSender_uid(mySelf.uid);
            extralWork.setSender_uname(mySelf.name);
            extralWork.setType(tMsg.getType().getValue());
            extralWork.setUrl(null);
            extralWork.setSource("android");
            extral = JSON.toJSONString(extralWork);
        } catch (Exception e) {
            BCBLog.d("MessageExchanger-->exchange(tMsg)", e);
        }
        if (extral == null) {
            return null;
        }

        tMsg1 = new BcBTextMessage(tMsg.getText());
        tMsg1.setExtra(extral);

        return tMsg1;
    }

    /**
     * Adopt: unlike text, the message is created before serializing and returned even if
     * serialization throws. In that case its extra is set to null, and the body is always empty.
     */
    private static BcBTextMessage changeBcBTextMessage(AdoptMessage aMsg, LocalUser mySelf, String questionId) {
        BcBTextMessage tMsg1 = null;
        String extral = null;
        tMsg1 = new BcBTextMessage("");
        try {
            ImExtral extralWork = new ImExtral();
            extralWork.setQuestion_id(questionId);
            extralWork.setSender_avatar(mySelf.avatar);
            extralWork.setSender_uid(mySelf.uid);
            extralWork.setSender_uname(mySelf.name);
            extralWork.setType(aMsg.getType().getValue());
            extralWork.setUrl(null);
            extralWork.setSource("android");
            extral = JSON.toJSONString(extralWork);
        } catch (Exception e) {
            BCBLog.d("MessageExchanger-->exchange(tMsg)", e);
        }

        tMsg1.setExtra(extral);

        return tMsg1;
    }

    /**
     * Shared extra fields for the voice, invite, cutdown and image converters: question id, the
     * local sender's avatar, uid and name, numeric type, and source "android". Callers add url or
     * duration before serializing.
     */
    private static ImExtral getImExtra(String questionId, LocalUser sender, int type) {
        ImExtral imE = new ImExtral();
        imE.setQuestion_id(questionId); // .. question_id
        imE.setSender_avatar(sender.avatar); // ... sender_avatar
        imE.setSender_uid(sender.uid); // .. sender_uid
        imE.setSender_uname(sender.name); // ... sender_uname
        imE.setType(type); // .. type
        imE.setSource("android");

        return imE;

    }


    // -------------------------FROM DB TO CLIENT----------------------------------------
    public static List<CMMessage> format(List<ConversationDetail.Answers> answers, List<ConversationDetail.User> useres, String qid, String uid, boolean ifShowWarning) {
        // Converts a server conversation into CMMessage records and returns null when answers is
        // null. When the first answer has type 13, the whole list is handled by formatSysMsg.
        // Otherwise at least two users are needed; the first two are taken as the participants,
        // each resolved into a CmConversationUser owned by uid. Answers are kept in input order,
        // and skipped answers leave no gap.
        synchronized (FORMAT_LOCK) {
            if (answers == null) {
                return null;
            }

            // if the messages are system type
            if (answers.get(0).getType() == 13) {
                // Only the first answer's type is checked here, and formatSysMsg converts only
                // that first answer.
                return formatSysMsg(answers, useres, qid, uid);
            }

            // Fewer than two users cannot supply both participants, so the result is null.
            if (useres == null || useres.size() < 2) {
                return null;
            }

            // if the messages are for the chat which is not system type
            if (TextUtils.isEmpty(uid)) {
                // An empty uid becomes "0", so the owner of the resolved users and the uid of each
                // record are never empty in this path.
                uid = "0";
            }

            ConversationDetail.User targetUser = useres.get(0);
            ConversationDetail.User resendUser = useres.get(1);

            // getDbUser returns null when the lookup throws, so ts or rs can be null.
            CmConversationUser ts = getDbUser(targetUser, uid);
            CmConversationUser rs = getDbUser(resendUser, uid);


            // tUid is the other participant's uid. With uid "5" and user ids "5" and "9", tUid is
            // the second record's uid. If uid matches neither user (for example the "0" default),
            // the first user's record is chosen when its user_type is 1, otherwise the second
            // user's record.
            String  tUid = null;
            if (TextUtils.equals(uid, targetUser.getId())) {
                tUid = rs.getUid();
            } else if (TextUtils.equals(uid, resendUser.getId())) {
                tUid = ts.getUid();
            } else {
                if (targetUser.getUser_type() == 1) {
                    tUid = ts.getUid();
                } else {
                    tUid = rs.getUid();
                }
            }

            List<CMMessage> msgs = new ArrayList<CMMessage>();
            // Null answers are skipped.
            for (int i = 0, size = answers.size(); i < size; i++) {
                CmConversationUser sender = null;
                ConversationDetail.User senderUser = null;
                String des = null;
                ConversationDetail.Answers answer = answers.get(i);
                if (answer == null) {
                    continue;
                }

                // The sender is chosen by matching the answer's uid against the two participants,
                // and des holds the other participant's name. An answer from neither participant
                // is dropped unless its type is 13, in which case it is attributed to the first
                // user.
                if (TextUtils.equals(answer.getUid(), targetUser.getId())) {
                    des = resendUser.getUser_name();
                    senderUser = targetUser;
                    sender = ts;
                } else if (TextUtils.equals(answer.getUid(), resendUser.getId())) {
                    des = targetUser.getUser_name();
                    senderUser = resendUser;
                    sender = rs;
                } else {
                    if (answer.getType() == 13) {
                        senderUser = targetUser;
                        sender = ts;
                        des = resendUser.getUser_name();
                    } else {
                        continue;
                    }
                }

                CMMessage msg = new CMMessage();
                String extral = null;
                int type = answer.getType();
                // Type 10: the extra is a SuggestionExtra with the answer's mid and suggest id and
                // the sender's details. The content is a fixed text with the other participant's
                // name inserted. Any exception drops the answer entirely.
                if (10 == type) {
                    try {
                        SuggestionExtra e = new SuggestionExtra();
                        e.setMid(answer.getMid());
                        e.setQuestion_id(qid);
                        e.setRepair_id(answer.getSuggest_id());
                        e.setSender_avatar(senderUser.getAvatar_file());
                        e.setSender_uid(senderUser.getId());
                        e.setSender_uname(senderUser.getUser_name());
                        e.setSource("android");
                        e.setType(answer.getType());
                        extral = JSON.toJSONString(e);
                        msg.setContent("您对" + des + "发送了维修建议单");
                    } catch (Exception e) {
                        continue;
                    }
                } else if (31 == answer.getType() || 32 == answer.getType()) {
                    try {
                        msg.setContent(new JSONObject(answer.getContent()).getString("msg_content"));
                        extral = answer.getContent();
                    } catch (JSONException e) {
                        BCBLog.d("", e);
                    }
                } else if (34 == answer.getType()) {
                    try {
                        JSONObject cMsg = new JSONObject(answer.getContent());
                        msg.setContent(cMsg.getString("desc") + " " + cMsg.getString("duration_format"));
                        extral = answer.getContent();
                    } catch (JSONException e) {
                        BCBLog.d("", e);
                    }
                } else if (2000 == answer.getType()) {
                    try {
                        JSONObject customJson = new JSONObject();
                        customJson.put("type", answer.getType());
                        customJson.put("sender_avatar", sender.getAvatar());
                        customJson.put("sender_uid", sender.getUid());
                        customJson.put("sender_uname", sender.getName());
                        customJson.put("question_id", qid);
                        customJson.put("msg_id", answer.getMid());

                        String content = answer.getContent();
                        JSONObject contentJson = new JSONObject(content);
                        customJson.put("msg_title", contentJson.getString("msg_title"));
                        customJson.put("msg_content", contentJson.getString("msg_content"));
                        customJson.put("msg_btn", contentJson.getString("msg_btn"));
                        customJson.put("msg_action", contentJson.getString("msg_action"));
                        extral = customJson.toString();
                        msg.setContent(answer.getContent());
                    } catch (Exception e) {
                        BCBLog.d("", e);
                    }
                } else {
                    // Other types take their extra from getExtral. A type 13 answer is dropped
                    // when ifShowWarning is false or its user_warning is blank; otherwise the
                    // trimmed warning becomes the content, and content stays null if the field is
                    // absent or the JSON fails to parse. All other types use the raw content.
                    extral = getExtral(qid, senderUser, answer);
                    if (answer.getType() == 13) {
                        if (ifShowWarning) {
                            try {
                                JSONObject json = new JSONObject(answer.getContent());
                                if (json.has("user_warning")) {
                                    String warning = json.getString("user_warning");
                                    if (TextUtils.isEmpty(warning.trim())) {
                                        continue;
                                    }
                                    msg.setContent(warning.trim());
                                }
                            } catch (Exception e) {
                                BCBLog.d("", e);
                            }
                        } else {
                            continue;
                        }
                    } else {
                        msg.setContent(answer.getContent());
                    }

                }
                msg.setAnswer_id(answer.getAnswer_id());
                // Server times are in seconds. The cast to long comes before multiplying by 1000,
                // so 1,700,000,000 becomes 1,700,000,000,000 ms without int overflow.
                msg.setCreated_at((long) answer.getCreated_at() * 1000);
                msg.setDeleted_at(0L);
                msg.setExtral(extral);
                msg.setImg_url(answer.getUrl());
                msg.setMsg_id(answer.getMid());
                msg.setNet_state(2);
                msg.setQuestion_id(qid);
                msg.setSender(sender);
                msg.setStatus(1);
                // Every message in the list gets the single target chosen before the loop.
                msg.setTargetUid(tUid);
                msg.setType(answer.getType());
                msg.setUid(uid);
                msg.setUpdated_at((long) answer.getCreated_at() * 1000);
                msgs.add(msg);
            }

            return msgs;
        }
    }

    /**
     * Builds a one-element list from the first answer only, with the first user as sender; that
     * sender is null if its lookup throws. The content is the trimmed user_warning when present,
     * the extra is an empty string and the target is "0". A null user list returns null.
     */
    private static List<CMMessage> formatSysMsg(List<ConversationDetail.Answers> answers, List<ConversationDetail.User> useres,
                                                String qid, String uid) {
        if (useres == null) {
            return null;
        }
        CmConversationUser ts = getDbUser(useres.get(0), uid);

        List<CMMessage> msgs = new ArrayList<CMMessage>();
        ConversationDetail.Answers answer = answers.get(0);
        CMMessage msg = new CMMessage();
        try {
            JSONObject json = new JSONObject(answer.getContent());
            if (json.has("user_warning")) {
                String warning = json.getString("user_warning");
                msg.setContent(warning.trim());
            }
        } catch (Exception e) {
            BCBLog.d("", e);
        }
        msg.setAnswer_id(answer.getAnswer_id());
        msg.setCreated_at((long) answer.getCreated_at() * 1000);
        msg.setDeleted_at(0L);
        msg.setExtral("");
        msg.setImg_url(answer.getUrl());
        msg.setMsg_id(answer.getMid());
        msg.setNet_state(2);
        msg.setQuestion_id(qid);
        msg.setSender(ts);
        msg.setStatus(1);
        msg.setTargetUid("0");
        msg.setType(answer.getType());
        msg.setUid(uid);
        msg.setUpdated_at((long) answer.getCreated_at() * 1000);
        msgs.add(msg);

        return msgs;
    }

    /**
     * Serializes the answer's mid, type, url and suggest id with the sender's avatar, id and name.
     * Source is not set, unlike the outgoing extras.
     */
    private static String getExtral(String qid, ConversationDetail.User sender, ConversationDetail.Answers answer) {
        ImExtral e = new ImExtral();
        e.setMid(answer.getMid());
        e.setQuestion_id(qid);
        e.setSender_avatar(sender.getAvatar_file());
        e.setSender_uid(sender.getId());
        e.setSender_uname(sender.getUser_name());
        e.setType(answer.getType());
        e.setUrl(answer.getUrl());
        e.setSuggest_id(answer.getSuggest_id());

        return JSON.toJSONString(e);
    }

    /**
     * Builds a template user from the server data with uid as owner and resolves it through
     * getUser. Any exception returns null, and unlike parseMessage the saved state is not checked.
     */
    private static CmConversationUser getDbUser(ConversationDetail.User user, String uid) {
        CmConversationUser sender = new CmConversationUser();
        sender.setAvatar(user.getAvatar_file());
        sender.setName(user.getUser_name());
        sender.setOwnner(uid);
        sender.setUid(user.getId());

        try {
            return CmConversationUser.getUser(sender);
        } catch (Exception e) {
            return null;
        }
    }


}
