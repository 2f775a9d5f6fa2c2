/*
 * Holds a user's uid, name, avatar and key, and can build one from a list of conversation users by
 * id.
 */
package com.eldara.carmaster.im;

import android.text.TextUtils;

import com.loopj.http.entity.ConversationDetail;

import java.util.List;

public class LocalUser {
    public String uid;
    public String name;
    public String avatar;
    public String key;

    /**
     * Returns null for an empty qid, for a null or empty list, or when no entry matches. Otherwise
     * it returns the first non-null entry whose id equals qid, copied into a new LocalUser with
     * the small avatar and with key left null. For example, qid "7" against ids "3" and "7" yields
     * the second user.
     */
    public static LocalUser selectQuesUser(String qid, List<ConversationDetail.User> allUser) {

        if (TextUtils.isEmpty(qid) || null == allUser || allUser.size() < 1) {
            return null;
        }
        final int size = allUser.size();
        for (int index = 0; index < size; index++) {
            Object object = allUser.get(index);
            if (null != object && (object instanceof ConversationDetail.User)) {
                ConversationDetail.User user = (ConversationDetail.User) object;
                if (TextUtils.equals(user.getId(), qid)) {
                    LocalUser localUser = new LocalUser();
                    localUser.avatar = user.getAvatar_file_small();
                    localUser.name = user.getUser_name();
                    localUser.uid = user.getId();
                    return localUser;
                }
            }
        }
        return null;
    }
}
