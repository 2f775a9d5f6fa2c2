/*
 * Converts chat messages between three shapes: local BaseMessage objects,
 * io.rong.message.TextMessage objects for sending, and CMMessage records for the database.
 * exchange picks a builder by message type and packs sender, question id and type number into an
 * ImExtral stored as the text message's extra. parseMessage turns a sent text message into a
 * CMMessage for the local user, while format rebuilds CMMessages from a server answer history
 * between two users. Senders are resolved through CmConversationUser.getUser, and parseMessage
 * returns null when that lookup finds no saved user.
 */
package com.eldara.carmaster.im;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.eldara.carmaster.im.data.CMMessage;
import com.eldara.carmaster.im.data.CmConversationUser;
import com.eldara.log.BCBLog;
import com.loopj.http.entity.ConversationDetail.Answers;
import com.loopj.http.entity.ConversationDetail.User;

import java.util.ArrayList;
import java.util.List;

public class MessageExchanger {

	/**
	 * Monitor that makes concurrent calls to format run one at a time.
	 */
	private static final String FORMAT_LOCK = "format";

	/**
	 * 进行数据类型转换
	 */
	public static io.rong.message.TextMessage exchange(BaseMessage tMsg, LocalUser user,
			String question_id) {
		// Either null argument gives null rather than a message.
		if (tMsg == null || user == null) {
			return null;
		}
		io.rong.message.TextMessage textMessage = null;
		// Only text and adopt messages are converted; image, voice, video and location fall to
		// default and come back as null.
		switch (tMsg.getType()) {
		case TYPE_TEXT:
			textMessage = changeTextMessage((TextMessage) tMsg, user,
					question_id);
			break;
		case TYPE_ADOPT:
			textMessage = changeTextMessage((AdoptMessage) tMsg, user,
					question_id);
			break;
		default:
			break;
		}
		return textMessage;
	}

	/**
	 * 转换文字消息类型
	 */
	private static io.rong.message.TextMessage changeTextMessage(TextMessage message,
			LocalUser user, String question_id) {
		String json = null;
		// The visible content is the local text; sender identity, question id and type number
		// travel in the extra instead.
		io.rong.message.TextMessage textMessage = new io.rong.message.TextMessage(message.getText());
		try {
			ImExtral imExtral = new ImExtral();
			imExtral.setQuestion_id(question_id);
			imExtral.setSender_avatar(user.avatar);
			imExtral.setSender_uid(user.uid);
			imExtral.setSender_uname(user.name);
			// The type number comes from the enum, e.g. 1 for TYPE_TEXT.
			imExtral.setType(message.getType().getValue());
			imExtral.setUrl(null);
			imExtral.setSource("android");
			json = JSON.a(imExtral);
		} catch (Exception e) {
			BCBLog.a("MessageExchanger-->exchange(tMsg)", e);
		}
		// If building the extra threw, the whole message is dropped and null returned, unlike the
		// adopt variant.
		if (json != null) {
			textMessage.setExtra(json);
			return textMessage;
		}
		return null;
	}

	private static io.rong.message.TextMessage changeTextMessage(AdoptMessage message,
			LocalUser user, String question_id) {
		String json = null;
		// Adopt messages carry empty content; only the extra, with type 6, tells them apart.
		io.rong.message.TextMessage textMessage = new io.rong.message.TextMessage("");
		try {
			ImExtral imExtral = new ImExtral();
			imExtral.setQuestion_id(question_id);
			imExtral.setSender_avatar(user.avatar);
			imExtral.setSender_uid(user.uid);
			imExtral.setSender_uname(user.name);
			imExtral.setType(message.getType().getValue());
			imExtral.setUrl(null);
			imExtral.setSource("android");
			json = JSON.a(imExtral);
		} catch (Exception e) {
			BCBLog.a("MessageExchanger-->exchange(tMsg)", e);
		}
		// The extra is set even when building it failed, so this variant never returns null.
		textMessage.setExtra(json);
		return textMessage;
	}

	/**
	 * 将融云的message转化为db的message
	 */
	public static CMMessage parseMessage(LocalUser user, ChatParam chatParam,
			io.rong.message.TextMessage textMessage, BaseMessage.IMessageType type) {

		CMMessage cmMessage = null;
		try {
			cmMessage = new CMMessage();
			// A null type throws here and is caught below, returning the bare CMMessage already
			// created.
			int typeVal = type.getValue();
			CmConversationUser cmUser = new CmConversationUser();
			cmUser.setAvatar(user.avatar);
			cmUser.setName(user.name);
			cmUser.setOwnner(user.uid);
			cmUser.setUid(user.uid);

			// The local user must already exist as a saved conversation user, looked up with its
			// own uid as both owner and uid; otherwise null is returned.
			CmConversationUser rs = CmConversationUser.getUser(cmUser);
			if (rs == null || (!rs.isSaved())) {
				BCBLog.c("RcClient-->sendMessage()  it's illegal"
						+ " because of sender is null, ");
				return null;
			}
			cmMessage.setAnswer_id(chatParam.qAnswerId);
			cmMessage.setContent(textMessage.getContent());
			cmMessage.setCreated_at(System.currentTimeMillis());
			cmMessage.setDeleted_at(0L);
			cmMessage.setExtral(textMessage.getExtra());
			// Net state 1 here, while records rebuilt from server data in format and RCMsgUtil use
			// 2.
			cmMessage.setNet_state(1);
			cmMessage.setQuestion_id(chatParam.qid);
			cmMessage.setSender(rs);
			cmMessage.setStatus(1);
			cmMessage.setTargetUid(chatParam.targetUid);
			cmMessage.setType(typeVal);
			cmMessage.setUid(user.uid);
			cmMessage.setUpdated_at(System.currentTimeMillis());
		} catch (Exception e) {
			BCBLog.c("", e);
		}
		return cmMessage;
	}

