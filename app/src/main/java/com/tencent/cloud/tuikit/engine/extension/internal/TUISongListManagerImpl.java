/*
 * Implements the song list manager by turning each request into a named pipeline-bridge API call
 * whose parameters are a JSON array string. It then maps the bridge's error code and JSON reply
 * back onto the caller's callback. Observer registration is handed to a TUISongListManagerJni
 * built from the native handle. Every public method runs its body on the main thread through
 * runOnMainThread, which shares one Handler queue with the constructor's field assignment, so the
 * JNI wrapper and room engine are set before any request or observer call uses them.
 */
package com.tencent.cloud.tuikit.engine.extension.internal;

import android.os.Handler;
import android.os.Looper;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.extension.TUISongListManager;
import com.tencent.cloud.tuikit.engine.impl.pipelinebridge.TUIPipelineBridgeDefine;
import com.tencent.cloud.tuikit.engine.impl.room.TUIRoomEngineJni;
import com.tencent.cloud.tuikit.engine.impl.utils.ParamsParse;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TUISongListManagerImpl extends TUISongListManager {
    private TUISongListManagerJni mTUISongListManagerJni;
    private TUIRoomEngineJni      mRoomEngineJni;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    // True while the fields' assignment, posted by a constructor on another thread, has not run.
    private volatile boolean mAssignPending;

    private void runOnMainThread(Runnable runnable) {
        if (mMainHandler.getLooper() == Looper.myLooper() && !mAssignPending) {
            runnable.run();
        } else {
            mMainHandler.post(runnable);
        }
    }

    /**
     * The fields are assigned on the main thread. Calls made later, from other threads or from the
     * main thread before that assignment has run, are posted to the same main Handler queue, so
     * they run after it.
     */
    public TUISongListManagerImpl(TUIRoomEngineJni roomEngineJni, long nativeSongListManager) {
        // Constructing on the main thread sets this false, so the assignment below runs inline at
        // once. Constructing from a worker thread leaves it true until the posted task clears it.
        mAssignPending = mMainHandler.getLooper() != Looper.myLooper();
        runOnMainThread(() -> {
            mTUISongListManagerJni = new TUISongListManagerJni(nativeSongListManager);
            mRoomEngineJni = roomEngineJni;
            mAssignPending = false;
        });
    }

    @Override
    public void addObserver(Observer observer) {
        runOnMainThread(() -> mTUISongListManagerJni.addObserver(observer));
    }

    @Override
    public void removeObserver(Observer observer) {
        runOnMainThread(() -> mTUISongListManagerJni.removeObserver(observer));
    }

    @Override
    public void getWaitingList(String cursor, int count, SongListCallback callback) {
        runOnMainThread(() -> {
            List<Object> params = new ArrayList<>();
            // A null cursor is sent as an empty string, so with count 20 the bridge receives
            // ["",20].
            params.add(cursor == null ? "" : cursor);
            params.add(count);

            callAPI("getWaitingList", params, (error, message, jsonData) -> handleSongListResponse(callback, error, message, jsonData));
        });
    }

    @Override
    public void getPlayedList(String cursor, int count, SongListCallback callback) {
        runOnMainThread(() -> {
            List<Object> params = new ArrayList<>();
            params.add(cursor == null ? "" : cursor);
            params.add(count);

            callAPI("getPlayedList", params, (error, message, jsonData) -> handleSongListResponse(callback, error, message, jsonData));
        });
    }

    @Override
    public void addSong(List<SongInfo> songs, TUIRoomDefine.ActionCallback callback) {
        runOnMainThread(() -> {
            // Each SongInfo becomes an object with capitalized keys. Wrapped as the single
            // parameter, the bridge receives a nested array such as [[{"SongId":"s1",...}]].
            JSONArray jsonArray = SongListParamsParse.songListToJsonArray(songs == null ? new ArrayList<>() : songs);
            List<Object> params = new ArrayList<>();
            params.add(jsonArray);

            callAPI("addSong", params, (error, message, jsonData) -> handleCallback(callback, error, message));
        });
    }

    @Override
    public void removeSong(List<String> songIds, TUIRoomDefine.ActionCallback callback) {
        runOnMainThread(() -> {
            JSONArray jsonArray = SongListParamsParse.stringListToJsonArray(songIds == null ? new ArrayList<>() : songIds);
            List<Object> params = new ArrayList<>();
            params.add(jsonArray);

            callAPI("removeSong", params, (error, message, jsonData) -> handleCallback(callback, error, message));
        });
    }

    @Override
    public void setNextSong(String songId, TUIRoomDefine.ActionCallback callback) {
        runOnMainThread(() -> {
            List<Object> params = new ArrayList<>();
            params.add(songId == null ? "" : songId);

            callAPI("setNextSong", params, (error, message, jsonData) -> handleCallback(callback, error, message));
        });
    }

    @Override
    public void playNextSong(TUIRoomDefine.ActionCallback callback) {
        runOnMainThread(() -> {
            // No arguments are needed, so the parameter string is [].
            callAPI("playNextSong", new ArrayList<>(), (error, message, jsonData) -> handleCallback(callback, error, message));
        });
    }

    private void callAPI(String api, List<Object> params, TUIPipelineBridgeDefine.APICallRespondCallback callback) {
        // The list becomes a positional argument array, serialized to text for the bridge.
        JSONArray jsonArray = new JSONArray(params);
        mRoomEngineJni.getPipelineBridge().callAPI(api, jsonArray.toString(), callback);
    }

    private void handleSongListResponse(SongListCallback callback, TUICommonDefine.Error error, String message, String jsonData) {
        // Without a callback the reply is dropped and never parsed.
        if (callback == null) {
            return;
        }

        if (error != TUICommonDefine.Error.SUCCESS) {
            callback.onError(error, message);
            return;
        }

        try {
            // A successful reply is read as a JSON array whose first element holds the result
            // object, such as [{"cursor":"c2","totalCount":5,"songList":[...]}].
            JSONArray jsonArray = ParamsParse.StringToJSONArray(jsonData);
            JSONObject jsonResult = ParamsParse.getParamFromJSONArray(jsonArray, 0, JSONObject.class);
            SongListResult result = SongListParamsParse.jsonToSongListResult(jsonResult);
            callback.onSuccess(result);
        } catch (Exception e) {
            // Any exception thrown in the block above is reported as FAILED, with its message
            // appended.
            callback.onError(TUICommonDefine.Error.FAILED, "parse response failed: " + e.getMessage());
        }
    }

    private void handleCallback(TUIRoomDefine.ActionCallback callback, TUICommonDefine.Error error, String message) {
        if (callback == null) {
            return;
        }

        // Action calls carry no payload, so the error code alone decides between onSuccess and
        // onError, and the bridge's message is passed through on failure.
        if (error == TUICommonDefine.Error.SUCCESS) {
            callback.onSuccess();
        } else {
            callback.onError(error, message);
        }
    }
}
