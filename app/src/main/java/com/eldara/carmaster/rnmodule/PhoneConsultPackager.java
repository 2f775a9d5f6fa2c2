/*
 * Registers two native modules for the phone-consultation orders screen: ObjcToReactManager, which
 * takes the order callback, and a TMReactBridgeManager given only the Activity and context. Each
 * createNativeModules call builds both afresh around the activity and callback kept from
 * construction.
 */
package com.eldara.carmaster.rnmodule;

import android.app.Activity;

import com.eldara.carmaster.payutil.ObjcToReactManager;
import com.eldara.carmaster.payutil.TMReactBridgeManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.ArrayList;
import java.util.List;

/** Native modules of the phone-consultation orders screen. */
public class PhoneConsultPackager implements ReactPackage {

    /** Calls from ObjcToReactManager. */
    public interface PhoneConsultOrderCallBack {
        void dialing(String phoneNum);

        void buyAgain(String mechanic_uid);

        void toPay(String order_id, float total_price);
    }

    private final Activity activity;
    private final PhoneConsultOrderCallBack callback;

    public PhoneConsultPackager(Activity activity, PhoneConsultOrderCallBack callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new ObjcToReactManager(reactContext, callback));
        // No callback is passed here, so only ObjcToReactManager reaches
        // PhoneConsultOrderCallBack.
        modules.add(new TMReactBridgeManager(activity, reactContext));
        return modules;
    }
}
