/*
 * Extends ImExtral with a repair id and overrides the question id accessors to use its own private
 * field.
 */
package com.eldara.carmaster.im.parse;

public class SuggestionExtra extends ImExtral {
	
	/**
	 * Because the accessors are overridden, calls through an ImExtral reference still read and
	 * write this field.
	 */
	private String question_id;
	private String repair_id;
	
	@Override
	public String getQuestion_id() {
		return question_id;
	}
	@Override
	public void setQuestion_id(String question_id) {
		this.question_id = question_id;
	}
	public String getRepair_id() {
		return repair_id;
	}
	public void setRepair_id(String repair_id) {
		this.repair_id = repair_id;
	}
}
