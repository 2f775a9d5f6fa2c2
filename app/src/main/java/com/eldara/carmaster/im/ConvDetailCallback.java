/*
 * Turns a conversation-detail network response into an ordered list of chat messages plus an
 * IMSettingMsg of screen settings, and reports the outcome through a CmChatDetailCallback.
 * onSuccess validates the response, builds the settings, and creates local messages for the
 * question text, its image attachments, a status card, a supplement card and appended follow-ups,
 * then merges them with the formatted answers. When the chat param marks the user as an actor, the
 * list is written through ImDataServer and read back from storage before delivery; otherwise it is
 * delivered straight from memory. Created messages use the question's creation time plus small
 * millisecond offsets, giving each a fixed position relative to the question.
 */
package com.eldara.carmaster.im;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.eldara.carmaster.im.ImAdapter.CmChatDetailCallback;
import com.eldara.carmaster.im.data.CMMessage;
import com.eldara.carmaster.im.data.CmChatDetailParam;
import com.eldara.carmaster.im.data.CmConversationUser;
import com.eldara.carmaster.im.data.IMSettingMsg;
import com.eldara.carmaster.im.data.ImDataServer;
import com.eldara.carmaster.im.message.BaseMessage.IMessageType;
import com.eldara.carmaster.im.parse.ImExtral;
import com.eldara.carmaster.im.util.MessageExchanger;
import com.eldara.log.BCBLog;
import com.loopj.http.bcb.CMJsonCallback;
import com.loopj.http.bcb.CMResponseCode;
import com.loopj.http.entity.ConversationDetail;
import com.loopj.http.entity.ConversationDetail.Answers;
import com.loopj.http.entity.ConversationDetail.Appends;
import com.loopj.http.entity.ConversationDetail.Conversation;
import com.loopj.http.entity.ConversationDetail.GoodsItem;
import com.loopj.http.entity.ConversationDetail.Question;
import com.loopj.http.entity.ConversationDetail.QuestionExtra;
import com.loopj.http.entity.ConversationDetail.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

public class ConvDetailCallback implements CMJsonCallback {

	private CmChatDetailParam chatParam;
	/**
	 * Local user id; it becomes the owner of every sender record and the uid of every created
	 * message.
	 */
	private String mUid;
	private CmChatDetailCallback callback;
	private ImDataServer dataServer;
	
	/**
	 * Only chatData and callback are checked; dataServer is used only when chatParam.isActor() is
	 * true, so a non-actor caller never reaches it.
	 */
	public ConvDetailCallback(CmChatDetailParam chatData, CmChatDetailCallback callback, ImDataServer dataServer, String localUid) throws Exception{
		if(chatData == null)
			throw new Exception("chatData must not be null");
		if(callback == null)
			throw new Exception("callback must not be null");
		this.callback = callback;
		chatParam = chatData;
		this.dataServer = dataServer;
		mUid = localUid;
	}

