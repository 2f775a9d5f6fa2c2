/*
 * Converts instant-messaging payloads into local CMMessage records and back. parse and format move
 * a text message's content and its JSON extra, an ImExtral, between the IM library's TextMessage
 * and ImMessage. rcToCm and rcCmdToCm build a CMMessage from a received message or command
 * payload. formatPoll turns a polling response into per-answer message lists, with getVirtMsg,
 * getAnswerMsg and pollToDbMsg building each entry. Every CMMessage built here gets its sender by
 * passing CmConversationUser.getUser a user filled with the sender's uid and the local owner uid,
 * and gets net state 2 and deleted_at 0.
 */
package com.eldara.carmaster.im.util;

import android.text.TextUtils;
import android.util.SparseArray;

import com.alibaba.fastjson.JSON;
import com.eldara.carmaster.im.ImMessage;
import com.eldara.carmaster.im.data.BcBTextMessage;
import com.eldara.carmaster.im.data.CMMessage;
import com.eldara.carmaster.im.data.CmConversationUser;
import com.eldara.carmaster.im.data.ImDataServer;
import com.eldara.carmaster.im.parse.ImExtral;
import com.eldara.log.BCBLog;
import com.loopj.http.entity.PollingData;

import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class RCMsgUtil {

	private static final String TAG = "RCMessageSwapper";

	/**
	 * Content is always copied and a new ImMessage is always returned, but a failed extra parse is
	 * only logged, so the result may carry no extral.
	 */
	public static ImMessage parse(TextMessage textMessage) {
		ImMessage newMessage = new ImMessage();
		newMessage.setContent(textMessage.getContent());
		String extral = textMessage.getExtra();
		try {
			newMessage.setExtral(JSON.parseObject(extral, ImExtral.class));
		} catch (Exception e) {
			BCBLog.d(TAG, e);
		}
		return newMessage;
	}

	/**
	 * A serialization failure is logged and leaves the extra unset.
	 */
	public static TextMessage format(ImMessage newMessage) {
		TextMessage message = new TextMessage(newMessage.getContent());
		try {
			message.setExtra(JSON.toJSONString(newMessage.getExtral()));
		} catch (Exception e) {
			BCBLog.d(TAG, e);
		}
		return message;
	}

	/**
	 * Returns null when the message is null, its extra doesn't parse into an ImExtral, or the
	 * sender has no saved conversation user. Message id, question id, type and image url come from
	 * the extra, while answer id and both timestamps come from the arguments.
	 */
	public static CMMessage rcToCm(TextMessage message, String myUid,
			String imToken, String answerId, long createTime) {
		if (message == null) {
			return null;
		}

		ImExtral extral = null;
		try {
			extral = JSON.parseObject(message.getExtra(), ImExtral.class);
		} catch (Exception e) {
			BCBLog.d(TAG, e);
			return null;
		}
		if (extral == null) {
			return null;
		}

		CmConversationUser targetUser = new CmConversationUser();
		targetUser.setAvatar(extral.getSender_avatar());
		targetUser.setName(extral.getSender_uname());
		targetUser.setOwnner(myUid);
		targetUser.setUid(extral.getSender_uid());

		CmConversationUser dbSender = null;
		try {
			// Lookup errors are swallowed, and the check below turns them into a null result.
			dbSender = CmConversationUser.getUser(targetUser);
		} catch (Exception e) {
		}

		// The sender must also be saved, so an unpersisted user still rejects the message.
		if (dbSender == null || !dbSender.isSaved()) {
			BCBLog.e("can not find any record in CmConversationUser table");
			return null;
		}

		CMMessage msg = new CMMessage();
		msg.setAnswer_id(answerId);
		msg.setContent(message.getContent());
		msg.setCreated_at(createTime);
		msg.setDeleted_at(0l);
		msg.setExtral(message.getExtra());
		msg.setMsg_id(extral.getMid());
		msg.setNet_state(2);
		msg.setQuestion_id(extral.getQuestion_id());
		msg.setSender(dbSender);
		// Status 1 marks a message whose sender uid equals imToken, e.g. imToken "u7" with
		// sender_uid "u7" gives 1, and any other sender gives 0.
		if (TextUtils.equals(imToken, extral.getSender_uid())) {
			msg.setStatus(1);
		} else {
			msg.setStatus(0);
		}

		msg.setTargetUid(extral.getSender_uid());
		msg.setUid(myUid);
		msg.setImg_url(extral.getUrl());
		msg.setUpdated_at(createTime);
		msg.setType(extral.getType());
		return msg;
	}

	/**
	 * Performs the same steps as the TextMessage overload, with the same null results and status
	 * rule, reading content and extra from a BcBTextMessage.
	 */
	public static CMMessage rcToCm(BcBTextMessage message, String myUid,
			String imToken, String answerId, long createTime) {
		if (message == null) {
			return null;
		}

		ImExtral extral = null;
		try {
			extral = JSON.parseObject(message.getExtra(), ImExtral.class);
		} catch (Exception e) {
			BCBLog.d(TAG, e);
			return null;
		}
		if (extral == null) {
			return null;
		}

		CmConversationUser targetUser = new CmConversationUser();
		targetUser.setAvatar(extral.getSender_avatar());
		targetUser.setName(extral.getSender_uname());
		targetUser.setOwnner(myUid);
		targetUser.setUid(extral.getSender_uid());

		CmConversationUser dbSender = null;
		try {
			dbSender = CmConversationUser.getUser(targetUser);
		} catch (Exception e) {
		}

		if (dbSender == null || !dbSender.isSaved()) {
			BCBLog.e("can not find any record in CmConversationUser table");
			return null;
		}

		CMMessage msg = new CMMessage();
		msg.setAnswer_id(answerId);
		msg.setContent(message.getContent());
		msg.setCreated_at(createTime);
		msg.setDeleted_at(0l);
		msg.setExtral(message.getExtra());
		msg.setMsg_id(extral.getMid());
		msg.setNet_state(2);
		msg.setQuestion_id(extral.getQuestion_id());
		msg.setSender(dbSender);
		if (TextUtils.equals(imToken, extral.getSender_uid())) {
			msg.setStatus(1);
		} else {
			msg.setStatus(0);
		}

		msg.setTargetUid(extral.getSender_uid());
		msg.setUid(myUid);
		msg.setImg_url(extral.getUrl());
		msg.setUpdated_at(createTime);
		msg.setType(extral.getType());
		return msg;
	}

	/**
	 * Returns null for null data, data that isn't PollingData, or an empty result list. Otherwise
	 * each answer of each question may yield one list, stored under keys 0, 1, 2 and so on,
	 * counted across all questions. For example, question A with two answers and question B with
	 * one give keys 0, 1 and 2 when all three are kept.
	 */
	public static SparseArray<List<CMMessage>> formatPoll(Object data,
			String myUid, String uid, String questionId) {
		if (data == null) {
			return null;
		}

		if (!(data instanceof PollingData)) {
			return null;
		}

		PollingData pollingData = (PollingData) data;
		List<PollingData.Question> input = pollingData.getResult();
		if (input == null || input.size() < 1) {
			return null;
		}

		SparseArray<List<CMMessage>> value = new SparseArray<List<CMMessage>>();

		List<PollingData.Question> questions = input;
		int index = 0;

		int qSize = questions.size();
		for (int i = 0; i < qSize; i++) {
			PollingData.Question question = questions.get(i);
			List<PollingData.Answer> answers = question.getAnswers();
			if (answers == null || answers.size() < 1) {
				continue;
			}

			int aSize = answers.size();
			for (int j = 0; j < aSize; j++) {
				PollingData.Answer answer = answers.get(j);
				// The chat partner is the answerer when the local user asked the question, and the
				// asker otherwise. For example, myUid "m" with question uid "m" picks the answer's
				// uid.
				String chatTA4Msg = TextUtils.equals(myUid, question.getUid()) ? answer
						.getUid() : question.getUid();
				// 1 only for the conversation named by uid and questionId; this becomes the status
				// of every message built for this answer.
				int msgType = (TextUtils.equals(uid, chatTA4Msg) && TextUtils
						.equals(questionId, question.getId())) ? 1
						: 0;
				List<CMMessage> list = new ArrayList<CMMessage>();

				// 根据数据库判断是否需要添加问题记录和最开始的专家回复
				boolean insertVirt = !ImDataServer.existMessage(question.getId(), chatTA4Msg, myUid);

				// The question text and first answer are prepended only when the store holds no
				// message yet for this question, partner and owner.
				if(insertVirt) {
					CMMessage genuineMsg = getVirtMsg(question, myUid,
							answer, chatTA4Msg, msgType);
					list.add(genuineMsg);

					CMMessage answerMsg = getAnswerMsg(answer, question, myUid,
							chatTA4Msg, msgType);
					list.add(answerMsg);
				}

				List<PollingData.Append> appends = answer.getAppends();
				if (appends == null || appends.size() < 1) {
					// With no appends, the answer gets a key only if the two leading messages were
					// added; otherwise index does not advance.
					if(!insertVirt) {
						continue;
					}
					value.put(index++, list);
					continue;
				}

				int aappSize = appends.size();
				for (int y = 0; y < aappSize; y++) {
					PollingData.Append append = appends.get(y);
					// Appends with no sender uid, and then those sent by the local user, are
					// skipped.
					if (append == null || TextUtils.isEmpty(append.getUid())) {
						continue;
					}

					if (TextUtils.equals(myUid, append.getUid())) {
						continue;
					}

					list.add(pollToDbMsg(append, question, answer.getId(),
							myUid, chatTA4Msg, msgType));
				}

				// Stored even when every append was skipped and nothing was prepended, which gives
				// an empty list.
				value.put(index++, list);
			}
		}

		return value;
	}

	//根据问答数据生成一条聊天记录
	private static CMMessage getVirtMsg(PollingData.Question question,
// me
			String me,
// 轮询的回答
			PollingData.Answer answer,
// 会话对方
			String uid, int status) {
		// 问题
		PollingData.User questionUser = question.getUser();

		// Builds the question as a message from the asker, with type 1, no url, and content and
		// timestamps taken from the question. Timestamps are scaled by 1000, so created_at 1500
		// becomes 1500000. The status argument is passed through unchanged.
		ImExtral ex = new ImExtral();
		ex.setQuestion_id(question.getId());
		ex.setSender_avatar(questionUser.getAvatar_file_small());
		ex.setSender_uid(question.getUid());
		ex.setSender_uname(questionUser.getName());
		ex.setSource("android");
		ex.setType(1);
		ex.setUrl(null);

		String extra = JSON.toJSONString(ex);

		CmConversationUser targetUser = new CmConversationUser();
		targetUser.setAvatar(questionUser.getAvatar_file_small());
		targetUser.setName(questionUser.getName());
		targetUser.setOwnner(me);
		targetUser.setUid(question.getUid());

		CmConversationUser dbSender = null;
		try {
			dbSender = CmConversationUser.getUser(targetUser);
		} catch (Exception e) {
		}

		CMMessage genuineMsg = new CMMessage();
		genuineMsg.setAnswer_id(answer.getId());
		genuineMsg.setContent(question.getContent());
		genuineMsg.setCreated_at(question.getCreated_at() * 1000l);
		genuineMsg.setDeleted_at(0l);
		genuineMsg.setExtral(extra);
		genuineMsg.setNet_state(2);
		genuineMsg.setQuestion_id(question.getId());
		genuineMsg.setSender(dbSender);

		genuineMsg.setStatus(status);

		genuineMsg.setTargetUid(uid);
		genuineMsg.setType(1);
		genuineMsg.setUid(me);
		genuineMsg.setUpdated_at(question.getUpdated_at() * 1000l);

		return genuineMsg;
	}

	//根据问答的数据获取一条第一次回复的聊天记录
	private static CMMessage getAnswerMsg(PollingData.Answer answer,
			PollingData.Question question, String me, String uid, int status) {
		// Builds the first answer as a message from the answerer, typed by the answer's content
		// type. Returns null when no conversation user comes back for the answerer.
		ImExtral ex = new ImExtral();
		ex.setQuestion_id(question.getId());
		ex.setSender_avatar(answer.getUser().getAvatar_file_small());
		ex.setSender_uid(answer.getUid());
		ex.setSender_uname(answer.getUser().getName());
		ex.setSource("android");
		ex.setType(answer.getContent_type());
		ex.setUrl(null);

		String extra = JSON.toJSONString(ex);

		CmConversationUser targetUser = new CmConversationUser();
		targetUser.setAvatar(answer.getUser().getAvatar_file_small());
		targetUser.setName(answer.getUser().getName());
		targetUser.setOwnner(me);
		targetUser.setUid(answer.getUid());

		CmConversationUser dbSender = null;
		try {
			dbSender = CmConversationUser.getUser(targetUser);
		} catch (Exception e) {
		}

		if (dbSender == null) {
			return null;
		}

		CMMessage genuineMsg = new CMMessage();
		genuineMsg.setAnswer_id(answer.getId());
		genuineMsg.setContent(answer.getContent());
		genuineMsg.setCreated_at(answer.getCreated_at() * 1000l);
		genuineMsg.setDeleted_at(0l);
		genuineMsg.setExtral(extra);
		genuineMsg.setNet_state(2);
		genuineMsg.setQuestion_id(question.getId());
		genuineMsg.setSender(dbSender);

		genuineMsg.setStatus(status);

		genuineMsg.setTargetUid(uid);
		genuineMsg.setType(answer.getContent_type());
		genuineMsg.setUid(me);
		genuineMsg.setUpdated_at(answer.getUpdated_at() * 1000l);

		return genuineMsg;
	}

	/**
	 * Turns one append into a message from its author under answer id pId, and uses the append's
	 * content as the extra's url too. Returns null when the author's conversation user can't be
	 * found.
	 */
	private static CMMessage pollToDbMsg(PollingData.Append append,
			PollingData.Question question, String pId, String me, String uid,
			int status) {
		PollingData.User appendUser = append.getUser();
		ImExtral ex = new ImExtral();
		ex.setQuestion_id(question.getId());
		ex.setSender_avatar(appendUser.getAvatar_file_small());
		ex.setSender_uid(append.getUid());
		ex.setSender_uname(appendUser.getName());
		ex.setSource("android");
		ex.setType(append.getContent_type());
		ex.setUrl(append.getContent());

		String extra = JSON.toJSONString(ex);

		CmConversationUser targetUser = new CmConversationUser();
		targetUser.setAvatar(appendUser.getAvatar_file_small());
		targetUser.setName(appendUser.getName());
		targetUser.setOwnner(me);
		targetUser.setUid(append.getUid());
		CmConversationUser dbSender = null;
		try {
			dbSender = CmConversationUser.getUser(targetUser);
		} catch (Exception e) {
		}

		if (dbSender == null) {
			return null;
		}

		CMMessage msg = new CMMessage();
		msg.setAnswer_id(pId);
		msg.setContent(append.getContent());
		msg.setCreated_at(append.getCreated_at() * 1000l);
		msg.setDeleted_at(0l);

		msg.setExtral(extra);
		msg.setNet_state(2);
		msg.setQuestion_id(question.getId());
		msg.setSender(dbSender);
		msg.setStatus(status);
		msg.setTargetUid(uid);
		msg.setType(append.getContent_type());
		msg.setUid(me);
		msg.setUpdated_at(append.getUpdated_at() * 1000l);

		return msg;
	}

	/**
	 * Only the first header whose name matches "X-Polling-Interval", ignoring case, is read, and
	 * its value is parsed as an int. Null headers, no such header, or a non-numeric value give 60,
	 * e.g. "30" gives 30 and "abc" gives 60.
	 */
	public static int getInterval(Header[] headers) {
		if (headers == null) {
			return 60;
		}

		for (Header header : headers) {
			if (header != null && header.getName() != null
					&& "X-Polling-Interval".equalsIgnoreCase(header.getName())) {
				try {
					return Integer.parseInt(header.getValue());
				} catch (Exception e) {
					BCBLog.d(TAG, e);
					return 60;
				}
			}
		}

		return 60;
	}

	/**
	 * Builds a message from a command's JSON extra. Returns null if question_id or iToken is
	 * empty, question_id differs from questionId, or the sender isn't a saved conversation user. A
	 * missing required key also gives null, because the org.json getters throw and the outer catch
	 * ends in null.
	 */
	public static CMMessage rcCmdToCm(long createTime, String uid,
			String iToken, String answerId, String extrnal, String questionId) {
		try {
			JSONObject json = new JSONObject(extrnal);
			String quesId = json.getString("question_id");
			if (TextUtils.isEmpty(quesId)) {
				return null;
			}

			if (TextUtils.isEmpty(iToken)) {
				return null;
			}

			if(!TextUtils.equals(questionId, quesId)) {
				return null;
			}

			CmConversationUser cmConversationUser = new CmConversationUser();
			cmConversationUser.setAvatar(json.getString("sender_avatar"));
			cmConversationUser.setName(json.getString("sender_uname"));
			cmConversationUser.setOwnner(uid);
			cmConversationUser.setUid(json.getString("sender_uid"));

			CmConversationUser dbSender = null;
			try {
				dbSender = CmConversationUser.getUser(cmConversationUser);
			} catch (Exception e) {
				BCBLog.d("", e);
			}
			if (dbSender == null || !dbSender.isSaved()) {
				BCBLog.e("can not find any record in CmConversationUser table");
				return null;
			}

			CMMessage msg = new CMMessage();
			msg.setAnswer_id(answerId);
			msg.setContent(json.getString("msg_content"));
			msg.setCreated_at(createTime);
			msg.setDeleted_at(0l);
			msg.setExtral(extrnal);
			msg.setMsg_id(json.getString("msg_id"));
			msg.setNet_state(2);
			msg.setQuestion_id(quesId);
			msg.setSender(dbSender);
			// Unlike rcToCm, status here is always 1 and the image url is empty.
			msg.setStatus(1);
			msg.setTargetUid(cmConversationUser.getUid());
			msg.setUid(uid);
			msg.setImg_url("");
			msg.setUpdated_at(createTime);
			msg.setType(json.getInt("type"));
			return msg;
		} catch (Exception e) {
			BCBLog.d("", e);
		}
		return null;
	}
}
