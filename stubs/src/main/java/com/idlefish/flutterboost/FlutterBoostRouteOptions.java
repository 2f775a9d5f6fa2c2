// Stand-in for flutter_boost: a page name with its arguments.
package com.idlefish.flutterboost;

import java.util.Map;

public class FlutterBoostRouteOptions {
    private String pageName;
    private Map<String, Object> arguments;
    private String uniqueId;
    private boolean opaque = true;

    public String pageName() {
        return pageName;
    }

    public Map<String, Object> arguments() {
        return arguments;
    }

    public String uniqueId() {
        return uniqueId;
    }

    public boolean opaque() {
        return opaque;
    }

    /**
     * The builder has no uniqueId or opaque setter, so uniqueId is always null and opaque always
     * true. flutter_boost's builder can set both.
     */
    public static class Builder {
        private final FlutterBoostRouteOptions options = new FlutterBoostRouteOptions();

        public Builder pageName(String pageName) {
            options.pageName = pageName;
            return this;
        }

        public Builder arguments(Map<String, Object> arguments) {
            options.arguments = arguments;
            return this;
        }

        public FlutterBoostRouteOptions build() {
            return options;
        }
    }
}
