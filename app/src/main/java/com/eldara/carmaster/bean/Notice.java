/*
 * There are no setters for id or created_at, so nothing in this class assigns them, and created_at
 * reads 0 when it was never filled.
 */
package com.eldara.carmaster.bean;

import java.io.Serializable;

/** A notice of message/getnotifications: a list row (icon, is_read, title) with its id and time. */
public class Notice extends NormalNotice implements Serializable {
	private String id;
	/** Seconds. */
	private long created_at;

	public String getId() {
		return id;
	}

	public long getCreated_at() {
		return created_at;
	}
}
