// Stand-in for LitePal 1.x: the Application that keeps the context DataSupport opens its database with.
package org.litepal;

import android.app.Application;
import android.content.Context;

public class LitePalApplication extends Application {
    static Context sContext;

    public LitePalApplication() {
        sContext = this;
    }

    public static void initialize(Context context) {
        sContext = context;
    }

    public static Context getContext() {
        // Gives null when nothing has set the context, where LitePal throws instead.
        return sContext;
    }
}
