/*
 * Message with no payload of its own; only its TYPE_ADOPT type, value 6, distinguishes it.
 */
package com.eldara.carmaster.im;

public class AdoptMessage extends BaseMessage {

	public AdoptMessage() {
		super();
		mType = BaseMessage.IMessageType.TYPE_ADOPT;
	}
}
