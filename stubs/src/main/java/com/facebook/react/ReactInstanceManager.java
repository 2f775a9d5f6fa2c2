// Stand-in for React Native: no JS runs. Starting creates the context and the packages' native
// modules, kept by name; callMethod invokes one as the JS side would. Back goes straight to the
// host's default handler, as when JS does not handle it.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReactInstanceManager {
    private static ReactInstanceManager latest;

    private final Application application;
    private final List<ReactPackage> packages;
    private final Map<String, NativeModule> modules = new LinkedHashMap<>();
    private ReactApplicationContext context;
    private DefaultHardwareBackBtnHandler backHandler;

    private ReactInstanceManager(Builder b) {
        application = b.application;
        packages = b.packages;
        latest = this;
    }

    public static Builder builder() {
        return new Builder();
    }

    /** Hook for tests: the instance built last. */
    public static ReactInstanceManager latest() {
        return latest;
    }

    void start(Context viewContext) {
        if (context != null) {
            return;
        }
        context = new ReactApplicationContext(application != null ? application : viewContext.getApplicationContext());
        for (ReactPackage p : packages) {
            for (NativeModule m : p.createNativeModules(context)) {
                modules.put(m.getName(), m);
            }
        }
    }

    public ReactContext getCurrentReactContext() {
        return context;
    }

    /** Hook: calls the @ReactMethod named method of module name with args, as the JS side would. */
    public void callMethod(String name, String method, Object... args) throws Exception {
        NativeModule module = modules.get(name);
        for (Method m : module.getClass().getMethods()) {
            if (m.getName().equals(method) && m.isAnnotationPresent(ReactMethod.class)
                    && m.getParameterCount() == args.length) {
                m.invoke(module, args);
                return;
            }
        }
        throw new NoSuchMethodException(name + "." + method);
    }

    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler handler) {
        backHandler = handler;
    }

    public void onHostPause() {
    }

    public void onHostPause(Activity activity) {
    }

    public void onHostDestroy(Activity activity) {
        backHandler = null;
    }

    public void destroy() {
        backHandler = null;
        modules.clear();
        context = null;
    }

    public void onBackPressed() {
        if (backHandler != null) {
            backHandler.invokeDefaultOnBackPressed();
        }
    }

    /**
     * This is empty here; the library shows the developer menu when developer support is on.
     */
    public void showDevOptionsDialog() {
    }

    public static class Builder {
        private Application application;
        private final List<ReactPackage> packages = new ArrayList<>();

        public Builder setApplication(Application application) {
            this.application = application;
            return this;
        }

        /**
         * This setter and the two after addPackage ignore their argument; the library's build
         * needs a bundle file or main module before it will run JS.
         */
        public Builder setJSMainModuleName(String name) {
            return this;
        }

        public Builder setJSBundleFile(String file) {
            return this;
        }

        public Builder addPackage(ReactPackage reactPackage) {
            packages.add(reactPackage);
            return this;
        }

        public Builder setUseDeveloperSupport(boolean use) {
            return this;
        }

        public Builder setInitialLifecycleState(LifecycleState state) {
            return this;
        }

        public ReactInstanceManager build() {
            return new ReactInstanceManager(this);
        }
    }
}
