/*
 * Runs the React Native "SelectListPage" picker as a child screen. Callers launch it with request
 * code 11, passing a type and either left/right values or, for type "4", a serice_id. onCreate
 * turns these into initial props. When JS picks a value, selectCallback returns it with result
 * code 12 and closes the activity.
 */
package com.eldara.carmaster.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.eldara.carmaster.common.SharedPreferencesUtils;
import com.eldara.carmaster.rnmodule.SelectListPackager;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

public class SelectListRnActivity extends BaseActivity implements DefaultHardwareBackBtnHandler {
    private ReactInstanceManager manager;
    private ReactRootView rootView;
    private String type;
    SelectListPackager.selectCallback callback = new SelectListPackager.selectCallback() {
        @Override
        public void selectValue(String value, String tag, String left, String right) {
            // The result is written onto the launching intent itself, so the returned intent also
            // keeps the original type extra, and the new left and right values replace the ones
            // passed in.
            Intent intent = getIntent();
            intent.putExtra("value", value);
            intent.putExtra("tag", tag);
            intent.putExtra("left", left);
            intent.putExtra("right", right);
            setResult(12, intent);
            finish();
        }
    };

    public static void start(Activity activity, String type, String left, String right) {

        Intent intent = new Intent(activity, SelectListRnActivity.class);
        intent.putExtra("left", left);
        intent.putExtra("right", right);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, 11);

    }

    public static void start(Activity activity, String type, String serice_id) {
        Intent intent = new Intent(activity, SelectListRnActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("serice_id", serice_id);

        activity.startActivityForResult(intent, 11);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String local_bundle_file = (String) SharedPreferencesUtils.getParam(SelectListRnActivity.this, "local_bundle_file", "");
        //未设置本地文件时使用 assets 中的包
        if (TextUtils.isEmpty(local_bundle_file)) {
            local_bundle_file = "assets://index.android.bundle";
        }
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getStringExtra("type");
        }
        rootView = new ReactRootView(this);
        manager = ReactInstanceManager.builder()
                .setApplication(getApplication())
                .setJSMainModuleName("index.android")
                .setJSBundleFile(local_bundle_file)
                .addPackage(new SelectListPackager(this, callback))
                .setUseDeveloperSupport(false)
                .setInitialLifecycleState(LifecycleState.RESUMED)
                .build();

        Bundle bundle = new Bundle();
        // Without a type there is nothing to show, so the activity closes at once.
        if (TextUtils.isEmpty(type)) {
            finish();
        } else {
            if (TextUtils.equals(type, "4")) {
                String serice_id = intent.getStringExtra("serice_id");
                // For type "4" with no serice_id, onCreate returns before the React app starts or
                // any content view is set.
                if (TextUtils.isEmpty(serice_id)) {
                    return;
                }
                bundle.putString("serice_id", serice_id);
            }
            String left = intent.getStringExtra("left");
            String right = intent.getStringExtra("right");
            // Empty left or right values are left out of the props instead of being passed as
            // empty strings.
            if (!TextUtils.isEmpty(left)) {
                bundle.putString("left", left);
            }
            if (!TextUtils.isEmpty(right)) {
                bundle.putString("right", right);
            }
            bundle.putString("type", type);
            rootView.startReactApplication(manager, "SelectListPage", bundle);


            LinearLayout contentView = new LinearLayout(this);
            contentView.setBackgroundColor(Color.WHITE);
            contentView.addView(rootView);
            setContentView(contentView);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (manager != null) {
            manager.onHostPause(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (rootView != null) {
            rootView.unmountReactApplication();
            rootView = null;
        }
        if (manager != null) {
            manager.onHostDestroy(this);
            manager.destroy();
            manager = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (manager != null) {
            // No back-button handler is passed here.
            manager.onHostResume(this, null);
        }
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (manager != null) {
            manager.onBackPressed();
        }
    }
}
