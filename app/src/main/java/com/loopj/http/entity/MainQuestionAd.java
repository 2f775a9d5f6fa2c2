/*
 * Stores one entry of the QuestionBanner list in MainFragmentCfg: a link string, an int
 * needs_authorized flag and a MasterAdItem.Extra reference, each with a plain getter and setter.
 */
package com.loopj.http.entity;

import com.loopj.http.data.MasterAdItem;
import java.io.Serializable;

public class MainQuestionAd implements Serializable {
	private String link;
	/**
	 * An int, so it reads 0 when never set.
	 */
	private int needs_authorized;
	private MasterAdItem.Extra extra;

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public int getNeeds_authorized() {
		return needs_authorized;
	}

	public void setNeeds_authorized(int needs_authorized) {
		this.needs_authorized = needs_authorized;
	}

	public MasterAdItem.Extra getExtra() {
		return extra;
	}

	public void setExtra(MasterAdItem.Extra extra) {
		this.extra = extra;
	}
}
