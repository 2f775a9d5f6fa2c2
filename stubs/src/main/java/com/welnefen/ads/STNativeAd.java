// Stand-in for the welnefen ads SDK: a native ad; onShown records the impression.
package com.welnefen.ads;

import android.view.View;

public class STNativeAd {
    public boolean shown;

    public void onShown(View view) {
        shown = true;
    }
}
