/*
 * Holds a voice recording's local path and length, both fixed at construction along with the voice
 * type.
 */
package com.eldara.carmaster.im.message;

/**
 * Recorded voice to send: its local file path and length; TYPE_VOICE with code 3. The length is
 * written into the extra's duration (an int), which the chat list shows as seconds.
 */
public class VoiceMessage extends BaseMessage {
	private String path;
	/**
	 * Stored exactly as passed with no range check, so zero or negative lengths are kept.
	 */
	private long duration;

	public VoiceMessage(String path, long duration) {
		this.mType = IMessageType.TYPE_VOICE;
		this.path = path;
		this.duration = duration;
	}

	public String getPath() {
		return path;
	}

	public long getDuration() {
		return duration;
	}
}
