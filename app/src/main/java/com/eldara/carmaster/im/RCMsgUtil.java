/*
 * Converts incoming data into local message forms: io.rong.message.TextMessage to and from
 * ImMessage, a received text message into a CMMessage record, and polling results into grouped
 * CMMessage lists. The ImExtral carried in a message's extra supplies sender, question and type,
 * and each record's sender is resolved through CmConversationUser.getUser with the local uid as
 * owner. formatPoll builds one list per answer from a question record, the answer record and its
 * appends, using ImDataServer.existMessage to skip the question and answer when they are already
 * stored. getInterval reads the polling delay from response headers.
 */
package com.eldara.carmaster.im;

import android.text.TextUtils;
import android.util.SparseArray;

import com.alibaba.fastjson.JSON;
import com.eldara.carmaster.im.data.CMMessage;
import com.eldara.carmaster.im.data.CmConversationUser;
import com.eldara.carmaster.im.data.ImDataServer;
import com.eldara.log.BCBLog;
import com.loopj.http.entity.PollingData;
import com.loopj.http.entity.PollingData.Answer;
import com.loopj.http.entity.PollingData.Append;
import com.loopj.http.entity.PollingData.Question;
import com.loopj.http.entity.PollingData.User;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * <转换融云消息的工具类>
 */
public class RCMsgUtil {

	/**
	 * Tag passed to the BCBLog.a calls in this class.
	 */
	private static final String TAG = "RCMessageSwapper";

	/**
	 * 由融云的message解析到自己封装的message类
	 */
	public static ImMessage parse(io.rong.message.TextMessage textMessage) {
		ImMessage cMessage = new ImMessage();
		cMessage.setContent(textMessage.getContent());

		String extra = textMessage.getExtra();
		// A failure reading the extra is swallowed; the message comes back with its content but no
		// extral.
		try {
			ImExtral ie = JSON.a(extra, ImExtral.class);
			cMessage.setExtral(ie);
		} catch (Exception e) {
			BCBLog.a(TAG, e);
		}
		return cMessage;
	}

	public static io.rong.message.TextMessage format(ImMessage message) {
		io.rong.message.TextMessage textMessage = new io.rong.message.TextMessage(message.getContent());
		try {
			// Inverse of parse: the extral object goes back into the extra, and on failure the
			// message is returned without it.
			textMessage.setExtra(JSON.a(message.getExtral()));
		} catch (Exception e) {
			BCBLog.a(TAG, e);
		}
		return textMessage;
	}

	/**
	 * 将融云的message转化为db的message
	 */
	public static CMMessage rcToCm(io.rong.message.TextMessage textMessage, final String uid,
			final String targetUid, final String answer_ID, final long time) {

		// Returns null for a null message, an extra that cannot be read, or a sender not saved in
		// the conversation-user table.
		if (textMessage == null) {
			return null;
		}

		ImExtral extral = null;
		try {
			extral = JSON.a(textMessage.getExtra(), ImExtral.class);
		} catch (Exception e) {
			BCBLog.a(TAG, e);
			return null;
		}

		CmConversationUser cmUser = new CmConversationUser();
		cmUser.setAvatar(extral.getSender_avatar());
		cmUser.setName(extral.getSender_uname());
		cmUser.setOwnner(uid);
		cmUser.setUid(extral.getSender_uid());

		// The sender is looked up by the uid from the extra, with the local uid as owner.
		CmConversationUser sender = CmConversationUser.getUser(cmUser);
		if (sender == null || (!sender.isSaved())) {
			BCBLog.c("can not find any record in CmConversationUser table");
			return null;
		}

		CMMessage cmMessage = new CMMessage();
		cmMessage.setAnswer_id(answer_ID);
		cmMessage.setContent(textMessage.getContent());
		cmMessage.setCreated_at(time);
		cmMessage.setDeleted_at(0L);
		cmMessage.setExtral(textMessage.getExtra());
		cmMessage.setNet_state(2);
		cmMessage.setQuestion_id(extral.getQuestion_id());
		cmMessage.setSender(sender);

		// Status is 1 only when the sender is the current chat target, e.g. targetUid "42" and
		// sender "42"; any other sender gives 0.
		if (TextUtils.equals(targetUid, extral.getSender_uid())) {
			cmMessage.setStatus(1);
		} else {
			cmMessage.setStatus(0);
		}

		// The record's target is always the sender's uid; the targetUid argument only decides
		// status.
		cmMessage.setTargetUid(extral.getSender_uid());
		cmMessage.setUid(uid);
		cmMessage.setUpdated_at(time);
		cmMessage.setType(extral.getType());
		return cmMessage;
	}

