/*
 * Image message holding a file path as its payload, changeable through setPath;
 * MessageExchanger.exchange returns null for its TYPE_IMAGE type.
 */
package com.eldara.carmaster.im;

public class ImageMessage extends BaseMessage {
	private String rawPath;

	public ImageMessage(String path) {
		super();
		mType = BaseMessage.IMessageType.TYPE_IMAGE;
		this.rawPath = path;

	}

	public void setPath(String path) {
		this.rawPath = path;
	}

	public String getPath() {
		return this.rawPath;
	}
}
