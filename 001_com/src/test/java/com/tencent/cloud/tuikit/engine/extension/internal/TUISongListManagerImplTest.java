package com.tencent.cloud.tuikit.engine.extension.internal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.extension.TUISongListManager;
import com.tencent.cloud.tuikit.engine.impl.room.TUIRoomEngineJni;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Songs added to the song list are in the waiting list, and playing the next moves it to the played list. */
@RunWith(RobolectricTestRunner.class)
public class TUISongListManagerImplTest {
    private final List<String> answers = new ArrayList<>();

    @Test
    public void keepsAddedSongs() {
        TUISongListManager manager = new TUISongListManagerImpl(new TUIRoomEngineJni(), 0);
        manager.addSong(Arrays.asList(song("s1", "First"), song("s2", "Second")), action("added"));
        manager.setNextSong("s2", action("next"));
        manager.playNextSong(action("played"));
        manager.getWaitingList(null, 10, list("waiting"));
        manager.getPlayedList(null, 10, list("history"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("added", "next", "played", "waiting 1: First", "history 1: Second"), answers);
    }

    private static TUISongListManager.SongInfo song(String id, String name) {
        TUISongListManager.SongInfo s = new TUISongListManager.SongInfo();
        s.songId = id;
        s.songName = name;
        return s;
    }

    private TUIRoomDefine.ActionCallback action(String name) {
        return new TUIRoomDefine.ActionCallback() {
            @Override
            public void onSuccess() {
                answers.add(name);
            }

            @Override
            public void onError(TUICommonDefine.Error error, String message) {
                answers.add(name + " failed: " + message);
            }
        };
    }

    private TUISongListManager.SongListCallback list(String name) {
        return new TUISongListManager.SongListCallback() {
            @Override
            public void onSuccess(TUISongListManager.SongListResult result) {
                StringBuilder sb = new StringBuilder(name + " " + result.totalCount + ":");
                for (TUISongListManager.SongInfo s : result.songList) sb.append(' ').append(s.songName);
                answers.add(sb.toString());
            }

            @Override
            public void onError(TUICommonDefine.Error error, String message) {
                answers.add(name + " failed: " + message);
            }
        };
    }
}
