// Stand-in for Tencent TUIRoomEngine's native pipeline: the song-list calls kept in memory (waiting and played lists), answered on the main looper.
package com.tencent.cloud.tuikit.engine.impl.pipelinebridge;

import android.os.Handler;
import android.os.Looper;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class TUIPipelineBridge {
    private final List<JSONObject> waiting = new ArrayList<>();
    private final List<JSONObject> played = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    /** params is a JSON array of the call's arguments; the answer's jsonData is a JSON array too. */
    public void callAPI(String api, String params, TUIPipelineBridgeDefine.APICallRespondCallback callback) {
        TUICommonDefine.Error error = TUICommonDefine.Error.SUCCESS;
        String message = "";
        String data = "[]";
        try {
            JSONArray args = new JSONArray(params);
            synchronized (this) {
                switch (api) {
                    case "getWaitingList":
                    case "getPlayedList":
                        data = page("getWaitingList".equals(api) ? waiting : played, args.optString(0), args.optInt(1));
                        break;
                    case "addSong":
                        JSONArray songs = args.getJSONArray(0);
                        for (int i = 0; i < songs.length(); i++) waiting.add(lowerKeys(songs.getJSONObject(i)));
                        break;
                    case "removeSong":
                        JSONArray ids = args.getJSONArray(0);
                        for (int i = 0; i < ids.length(); i++) waiting.remove(find(ids.getString(i)));
                        break;
                    case "setNextSong":
                        JSONObject song = find(args.getString(0));
                        if (song == null) throw new IllegalArgumentException("song not in waiting list");
                        waiting.remove(song);
                        waiting.add(0, song);
                        break;
                    case "playNextSong":
                        if (waiting.isEmpty()) throw new IllegalStateException("waiting list is empty");
                        played.add(0, waiting.remove(0));
                        break;
                    default:
                        throw new UnsupportedOperationException("unknown api " + api);
                }
            }
        } catch (Exception e) {
            error = TUICommonDefine.Error.FAILED;
            message = String.valueOf(e.getMessage());
        }
        TUICommonDefine.Error err = error;
        String msg = message;
        String json = data;
        main.post(() -> callback.onResponse(err, msg, json));
    }

    private JSONObject find(String songId) {
        for (JSONObject s : waiting) if (s.optString("songId").equals(songId)) return s;
        return null;
    }

    private static String page(List<JSONObject> list, String cursor, int count) throws Exception {
        int from = cursor.isEmpty() ? 0 : Integer.parseInt(cursor);
        int to = Math.min(list.size(), from + (count > 0 ? count : list.size()));
        JSONArray songs = new JSONArray();
        for (int i = from; i < to; i++) songs.put(list.get(i));
        JSONObject result = new JSONObject().put("cursor", to < list.size() ? String.valueOf(to) : "")
                .put("totalCount", list.size()).put("songList", songs);
        return new JSONArray().put(result).toString();
    }

    /** The app writes "SongId"-style keys and reads "songId"-style ones. */
    private static JSONObject lowerKeys(JSONObject in) throws Exception {
        JSONObject out = new JSONObject();
        for (Iterator<String> it = in.keys(); it.hasNext(); ) {
            String k = it.next();
            Object v = in.get(k);
            out.put(k.substring(0, 1).toLowerCase(Locale.ROOT) + k.substring(1), v instanceof JSONObject ? lowerKeys((JSONObject) v) : v);
        }
        return out;
    }
}
