/*
 * Plain bean for a command's data, holding one question id that a parser or caller sets and getId
 * returns.
 */
package com.eldara.carmaster.im.parse;

/**
 * Data of an IM command naming one expert question by its id (type 1102: the question was
 * deleted).
 */
public class ImCommandExtra {
	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
