/*
 * Message of type TYPE_END_EXPERT that carries a display text, preset to a fixed sentence and
 * replaceable through setWord.
 */
package com.eldara.carmaster.im.message;

public class EndExpertMessage extends BaseMessage {
	private String word = "本次服务结束，感谢您的耐心解答，返回继续接单";
	public EndExpertMessage(){
		this.mType = IMessageType.TYPE_END_EXPERT;
	}
	public String getWord() {
		return word;
	}
	public void setWord(String word) {
		this.word = word;
	}
}
