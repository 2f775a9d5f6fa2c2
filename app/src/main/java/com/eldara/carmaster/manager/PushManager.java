/*
 * Lazily created singleton relaying a push-message event: MsgPush calls havePush on each listener
 * added with addMsgListener. Listeners live as weak keys in mMsgListeners, so unreferenced ones
 * fall away without removal, and the loop runs over a copy of the key set so a callback can add or
 * remove listeners.
 */
package com.eldara.carmaster.manager;

import java.util.ArrayList;
import java.util.WeakHashMap;

public class PushManager {
    private static PushManager pushManager;
    private WeakHashMap mListeners;
    private WeakHashMap mMsgListeners;

    private PushManager() {
        mListeners = new WeakHashMap<Object, Void>();
        mMsgListeners = new WeakHashMap<OnJPushMsgListener, Void>();
        loadCachedUserBean();
    }

    public static PushManager getInstance() {
        if (pushManager == null) {
            pushManager = new PushManager();
        }
        return pushManager;
    }

    private void loadCachedUserBean(){
    }

    public void addMsgListener(OnJPushMsgListener listener) {
        mMsgListeners.put(listener, null);
    }

    public void removeMsgListener(OnJPushMsgListener listener) {
        mMsgListeners.remove(listener);
    }

    public void MsgPush() {
        for (OnJPushMsgListener l : new ArrayList<OnJPushMsgListener>(mMsgListeners.keySet())) {
            l.havePush();
        }
    }

    public interface OnJPushMsgListener {
        public void havePush();
    }
}