	@Override
	public void onSuccess(String tag, Object obj, Header[] arg2) {
		// A response of another type makes the cast throw; the exception is logged and desc stays
		// null, so the request ends in onFailed.
		ConversationDetail desc = null;
		try {
			desc = (ConversationDetail) obj;
		} catch (Exception e) {
			BCBLog.d("ConversationDetailCallback-->onSuccess()", e);
		}
		if(desc == null) {
			callback.onFailed();
			return;
		}
		
		// Any code other than PROCESS_SUCCESS is treated as failure, even when a result body is
		// present.
		int code = desc.getCode();
		if(CMResponseCode.PROCESS_SUCCESS.getCode() != code) {
			callback.onFailed();
			return;
		}
		Conversation conv = desc.getResult();
		if(conv == null) {
			callback.onFailed();
			return;
		}
		Question question = conv.getQuestion();
		if(question == null){
			callback.onFailed();
			return;
		}
		// Device time is read once here and used below to shift closed_at by the gap between
		// device and server clocks.
		long current = System.currentTimeMillis();
		List<User> users = conv.getUsers();
		// Only a missing or empty users list fails here; a single user passes this check.
		if(users == null || users.size()<1) {
			Exception e = new Exception("exception:users from network is less than 2");
			BCBLog.e("ConversationDetailCallback-->onSuccess() ", e);
			callback.onFailed();
			return;
		}
		// The asker is looked up among the users by the question's uid; a null result ends the
		// request in onFailed.
		LocalUser quesUser = LocalUser.selectQuesUser(question.getUid(),users);
		if (quesUser == null) {
			callback.onFailed();
			return;
		}
		
		//赋值IM设置信息
		IMSettingMsg msg = new IMSettingMsg();
		msg.setAnswer_my_question(conv.getAnswer_my_question());//追问信息
		msg.setQuestion_content(question.getQuestion_content());//提问内容
		msg.setWeapp_share_id(question.getWeapp_share_id());
		msg.setIs_closed(question.is_closed());//是否关闭了问题
		msg.setIs_secret(question.getIs_secret());
		int can_use_video = question.getCan_use_video();
		String goodsInfo = question.getGoodsInfo();
		// A goods entry of "[]" counts as no goods. Otherwise it is parsed as one GoodsItem, and
		// is_video == 1 turns video on even when the question's own flag is 0.
		if(null != goodsInfo && !"[]".equals(goodsInfo)){
			GoodsItem item = JSON.parseObject(goodsInfo, GoodsItem.class);
			if(item.getIs_video() == 1)
				can_use_video = 1;
		}
		msg.setCan_use_video(can_use_video);//能否使用视频
		msg.setCan_use_voice(question.getCan_use_voice());//能否使用语音
		msg.setMsg_video_desc(question.getMsg_video_desc());
		msg.setMsg_voice_desc(question.getMsg_voice_desc());
		msg.setConsult_type(conv.getConsult_type());
		msg.setHas_comment(conv.getHas_comment()); 
		msg.setCan_comment(conv.getCan_comment());
		msg.setRate_of_time_left(conv.getCount_down().getRate_of_time_left());
		msg.setCount_down_text(conv.getCount_down().getText());
		msg.setCreate_at(question.getCreated_at());
		msg.setMechanic_uid(question.getMechanic_uid());
		// Server times are in seconds. Example: closed_at 1000, server now 900, device now 905, so
		// the local closed_at becomes 1000 + (905 - 900) = 1005.
		msg.closed_at = question.getClosed_at() + ( (current/1000) - question.getNow() );
		
		
		// The question text becomes the first message, stamped at the question's creation time
		// converted from seconds to milliseconds.
		CMMessage qMessage = ImDataServer.createMessage(question.getQuestion_content(),
				quesUser, 
				question.getQuestion_id(), 
				chatParam.uid,
				null,
				chatParam.getTargetUid(),
				question.getCreated_at()*1000L );
		
		// Failures while building attachment or append messages are logged and treated as having
		// none, so the rest of the conversation still loads.
		List<CMMessage> atts = null;
		try {
			atts = createImgMsgs(question, quesUser, chatParam.getTargetUid());
		} catch (Exception e1){
			BCBLog.d("", e1);
		}
		List<CMMessage> appends = null;
		try {
			appends = createAppendMsgs(question, quesUser, chatParam.getTargetUid());
		} catch (Exception e1){
			BCBLog.d("", e1);
		}
		
		// Resulting order: question, images, then the actor-only status and supplement cards, then
		// appends, with answers added after all of these.
		List<CMMessage> cms = new ArrayList<CMMessage> ();
		if(qMessage != null)
			cms.add(qMessage);
		if(atts!=null)
			cms.addAll(atts);
		if(chatParam.isActor()) {
			CMMessage quesStatusMsg = null;
			try {
				quesStatusMsg = createQuestionStatusMsg(question, quesUser, chatParam.getTargetUid());
			} catch (Exception e1){
				BCBLog.d("", e1);
			}
			CMMessage supplementMsg = null;
			try {
				supplementMsg = createSupplementMessage(question, quesUser, chatParam.getTargetUid());
			} catch (Exception e1){
				BCBLog.d("", e1);
			}
			if(quesStatusMsg != null) {
				// The status card is shown only for consult types 0 and 2 on an open question.
				// Otherwise any stored copy is deleted by its fixed msg id, so no outdated card is
				// read back from storage.
				if((conv.getConsult_type() == 2 || conv.getConsult_type() == 0) && !question.is_closed()){
					cms.add(quesStatusMsg);
				}else{
					dataServer.deleteMsg(quesStatusMsg.getUid(), quesStatusMsg.getQuestion_id(), quesStatusMsg.getMsg_id());
				}
			}
			if(supplementMsg != null) {
				// The supplement card is kept only while the question is open and at least one of
				// its two flags was set. Otherwise its stored copy is removed the same way.
				if ((supplementMsg.isHasSendHistory_record() || supplementMsg.isHasSendKilometers()) && !question.is_closed()) {
					cms.add(supplementMsg);
				} else {
					dataServer.deleteMsg(supplementMsg.getUid(), supplementMsg.getQuestion_id(), supplementMsg.getMsg_id());
				}
			}
		}
		if(appends!=null)
			cms.addAll(appends);
	
		List<Answers> answers = conv.getAnswers();
		// With no answers, the settings mark the chat as unanswered. A non-actor gets the
		// in-memory list, and storage is never touched.
		if(answers==null || answers.size()<1) {
			msg.setHaveAnswer(false);
			if(!chatParam.isActor()) {
				callback.onSuccess(cms, msg);
				return;
			}
			
			// On the first load, all stored chat messages are wiped before insertion. The list
			// handed back is then re-read from storage by chatParam.qid and target uid, not the
			// list built here.
			if(chatParam.isFirst ){
				dataServer.deleteAllChatMsg();
			}
			dataServer.insertAllMessage(cms , mUid, question.getQuestion_id(), question.getQuestion_content(), quesUser);
			cms = ImDataServer.getMessageContent(mUid, chatParam.qid, chatParam.getTargetUid());
			callback.onSuccess(cms, msg);
			return;
		}
		
		// An answer list whose first entry has type 13 is still reported as having no answer.
		if(answers.get(0).getType()==13)
			msg.setHaveAnswer(false);
		List<CMMessage> messages = MessageExchanger.format(answers, 
				users, 
				question.getQuestion_id(), 
				mUid,
				chatParam.isActor());
		
		// The created question-side messages come before the converted answers.
		List<CMMessage> totalMessages = new ArrayList<CMMessage>();
		totalMessages.addAll(cms);
		totalMessages.addAll(messages);
		if(!chatParam.isActor()) {
			callback.onSuccess(totalMessages, msg);
		} else {
			if(chatParam.isFirst){
				dataServer.deleteAllChatMsg();
			}
			dataServer.insertAllMessage(totalMessages, mUid, question.getQuestion_id(), question.getQuestion_content(), quesUser);
			List<CMMessage> total = ImDataServer.getMessageContent(mUid, chatParam.qid, chatParam.getTargetUid());
			
			// For a closed question, a closing notice is added after the storage read-back, so it
			// is delivered but not inserted. It carries the question's creation time.
			if(question.is_closed()){
				try {
					CMMessage close = createCompMsg("本次问诊已关闭,后续如有问题可再与我联系", 
							quesUser, 
							question.getQuestion_id(), 
							chatParam.uid, 
							null, 
							chatParam.getTargetUid(), 
							question.getCreated_at()*1000L);
					if(close != null)
						total.add(close);
				} catch (Exception e) {
					BCBLog.d("", e);
				}
				
			}
			
			// onExtra runs after onSuccess, and only on this actor-with-answers path, passing
			// best_answer and has_comment.
			callback.onSuccess(total, msg);
			HashMap map = new HashMap();
			map.put("best_answer", question.getBest_answer());
			map.put("has_comment", conv.getHas_comment());
			callback.onExtra(map);
		}
	}
	
