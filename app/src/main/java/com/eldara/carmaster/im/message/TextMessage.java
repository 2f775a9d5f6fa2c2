/*
 * Wraps the typed text; the constructor sets the text type, and the text cannot be replaced
 * afterwards.
 */
package com.eldara.carmaster.im.message;

/**
 * Text typed by the user, TYPE_TEXT with code 1.
 */
public class TextMessage extends BaseMessage {
	private String text;

	public TextMessage(String text) {
		this.mType = IMessageType.TYPE_TEXT;
		this.text = text;
	}

	public String getText() {
		return text;
	}
}
