// Stand-in for React Native: the context of a running instance; JS modules are local objects here.
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;

import com.facebook.react.modules.core.DeviceEventManagerModule;

public class ReactContext extends ContextWrapper {
    private final DeviceEventManagerModule.RCTDeviceEventEmitter emitter = new DeviceEventManagerModule.RCTDeviceEventEmitter();

    public ReactContext(Context base) {
        super(base);
    }

    /** Only the device event emitter exists here. */
    public <T> T getJSModule(Class<T> jsInterface) {
        // Any interface other than the emitter fails this cast with ClassCastException, where the
        // library returns a proxy for any JS module.
        return jsInterface.cast(emitter);
    }
}