	@Override
	public void onFail(String tag, int code, String msg, Header[] arg3) {
		// The failure code and message are only logged; the callback receives a bare onFailed.
		BCBLog.d("tag=" + tag + ", code=," + code + ", message=" + msg);
		callback.onFailed();
	}
	
	/**
	 * Returns null when there are no attachments, or when the sender record cannot be fetched or
	 * is not saved; exceptions from getUser are swallowed into that null.
	 */
	private List<CMMessage> createImgMsgs(Question question, LocalUser local, String targetUid) {
		if(question == null || question.getAttachs() == null || question.getAttachs().length<1)
			return null;
		CmConversationUser buddy = new CmConversationUser();
		buddy.setAvatar(local.avatar);
		buddy.setName(local.name);
		buddy.setOwnner(mUid);
		buddy.setUid(local.uid);
		CmConversationUser sender = null;
		try {
			sender = CmConversationUser.getUser(buddy);
		} catch (Exception e){}
		
		if(sender == null || !sender.isSaved()) {
			return null;
		}
		
		
		// Loops once per small attachment, taking each URL from the full attachments array at the
		// same index.
		int size = question.getAttachs_small().length;
		List<CMMessage> result = new ArrayList<CMMessage> (size);
		for (int i =0; i<size; i++) {
			String attachs = question.getAttachs()[i];
			ImExtral imExtral = new ImExtral();
			imExtral.setQuestion_id(question.getQuestion_id());
			imExtral.setSender_avatar(local.avatar);
			imExtral.setSender_uid(local.uid);
			imExtral.setSender_uname(local.name);
			imExtral.setType(IMessageType.TYPE_IMAGE.getValue());
			imExtral.setUrl(attachs);
			String je = JSON.toJSONString(imExtral);
			// Example: created_at 100 s gives image 0 at 100015 ms and image 1 at 100017 ms, all
			// before the status card at +20.
			long time = question.getCreated_at()*1000L + 15 + i * 2;
			
			CMMessage cm = new CMMessage();
			cm.setAnswer_id(null);
			cm.setContent(question.getQuestion_content());
			cm.setCreated_at(time);
			cm.setDeleted_at(0);
			cm.setExtral(je);
			cm.setNet_state(2);
			cm.setQuestion_id(question.getQuestion_id());
			cm.setSender(sender);
			cm.setStatus(1);
			cm.setTargetUid(targetUid);
			cm.setType(IMessageType.TYPE_IMAGE.getValue());
			cm.setUid(mUid);
			cm.setUpdated_at(time);
			cm.setImg_url(attachs);
			// The msg id is the URL's hash code, so the same URL yields the same id on every load;
			// a null URL gives the text "null".
			String msgId =""+attachs;
			if(attachs!=null)
				msgId = "" + attachs.hashCode();
			cm.setMsg_id(msgId);
			result.add(cm);
		}
		
		return result;
	}
	
