/*
 * Registers a single TMReactBridgeManager for React Native, built with the Activity and a
 * ModuleCallback. The screen that owns the packager receives the bridge's calls through the nine
 * interface methods. Each createNativeModules call builds a new module around the same stored
 * activity and callback.
 */
package com.eldara.carmaster.rnmodule;

import android.app.Activity;

import com.eldara.carmaster.payutil.TMReactBridgeManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Native module "TMReactBridgeManager" handing the JS calls to a ModuleCallback. */
public class CouponPackager implements ReactPackage {

    /** Calls from TMReactBridgeManager. */
    public interface ModuleCallback {
        void onMapValue(HashMap<String, String> values);

        void onObject(Object object);

        void toMasterPage(String uid);

        void toDetail(String questionId);

        void toSelectList(String type);

        void toSelectCarById(String id);

        void toSelectBrand();

        void shareToThird();

        void toLogin();
    }

    private final Activity activity;
    private final ModuleCallback callback;

    public CouponPackager(Activity activity, ModuleCallback callback) {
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
