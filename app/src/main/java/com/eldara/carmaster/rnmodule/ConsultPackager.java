/*
 * Supplies React Native with the two native bridges of the questions screen, built fresh on each
 * createNativeModules call. Both bridges get the one ConsultCallback given to the constructor, and
 * TMReactBridgeManager also gets the Activity.
 */
package com.eldara.carmaster.rnmodule;

import android.app.Activity;

import com.eldara.carmaster.payutil.ConsultCallback;
import com.eldara.carmaster.payutil.ObjcToReactManager;
import com.eldara.carmaster.payutil.TMReactBridgeManager;
import com.eldara.carmaster.payutil.WXBindingCallback;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.ArrayList;
import java.util.List;

/** Native modules of the questions screen: both bridges hand their calls to a ConsultCallback. */
public class ConsultPackager implements ReactPackage {
    private final Activity activity;
    private final ConsultCallback callback;

    public ConsultPackager(Activity activity, ConsultCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new ObjcToReactManager(reactContext, callback));
        // The cast fixes which TMReactBridgeManager constructor the null WXBindingCallback goes
        // to.
        modules.add(new TMReactBridgeManager(activity, (WXBindingCallback) null, callback, reactContext));
        return modules;
    }
}
