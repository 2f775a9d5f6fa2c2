/*
 * Message of type TYPE_REPAIR_SUGG that holds a question id, a repair id and a description text
 * built from the target's name.
 */
package com.eldara.carmaster.im.message;

public class SuggestionMessage extends BaseMessage {
	private String quesId;
	private String repairId;
	private String description;
	public SuggestionMessage(String quesId,String repairId,String targetName){
		this.mType = IMessageType.TYPE_REPAIR_SUGG;
		this.quesId = quesId;
		this.repairId = repairId;
		// The name is joined into a fixed sentence, so a null targetName shows up as the word
		// "null"; setDescription can replace the whole text later.
		description = "您对"+targetName+"发送了维修建议单";
	}
	public String getQuesId() {
		return quesId;
	}
	public void setQuesId(String quesId) {
		this.quesId = quesId;
	}
	public String getRepairId() {
		return repairId;
	}
	public void setRepairId(String repairId) {
		this.repairId = repairId;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
}
