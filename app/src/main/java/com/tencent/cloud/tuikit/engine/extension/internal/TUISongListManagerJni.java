/*
 * Holds the Java observers of the song list and relays the native layer's list-change callbacks to
 * them, after registering itself with the native manager when given a nonzero handle. Its static
 * factory helpers let native code build SongInfo and UserInfo objects and fill a Java list one
 * item at a time, turning null strings into empty ones.
 */
package com.tencent.cloud.tuikit.engine.extension.internal;

import com.tencent.cloud.tuikit.engine.extension.TUISongListManager;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;
import com.tencent.liteav.base.annotations.CalledByNative;
import com.tencent.liteav.base.annotations.JNINamespace;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@JNINamespace("tuikit::extension")
public class TUISongListManagerJni {
    private long                                    mNativeTUISongListManagerJni;
    /**
     * A copy-on-write list lets callbacks iterate a snapshot while observers are added or removed,
     * so such a change takes effect from the next callback.
     */
    private final List<TUISongListManager.Observer> mObserverList = new CopyOnWriteArrayList<>();

    public TUISongListManagerJni(long nativeTUISongListManagerJni) {
        mNativeTUISongListManagerJni = nativeTUISongListManagerJni;

        // A zero handle skips native registration.
        if (mNativeTUISongListManagerJni != 0) {
            nativeSetObserver(mNativeTUISongListManagerJni, this);
        }
    }

    public void addObserver(TUISongListManager.Observer observer) {
        // Null observers and ones already registered (by equals) are ignored, so each observer is
        // held once and notified once per change.
        if (null == observer || mObserverList.contains(observer)) {
            return;
        }
        mObserverList.add(observer);
    }

    public void removeObserver(TUISongListManager.Observer observer) {
        if (observer == null) {
            return;
        }
        mObserverList.remove(observer);
    }

    @CalledByNative
    public void onWaitingListChanged(int reason, List<TUISongListManager.SongInfo> waitingList) {
        // The raw reason code is mapped to the enum once and shared by every observer.
        TUISongListManager.SongListChangeReason changeReason = TUISongListManager.SongListChangeReason.fromInt(reason);
        for (TUISongListManager.Observer observer : mObserverList) {
            observer.onWaitingListChanged(changeReason, waitingList);
        }
    }

    @CalledByNative
    public void onPlayedListChanged(List<TUISongListManager.SongInfo> playedList) {
        for (TUISongListManager.Observer observer : mObserverList) {
            observer.onPlayedListChanged(playedList);
        }
    }

    @CalledByNative
    public static TUIRoomDefine.UserInfo createUserInfo(String userId, String userName, String avatarUrl) {
        TUIRoomDefine.UserInfo userInfo = new TUIRoomDefine.UserInfo();
        userInfo.userId = userId == null ? "" : userId;
        userInfo.userName = userName == null ? "" : userName;
        userInfo.avatarUrl = avatarUrl == null ? "" : avatarUrl;
        return userInfo;
    }

    @CalledByNative
    public static TUISongListManager.SongInfo createSongInfo(String songId, String songName, String artistName, int duration, String coverUrl, TUIRoomDefine.UserInfo requester) {
        TUISongListManager.SongInfo songInfo = new TUISongListManager.SongInfo();
        songInfo.songId = songId == null ? "" : songId;
        songInfo.songName = songName == null ? "" : songName;
        songInfo.artistName = artistName == null ? "" : artistName;
        songInfo.duration = duration;
        songInfo.coverUrl = coverUrl == null ? "" : coverUrl;
        // A missing requester becomes an empty UserInfo, so the result's requester is never null.
        songInfo.requester = requester == null ? new TUIRoomDefine.UserInfo() : requester;
        return songInfo;
    }

    @CalledByNative
    public static List<TUISongListManager.SongInfo> createArrayList() {
        // Gives native code a mutable list to fill through addToList.
        return new ArrayList<>();
    }

    @CalledByNative
    public static void addToList(List<TUISongListManager.SongInfo> list, TUISongListManager.SongInfo item) {
        // Null lists or items are skipped without error.
        if (list != null && item != null) {
            list.add(item);
        }
    }

    private static native void nativeSetObserver(long nativeManager, Object observer);
}
