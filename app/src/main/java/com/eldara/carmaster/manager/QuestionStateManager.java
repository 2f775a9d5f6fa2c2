/*
 * Singleton broadcaster for question-state changes. Components register a QuestionStateListener,
 * and questionStateChanged calls questionChanged on every registered one. Listeners are held as
 * WeakHashMap keys, so a listener with no other references drops out without removeListener, and
 * adding the same one twice keeps a single entry.
 */
package com.eldara.carmaster.manager;

import java.util.ArrayList;
import java.util.WeakHashMap;

public class QuestionStateManager {

	private static QuestionStateManager questionStateManager;
	private WeakHashMap<QuestionStateListener, Void> mListeners = new WeakHashMap<QuestionStateListener, Void>();

	public static QuestionStateManager getInstance() {
		if (null == questionStateManager) {
			questionStateManager = new QuestionStateManager();
		}

		return questionStateManager;
	}

	public void addListener(QuestionStateListener listener) {
		mListeners.put(listener, null);
	}

	public void removeListener(QuestionStateListener listener) {
		mListeners.remove(listener);
	}

	/** 提问状态更改 **/
	public void questionStateChanged() {
		questionChanged();
	}

	protected void questionChanged() {
		// The keys are copied into a list first, so a listener can add or remove listeners during
		// its callback without disturbing this loop.
		ArrayList<QuestionStateListener> allListeners = new ArrayList<QuestionStateManager.QuestionStateListener>(
				mListeners.keySet());

		for (QuestionStateListener aListener : allListeners) {
			aListener.questionChanged();
		}
	}

	public interface QuestionStateListener {
		void questionChanged();
	}
}
