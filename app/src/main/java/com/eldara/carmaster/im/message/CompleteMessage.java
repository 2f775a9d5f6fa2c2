/*
 * Message with no data of its own, whose constructor fixes the type to TYPE_COMPLETE.
 */
package com.eldara.carmaster.im.message;

public class CompleteMessage extends BaseMessage {
	public CompleteMessage(){
		mType = IMessageType.TYPE_COMPLETE;
	}
}
