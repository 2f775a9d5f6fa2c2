// Stand-in for Umeng feedback: the conversation's replies in memory; sync marks the user's replies sent (no developer replies arrive).
package com.umeng.fb.model;

import android.os.Handler;
import android.os.Looper;

import com.umeng.fb.SyncListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Conversation {
    private final List<Reply> replies = new CopyOnWriteArrayList<>();

    public void addUserReply(String content) {
        replies.add(new Reply(content, Reply.TYPE_USER_REPLY, Reply.STATUS_SENDING));
    }

    public List<Reply> getReplyList() {
        return replies;
    }

    public void sync(SyncListener listener) {
        List<Reply> sent = new ArrayList<>();
        for (Reply r : replies) {
            if (Reply.STATUS_SENDING.equals(r.status)) {
                r.status = Reply.STATUS_SENT;
                sent.add(r);
            }
        }
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onSendUserReply(sent);
            listener.onReceiveDevReply(new ArrayList<>());
        });
    }
}
