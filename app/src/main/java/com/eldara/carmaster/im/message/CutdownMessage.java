/*
 * Carries a countdown notice's text; the constructor fixes the message type, so callers supply
 * only the text.
 */
package com.eldara.carmaster.im.message;

/**
 * Countdown notice kept only in the local store, TYPE_CUTDOWN with code 7.
 */
public class CutdownMessage extends BaseMessage {
	/**
	 * No setter exists, so the text stays as given to the constructor.
	 */
	private String text;

	public CutdownMessage(String text) {
		this.mType = IMessageType.TYPE_CUTDOWN;
		this.text = text;
	}

	public String getText() {
		return text;
	}
}
