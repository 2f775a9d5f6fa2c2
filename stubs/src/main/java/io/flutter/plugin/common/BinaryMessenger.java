// Stand-in for the Flutter embedding: holds the native channel handlers by channel name and records
// calls made to Dart. callFromDart is the hook that plays the Dart side.
package io.flutter.plugin.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BinaryMessenger {
    final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    /** Calls made to Dart, each {channel, MethodCall}. */
    public final List<Object[]> callsToDart = new ArrayList<>();

    /** Hook: Dart calls method on channel; returns false when no handler is registered there. */
    public boolean callFromDart(String channel, String method, Object arguments, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            return false;
        }
        handler.onMethodCall(new MethodCall(method, arguments), result);
        return true;
    }
}