	/**
	 * Each append keeps its own creation time and server id; content type 2 is treated as an image
	 * whose content is the URL.
	 */
	private List<CMMessage> createAppendMsgs (Question question, LocalUser local, String targetUid) {
		if(question == null || question.getAppends()==null || question.getAppends().size()<1)
			return null;
		CmConversationUser buddy = new CmConversationUser();
		buddy.setAvatar(local.avatar);
		buddy.setName(local.name);
		buddy.setOwnner(mUid);
		buddy.setUid(local.uid);
		CmConversationUser sender = null;
		try {
			sender = CmConversationUser.getUser(buddy);
		} catch (Exception e){}
		
		if(sender == null || !sender.isSaved()) {
			return null;
		}
		int size = question.getAppends().size();
		List<CMMessage> mas = new ArrayList<CMMessage> (size);
		for(int i=0; i<size; i++) {
			Appends append = (Appends) question.getAppends().get(i);
			int type= append.getContent_type();
			ImExtral imExtral = new ImExtral();
			imExtral.setQuestion_id(question.getQuestion_id());
			imExtral.setSender_avatar(local.avatar);
			imExtral.setSender_uid(local.uid);
			imExtral.setSender_uname(local.name);
			imExtral.setType(append.getContent_type());
			if(type == 2)
				imExtral.setUrl(append.getContent());
			String je = JSON.toJSONString(imExtral);
			long time = append.getCreated_at()*1000L;
			
			CMMessage cMessage = new CMMessage();
			cMessage.setAnswer_id(null);
			cMessage.setContent(append.getContent());
			cMessage.setCreated_at(time);
			cMessage.setDeleted_at(0);
			cMessage.setExtral(je);
			cMessage.setNet_state(2);
			cMessage.setQuestion_id(question.getQuestion_id());
			cMessage.setSender(sender);
			cMessage.setStatus(1);
			// The target uid is set only when non-empty, unlike the other created messages.
			if(!TextUtils.isEmpty(targetUid))
				cMessage.setTargetUid(targetUid);
			cMessage.setType(append.getContent_type());
			cMessage.setUid(mUid);
			cMessage.setUpdated_at(time);
			if(type == 2)
				cMessage.setImg_url(append.getContent());
			cMessage.setMsg_id(append.getId());
			mas.add(cMessage);
		}
		return mas;
	}
	
