/*
 * Voice message whose payload is an audio path, changeable through setPath; exchange returns null
 * for its TYPE_VOICE type.
 */
package com.eldara.carmaster.im;

public class VoiceMessage extends BaseMessage {
	private String audioPath;

	public VoiceMessage(String path) {
		super();
		mType = BaseMessage.IMessageType.TYPE_VOICE;
		audioPath = path;
	}

	public void setPath(String path) {
		audioPath = path;
	}

	public String getPath() {
		return audioPath;
	}
}
