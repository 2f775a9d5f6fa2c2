// Stand-in for React Native: the view a JS app would render into; here it says, in the app's language, which JS
// app would draw there.
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

public class ReactRootView extends FrameLayout {
    public ReactRootView(Context context) {
        super(context);
    }

    /** Starts the instance (its modules are created now) and shows the JS app's name. */
    public void startReactApplication(ReactInstanceManager manager, String moduleName, Bundle initialProperties) {
        // initialProperties is ignored; the library hands it to the JS app as its props.
        manager.start(getContext());
        TextView label = new TextView(getContext());
        label.setText("此页由 React Native 应用 " + moduleName + " 绘制");
        addView(label);
    }

    public void unmountReactApplication() {
        removeAllViews();
    }
}
