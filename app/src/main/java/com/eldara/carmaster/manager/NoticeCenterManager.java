/*
 * Lazily created singleton that tells registered listeners to refresh notice counts.
 * updateNoticeNum fires three events in a fixed order: system count, ask count, then total. Each
 * event reaches every listener before the next one starts, so onTotalNum always runs after all
 * onSysNum and onAskNum calls. Listeners are weak keys and are released once unreferenced, without
 * removal.
 */
package com.eldara.carmaster.manager;

import java.util.ArrayList;
import java.util.WeakHashMap;

public class NoticeCenterManager {

    private static NoticeCenterManager noticeCenterManager;

    private WeakHashMap mListeners;

    private NoticeCenterManager() {
        mListeners = new WeakHashMap<NoticeCenterListener, Void>();
        loadCachedUserBean();
    }

    public static NoticeCenterManager getInstance() {
        if (noticeCenterManager == null) {
            noticeCenterManager = new NoticeCenterManager();
        }
        return noticeCenterManager;
    }

    private void loadCachedUserBean(){
    }

    public void updateNoticeNum() {
        sysNumUpdate();
        askNumUpdate();
        totalNumUpdate();
    }

    public void addListener(NoticeCenterListener l) {
        mListeners.put(l, null);
    }

    public void removeListener(NoticeCenterListener l) {
        mListeners.remove(l);
    }

    public interface NoticeCenterListener {

        public void onSysNum();

        public void onAskNum();

        public void onTotalNum();
    }

    protected void sysNumUpdate() {
        // A copy of the key set allows a callback to add or remove listeners without disturbing
        // the loop.
        for (NoticeCenterListener l : new ArrayList<NoticeCenterListener>(mListeners.keySet())) {
            l.onSysNum();
        }
    }

    protected void askNumUpdate() {
        for (NoticeCenterListener l : new ArrayList<NoticeCenterListener>(mListeners.keySet())) {
            l.onAskNum();
        }
    }
    protected void totalNumUpdate() {
        for (NoticeCenterListener l : new ArrayList<NoticeCenterListener>(mListeners.keySet())) {
            l.onTotalNum();
        }
    }

}
