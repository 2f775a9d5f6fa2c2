/*
 * Holds an invitation notice's description; the constructor sets the invite type, and with no
 * setter the description stays fixed.
 */
package com.eldara.carmaster.im.message;

/**
 * Invitation notice kept only in the local store, TYPE_INVITE with code 1103.
 */
public class InviteCompMessage extends BaseMessage {
	private String description;

	public InviteCompMessage(String description) {
		this.mType = IMessageType.TYPE_INVITE;
		this.description = description;
	}

	public String getDescription() {
		return description;
	}
}
