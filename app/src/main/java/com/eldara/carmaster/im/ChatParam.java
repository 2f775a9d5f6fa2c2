/*
 * Holds one question-and-answer chat session's ids and content, and checks whether a local user
 * may take part in it. isLegal needs a non-empty qid and qUserId, then uses isMember to match the
 * local uid against the asker or the answerer.
 */
package com.eldara.carmaster.im;

import android.text.TextUtils;

import com.eldara.log.BCBLog;

public class ChatParam {
	public String qContent=""; 
	public boolean hasAnswer = true; 
	public String pushContent;
	public long qCreate_at; 
	public String qUserAvatar;
	public String qUserName; 
	public String qUserId; 
	
	public String targetUid;
	public String qAnswerId; 
	public String qid; 
	public String qAnswerUid; 
	 

	/**
	 * Only the ids and qContent are cleared; avatar, name, timestamps, targetUid, pushContent and
	 * hasAnswer keep their values.
	 */
	public void reset() {
		this.qid = null; 
		this.qContent = null; 
		this.qUserId = null; 
		this.qAnswerUid = null;
		this.qAnswerId = null; 		
	}
	
	public boolean isLegal(String localUid) {
		if(TextUtils.isEmpty(qid) || TextUtils.isEmpty(qUserId)){
			BCBLog.d("commom param must not be null");
			return false;
		}
		if(!isMember(localUid)) {
			BCBLog.d("qAnswerId must not be null if local user is not the member of conversation");
			return false;
		}
		return true;
	}

	public boolean isMember(String localUid) {
		return TextUtils.equals(localUid, qUserId) || TextUtils.equals(localUid, qAnswerUid);
	}  
	
	 
}
