// Stand-in for Umeng feedback: user info and one default conversation kept in memory for the process (no feedback server).
package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.UserInfo;

public class FeedbackAgent {
    private static final Conversation defaultConversation = new Conversation();
    private static UserInfo userInfo;

    public FeedbackAgent(Context context) {
    }

    public UserInfo getUserInfo() {
        synchronized (FeedbackAgent.class) {
            if (userInfo == null) userInfo = new UserInfo();
            return userInfo;
        }
    }

    public void setUserInfo(UserInfo info) {
        synchronized (FeedbackAgent.class) {
            userInfo = info;
        }
    }

    /** Nothing to upload to: the user info stays here. */
    public boolean updateUserInfo() {
        return userInfo != null;
    }

    public Conversation getDefaultConversation() {
        return defaultConversation;
    }

    public void sync() {
        // Nothing reaches a server here: this only turns sending replies into sent ones, with no
        // listener told.
        defaultConversation.sync(null);
    }

    /** Audio feedback needs the vendor's UI; there is none here. */
    public void openAudioFeedback() {
    }
}
