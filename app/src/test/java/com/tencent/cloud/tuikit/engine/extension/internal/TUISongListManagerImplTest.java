/*
 * Tests the song list manager against a fake pipeline bridge that logs each API name with its JSON
 * parameters and answers every call with the current error field, the fixed message "busy" and the
 * current answer string. Callbacks append their outcomes to the same log, so each test checks one
 * ordered record of outgoing calls and callback results. Tests change error and answer between
 * calls to steer the next response.
 */
package com.tencent.cloud.tuikit.engine.extension.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.extension.TUISongListManager;
import com.tencent.cloud.tuikit.engine.impl.pipelinebridge.TUIPipelineBridge;
import com.tencent.cloud.tuikit.engine.impl.pipelinebridge.TUIPipelineBridgeDefine;
import com.tencent.cloud.tuikit.engine.impl.room.TUIRoomEngineJni;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The song list's calls as the room engine's pipeline receives them (one JSON array of arguments), and the pipeline's
 * answers as the callers receive them.
 */
@RunWith(RobolectricTestRunner.class)
public class TUISongListManagerImplTest {
    /**
     * Shared log where bridge calls and callback results land in order, so in the second test each
     * result sits at the odd index right after its call.
     */
    private final List<String> seen = new ArrayList<>();
    /**
     * With SUCCESS as the default, the error path only runs once a test sets FAILED.
     */
    private TUICommonDefine.Error error = TUICommonDefine.Error.SUCCESS;
    private String answer = "[]";

    private TUISongListManager manager() {
        TUIPipelineBridge bridge = new TUIPipelineBridge() {
            @Override
            public void callAPI(String api, String params, TUIPipelineBridgeDefine.APICallRespondCallback callback) {
                seen.add(api + " " + params);
                callback.onResponse(error, "busy", answer);
            }
        };
        // The room engine's only override hands the manager the recording bridge.
        return new TUISongListManagerImpl(new TUIRoomEngineJni() {
            @Override
            public TUIPipelineBridge getPipelineBridge() {
                return bridge;
            }
        }, 0);
    }

    @Test
    public void sendsEachCallsArgumentsAsOneJsonArray() {
        TUISongListManager manager = manager();
        TUISongListManager.SongInfo song = new TUISongListManager.SongInfo();
        song.songId = "s1";
        song.songName = null;
        // The expected JSON shows the null songName and the unset fields sent as empty strings,
        // Duration as 0 and an empty requester object.
        manager.addSong(Arrays.asList(song), null);
        // Null arguments are expected to go out as empty values: a null list as [[]], a null id as
        // [""], and a null cursor in getWaitingList as "" beside the count.
        manager.removeSong(null, null);
        manager.setNextSong(null, null);
        manager.playNextSong(null);
        manager.getWaitingList(null, 10, null);
        assertEquals(Arrays.asList(
                "addSong [[{\"SongId\":\"s1\",\"SongName\":\"\",\"ArtistName\":\"\",\"Duration\":0,\"CoverUrl\":\"\","
                        + "\"Requester\":{\"UserId\":\"\",\"UserName\":\"\",\"AvatarUrl\":\"\"}}]]",
                "removeSong [[]]", "setNextSong [\"\"]", "playNextSong []", "getWaitingList [\"\",10]"), seen);
    }

    @Test
    public void readsTheAnswersFirstElementAndPassesErrorsOn() {
        TUISongListManager manager = manager();
        // The first array element holds cursor "2", totalCount 3 and one song, which the list
        // callback formats as "played 2/3: First by Li".
        answer = "[{\"cursor\":\"2\",\"totalCount\":3,\"songList\":[{\"songId\":\"s1\",\"songName\":\"First\","
                + "\"requester\":{\"userName\":\"Li\"}}]}]";
        manager.getPlayedList("0", 2, list("played"));
        // A SUCCESS answer that cannot be parsed is expected to reach onError as FAILED with a
        // message starting "parse response failed: ".
        answer = "not json";
        manager.getWaitingList(null, 2, list("waiting"));
        // With FAILED, the bridge's "busy" message is expected to reach list and action callbacks
        // unchanged.
        error = TUICommonDefine.Error.FAILED;
        manager.getWaitingList(null, 2, list("waiting"));
        manager.playNextSong(action("next"));
        assertEquals("played 2/3: First by Li", seen.get(1));
        assertTrue(seen.get(3).startsWith("waiting failed FAILED: parse response failed: "));
        assertEquals("waiting failed FAILED: busy", seen.get(5));
        assertEquals("next failed FAILED: busy", seen.get(7));
    }

    @Test
    public void aManagerMadeOnAnotherThreadRunsAMainThreadCallOnceItsFieldsAreSet() throws Exception {
        TUISongListManager[] made = new TUISongListManager[1];
        // The manager is built off the main thread, while the call below is made from the test
        // thread.
        Thread maker = new Thread(() -> made[0] = manager());
        maker.start();
        maker.join();
        made[0].playNextSong(action("next"));
        // Running the queued main-looper tasks before the assertion lets a callback posted to the
        // main thread reach the log.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("playNextSong []", "next"), seen);
    }

    /**
     * Logs the bare name on success, or "name failed ERROR: message" on error.
     */
    private TUIRoomDefine.ActionCallback action(String name) {
        return new TUIRoomDefine.ActionCallback() {
            @Override
            public void onSuccess() {
                seen.add(name);
            }

            @Override
            public void onError(TUICommonDefine.Error e, String message) {
                seen.add(name + " failed " + e + ": " + message);
            }
        };
    }

    /**
     * Logs "name cursor/total:" followed by " songName by userName" for each song, so one string
     * captures the whole result.
     */
    private TUISongListManager.SongListCallback list(String name) {
        return new TUISongListManager.SongListCallback() {
            @Override
            public void onSuccess(TUISongListManager.SongListResult result) {
                StringBuilder sb = new StringBuilder(name + " " + result.cursor + "/" + result.totalCount + ":");
                for (TUISongListManager.SongInfo s : result.songList) sb.append(' ').append(s.songName).append(" by ").append(s.requester.userName);
                seen.add(sb.toString());
            }

            @Override
            public void onError(TUICommonDefine.Error e, String message) {
                seen.add(name + " failed " + e + ": " + message);
            }
        };
    }
}
