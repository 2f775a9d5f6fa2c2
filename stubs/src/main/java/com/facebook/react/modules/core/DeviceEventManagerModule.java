// Stand-in for React Native: the device event emitter; emitted events are recorded.
package com.facebook.react.modules.core;

import java.util.ArrayList;
import java.util.List;

public class DeviceEventManagerModule {
    public static class RCTDeviceEventEmitter {
        /** Emitted events, each {name, data}. */
        public final List<Object[]> events = new ArrayList<>();

        public void emit(String eventName, Object data) {
            events.add(new Object[]{eventName, data});
        }
    }
}
