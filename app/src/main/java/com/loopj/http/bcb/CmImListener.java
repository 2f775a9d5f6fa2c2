/*
 * Callback that receives a single enabled-or-disabled flag through update.
 */
package com.loopj.http.bcb;

public interface CmImListener {
	public void update(boolean is_enabled);
}
