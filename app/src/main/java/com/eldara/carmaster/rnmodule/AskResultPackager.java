/*
 * The two constructors decide which modules React Native gets. With a RelatedMasterCallback the
 * set is ObjcToReactManager, RelatedMasterModule and a TMReactBridgeManager without a module
 * callback; otherwise ObjcToReactManager and a TMReactBridgeManager given the
 * CouponPackager.ModuleCallback. createNativeModules makes that choice on every call by testing
 * relatedMasterCallback for null.
 */
package com.eldara.carmaster.rnmodule;

import android.app.Activity;

import com.eldara.carmaster.payutil.ObjcToReactManager;
import com.eldara.carmaster.payutil.RelatedMasterModule;
import com.eldara.carmaster.payutil.TMReactBridgeManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.loopj.http.entity.MasterHomePage;

import java.util.ArrayList;
import java.util.List;

/**
 * Native modules of the ask-result, search and find-master screens: "ObjcToReactManager" to the
 * AskResultCallback, "TMReactBridgeManager" to the ModuleCallback, and (select-master form)
 * "RelatedMaster" to the RelatedMasterCallback.
 */
public class AskResultPackager implements ReactPackage {

    /** Calls from ObjcToReactManager. */
    public interface AskResultCallback {
        void toMain();

        void dispatchByLink(String link);

        void toReleatedQue(String qid, String keyWord);

        void toDetail();

        void toDetail(String qid);

        void toTxtAsk(String uid);

        void toShare(MasterHomePage.ShareInfo info);
    }

    /** Calls from RelatedMasterModule. */
    public interface RelatedMasterCallback {
        void toConsult(int gold, String mechanics, String local_mechanics, double totalMoney);
    }

    private final Activity activity;
    private final AskResultCallback askCallback;
    /**
     * Set only by the first constructor; with the second it stays null and is not used.
     */
    private CouponPackager.ModuleCallback moduleCallback;
    /**
     * Null after the first constructor; its null test in createNativeModules picks the module set.
     */
    private RelatedMasterCallback relatedMasterCallback;

    public AskResultPackager(AskResultCallback askCallback, Activity activity, CouponPackager.ModuleCallback moduleCallback) {
        this.askCallback = askCallback;
        this.activity = activity;
        this.moduleCallback = moduleCallback;
    }

    /**
     * The parameter order differs from the other constructor; the first argument's type picks
     * which one is called, and a null literal there makes the call ambiguous.
     */
    public AskResultPackager(RelatedMasterCallback relatedMasterCallback, Activity activity, AskResultCallback askCallback) {
        this.relatedMasterCallback = relatedMasterCallback;
        this.activity = activity;
        this.askCallback = askCallback;
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        // Both forms pass askCallback to ObjcToReactManager exactly as given.
        modules.add(new ObjcToReactManager(reactContext, askCallback));
        if (relatedMasterCallback != null) {
            modules.add(new RelatedMasterModule(reactContext, relatedMasterCallback));
            // This form of TMReactBridgeManager receives no ModuleCallback.
            modules.add(new TMReactBridgeManager(activity, reactContext));
        } else {
            // moduleCallback is passed as given, null included.
            modules.add(new TMReactBridgeManager(activity, reactContext, moduleCallback));
        }
        return modules;
    }
}
