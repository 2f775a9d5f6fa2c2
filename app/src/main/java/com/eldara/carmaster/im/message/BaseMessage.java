/*
 * Base for chat message kinds, where each subclass sets mType in its constructor.
 */
package com.eldara.carmaster.im.message;

public abstract class BaseMessage {
	//消息类型
	public enum IMessageType{
		/**
		 * The numbers are not contiguous; getValue returns them, and QuestionCallback stores them
		 * as the int type of saved messages and extras.
		 */
		TYPE_TEXT(1),TYPE_IMAGE(2),TYPE_VOICE(3),TYPE_VIDEO(4),
		TYPE_LOCATION(5),TYPE_ADOPT(6),TYPE_CUTDOWN(7),
		TYPE_INVITE(1103), TYPE_END_EXPERT(9), TYPE_REPAIR_SUGG(10),TYPE_EXPERT_FINISH(31),
		TYPE_COMPLETE(505),TYPE_SUPPLEMENT(11),TYPE_QUESTION_STATUS(12);
		private int value = 0;
        private IMessageType(int value) { 
            this.value = value;  
        }
        public int getValue() {
              return value;  
        }
	}
	protected  IMessageType mType;
	/**
	 * Returns null if a subclass never assigns mType.
	 */
	public IMessageType getType(){
		return mType;
	}
	
}
