// Stand-in for flutter_boost: setup options (kept, nothing reads them here).
package com.idlefish.flutterboost;

/**
 * The builder fills one instance, and build returns that same instance.
 */
public class FlutterBoostSetupOptions {
    private String initialRoute;
    private boolean debugLogging;

    public static class Builder {
        private final FlutterBoostSetupOptions options = new FlutterBoostSetupOptions();

        public Builder initialRoute(String route) {
            options.initialRoute = route;
            return this;
        }

        public Builder isDebugLoggingEnabled(boolean enabled) {
            options.debugLogging = enabled;
            return this;
        }

        public FlutterBoostSetupOptions build() {
            return options;
        }
    }
}
