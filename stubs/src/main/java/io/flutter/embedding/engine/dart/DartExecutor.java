// Stand-in for the Flutter embedding: gives the engine's messenger.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;

/**
 * Flutter's DartExecutor is itself a BinaryMessenger; this one only hands out a separate
 * messenger.
 */
public class DartExecutor {
    private final BinaryMessenger messenger = new BinaryMessenger();

    public BinaryMessenger getBinaryMessenger() {
        return messenger;
    }
}
