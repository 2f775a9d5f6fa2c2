// Stand-in for flutter_boost: a native listener for events the Flutter side sends.
package com.idlefish.flutterboost;

import java.util.Map;

public interface EventListener {
    void onEvent(String key, Map<String, Object> args);
}
