// Stand-in for flutter_boost: no Dart runs here. setup caches a stand-in engine and tracks the top
// activity; events to Flutter are recorded. open, pushNativeRoute and sendEventToNative play the
// Flutter side for tests and the start.
package com.idlefish.flutterboost;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlutterBoost {
    private static final String ENGINE_ID = "flutter_boost_default_engine";
    private static final FlutterBoost INSTANCE = new FlutterBoost();

    private FlutterBoostDelegate delegate;
    private final List<Activity> activities = new ArrayList<>();
    private final Map<String, List<EventListener>> listeners = new HashMap<>();
    /** Events sent to Flutter, each {key, args}. */
    public final List<Object[]> sentEvents = new ArrayList<>();

    public interface Callback {
        void onStart(FlutterEngine engine);
    }

    public static FlutterBoost instance() {
        return INSTANCE;
    }

    public void setup(Application application, FlutterBoostDelegate delegate, Callback callback, FlutterBoostSetupOptions options) {
        this.delegate = delegate;
        // a new engine: listeners of an earlier setup are gone
        listeners.clear();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { activities.remove(a); activities.add(a); }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { activities.remove(a); activities.add(a); }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) { activities.remove(a); }
        });
        // Every setup makes and caches a new engine under this id. flutter_boost reuses an engine
        // already cached there and runs the Dart entrypoint on it, which this stub does not do.
        FlutterEngine engine = new FlutterEngine(application);
        FlutterEngineCache.getInstance().put(ENGINE_ID, engine);
        if (callback != null) {
            callback.onStart(engine);
        }
    }

    /** The activity most recently created or resumed that is not destroyed. */
    public Activity currentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /**
     * Returns nothing, so a listener cannot be removed here. flutter_boost returns a
     * ListenerRemover for that.
     */
    public void addEventListener(String key, EventListener listener) {
        listeners.computeIfAbsent(key, k -> new ArrayList<>()).add(listener);
    }

    public void sendEventToFlutter(String key, Map<String, Object> args) {
        sentEvents.add(new Object[]{key, args});
    }

    /** Opens a Flutter page through the app's delegate. */
    public void open(FlutterBoostRouteOptions options) {
        delegate.pushFlutterRoute(options);
    }

    /** Hook: the Flutter side asks for a native page. */
    public void pushNativeRoute(FlutterBoostRouteOptions options) {
        delegate.pushNativeRoute(options);
    }

    /** Hook: the Flutter side sends an event to the native listeners for key. */
    public void sendEventToNative(String key, Map<String, Object> args) {
        List<EventListener> list = listeners.get(key);
        if (list != null) {
            for (EventListener l : new ArrayList<>(list)) {
                l.onEvent(key, args);
            }
        }
    }
}
