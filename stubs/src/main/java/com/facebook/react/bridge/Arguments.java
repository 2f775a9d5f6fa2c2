// Stand-in for React Native: makes maps and arrays for JS.
package com.facebook.react.bridge;

import java.util.Map;

public class Arguments {
    public static WritableMap createMap() {
        return new WritableMap();
    }

    /** Used by tests to build a map as JS would send it (numbers, strings, booleans). */
    public static WritableMap makeNativeMap(Map<String, Object> values) {
        WritableMap map = new WritableMap();
        map.values.putAll(values);
        return map;
    }

    public static WritableArray createArray() {
        return new WritableArray();
    }
}
