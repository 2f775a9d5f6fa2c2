/*
 * Callbacks reporting start, completion and error of a recording's playback.
 */
package com.eldara.carmaster.interfaces;

public interface RecordPlayCallback {
	
	public void onPlayStart();

	public void onPlayComplete();

	public void onPlayError();
	
	
}