	/**
	 * 
	 * 将获得的数据格式转换成CMMessage
	 */
	public static List<CMMessage> format(List<Answers> answers,
			List<User> users, String question_id, String usrid) {
		synchronized (FORMAT_LOCK) {
			// Fewer than two users or no answer list gives null; users[0] and users[1] are taken
			// as the two conversation parties and any further users are ignored.
			if (answers == null || users == null || users.size() < 2) {
				return null;
			}
			String uId = usrid;
			// An empty or null user id becomes "0", used both as owner in the user lookups and as
			// each record's uid.
			if (TextUtils.isEmpty(uId)) {
				uId = "0";
			}
			User me = users.get(0);
			User replyUser = users.get(1);

			CmConversationUser resultMe = getDbUser(me, uId);
			CmConversationUser resultReplyUser = getDbUser(replyUser, uId);

			// targetUid is the party other than uId: if uId is me, the reply user; if uId is the
			// reply user, me; otherwise it stays null on every record.
			String targetUid = null;
			if (TextUtils.equals(uId, me.getId())) {
				targetUid = resultReplyUser.getUid();
			} else {
				if (TextUtils.equals(uId, replyUser.getId())) {
					targetUid = resultMe.getUid();
				}
			}

			List<CMMessage> results = new ArrayList<CMMessage>();

			for (int i = 0, size = answers.size(); i < size; i++) {
				Answers aAnswer = answers.get(i);
				if (null == aAnswer) {
					continue;
				}

				User pushUser = null;
				CmConversationUser sender = null;
				// Each answer is attributed to whichever party's id matches its uid; null answers
				// and answers from any third uid are skipped.
				if (TextUtils.equals(aAnswer.getUid(), me.getId())) {
					pushUser = me;
					sender = resultMe;
				} else {
					if (TextUtils.equals(aAnswer.getUid(), replyUser.getId())) {
						pushUser = replyUser;
						sender = resultReplyUser;
					} else {
						continue;
					}
				}

				String extral = getExtral(question_id, pushUser,
						aAnswer.getType(), aAnswer.getUrl());

				CMMessage cmMessage = new CMMessage();
				cmMessage.setAnswer_id(aAnswer.getAnswer_id());
				cmMessage.setContent(aAnswer.getContent());
				// Server times are multiplied by 1000 to store milliseconds, e.g. 1500000000
				// becomes 1500000000000.
				cmMessage.setCreated_at(aAnswer.getCreated_at() * 1000L);
				cmMessage.setDeleted_at(0L);
				cmMessage.setExtral(extral);
				cmMessage.setNet_state(2);
				cmMessage.setQuestion_id(question_id);
				cmMessage.setSender(sender);
				cmMessage.setStatus(1);
				cmMessage.setTargetUid(targetUid);
				cmMessage.setType(aAnswer.getType());
				cmMessage.setUid(uId);
				cmMessage.setUpdated_at(aAnswer.getCreated_at() * 1000L);
				results.add(cmMessage);
			}

			return results;
		}

	}

	/**
	 * Builds the extra for a fetched answer from the sending party; unlike the outgoing builders
	 * it leaves source unset and keeps the answer's url.
	 */
	private static String getExtral(String question_id, User replyUser,
			int type, String url) {
		ImExtral imExtral = new ImExtral();
		imExtral.setQuestion_id(question_id);
		imExtral.setSender_avatar(replyUser.getAvatar_file());
		imExtral.setSender_uid(replyUser.getId());
		imExtral.setSender_uname(replyUser.getUser_name());
		imExtral.setType(type);
		imExtral.setUrl(url);
		return JSON.a(imExtral);
	}

	/**
	 * Resolves a server user to its stored conversation user, using the viewing user's id as
	 * owner.
	 */
	private static CmConversationUser getDbUser(User user,
			String usrid) {
		CmConversationUser temp = new CmConversationUser();
		temp.setAvatar(user.getAvatar_file());
		temp.setName(user.getUser_name());
		temp.setOwnner(usrid);
		temp.setUid(user.getId());
		return CmConversationUser.getUser(temp);
	}
}
