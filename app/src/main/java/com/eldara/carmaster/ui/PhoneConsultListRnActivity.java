/*
 * Hosts the React Native screen PhoneConsultList and reacts to the actions it sends back. onCreate
 * loads the JS bundle from the path saved under local_bundle_file, or from assets when none is
 * saved, and registers PhoneConsultPackager with this activity as callback. The dialing, buyAgain
 * and toPay callbacks open another screen and set refresh, so the next onResume emits one
 * reloadData event to the JS side.
 */
package com.eldara.carmaster.ui;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.LinearLayout;

import com.eldara.carmaster.common.SharedPreferencesUtils;
import com.eldara.carmaster.rnmodule.PhoneConsultPackager;
import com.eldara.log.BCBLog;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public class PhoneConsultListRnActivity extends BaseActivity implements PhoneConsultPackager.PhoneConsultOrderCallBack {


    private ReactInstanceManager reactInstanceManager;

    private ReactRootView rootView;

    private boolean refresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String locFilePath = (String) SharedPreferencesUtils.getParam(this, "local_bundle_file", "");
        if (TextUtils.isEmpty(locFilePath)) {
            Log.d("[TextUtils.isEmpty]", "TextUtils.isEmpty");
            locFilePath = "assets://index.android.bundle";
        }
        rootView = new ReactRootView(this);
        // Developer support is off, so the bundle is read from locFilePath rather than from a
        // development server.
        reactInstanceManager = ReactInstanceManager.builder().setApplication(getApplication()).setJSMainModuleName("index.android").setJSBundleFile(locFilePath).addPackage(new PhoneConsultPackager(this, this)).setUseDeveloperSupport(false).setInitialLifecycleState(LifecycleState.RESUMED).build();
        rootView.startReactApplication(reactInstanceManager, "PhoneConsultList", null);
        LinearLayout contentView = new LinearLayout(this);
        contentView.setBackgroundColor(Color.WHITE);
        contentView.addView(rootView);
        setContentView(contentView);
    }

    @Override
    public void dialing(String phonenum) {
        // An empty number does nothing and leaves refresh unset; otherwise ACTION_DIAL opens the
        // dialer with the number filled in, without placing the call.
        if (!TextUtils.isEmpty(phonenum)) {
            refresh = true;
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + phonenum));
            startActivity(intent);
        }
    }

    @Override
    public void buyAgain(String mechanic_uid) {
        TelCounselActivity.start(this, mechanic_uid);
        refresh = true;
    }

    @Override
    public void toPay(String order_id, float total_price) {
        refresh = true;
        SelectPhoneConsultPayActivity.startPayActivity(this, total_price, order_id);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On first start refresh is false, so no reload is sent; after returning from the dialer,
        // purchase or payment screen the JS side reloads once.
        if (refresh){
            reload();
            refresh = false;
        }
    }

    @Override
    protected void onDestroy() {
        // The root view is unmounted before the manager it runs on is destroyed.
        if (rootView != null) {
            rootView.unmountReactApplication();
        }
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostDestroy(this);
            reactInstanceManager.destroy();
        }
        super.onDestroy();
    }


    /**
     * 通知 RN 页面重新加载数据
     */
    private void reload() {
        try {
            // Before the React context exists there is no JS side to notify, so the reload is
            // skipped; the event carries an empty map.
            if (reactInstanceManager != null && reactInstanceManager.getCurrentReactContext() != null) {
                WritableMap param = Arguments.createMap();
                reactInstanceManager.getCurrentReactContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("reloadData", param);
            }
        } catch (Exception e) {
            BCBLog.d("", e);
        }

    }
}