	/**
	 * Builds a single supplement card with the fixed msg id "Supplement", so a question has at
	 * most one stored card under that id.
	 */
	private CMMessage createSupplementMessage(Question question, LocalUser local, String targetUid) {
		if(question == null)
			return null;
		CmConversationUser buddy = new CmConversationUser();
		buddy.setAvatar(local.avatar);
		buddy.setName(local.name);
		buddy.setOwnner(mUid);
		buddy.setUid(local.uid);
		CmConversationUser sender = null;
		try {
			sender = CmConversationUser.getUser(buddy);
		} catch (Exception e){}
		
		if(sender == null || !sender.isSaved()) {
			return null;
		}
		ImExtral imExtral = new ImExtral();
		imExtral.setQuestion_id(question.getQuestion_id());
		imExtral.setSender_avatar(local.avatar);
		imExtral.setSender_uid(local.uid);
		imExtral.setSender_uname(local.name);
		imExtral.setType(IMessageType.TYPE_SUPPLEMENT.getValue());
		String je =JSON.toJSONString(imExtral);
		long time = question.getCreated_at()*1000L + 21;
		QuestionExtra extral =question.getQuestion_extra();
		
		CMMessage sMessage = new CMMessage();
		sMessage.setAnswer_id(null);
		sMessage.setContent(question.getQuestion_content());
		sMessage.setCreated_at(time);
		sMessage.setDeleted_at(0);
		sMessage.setExtral(je);
		sMessage.setNet_state(2);
		sMessage.setQuestion_id(question.getQuestion_id());
		sMessage.setSender(sender);
		sMessage.setStatus(1);
		sMessage.setTargetUid(targetUid);
		sMessage.setType(IMessageType.TYPE_SUPPLEMENT.getValue());
		sMessage.setUid(mUid);
		sMessage.setUpdated_at(time);
		// Each flag is set to true when the question extra lacks that field; otherwise the field
		// is reset through setToDefault by its name.
		if(TextUtils.isEmpty(extral.getKilometers()))
			sMessage.setHasSendKilometers(true);
		else 
			sMessage.setToDefault("hasSendKilometers");
		if(TextUtils.isEmpty(extral.getHistory_record()))
			sMessage.setHasSendHistory_record(true);
		else 
			sMessage.setToDefault("hasSendHistory_record");
		sMessage.setMsg_id("Supplement");
		
		return sMessage;
	}
	
