/*
 * Gives the rest of the app one entry point for instant messaging by forwarding each ImAdapter
 * call, unchanged, to a single backing adapter. That adapter is an RcClient created reflectively
 * in the private constructor and kept for the life of the process by the static singleton. Because
 * callers reach it only through getInstance, login, observer registration, message sending and the
 * expert-question calls all act on the same object and share whatever session state it keeps. None
 * of the forwarding methods adds checks or catches anything.
 */
package com.eldara.carmaster.im;

import android.content.Context;

import com.eldara.carmaster.im.data.AgencyObserver;
import com.eldara.carmaster.im.data.CMConversation;
import com.eldara.carmaster.im.data.CmChatDetailParam;
import com.eldara.carmaster.im.data.CmProficientMsg;
import com.eldara.carmaster.im.data.Observer;
import com.eldara.carmaster.im.message.AdoptMessage;
import com.eldara.carmaster.im.message.BaseMessage;
import com.eldara.log.BCBLog;

import java.util.List;

public class ImClient implements ImAdapter {

    /**
     * Lazily created singleton, read and written only inside the synchronized getInstance, so two
     * threads cannot each build a client.
     */
    private static ImClient mClient;

    /**
     * Adapter that each method below forwards to; it is assigned once in the constructor and never
     * replaced.
     */
    private ImAdapter mInstance;
    private final String mClzName;

    private ImClient() {
        mClzName = "com.eldara.carmaster.im.RcClient";
        try {
            // Class.newInstance needs RcClient to have an accessible no-argument constructor. Any
            // exception it throws, including one from that constructor, is caught and logged here
            // rather than passed on to getInstance's caller.
            mInstance = (ImAdapter) RcClient.class.newInstance();
        } catch (Exception e) {
            BCBLog.e("ImClient()", e);
        }
    }

    /**
     * Synchronized on the class so the null check and the assignment happen together. The first
     * caller pays for creating the adapter, and every later caller gets the same object.
     */
    public static synchronized ImClient getInstance() {
        if (null == mClient) {
            mClient = new ImClient();
        }
        return mClient;
    }

    @Override
    public void login(Context context, String token, LocalUser user,
            ImAdapter.LoginCallback callback) throws Exception {
        // Checked exceptions from the adapter reach the caller unchanged, as they also do for
        // startToChat, reSendMessage and adopt.
        mInstance.login(context, token, user, callback);
    }

    @Override
    public void disConnect() {
        mInstance.disConnect();
    }

    @Override
    public void release() {
        mInstance.release();
    }

    @Override
    public List<CMConversation> getConversations(String userId) {
        return mInstance.getConversations(userId);
    }

    @Override
    public void startToChat(ChatParam param, LocalUser user) throws Exception {
        mInstance.startToChat(param, user);
    }

    @Override
    public void finishToChat() {
        mInstance.finishToChat();
    }

    @Override
    public void getChatDetail(CmChatDetailParam param, String ownner,
            ImAdapter.CmChatDetailCallback callback) {
        mInstance.getChatDetail(param, ownner, callback);
    }

    @Override
    public void registeObserver(Observer.ObserveType type, AgencyObserver observer) {
        mInstance.registeObserver(type, observer);
    }

    @Override
    public void unRegisteObserver(Observer.ObserveType type, AgencyObserver observer) {
        mInstance.unRegisteObserver(type, observer);
    }

    @Override
    public <T extends BaseMessage> void sendMessage(T message, ImAdapter.SendCallback callback) {
        mInstance.sendMessage(message, callback);
    }

    @Override
    public int getUnReadCount(String ownner) {
        return mInstance.getUnReadCount(ownner);
    }

    @Override
    public void deleteAll() {
        mInstance.deleteAll();
    }

    @Override
    public void deleteAllChatMsg() {
        mInstance.deleteAllChatMsg();
    }

    @Override
    public boolean clearAllUnReadCount(String ownner) {
        return mInstance.clearAllUnReadCount(ownner);
    }

    @Override
    public void reSendMessage(String id) throws Exception {
        mInstance.reSendMessage(id);
    }

    @Override
    public void focusQuestion(String qid, String uid) {
        mInstance.focusQuestion(qid, uid);
    }

    @Override
    public <T> T getMsgReceiver() {
        return mInstance.getMsgReceiver();
    }

    @Override
    public <T> T getStatusReceiver() {
        return mInstance.getStatusReceiver();
    }

    @Override
    public void adopt(ChatParam param, AdoptMessage msg) throws Exception {
        mInstance.adopt(param, msg);
    }

    @Override
    public void logout() {
        mInstance.logout();
    }

    @Override
    public boolean isLogined() {
        return mInstance.isLogined();
    }

    @Override
    public void switchPolling(boolean on) {
        mInstance.switchPolling(on);
    }

    @Override
    public void addExpertListener(ExpertListener listener) {
        mInstance.addExpertListener(listener);
    }

    @Override
    public void reduceExpertListener(ExpertListener listener) {
        mInstance.reduceExpertListener(listener);
    }

    @Override
    public List<CmProficientMsg> getExpertQuesList(String ownner) {
        return mInstance.getExpertQuesList(ownner);
    }

    @Override
    public void discardExpertQues(String qid) {
        mInstance.discardExpertQues(qid);
    }

    @Override
    public void setExpertMode(boolean expertMode) {
        mInstance.setExpertMode(expertMode);
    }

    @Override
    public void addExpertChatListener(ExpertChatListener listener) {
        mInstance.addExpertChatListener(listener);
    }

    @Override
    public void removeExpertChatListener(ExpertChatListener listener) {
        mInstance.removeExpertChatListener(listener);
    }

    @Override
    public CmProficientMsg getSpecExp(String qid, String ownner) {
        return mInstance.getSpecExp(qid, ownner);
    }

    @Override
    public void cancelAll(String ownner) {
        mInstance.cancelAll(ownner);
    }

    @Override
    public void readAll(String ownner) {
        mInstance.readAll(ownner);
    }
}
