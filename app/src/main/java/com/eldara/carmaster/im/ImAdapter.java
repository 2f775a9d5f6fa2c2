/*
 * Declares the contract of the instant-messaging layer: login and teardown, unread counts and
 * conversations, starting and finishing a chat, sending and resending messages, expert question
 * lists, and loading a conversation's detail. Results come back through the nested callback and
 * listener interfaces. FailedType separates the two failure kinds handed to login and send
 * callbacks.
 */
package com.eldara.carmaster.im;

import android.content.Context;

import com.eldara.carmaster.im.data.AgencyObserver;
import com.eldara.carmaster.im.data.CMConversation;
import com.eldara.carmaster.im.data.CMMessage;
import com.eldara.carmaster.im.data.CmChatDetailParam;
import com.eldara.carmaster.im.data.CmProficientMsg;
import com.eldara.carmaster.im.data.IMSettingMsg;
import com.eldara.carmaster.im.data.Observer;
import com.eldara.carmaster.im.message.AdoptMessage;
import com.eldara.carmaster.im.message.BaseMessage;
import com.loopj.http.bcb.CMHttpSender;

import java.util.HashMap;
import java.util.List;

public interface ImAdapter {
	
	public static enum FailedType {
		NOT_AVAIL_NET,
		NOT_AVAIL_AUTHEN		
	}
	
	void login (Context context, String uid, LocalUser local, LoginCallback callback)throws Exception;
	void logout (); 
	void disConnect();
	boolean isLogined();
	void switchPolling(boolean polling);
	void setExpertMode(boolean select);
	void readAll(String uid);
	int getUnReadCount(String uid);
	List<CMConversation> getConversations(String localUid);
	void addExpertChatListener(ExpertChatListener ecl);
	void removeExpertChatListener(ExpertChatListener ecl);
	void startToChat(ChatParam chatParam, LocalUser local)throws Exception;
	void finishToChat();
	void addExpertListener(ExpertListener el);
	void reduceExpertListener(ExpertListener el);
	<T extends BaseMessage>void sendMessage(final T message, SendCallback callback);
	void reSendMessage(String mid)throws Exception;
	void focusQuestion(String questionId,String uid);
	void discardExpertQues (String questionId); 
	List<CmProficientMsg> getExpertQuesList(String uid);
	boolean clearAllUnReadCount(String uid);
	void adopt(ChatParam chatData, AdoptMessage highSuc)throws Exception;
	void cancelAll(String uid); 
	void deleteAllChatMsg();
	/**
	 * ConvDetailCallback drives the CmChatDetailCallback passed here, ending each request in
	 * either onFailed or onSuccess.
	 */
	void getChatDetail(CmChatDetailParam chatData, String uid, CmChatDetailCallback callback);
	/** 注册一个chat 状态变化的监听*/
	void registeObserver(Observer.ObserveType type, AgencyObserver observer);
	void unRegisteObserver(Observer.ObserveType type, AgencyObserver observer);
	void release();
	<T>T getMsgReceiver();
	CmProficientMsg getSpecExp(String uid, String qid);
	void deleteAll();
	<T> T getStatusReceiver();
	public interface LoginCallback {
		void onSuccess();
		void onFailed (FailedType type, String message);
	}
	
	public interface SendCallback {
		void onSuccess (int qStatus, BaseMessage baseMessage);
		void onFailed(FailedType type, String quesId, BaseMessage message);
	}
	
	public interface ExpertListener {
		void add(List<CmProficientMsg> remain);
		void reduce(List<CmProficientMsg> newList, String quesId);
	}
	 
	public interface ExpertChatListener {
		void finish(String quesId);
	}
	
	/**
	 * ConvDetailCallback calls onFailed for every failure, including non-success codes. It calls
	 * onSuccess once with the merged list, and onExtra after it only for actors whose conversation
	 * has answers.
	 */
	public interface CmChatDetailCallback {
		CMHttpSender getHttpSender();
		void onFailed();
		void onSuccess(List<CMMessage> cms, IMSettingMsg msg); 
		void onExtra(HashMap extra);
	}
	
}
