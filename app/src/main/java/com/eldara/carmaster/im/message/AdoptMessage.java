/*
 * Message with no data of its own, whose constructor fixes the type to TYPE_ADOPT.
 */
package com.eldara.carmaster.im.message;

public class AdoptMessage extends BaseMessage {
	public AdoptMessage(){
		this.mType = IMessageType.TYPE_ADOPT;
	}
}
