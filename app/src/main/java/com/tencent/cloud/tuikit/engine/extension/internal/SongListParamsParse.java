/*
 * Converts song-list data between org.json objects and the TUISongListManager/TUIRoomDefine model
 * classes. The json-to-model methods read lowercase-first keys such as songId and fall back to
 * empty strings or zero for missing values. The model-to-json methods write capitalized keys such
 * as SongId and turn null strings into empty ones. Every method returns a fresh result object even
 * for null input, and errors are logged rather than thrown, so callers get a value that may be
 * only partly filled.
 */
package com.tencent.cloud.tuikit.engine.extension.internal;

import com.tencent.cloud.tuikit.engine.extension.TUISongListManager;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;
import com.tencent.liteav.base.util.LiteavLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SongListParamsParse {
    private static final String TAG = "SongListParamsParse";

    public static TUISongListManager.SongInfo jsonToSongInfo(JSONObject json) {
        TUISongListManager.SongInfo songInfo = new TUISongListManager.SongInfo();
        // A null input yields a SongInfo with the class's default field values rather than null.
        if (json == null) {
            return songInfo;
        }

        try {
            songInfo.songId = json.optString("songId", "");
            songInfo.songName = json.optString("songName", "");
            songInfo.artistName = json.optString("artistName", "");
            songInfo.duration = json.optInt("duration", 0);
            songInfo.coverUrl = json.optString("coverUrl", "");
            // optJSONObject gives null when requester is absent or not an object, and
            // jsonToUserInfo then returns an empty UserInfo.
            songInfo.requester = jsonToUserInfo(json.optJSONObject("requester"));
        } catch (Exception e) {
            LiteavLog.e(TAG, "parse jsonToSongInfo failed, error: " + e);
        }
        return songInfo;
    }

    public static JSONObject songInfoToJson(TUISongListManager.SongInfo songInfo) {
        JSONObject json = new JSONObject();
        if (songInfo == null) {
            return json;
        }

        try {
            json.put("SongId", songInfo.songId == null ? "" : songInfo.songId);
            json.put("SongName", songInfo.songName == null ? "" : songInfo.songName);
            json.put("ArtistName", songInfo.artistName == null ? "" : songInfo.artistName);
            json.put("Duration", songInfo.duration);
            json.put("CoverUrl", songInfo.coverUrl == null ? "" : songInfo.coverUrl);
            // The requester is nested as an object, and a null requester becomes {}.
            json.put("Requester", userInfoToJson(songInfo.requester));
        } catch (JSONException e) {
            LiteavLog.e(TAG, "parse songInfoToJson failed, error: " + e);
        }
        return json;
    }

    public static TUISongListManager.SongListResult jsonToSongListResult(JSONObject json) {
        TUISongListManager.SongListResult result = new TUISongListManager.SongListResult();
        if (json == null) {
            return result;
        }

        try {
            result.cursor = json.optString("cursor", "");
            result.totalCount = json.optInt("totalCount", 0);

            JSONArray jsonArray = json.optJSONArray("songList");
            // The list is created before the array is read, so a missing songList yields an empty
            // list, not null.
            result.songList = new ArrayList<>();
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // getJSONObject throws when an element is not an object, and the catch below
                    // then keeps only the songs parsed before it, so [{...},5] gives a one-song
                    // list.
                    JSONObject song = jsonArray.getJSONObject(i);
                    result.songList.add(jsonToSongInfo(song));
                }
            }
        } catch (Exception e) {
            LiteavLog.e(TAG, "parse jsonToSongListResult failed, error: " + e);
        }
        return result;
    }

    public static JSONArray songListToJsonArray(List<TUISongListManager.SongInfo> songList) {
        JSONArray jsonArray = new JSONArray();
        if (songList == null) {
            return jsonArray;
        }

        try {
            for (TUISongListManager.SongInfo songInfo : songList) {
                // A null entry in the list becomes an empty JSON object rather than being skipped.
                JSONObject songObj = songInfoToJson(songInfo);
                jsonArray.put(songObj);
            }
        } catch (Exception e) {
            LiteavLog.e(TAG, "parse songListToJsonArray failed, error: " + e);
        }
        return jsonArray;
    }

    public static JSONArray stringListToJsonArray(List<String> strList) {
        JSONArray jsonArray = new JSONArray();
        if (strList == null) {
            return jsonArray;
        }

        for (String str : strList) {
            // Null strings keep their position as empty strings, so ["a", null] becomes ["a",""].
            jsonArray.put(str == null ? "" : str);
        }
        return jsonArray;
    }

    public static TUIRoomDefine.UserInfo jsonToUserInfo(JSONObject json) {
        TUIRoomDefine.UserInfo userInfo = new TUIRoomDefine.UserInfo();
        if (json == null) {
            return userInfo;
        }

        try {
            userInfo.userId = json.optString("userId", "");
            userInfo.userName = json.optString("userName", "");
            userInfo.avatarUrl = json.optString("avatarUrl", "");
        } catch (Exception e) {
            LiteavLog.e(TAG, "parse jsonToUserInfo failed, error: " + e);
        }
        return userInfo;
    }

    /**
     * Writes UserId, UserName and AvatarUrl, in the same capitalized style as songInfoToJson.
     */
    public static JSONObject userInfoToJson(TUIRoomDefine.UserInfo userInfo) {
        JSONObject json = new JSONObject();
        if (userInfo == null) {
            return json;
        }

        try {
            json.put("UserId", userInfo.userId == null ? "" : userInfo.userId);
            json.put("UserName", userInfo.userName == null ? "" : userInfo.userName);
            json.put("AvatarUrl", userInfo.avatarUrl == null ? "" : userInfo.avatarUrl);
        } catch (JSONException e) {
            LiteavLog.e(TAG, "parse userInfoToJson failed, error: " + e);
        }
        return json;
    }
}