	/**
	 * 转换轮询结果的数据转换
	 */
	public static SparseArray<List<CMMessage>> formatPoll(Object object,
			String uid,String targetUid,String question_id) {
		// Null, a non-PollingData object, or an empty result list gives null instead of an empty
		// array.
		if (object == null) {
			return null;
		}
		if (!(object instanceof PollingData)) {
			return null;
		}
		PollingData pollingData = (PollingData) object;
		List<Question> qList = pollingData.getResult();
		if (qList == null || qList.size() < 1) {
			return null;
		}
		// Each answer that yields a list is stored under consecutive keys from 0, not under a
		// question or answer id.
		SparseArray<List<CMMessage>> tempResult = new SparseArray<List<CMMessage>>();
		int keyIndex = 0;
		for (int i = 0, size = qList.size(); i < size; i++) {
			Question aQusetion = qList.get(i);
			List<Answer> answers = aQusetion.getAnswers();
			if (answers == null || answers.size() < 1) {
				continue;
			}
			for (int j = 0, asize = answers.size(); j < asize; j++) {
				Answer szAnswer = answers.get(j);
				
				String sendId;
				// sendId is the other party: when uid owns the question it is the answerer,
				// otherwise the asker.
				if (TextUtils.equals(uid, aQusetion.getUid())) {
					sendId = szAnswer.getUid();
				} else {
					sendId = aQusetion.getUid();
				}
				
				// flag becomes the status of every record built for this answer: 1 only when the
				// other party is targetUid and the question is question_id.
				int flag = 0;
				if(TextUtils.equals(targetUid, sendId) && TextUtils.equals(question_id, aQusetion.getId())){
					flag = 1;
				}
				
				List<CMMessage> msgArray = new ArrayList<CMMessage>();
				// Checks for stored messages keyed by question id, other party and owner uid.
				boolean exist = ImDataServer.existMessage(aQusetion.getId(), sendId, uid);
				//如果不存在记录，绑自第一条记录是虚拟提问信息
				if (!exist) {
					// The question record goes first, then the answer record, so a new
					// conversation opens with what was asked.
					CMMessage mutualMsg = getVirtMsg(aQusetion, uid, szAnswer,
							sendId, flag);
					CMMessage answerMsg = getAnswerMsg(szAnswer, aQusetion,
							uid, sendId, flag);
					msgArray.add(mutualMsg);
					msgArray.add(answerMsg);
				}
				List<Append> appends = szAnswer.getAppends();
				if (appends != null && appends.size() >= 1) {
					for (int a = 0, asz = appends.size(); a < asz; a++) {
						Append append = appends.get(a);
						// Appends without a uid, or posted by uid itself, are skipped.
						if (append == null
								|| TextUtils.isEmpty(append.getUid())) {
							continue;
						}
						if (TextUtils.equals(uid, append.getUid())) {
							continue;
						}
						CMMessage toDb = pollToDbMsg(append, aQusetion,
								szAnswer.getId(), uid, sendId, flag);
						msgArray.add(toDb);
					}
					// With any appends present the list is stored even if every append was
					// skipped, e.g. an already stored answer whose only append came from uid adds
					// an empty list.
					tempResult.put(keyIndex++, msgArray);
				} else {
					// 存在记录了，就之加载它没有的，不再新建一条记录
					if (exist) {
						continue;
					} else {
						// Without appends, a new answer stores just its question and answer pair,
						// while a stored one adds nothing.
						tempResult.put(keyIndex++, msgArray);
					}
				}
			}
		}

		// Example: one question with two answers, the first new without appends and the second
		// stored with one append from the other party, gives key 0 holding the question and answer
		// and key 1 holding the append.
		return tempResult;
	}
	
	/**
	 * Turns the question itself into a text record, type 1, sent by the asker and tagged with this
	 * answer's id so it sits in that answer's conversation.
	 */
	private static CMMessage getVirtMsg(Question aQuestion,
			String uid, Answer anAnswer, String sendId, int flag) {
		
		User sender = aQuestion.getUser();
		ImExtral iExt = new ImExtral();
		iExt.setQuestion_id(aQuestion.getId());
		iExt.setSender_avatar(sender.getAvatar_file_small());
		iExt.setSender_uid(aQuestion.getUid());
		iExt.setSender_uname(sender.getName());
		iExt.setType(1);
		iExt.setUrl(null);
		iExt.setSource("android");
		String jsonExt = JSON.a(iExt);
		
		CmConversationUser cmSender = new CmConversationUser();
		cmSender.setAvatar(sender.getAvatar_file_small());
		cmSender.setName(sender.getName());
		cmSender.setOwnner(uid);
		cmSender.setUid(aQuestion.getUid());
		CmConversationUser esSender = CmConversationUser.getUser(cmSender);
		
		CMMessage cmMessage = new CMMessage();
		cmMessage.setAnswer_id(anAnswer.getId());
		cmMessage.setContent(aQuestion.getContent());
		// Created time comes from the question's created_at and updated time from its updated_at,
		// both scaled by 1000.
		cmMessage.setCreated_at(aQuestion.getCreated_at() * 1000L);
		cmMessage.setDeleted_at(0L);
		cmMessage.setExtral(jsonExt);
		cmMessage.setNet_state(2);
		cmMessage.setQuestion_id(aQuestion.getId());
		cmMessage.setSender(esSender);
		cmMessage.setStatus(flag);
		cmMessage.setTargetUid(sendId);
		cmMessage.setType(1);
		cmMessage.setUid(uid);
		cmMessage.setUpdated_at(aQuestion.getUpdated_at() * 1000L);
		return cmMessage;
	}

