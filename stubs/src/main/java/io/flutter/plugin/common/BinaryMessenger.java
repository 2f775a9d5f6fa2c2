// Stand-in for the Flutter embedding: holds the native channel handlers by channel name and records
// calls made to Dart.
package io.flutter.plugin.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A plain class here, whereas Flutter's BinaryMessenger is an interface.
 */
public class BinaryMessenger {
    final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    /** Calls made to Dart, each {channel, MethodCall}. */
    public final List<Object[]> callsToDart = new ArrayList<>();
}
