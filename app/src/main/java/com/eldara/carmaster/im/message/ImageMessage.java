/*
 * Holds an image's local file path; the constructor sets the image type, and nothing later changes
 * the path.
 */
package com.eldara.carmaster.im.message;

/**
 * Image to send, by its local file path; TYPE_IMAGE with code 2.
 */
public class ImageMessage extends BaseMessage {
	private String path;

	public ImageMessage(String path) {
		this.mType = IMessageType.TYPE_IMAGE;
		this.path = path;
	}

	public String getPath() {
		return path;
	}
}
