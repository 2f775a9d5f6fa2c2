/*
 * Exposes a React Native module named RelatedMaster with one bridge method, which forwards a
 * consult request from JavaScript to a native callback. The callback is held through a weak
 * reference, so the module does not keep its owner alive. Once the owner has been collected, calls
 * from JavaScript are dropped without any effect.
 */
package com.eldara.carmaster.payutil;

import com.eldara.carmaster.rnmodule.AskResultPackager;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

import java.lang.ref.WeakReference;

public class RelatedMasterModule extends ReactContextBaseJavaModule {

    private RelatedMasterModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    private WeakReference<AskResultPackager.RelatedMasterCallback> relatedMasterCallback;

    public RelatedMasterModule(ReactApplicationContext reactContext,
                               AskResultPackager.RelatedMasterCallback masterInterface) {
        super(reactContext);
        relatedMasterCallback = new WeakReference<AskResultPackager.RelatedMasterCallback>(masterInterface);
    }

    @Override
    public String getName() {
        return "RelatedMaster";
    }

    @ReactMethod
    public void toConsult(ReadableMap data) {
        // Reads gold as an int, mechanics and local_mechanics as strings and totalMoney as a
        // double, and passes them to the callback in that order.
        if (relatedMasterCallback.get() != null) {
            relatedMasterCallback.get().toConsult(data.getInt("gold"), data.getString("mechanics"), data.getString("local_mechanics"),
                    data.getDouble("totalMoney"));
        }
    }


}
