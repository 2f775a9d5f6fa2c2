/*
 * Keeps chats in LitePal tables and pushes every change to registered observers. Each write goes
 * through a synchronized method that stores the message with upsert or save. refreshConversation
 * then rebuilds that chat's CMConversation from all its messages, and chatChanged or
 * notifyConversations sends fresh query results to each observer type. Observers and expert
 * listeners sit in copy-on-write lists and run on the writing thread, inside the lock for writes.
 * The static queries read the tables directly, and unread totals are simply counts of messages
 * with status 0.
 */
package com.eldara.carmaster.im.data;

import android.content.ContentValues;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.eldara.carmaster.im.ChatParam;
import com.eldara.carmaster.im.ImAdapter;
import com.eldara.carmaster.im.ImStatus;
import com.eldara.carmaster.im.LocalUser;
import com.eldara.carmaster.im.message.BaseMessage.IMessageType;
import com.eldara.carmaster.im.parse.ImEndExpChatExtra;
import com.eldara.carmaster.im.parse.ImExtral;
import com.eldara.carmaster.im.util.ProficientDataUtil;
import com.eldara.log.BCBLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.litepal.crud.DataSupport;

/**
 * Local IM store over the LitePal models and the hub of its observers. A chat is the messages of
 * one owner (uid), question and partner (targetUid); each chat has a CMConversation row summing it
 * up. Observers get: OBSERVE_MSG the open chat's messages, OBSERVE_ALL_MSG the received message as
 * a one-element list, OBSERVE_CONVERSATION_LIST the owner's conversations, OBSERVE_UNREAD_COUNT the
 * owner's unread total (Integer), OBSERVE_IM_STATUS an ImStatus, OBSERVE_IM_OFFLINE Boolean.TRUE.
 */
public class ImDataServer {

    private static final String TAG = "ImDataServer";

    /**
     * The constructor puts one list here for every ObserveType, so observers.get never returns
     * null. notify iterates a snapshot of the copy-on-write list, so an observer may unregister
     * from inside update.
     */
    private final Map<Observer.ObserveType, List<AgencyObserver>> observers =
            new EnumMap<Observer.ObserveType, List<AgencyObserver>>(Observer.ObserveType.class);
    /**
     * Expert listeners are called directly by the expert methods below, not through notify.
     */
    private final List<ImAdapter.ExpertListener> expertListeners = new CopyOnWriteArrayList<ImAdapter.ExpertListener>();
    private final List<ImAdapter.ExpertChatListener> expChatListeners = new CopyOnWriteArrayList<ImAdapter.ExpertChatListener>();

    public ImDataServer() {
        for (Observer.ObserveType type : Observer.ObserveType.values()) {
            observers.put(type, new CopyOnWriteArrayList<AgencyObserver>());
        }
    }

    // ---------------------------------------------------------------- queries

    /** The owner's conversations, latest first. */
    public static List<CMConversation> getConversationList(String uid) {
        // find with true loads associations eagerly, so each conversation comes with its
        // last_user.
        return DataSupport.where(cond("uid", uid)).order("updated_at desc").find(CMConversation.class, true);
    }

    /** One chat's messages, oldest first, with their senders. */
    public static List<CMMessage> getMessageContent(String uid, String qid, String targetUid) {
        // id breaks ties between messages with the same created_at, so rows from one millisecond
        // keep their insertion order. The last element is then the chat's latest message, which
        // refreshConversation relies on.
        return DataSupport.where(cond("uid", uid, "question_id", qid, "targetUid", targetUid))
                .order("created_at asc, id asc").find(CMMessage.class, true);
    }

    public static boolean existMessage(String qid, String targetUid, String uid) {
        // enterExpertChat uses this to add the opening messages only to an empty chat.
        return DataSupport.where(cond("uid", uid, "question_id", qid, "targetUid", targetUid)).count(CMMessage.class) > 0;
    }

