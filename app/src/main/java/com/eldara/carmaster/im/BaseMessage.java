/*
 * Root of the local message types: each subclass constructor assigns mType, and the enum's numeric
 * values are what MessageExchanger writes into the extra's type field and into CMMessage records.
 */
package com.eldara.carmaster.im;

public abstract class BaseMessage {

	public enum IMessageType {
		TYPE_TEXT(1), TYPE_IMAGE(2), TYPE_VOICE(3), TYPE_VIDEO(4), TYPE_LOCATION(
				5), TYPE_ADOPT(6);
		private int value;

		private IMessageType(int value) {
			this.value = value;
		}

		public int getValue() {
			return this.value;
		}
	}

	protected IMessageType mType;

	public IMessageType getType() {
		return mType;
	}
}