	/**
	 * Record for the answer itself, sent by the answerer, with its content type used as the
	 * message type in both extra and record.
	 */
	private static CMMessage getAnswerMsg(Answer szAnswer,
			Question aQuestion, String uid, String sendId, int flag) {
		
		ImExtral iExt = new ImExtral();
		iExt.setQuestion_id(aQuestion.getId());
		iExt.setSender_avatar(szAnswer.getUser().getAvatar_file_small());
		iExt.setSender_uid(szAnswer.getUid());
		iExt.setSender_uname(szAnswer.getUser().getName());
		iExt.setType(szAnswer.getContent_type());
		iExt.setUrl(null);
		iExt.setSource("android");
		String jsonExt = JSON.a(iExt);
		
		CmConversationUser cmSender = new CmConversationUser();
		cmSender.setAvatar(szAnswer.getUser().getAvatar_file_small());
		cmSender.setName(szAnswer.getUser().getName());
		cmSender.setOwnner(uid);
		cmSender.setUid(szAnswer.getUid());
		CmConversationUser esSender = CmConversationUser
				.getUser(cmSender);
		
		CMMessage cmMessage = new CMMessage();
		cmMessage.setAnswer_id(szAnswer.getId());
		cmMessage.setContent(szAnswer.getContent());
		cmMessage.setCreated_at(szAnswer.getCreated_at() * 1000L);
		cmMessage.setDeleted_at(0L);
		cmMessage.setExtral(jsonExt);
		cmMessage.setNet_state(2);
		cmMessage.setQuestion_id(aQuestion.getId());
		cmMessage.setSender(esSender);
		cmMessage.setStatus(flag);
		cmMessage.setTargetUid(sendId);
		cmMessage.setType(szAnswer.getContent_type());
		cmMessage.setUid(uid);
		cmMessage.setUpdated_at(szAnswer.getUpdated_at() * 1000L);
		return cmMessage;
	}

	/**
	 * Record for a follow-up append filed under the parent answerId; its content is also copied
	 * into the extra's url.
	 */
	private static CMMessage pollToDbMsg(Append append, Question aQuestion,
			String answerId, String uid, String sendId, int flag) {
		User ssUser = append.getUser();

		ImExtral iExt = new ImExtral();
		iExt.setQuestion_id(aQuestion.getId());
		iExt.setSender_avatar(ssUser.getAvatar_file_small());
		iExt.setSender_uid(append.getUid());
		iExt.setSender_uname(ssUser.getName());
		iExt.setType(append.getContent_type());
		iExt.setUrl(append.getContent());
		iExt.setSource("android");
		String jsonExt = JSON.a(iExt);

		CmConversationUser cmSender = new CmConversationUser();
		cmSender.setAvatar(ssUser.getAvatar_file_small());
		cmSender.setName(ssUser.getName());
		cmSender.setOwnner(uid);
		cmSender.setUid(append.getUid());
		CmConversationUser esSender = CmConversationUser.getUser(cmSender);

		CMMessage cmMessage = new CMMessage();
		cmMessage.setAnswer_id(answerId);
		cmMessage.setContent(append.getContent());
		cmMessage.setCreated_at(append.getCreated_at() * 1000L);
		cmMessage.setDeleted_at(0L);
		cmMessage.setExtral(jsonExt);
		cmMessage.setNet_state(2);
		cmMessage.setQuestion_id(aQuestion.getId());
		cmMessage.setSender(esSender);
		cmMessage.setStatus(flag);
		cmMessage.setTargetUid(sendId);
		cmMessage.setType(append.getContent_type());
		cmMessage.setUid(uid);
		cmMessage.setUpdated_at(append.getUpdated_at() * 1000L);

		return cmMessage;
	}

	/**
	 * 获得轮询的时间间隔
	 */
	public static int getInterval(Header[] headers) {
		// 60 is used when headers are null, no X-Polling-Interval header exists, or its value does
		// not parse; the first matching header ends the search, e.g. "30" gives 30 and "abc" gives
		// 60.
		int time = 60;
		if (headers != null) {
			for (Header i : headers) {
				if (i != null && i.getName() != null
						&& "X-Polling-Interval".equalsIgnoreCase(i.getName())) {
					try {
						time = Integer.parseInt(i.getValue());
					} catch (Exception e) {
						BCBLog.a(TAG, e);
					}
					break;
				}
			}
		}
		return time;
	}

}
