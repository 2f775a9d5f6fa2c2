// Stand-in for Tencent TUIRoomEngine: JSON helpers for the pipeline's answers.
package com.tencent.cloud.tuikit.engine.impl.utils;

import org.json.JSONArray;
import org.json.JSONException;

public class ParamsParse {
    public static JSONArray StringToJSONArray(String json) throws JSONException {
        return new JSONArray(json);
    }

    /** Element index of the array if it is a T, else null. */
    public static <T> T getParamFromJSONArray(JSONArray array, int index, Class<T> type) {
        Object v = array == null ? null : array.opt(index);
        return type.isInstance(v) ? type.cast(v) : null;
    }
}