	/**
	 * Builds the status card at creation time +20 ms with the fixed msg id "QuestionStatus".
	 */
	private CMMessage createQuestionStatusMsg(Question question, LocalUser local, String targetUid) {
		if(question == null)
			return null;
		CmConversationUser buddy = new CmConversationUser();
		buddy.setAvatar(local.avatar);
		buddy.setName(local.name);
		buddy.setOwnner(mUid);
		buddy.setUid(local.uid);
		CmConversationUser sender = null;
		try {
			sender = CmConversationUser.getUser(buddy);
		} catch (Exception e){}
		
		if(sender == null || !sender.isSaved()) {
			return null;
		}
		ImExtral imExtral = new ImExtral();
		imExtral.setQuestion_id(question.getQuestion_id());
		imExtral.setSender_avatar(local.avatar);
		imExtral.setSender_uid(local.uid);
		imExtral.setSender_uname(local.name);
		imExtral.setType(IMessageType.TYPE_QUESTION_STATUS.getValue());
		String je =JSON.toJSONString(imExtral);
		long time = question.getCreated_at()*1000L + 20;
		
		
		
		CMMessage sMessage = new CMMessage();
		sMessage.setAnswer_id(null);
		sMessage.setContent(question.getQuestion_content());
		sMessage.setCreated_at(time);
		sMessage.setDeleted_at(0);
		sMessage.setExtral(je);
		sMessage.setNet_state(2);
		sMessage.setQuestion_id(question.getQuestion_id());
		sMessage.setSender(sender);
		sMessage.setStatus(1);
		sMessage.setType(IMessageType.TYPE_QUESTION_STATUS.getValue());
		sMessage.setUid(mUid);
		sMessage.setTargetUid(targetUid);
		sMessage.setQuestion_create_at(question.getCreated_at()*1000L);
		sMessage.setUpdated_at(time);
		// A mechanic uid of "0" gives status 0; any other value, null included, gives 1.
		if(TextUtils.equals("0", question.getMechanic_uid()))
			sMessage.setQuestionStatus(0);
		else 
			sMessage.setQuestionStatus(1);
		
		sMessage.setMsg_id("QuestionStatus");
		
		return sMessage;
	}
	
	/**
	 * Static builder for a completion-type notice. The uid parameter becomes both the owner and
	 * the message uid. Unlike the private builders it skips the isSaved check and sets no msg id,
	 * returning null only when the sender lookup fails.
	 */
	public static CMMessage createCompMsg (String text,
			LocalUser local, 
			String qid,
			String uid,
			String aid,
			String targetUid,
			long time) {
		ImExtral ie = new ImExtral();
		ie.setQuestion_id(qid);
		ie.setSender_avatar(local.avatar);
		ie.setSender_uid(local.uid);
		ie.setSender_uname(local.name);
		ie.setType(IMessageType.TYPE_COMPLETE.getValue());
		ie.setUrl(null);
		String je = JSON.toJSONString(ie);
		
		CmConversationUser buddy = new CmConversationUser();
		buddy.setAvatar(local.avatar);
		buddy.setName(local.name);
		buddy.setOwnner(uid);
		buddy.setUid(local.uid);
		CmConversationUser localUser = null;
		try {
			localUser = CmConversationUser.getUser(buddy);
		} catch (Exception e){}
		
		if(localUser==null)
			return null;
		
		CMMessage msg = new CMMessage ();
		msg.setAnswer_id(aid);
		msg.setContent(text);
		msg.setCreated_at(time);
		msg.setDeleted_at(0);
		msg.setExtral(je);
		msg.setNet_state(2);
		msg.setQuestion_id(qid);
		msg.setSender(localUser);
		msg.setStatus(1);
		msg.setTargetUid(targetUid);
		msg.setType(IMessageType.TYPE_COMPLETE.getValue());
		msg.setUid(uid);
		msg.setUpdated_at(time);
		
		return msg;
	}

}
