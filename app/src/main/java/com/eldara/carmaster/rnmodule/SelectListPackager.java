/*
 * Registers one TMReactBridgeManager for the list picker, built with the Activity and the
 * selectCallback. A picked value, its tag and its left and right texts come back this way to the
 * owning screen. Each createNativeModules call makes a new module around the same stored activity
 * and callback.
 */
package com.eldara.carmaster.rnmodule;

import android.app.Activity;

import com.eldara.carmaster.payutil.TMReactBridgeManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.ArrayList;
import java.util.List;

/** Native module "TMReactBridgeManager" of the list picker: selectValueId reaches the selectCallback. */
public class SelectListPackager implements ReactPackage {

    /** The picked entry. */
    public interface selectCallback {
        void selectValue(String value, String tag, String left, String right);
    }

    private final Activity activity;
    private final selectCallback callback;

    public SelectListPackager(Activity activity, selectCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new TMReactBridgeManager(activity, reactContext, callback));
        return modules;
    }
}
