/*
 * Wraps a response whose result field carries a single QuestionBeanExtend, read and set directly.
 */
package com.loopj.http.entity;

public class QuestionListBean extends BaseEntity {

	private QuestionBeanExtend result;

	public QuestionBeanExtend getResult() {
		return result;
	}

	public void setResult(QuestionBeanExtend result) {
		this.result = result;
	}

}
