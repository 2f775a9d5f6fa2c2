/*
 * Stores a chat participant as a LitePal row keyed by owner and uid, with its messages,
 * conversations and expert questions linked to it. getUser finds, refreshes or inserts the row for
 * a given user and returns the stored copy. exist reports whether such a row exists, brings the
 * caller's object in line with it and deletes extra rows that share the key. Both methods use the
 * same owner-and-uid query and load the linked lists eagerly.
 */
package com.eldara.carmaster.im.data;

import android.text.TextUtils;

import com.eldara.log.BCBLog;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class CmConversationUser extends DataSupport {

    // ownner String
    private String ownner;

    // uid String
    private String uid;

    // user name String
    private String name;

    // user avatar String
    private String avatar;

    /**
     * LitePal stores list fields of other models as associations rather than columns; starting
     * them empty means a new object's getters return empty lists, not null.
     */
    private List<CMMessage> msg = new ArrayList<CMMessage>();
    private List<CMConversation> conversations = new ArrayList<CMConversation>();
    private List<CmProficientMsg> expertMsg = new ArrayList<CmProficientMsg>();
    
    /**
     * Row id. getUser and exist read it from the found row and pass it to update so that exactly
     * that row is rewritten.
     */
    private long id;

    public List<CmProficientMsg> getExpertMsg() {
        return expertMsg;
    }

    public void setExpertMsg(List<CmProficientMsg> expertMsg) {
        this.expertMsg = expertMsg;
    }

    public List<CMConversation> getConversations() {
        return conversations;
    }

    public void setConversations(List<CMConversation> conversations) {
        this.conversations = conversations;
    }

    public List<CMMessage> getMsg() {
        return msg;
    }

    public void setMsg(List<CMMessage> msg) {
        this.msg = msg;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getOwnner() {
        return ownner;
    }

    public void setOwnner(String ownner) {
        this.ownner = ownner;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public static CmConversationUser getUser(CmConversationUser user)
            throws Exception {
        if (null == user) {
            return null;
        }
        // 没有所有者，设置为通用所有者0
        if (TextUtils.isEmpty(user.getOwnner())) {
            user.setOwnner("0");
        }
        // The true argument also loads the linked lists, so the returned user carries its
        // messages, conversations and expert questions.
        List<CmConversationUser> users = DataSupport
                .where("ownner=? AND uid=?", user.getOwnner(), user.getUid())
                .find(CmConversationUser.class, true);

        if (null != users && users.size() > 0) {
            CmConversationUser localUser = users.get(0);
            if (TextUtils.equals(user.getAvatar(), localUser.getAvatar())
                    && TextUtils.equals(user.getName(), localUser.getName())) {
                return localUser;
            } else {
                // Writes this object's values onto the stored row. The row is then read back so
                // the caller gets the stored copy with its lists. If no row changed, or the
                // re-read finds nothing, the method returns null.
                int result = user.update(localUser.getId());
                if (result > 0) {
                    users = DataSupport
                            .where("ownner=? AND uid=?", user.getOwnner(),
                                    user.getUid())
                            .find(CmConversationUser.class, true);
                    if (null != users && users.size() >= 1) {
                        return users.get(0);
                    }
                } else {
                    BCBLog.d("update user info failed");
                }
            }
        } else {
            // No row exists for this owner and uid, so it is inserted. The caller's own object is
            // returned, or null when saving fails.
            boolean save = user.save();
            if (save) {
                BCBLog.d(" save user info success");
                return user;
            } else {
                BCBLog.d(" save user info failed");
                return null;
            }
        }
        return null;
    }

    /**
     * Unlike getUser, it does not default an empty owner to "0" and never inserts. On a match, the
     * caller's object takes the stored id, or the stored row is updated when name or avatar
     * differ. Each row after the first with the same key is deleted, and a failed delete is logged
     * and skipped. It returns true whenever any row was found.
     */
    public static boolean exist(CmConversationUser tmp) {

        if (null == tmp) {
            return false;
        }
        List<CmConversationUser> users = DataSupport
                .where("ownner=? AND uid=?", tmp.getOwnner(), tmp.getUid())
                .find(CmConversationUser.class, true);

        if (null != users && users.size() > 0) {
            CmConversationUser localUser = users.get(0);
            if (TextUtils.equals(tmp.getAvatar(), localUser.getAvatar())
                    && TextUtils.equals(tmp.getName(), localUser.getName())) {
                tmp.setId(localUser.getId());
            } else {
                tmp.update(localUser.getId());
            }
            int size = users.size();
            if (1 == size) {
                return true;
            }
            for (int index = 1; index < size; index++) {
                try {
                    CmConversationUser delUser = users.get(index);
                    delUser.delete();
                } catch (Exception e) {
                    BCBLog.d("CmConversationUser", e);
                }
            }
            return true;
        }
        return false;
    }
}
