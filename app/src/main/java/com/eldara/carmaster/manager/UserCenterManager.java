/*
 * Lazily created singleton holding the current user and notifying weakly held listeners when it
 * changes. updateUserBean and login both store the bean in memory, persist it through the
 * application, then notify. login also persists the login result when one is given, and fires
 * onUserLogin instead of onUserUpdate. Each callback receives the bean just stored, read back
 * through getUser.
 */
package com.eldara.carmaster.manager;

import com.eldara.carmaster.CarmasterApplication;
import com.eldara.carmaster.bean.UserBean;
import com.eldara.log.BCBLog;
import com.loopj.network.entity.CMLogonIDEntity;

import java.util.ArrayList;
import java.util.WeakHashMap;

public class UserCenterManager {

    private static UserCenterManager userCenterManager;

    private WeakHashMap mListeners;

    /**
     * Current user; null until updateUserBean or login runs.
     */
    private UserBean mUserBean;

    private UserCenterManager() {
        mListeners = new WeakHashMap<UserCenterListener, Void>();
        loadCachedUserBean();
    }

    public static UserCenterManager getInstance() {
        if (userCenterManager == null) {
            userCenterManager = new UserCenterManager();
        }
        return userCenterManager;
    }

    private void loadCachedUserBean(){
    }

    public void updateUserBean(UserBean user) {
        // Exceptions from saving or from a listener are logged here, so a throwing listener ends
        // notification of the rest but never reaches the caller.
        try{
            mUserBean = user;
            cacheCurrentUser(mUserBean);
            notifyUserUpdate();
        }catch (Exception e){
            BCBLog.d("",e);
        }

    }

    public void login(UserBean userBean, CMLogonIDEntity.CMLogonIDResult loginResult) {
        mUserBean = userBean;
        cacheCurrentUser(userBean);
        // A null result leaves the previously saved login info untouched, while the user is still
        // saved and listeners still notified.
        if (null!=loginResult){
            cacheCurrentLoginInfo(loginResult);
        }
        notifyUserLogin();
    }

    private void cacheCurrentUser(UserBean user) {
        try {
            // Save errors are printed and swallowed, so memory and listeners are updated even when
            // persisting fails.
            CarmasterApplication.saveUser(user);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void cacheCurrentLoginInfo(CMLogonIDEntity.CMLogonIDResult loginResult){
        try{
            CarmasterApplication.saveLoginInfo(loginResult);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void addListener(UserCenterListener l) {
        mListeners.put(l, null);
    }
    public void removeListener(UserCenterListener l) {
        mListeners.remove(l);
    }

    protected void notifyUserUpdate() {
        // A copy of the keys lets listeners unregister inside their callback.
        for (UserCenterListener l : new ArrayList<UserCenterListener>(mListeners.keySet())) {
            l.onUserUpdate(getUser());
        }
    }

    protected void notifyUserLogin() {
        for (UserCenterListener l : new ArrayList<UserCenterListener>(mListeners.keySet())) {
            l.onUserLogin(getUser());
        }
    }

    public interface UserCenterListener {
        public void onUserUpdate(UserBean user);
        public void onUserLogin(UserBean userBean);
    }

    private UserBean getUser(){
        return mUserBean;
    }
}
