/*
 * Lazily created singleton that broadcasts an answer-added event: answer() calls onAnswerAdd on
 * each registered listener. Listeners are held as weak keys, so one that is otherwise unreferenced
 * can drop out without being unregistered.
 */
package com.eldara.carmaster.manager;

import java.util.ArrayList;
import java.util.WeakHashMap;

public class AnswerAddManager {
    private static AnswerAddManager pushManager;
    private WeakHashMap mListeners;

    private AnswerAddManager() {
        mListeners = new WeakHashMap<AnswerAddListener, Void>();
        loadCachedUserBean();
    }

    public static AnswerAddManager getInstance() {
        if (pushManager == null) {
            pushManager = new AnswerAddManager();
        }
        return pushManager;
    }

    private void loadCachedUserBean(){
    }

    public void answer() {
        answerAdd();
    }

    public void registerListener(AnswerAddListener listener) {
        mListeners.put(listener, null);
    }

    public void unregisterListener(AnswerAddListener listener) {
        mListeners.remove(listener);
    }

    protected void answerAdd() {
        // Iterates over a copy of the keys so a listener may register or unregister during its
        // callback.
        for (AnswerAddListener l : new ArrayList<AnswerAddListener>(mListeners.keySet())) {
            l.onAnswerAdd();
        }
    }

    public interface AnswerAddListener {
        public void onAnswerAdd();
    }
}
