/*
 * Completes a stored chat message from a fetched question. On success with a Question response, it
 * resolves the asker into a conversation user and rewrites the message row's sender, content and
 * timestamp through LitePal. If the question also has attachments, it saves one extra image
 * message built from the first attachment. The message passed to the constructor supplies the row
 * id, owner uid, target uid and base timestamp. Any missing piece ends the work silently, and
 * onFail only logs.
 */
package com.eldara.carmaster.im.data;

import android.content.ContentValues;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.eldara.carmaster.im.LocalUser;
import com.eldara.carmaster.im.message.BaseMessage;
import com.eldara.carmaster.im.parse.ImExtral;
import com.eldara.log.BCBLog;
import com.loopj.http.bcb.CMJsonCallback;
import com.loopj.http.entity.Question;

import java.util.List;

import org.apache.http.Header;
import org.litepal.crud.DataSupport;

public class QuestionCallback implements CMJsonCallback{
	/**
	 * The message whose database row gets rewritten; when it is null, onSuccess returns at once.
	 */
	private CMMessage msg = null;
	public QuestionCallback(CMMessage msg){
		this.msg = msg;
	}
	@Override
	public void onSuccess(String tag, Object response, Header[] responseHeaders) {
		// The instanceof test also rejects a null response, so the cast below cannot fail on that.
		if(null==msg || !(response instanceof Question)){
			return;
		}
		Question question = null;
		try{
			question = (Question)response;
		}catch(Exception e){
			BCBLog.w("ImDataServer", e);
		}
		if(null==question){
			return;
		}
		Question.QuestionDetail detail = question.getResult();
		if(null==detail){
			return;
		}
		String quesContent = detail.getQuestion_content();
		if(TextUtils.isEmpty(quesContent)){
			return;
		}
		Question.User questionUser = detail.getUser();
		if(null==questionUser){
			return;
		}
		CmConversationUser questioner = new CmConversationUser();
		questioner.setUid(detail.getUid());
		// The message's uid, not the asker's, is the owner of the looked-up conversation user.
		questioner.setOwnner(msg.getUid());
		if(!TextUtils.isEmpty(questionUser.getUser_name())){
			questioner.setName(questionUser.getUser_name());
		}
		if(!TextUtils.isEmpty(questionUser.getAvatar_file())){
			questioner.setAvatar(questionUser.getAvatar_file());
		}
		CmConversationUser from = null;
		try{
			from = CmConversationUser.getUser(questioner);
		}catch(Exception e){
		}
		// Its id becomes the message's sender key below, so an unsaved or missing user stops the
		// update.
		if(null==from || !from.isSaved()){
			return;
		}
		ContentValues cv = new ContentValues();
		cv.put("cmconversationUser_id", from.getId());
		cv.put("content", quesContent);
		// The row is moved 100 earlier than the in-memory created_at: a message at 10000 becomes
		// 9900.
		cv.put("created_at", msg.getCreated_at()-100L);
		// Returns the number of rows changed for this id; less than one means no row matched, and
		// no image message is added.
		int updateCount = DataSupport.update(CMMessage.class, cv, msg.getId());
		if(updateCount<1){
			BCBLog.d("update user failed");
			return;
		}
		BCBLog.d("update user success");
		//处理图片描述
		List<String> attachs = detail.getAttachs();
		if(null==attachs || attachs.size()<1){
			BCBLog.d("update -->no image description");
			return;
		}
		LocalUser localUser = new LocalUser();
		localUser.avatar = questionUser.getAvatar_file();
		localUser.name = questionUser.getUser_name();
		localUser.uid = detail.getUid();
		//创建data
		CMMessage imgMsg = createImgMsg(detail,localUser,msg.getTargetUid(),msg.getUid(),msg.getCreated_at()-50L);
		if(null==imgMsg){
			return;
		}
		imgMsg.save();
	}

	@Override
	public void onFail(String tag, int statusCode, String errorResponse,
			Header[] responseHeaders) {
		BCBLog.d("QuestionCallback-->onFail()");
	}
	private CMMessage createImgMsg(Question.QuestionDetail question,LocalUser user,
			String targetUid,String uid,long createTime){
		// The caller has already checked for attachments, but this check keeps the method usable
		// on its own.
		if(null==question || null==question.getAttachs() || question.getAttachs().size()<1){
			return null;
		}
		// Only the first attachment becomes a message; any further links are ignored.
		String imgLink = question.getAttachs().get(0);
		
		ImExtral extral = new ImExtral();
		extral.setQuestion_id(question.getQuestion_id());
		extral.setSender_avatar(user.avatar);
		extral.setSender_uid(user.uid);
		extral.setSender_uname(user.name);
		extral.setType(BaseMessage.IMessageType.TYPE_IMAGE.getValue());
		extral.setUrl(imgLink);
		
		// The same link is stored both inside this JSON and as the message's image url.
		String extralJson = JSON.toJSONString(extral);
		CmConversationUser sender = new CmConversationUser();
		sender.setAvatar(user.avatar);
		sender.setName(user.name);
		sender.setOwnner(uid);
		sender.setUid(user.uid);
		CmConversationUser temp = null;
		try{
			temp = CmConversationUser.getUser(sender);
		}catch(Exception e){
		}
		// An image message without a saved sender is not built, and the caller then skips the
		// save.
		if(null==temp || !temp.isSaved()){
			return null;
		}
		CMMessage msg = new CMMessage();
		msg.setAnswer_id(null);
		msg.setContent(question.getQuestion_content());
		msg.setCreated_at(createTime);
		msg.setDeleted_at(0L);
		msg.setExtral(extralJson);
		msg.setNet_state(2);
		msg.setQuestion_id(question.getQuestion_id());
		msg.setSender(temp);
		msg.setStatus(1);
		msg.setTargetUid(targetUid);
		msg.setType(BaseMessage.IMessageType.TYPE_IMAGE.getValue());
		msg.setUid(uid);
		msg.setUpdated_at(createTime);
		msg.setImg_url(imgLink);
		return msg;
	}
}