    /** Local row by its id; null for an unknown or malformed id. */
    public CMMessage getMessage(String id) {
        try {
            // A null id also ends in the catch, because Long.parseLong throws
            // NumberFormatException for null.
            return DataSupport.find(CMMessage.class, Long.parseLong(id), true);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public int getUnReadCount(String uid) {
        // Counts the owner's rows with status 0 across all chats; notifyConversations sends this
        // as the OBSERVE_UNREAD_COUNT Integer.
        return DataSupport.where(cond("uid", uid, "status", 0)).count(CMMessage.class);
    }

    /**
     * The question itself as the first text message of a chat, sent by the asker (local), stored
     * for the owner uid. Null when the sender row cannot be had.
     */
    public static CMMessage createMessage(String content, LocalUser local, String qid, String uid,
                                          String aid, String targetUid, long time) {
        // The sender is looked up or made through CmConversationUser.getUser, from a template
        // keyed by the owner uid and the local user's uid. Any exception is logged and treated as
        // no sender.
        CmConversationUser buddy = new CmConversationUser();
        buddy.setAvatar(local.avatar);
        buddy.setName(local.name);
        buddy.setOwnner(uid);
        buddy.setUid(local.uid);
        CmConversationUser sender = null;
        try {
            sender = CmConversationUser.getUser(buddy);
        } catch (Exception e) {
            BCBLog.d(TAG, e);
        }
        if (sender == null) {
            return null;
        }
        // The ImExtral JSON is the same extra that text messages carry, filled with the question
        // and the local sender.
        ImExtral extral = new ImExtral();
        extral.setQuestion_id(qid);
        extral.setSender_avatar(local.avatar);
        extral.setSender_uid(local.uid);
        extral.setSender_uname(local.name);
        extral.setType(IMessageType.TYPE_TEXT.getValue());

        CMMessage msg = new CMMessage();
        msg.setAnswer_id(aid);
        msg.setContent(content);
        msg.setCreated_at(time);
        msg.setUpdated_at(time);
        msg.setDeleted_at(0L);
        msg.setExtral(JSON.toJSONString(extral));
        // net_state 2 and status 1 make the message count as sent and read, so it adds nothing to
        // unread totals. The row is returned unsaved, and the caller stores it.
        msg.setNet_state(2);
        msg.setQuestion_id(qid);
        msg.setSender(sender);
        msg.setStatus(1);
        msg.setTargetUid(targetUid);
        msg.setType(IMessageType.TYPE_TEXT.getValue());
        msg.setUid(uid);
        return msg;
    }

    // ---------------------------------------------------------------- chat messages

    /** Stores a chat loaded from the server, each message updating its stored copy if any. */
    public synchronized void insertAllMessage(List<CMMessage> msgs, String uid, String qid, String qContent, LocalUser quesUser) {
        if (msgs == null) {
            return;
        }
        // Partners are kept distinct and in first-seen order, so each touched chat's summary is
        // rebuilt once after all its messages are in, not once per message.
        Set<String> targets = new LinkedHashSet<String>();
        for (CMMessage msg : msgs) {
            if (msg == null) {
                continue;
            }
            // upsert matches on msg_id, so loading the same history again updates rows rather than
            // duplicating them.
            upsert(msg);
            targets.add(msg.getTargetUid());
        }
        for (String target : targets) {
            refreshConversation(uid, qid, target);
        }
        // Only the conversation list and the unread total are pushed; OBSERVE_MSG observers are
        // not told here.
        notifyConversations(uid);
    }

    /** A message this user is sending: stored (or updated) with net_state 1. */
    public synchronized void saveSendingMessage(CMMessage msg, String qid, String targetUid, String qContent, LocalUser quesUser) {
        if (msg == null) {
            return;
        }
        // save inserts a new row, or updates the row this object came from. The row then shows as
        // sending until saveSentMessage or cancelAll changes net_state.
        msg.setNet_state(1);
        msg.save();
        chatChanged(msg.getUid(), qid, targetUid);
    }

    /** Result of a send: net_state 2 on success, 0 on failure. */
    public synchronized void saveSentMessage(CMMessage msg, boolean success, String targetUid) {
        if (msg == null) {
            return;
        }
        msg.setNet_state(success ? 2 : 0);
        // A message already tied to its row (isSaved), or one never stored, goes through save. An
        // unsaved object with a positive id is taken as a copy that points at an existing row.
        if (!msg.isSaved() && msg.getId() > 0) {
            // A copy carrying only the row id: write its set fields onto that row.
            if (!success) {
                // LitePal's update skips fields left at their default values, and the failure
                // value 0 is the int default. setToDefault makes the 0 get written; without it the
                // row would stay at 1.
                msg.setToDefault("net_state");
            }
            msg.update(msg.getId());
            // The row is read again because the copy may hold only a few fields, so the
            // notification's uid and question_id come from the stored row. If the row was deleted,
            // nothing is notified.
            msg = DataSupport.find(CMMessage.class, msg.getId());
            if (msg == null) {
                return;
            }
        } else {
            msg.save();
        }
        chatChanged(msg.getUid(), msg.getQuestion_id(), targetUid);
    }

    /** A resend starts: back to sending. */
    public synchronized void saveReSendMsg(CMMessage msg) {
        msg.setNet_state(1);
        // updated_at moves to now, and if this is the chat's last message that moves the chat up
        // the list, since the conversation time is the larger of created_at and updated_at.
        msg.setUpdated_at(System.currentTimeMillis());
        msg.save();
        chatChanged(msg.getUid(), msg.getQuestion_id(), msg.getTargetUid());
    }

    /** A message that lives only here (adopt, countdown, invite...). */
    public synchronized void saveLocalMessage(CMMessage msg, String targetUid) {
        if (msg == null) {
            return;
        }
        // Local messages are marked sent at once, so they never show a sending or failed state.
        msg.setNet_state(2);
        msg.save();
        chatChanged(msg.getUid(), msg.getQuestion_id(), targetUid);
    }

    /**
     * A message from the IM. The open chat (targetId, questionId; null when none) gets the new
     * list when the message belongs to it.
     */
    public synchronized void insertReceivedMessage(CMMessage msg, String targetId, String questionId, long receiveT) {
        if (msg == null) {
            return;
        }
        upsert(msg);
        refreshConversation(msg.getUid(), msg.getQuestion_id(), msg.getTargetUid());
        // TextUtils.equals treats two nulls as equal. With nothing open, both arguments are null,
        // and that matches only a message whose question and partner are also null.
        if (TextUtils.equals(questionId, msg.getQuestion_id()) && TextUtils.equals(targetId, msg.getTargetUid())) {
            notify(Observer.ObserveType.OBSERVE_MSG, getMessageContent(msg.getUid(), questionId, targetId));
        }
        // Every received message goes to OBSERVE_ALL_MSG, whether or not its chat is open, and
        // carries the row id that upsert gave it.
        notify(Observer.ObserveType.OBSERVE_ALL_MSG, Collections.singletonList(msg));
        notifyConversations(msg.getUid());
    }

    /** Type 12 notice: a master took the question, so its status message turns to matched. */
    public synchronized void updtForNotice(long receiveT, CMMessage notice, String uid, ChatParam param) {
        ContentValues cv = new ContentValues();
        cv.put("questionStatus", 1);
        cv.put("updated_at", receiveT);
        // Marks every row of this owner and question whose msg_id is QuestionStatus, over all
        // partners; the conversation summaries are not rebuilt.
        DataSupport.updateAll(CMMessage.class, cv,
                cond("uid", uid, "question_id", notice.getQuestion_id(), "msg_id", "QuestionStatus"));
        // Only the open chat gets new messages, and only when it is on the same question; a null
        // param pushes nothing.
        if (param != null && TextUtils.equals(param.qid, notice.getQuestion_id())) {
            notify(Observer.ObserveType.OBSERVE_MSG, getMessageContent(uid, param.qid, param.targetUid));
        }
    }

    public synchronized void deleteMsg(String uid, String qid, String msgId) {
        // Matches by msg_id within the owner's question, across partners; the summaries and
        // observers are left as they are.
        DataSupport.deleteAll(CMMessage.class, cond("uid", uid, "question_id", qid, "msg_id", msgId));
    }

    public synchronized void deleteAllChatMsg() {
        // Removes messages only, so conversation rows keep their last counts and content.
        DataSupport.deleteAll(CMMessage.class);
    }

    public synchronized void deleteAll() {
        // Clears the messages, conversations, expert questions and chat users of every owner, with
        // no notification.
        DataSupport.deleteAll(CMMessage.class);
        DataSupport.deleteAll(CMConversation.class);
        DataSupport.deleteAll(CmProficientMsg.class);
        DataSupport.deleteAll(CmConversationUser.class);
    }

    // ---------------------------------------------------------------- unread

    /** The chat of this question and partner is being read. */
    public synchronized void clearUnReadCount(String qid, String targetUid) {
        ContentValues cv = new ContentValues();
        cv.put("status", 1);
        // There is no uid condition, so every owner's copy of this chat is marked read.
        DataSupport.updateAll(CMMessage.class, cv, cond("question_id", qid, "targetUid", targetUid, "status", 0));
        ContentValues zero = new ContentValues();
        zero.put("unread_count", 0);
        // unread_count is set to 0 directly rather than recomputed, which matches the messages
        // just marked read.
        DataSupport.updateAll(CMConversation.class, zero, cond("question_id", qid, "targetUid", targetUid));
        // Owners are taken from the chat's messages, so each owner whose rows changed gets a fresh
        // list and unread total.
        Set<String> owners = new LinkedHashSet<String>();
        for (CMMessage m : DataSupport.where(cond("question_id", qid, "targetUid", targetUid)).find(CMMessage.class)) {
            owners.add(m.getUid());
        }
        for (String owner : owners) {
            notifyConversations(owner);
        }
    }

    public synchronized boolean clearAllUnReadCount(String uid) {
        try {
            // A failure in the updates, or in an observer called by readAll, is logged and
            // reported as false.
            readAll(uid);
            return true;
        } catch (Exception e) {
            BCBLog.d(TAG, e);
            return false;
        }
    }

    public synchronized void readAll(String uid) {
        ContentValues cv = new ContentValues();
        cv.put("status", 1);
        DataSupport.updateAll(CMMessage.class, cv, cond("uid", uid, "status", 0));
        ContentValues zero = new ContentValues();
        zero.put("unread_count", 0);
        // All the owner's summaries drop to 0 in one update, matching the messages set to status 1
        // above.
        DataSupport.updateAll(CMConversation.class, zero, cond("uid", uid));
        notifyConversations(uid);
    }

    /** Messages of the owner still marked sending are marked failed. */
    public synchronized void cancelAll(String uid) {
        ContentValues cv = new ContentValues();
        cv.put("net_state", 0);
        // Rows left at sending (1) become failed (0) in one update, and no observer is notified.
        DataSupport.updateAll(CMMessage.class, cv, cond("uid", uid, "net_state", 1));
    }

    // ---------------------------------------------------------------- observers

    public void registeObserver(Observer.ObserveType type, AgencyObserver observer) {
        // An observer registered twice for the same type is still called only once; a null type or
        // observer is ignored.
        if (type != null && observer != null && !observers.get(type).contains(observer)) {
            observers.get(type).add(observer);
        }
    }

    public void unRegisteObserver(Observer.ObserveType type, AgencyObserver observer) {
        if (type != null) {
            // Removing an observer that is not registered does nothing.
            observers.get(type).remove(observer);
        }
    }

    public void notifyImStatus(ImStatus status) {
        notify(Observer.ObserveType.OBSERVE_IM_STATUS, status);
    }

    public void notifyOffline() {
        notify(Observer.ObserveType.OBSERVE_IM_OFFLINE, Boolean.TRUE);
    }

    /**
     * Observers run on the caller's thread, in registration order, and all of them receive the
     * same data instance.
     */
    private <T> void notify(Observer.ObserveType type, T data) {
        for (AgencyObserver o : observers.get(type)) {
            o.update(data);
        }
    }

    private void notifyConversations(String uid) {
        notify(Observer.ObserveType.OBSERVE_CONVERSATION_LIST, getConversationList(uid));
        // The int count is boxed, so observers receive an Integer.
        notify(Observer.ObserveType.OBSERVE_UNREAD_COUNT, getUnReadCount(uid));
    }

    /** After a change in the open chat: its summary, its messages and the owner's list. */
    private void chatChanged(String uid, String qid, String targetUid) {
        // The summary is rebuilt first, so the list pushed next already holds the change.
        refreshConversation(uid, qid, targetUid);
        notify(Observer.ObserveType.OBSERVE_MSG, getMessageContent(uid, qid, targetUid));
        notifyConversations(uid);
    }

    // ---------------------------------------------------------------- experts

    public void addExpertListener(ImAdapter.ExpertListener listener) {
        // Unlike registeObserver, this allows duplicates, so a listener added twice is called
        // twice per event.
        expertListeners.add(listener);
    }

    public void reduceExpertListener(ImAdapter.ExpertListener listener) {
        expertListeners.remove(listener);
    }

    public void addExpChatListener(ImAdapter.ExpertChatListener listener) {
        expChatListeners.add(listener);
    }

    public void removeExpChatListener(ImAdapter.ExpertChatListener listener) {
        expChatListeners.remove(listener);
    }

    /** Waiting expert questions, latest first, without the one named (null: all). */
    public List<CmProficientMsg> getAllExpertQues(String excludeId) {
        // Every owner's questions are loaded and filtered in memory. With excludeId null, a row
        // whose question_id is also null is dropped, because TextUtils.equals treats two nulls as
        // equal.
        List<CmProficientMsg> all = DataSupport.order("recv_time desc").find(CmProficientMsg.class, true);
        List<CmProficientMsg> out = new ArrayList<CmProficientMsg>();
        for (CmProficientMsg m : all) {
            if (!TextUtils.equals(excludeId, m.getQuestion_id())) {
                out.add(m);
            }
        }
        return out;
    }

    public CmProficientMsg getSpecExpQues(String uid, String qid) {
        return DataSupport.where(cond("uid", uid, "question_id", qid)).findFirst(CmProficientMsg.class, true);
    }

    /** A new expert question; a question already held is not stored twice. */
    public synchronized void saveProfData(CmProficientMsg msg) {
        // Duplicates are checked on owner and question, so a repeated push of the same question is
        // neither stored nor announced.
        if (msg == null || getSpecExpQues(msg.getUid(), msg.getQuestion_id()) != null) {
            return;
        }
        msg.save();
        // Listeners get the full remaining list across all owners, not only the new question.
        List<CmProficientMsg> remain = getAllExpertQues(null);
        for (ImAdapter.ExpertListener l : expertListeners) {
            l.add(remain);
        }
    }

    public synchronized void discardExpertQues(String uid, String qid) {
        updtExpertQues(uid, qid, true);
    }

    /** deleted: the question leaves the list and the listeners get the rest. */
    public synchronized void updtExpertQues(String uid, String qid, boolean deleted) {
        // With deleted false, nothing changes and no listener is called.
        if (!deleted) {
            return;
        }
        DataSupport.deleteAll(CmProficientMsg.class, cond("uid", uid, "question_id", qid));
        List<CmProficientMsg> remain = getAllExpertQues(null);
        for (ImAdapter.ExpertListener l : expertListeners) {
            // reduce receives both the remaining list and the removed qid.
            l.reduce(remain, qid);
        }
    }

    public synchronized void clearExpertData(String uid) {
        // No listener is told; the rows are simply removed.
        DataSupport.deleteAll(CmProficientMsg.class, cond("uid", uid));
    }

    /** Opening a chat on an expert question starts it with the question's text and image. */
    public synchronized void enterExpertChat(String uid, String qid, String targetUid) {
        CmProficientMsg spec = getSpecExpQues(uid, qid);
        // Nothing is added when no question is held or the chat already has messages. This keeps
        // the opening messages from being stored twice when the chat is entered again.
        if (spec == null || existMessage(qid, targetUid, uid)) {
            return;
        }
        CMMessage first = ProficientDataUtil.getExpFirstMsg(spec, uid);
        CMMessage second = ProficientDataUtil.getExpSecMsg(spec, uid);
        // Either message may be null and is then skipped. first is saved before second, so it gets
        // the lower id and sorts first when both share a created_at, since ties are ordered by id.
        if (first != null) {
            first.save();
        }
        if (second != null) {
            second.save();
        }
        // The summary is rebuilt, but nothing is pushed to observers.
        refreshConversation(uid, qid, targetUid);
    }

    /** The expert chat ended: its closing message is stored and the question leaves the list. */
    public synchronized void procExpertEndMsg(String uid, String content, ImEndExpChatExtra extra) {
        // A null end message still removes the question and tells the chat listeners. extra itself
        // must not be null, because its question_id is read below.
        CMMessage end = ProficientDataUtil.createExpEndMsg(extra, uid, content);
        if (end != null) {
            end.save();
            chatChanged(uid, end.getQuestion_id(), end.getTargetUid());
        }
        DataSupport.deleteAll(CmProficientMsg.class, cond("uid", uid, "question_id", extra.getQuestion_id()));
        // Listeners get the question id after its row is gone.
        for (ImAdapter.ExpertChatListener l : expChatListeners) {
            l.finish(extra.getQuestion_id());
        }
    }

    // ---------------------------------------------------------------- helpers

    /**
     * Writes msg onto its stored copy (same chat and msg_id; without msg_id, same type and time),
     * or stores it. Fields left at their defaults keep the stored values, as LitePal's update does.
     */
    private static void upsert(CMMessage msg) {
        // Example: a received message with msg_id m1 replaces the stored m1 of the same chat. A
        // message with no msg_id matches a stored row whose msg_id is null, with the same type and
        // the same created_at.
        String[] same = TextUtils.isEmpty(msg.getMsg_id())
                ? cond("uid", msg.getUid(), "question_id", msg.getQuestion_id(), "targetUid", msg.getTargetUid(),
                "msg_id", null, "type", msg.getType(), "created_at", msg.getCreated_at())
                : cond("uid", msg.getUid(), "question_id", msg.getQuestion_id(), "targetUid", msg.getTargetUid(),
                "msg_id", msg.getMsg_id());
        CMMessage old = DataSupport.where(same).findFirst(CMMessage.class);
        if (old == null) {
            msg.save();
        } else {
            msg.update(old.getId());
            // The id is copied back, so later notifications and calls on msg refer to the stored
            // row.
            msg.setId(old.getId());
        }
    }

    /** Recomputes a chat's CMConversation from its messages; no messages, no row. */
    private static void refreshConversation(String uid, String qid, String targetUid) {
        String[] key = cond("uid", uid, "question_id", qid, "targetUid", targetUid);
        List<CMMessage> msgs = getMessageContent(uid, qid, targetUid);
        // A chat emptied by deletes loses its summary row instead of keeping a stale one.
        if (msgs.isEmpty()) {
            DataSupport.deleteAll(CMConversation.class, key);
            return;
        }
        // The existing row is reused, so the summary is updated in place rather than duplicated.
        CMConversation conv = DataSupport.where(key).findFirst(CMConversation.class);
        if (conv == null) {
            conv = new CMConversation();
            conv.setUid(uid);
            conv.setQuestion_id(qid);
            conv.setTargetUid(targetUid);
        }
        CMMessage last = msgs.get(msgs.size() - 1);
        CmConversationUser lastUser = null;
        int unread = 0;
        // Example: statuses 1, 0, 0 give unread 2. lastUser ends as the sender of the latest
        // message not sent by the owner; when the owner wrote them all, the last message's sender
        // is used.
        for (CMMessage m : msgs) {
            if (m.getStatus() == 0) {
                unread++;
            }
            if (m.getSender() != null && !TextUtils.equals(uid, m.getSender().getUid())) {
                lastUser = m.getSender();
            }
        }
        conv.setLast_user(lastUser != null ? lastUser : last.getSender());
        conv.setType(last.getType());
        conv.setQuestion_content(last.getContent());
        conv.setUnread_count(unread);
        // The larger of the two times is used, so a resend, which sets a new updated_at, counts as
        // recent activity.
        conv.setUpdated_at(Math.max(last.getCreated_at(), last.getUpdated_at()));
        conv.save();
    }

    /** LitePal conditions from column/value pairs; a null value matches NULL. */
    private static String[] cond(Object... pairs) {
        StringBuilder where = new StringBuilder();
        List<String> args = new ArrayList<String>();
        // pairs must alternate column and value; an odd count throws
        // ArrayIndexOutOfBoundsException on the last column.
        for (int i = 0; i < pairs.length; i += 2) {
            if (where.length() > 0) {
                where.append(" and ");
            }
            where.append(pairs[i]);
            if (pairs[i + 1] == null) {
                where.append(" is null");
            } else {
                where.append(" = ?");
                // Values are bound as strings, so an int such as status 0 becomes "0".
                args.add(String.valueOf(pairs[i + 1]));
            }
        }
        // Example: cond("uid", "7", "status", 0) returns ["uid = ? and status = ?", "7", "0"], the
        // shape LitePal's where takes: the clause first, then its arguments.
        args.add(0, where.toString());
        return args.toArray(new String[0]);
    }
}
