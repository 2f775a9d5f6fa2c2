// Stand-in for Tencent TUIRoomEngine: the song-list manager API and its data types.
package com.tencent.cloud.tuikit.engine.extension;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import java.util.ArrayList;
import java.util.List;

public abstract class TUISongListManager {
    public static class SongInfo {
        public String songId = "";
        public String songName = "";
        public String artistName = "";
        public int duration;
        public String coverUrl = "";
        public TUIRoomDefine.UserInfo requester = new TUIRoomDefine.UserInfo();
    }

    public static class SongListResult {
        public String cursor = "";
        public int totalCount;
        public List<SongInfo> songList = new ArrayList<>();
    }

    public enum SongListChangeReason {
        UNKNOWN(0),
        ADD(1),
        REMOVE(2),
        ORDER_CHANGED(3);

        private final int value;

        SongListChangeReason(int value) {
            this.value = value;
        }

        public static SongListChangeReason fromInt(int value) {
            for (SongListChangeReason r : values()) if (r.value == value) return r;
            return UNKNOWN;
        }
    }

    public interface Observer {
        default void onWaitingListChanged(SongListChangeReason reason, List<SongInfo> songList) {
        }

        default void onPlayedListChanged(List<SongInfo> songList) {
        }
    }

    public interface SongListCallback {
        void onSuccess(SongListResult result);

        void onError(TUICommonDefine.Error error, String message);
    }

    public abstract void addObserver(Observer observer);

    public abstract void removeObserver(Observer observer);

    public abstract void getWaitingList(String cursor, int count, SongListCallback callback);

    public abstract void getPlayedList(String cursor, int count, SongListCallback callback);

    public abstract void addSong(List<SongInfo> songs, TUIRoomDefine.ActionCallback callback);

    public abstract void removeSong(List<String> songIds, TUIRoomDefine.ActionCallback callback);

    public abstract void setNextSong(String songId, TUIRoomDefine.ActionCallback callback);

    public abstract void playNextSong(TUIRoomDefine.ActionCallback callback);
}
