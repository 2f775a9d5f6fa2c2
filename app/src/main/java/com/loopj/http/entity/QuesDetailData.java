/*
 * Binds the result payload of a BaseEntity response to one QuestionDetail object, which stays null
 * until set.
 */
package com.loopj.http.entity;

import com.loopj.http.data.QuestionDetail;

/**
 * 问题详情。
 */
public class QuesDetailData extends BaseEntity{

	private static final long serialVersionUID = 1038023037757407376L;

	private QuestionDetail result;

	public QuestionDetail getResult() {
		return result;
	}

	public void setResult(QuestionDetail result) {
		this.result = result;
	}
}
