// Stand-in for React Native: a map from JS, backed by a LinkedHashMap.
package com.facebook.react.bridge;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReadableMap {
    final Map<String, Object> values = new LinkedHashMap<>();

    public boolean hasKey(String name) {
        return values.containsKey(name);
    }

    public String getString(String name) {
        return (String) values.get(name);
    }

    public int getInt(String name) {
        // A missing key throws NullPointerException here when null is unboxed, where the library
        // throws NoSuchKeyException.
        return ((Number) values.get(name)).intValue();
    }

    public double getDouble(String name) {
        return ((Number) values.get(name)).doubleValue();
    }

    public boolean getBoolean(String name) {
        return (Boolean) values.get(name);
    }

    public ReadableType getType(String name) {
        Object v = values.get(name);
        if (v == null) return ReadableType.Null;
        if (v instanceof Boolean) return ReadableType.Boolean;
        if (v instanceof Number) return ReadableType.Number;
        if (v instanceof String) return ReadableType.String;
        if (v instanceof ReadableMap || v instanceof Map) return ReadableType.Map;
        if (v instanceof WritableArray || v instanceof List) return ReadableType.Array;
        throw new IllegalArgumentException("unknown type of " + name);
    }

    public ReadableMapKeySetIterator keySetIterator() {
        final Iterator<String> it = values.keySet().iterator();
        return new ReadableMapKeySetIterator() {
            public boolean hasNextKey() {
                return it.hasNext();
            }

            public String nextKey() {
                return it.next();
            }
        };
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
