// Stand-in for the AMap location SDK (old API): there is no positioning here; listeners get the
// fix set through setLocation (by a test or the start), none by default.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationManagerProxy {
    private static final List<AMapLocationListener> listeners = new ArrayList<>();
    private static AMapLocation location;

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy();
    }

    /** Hook: the current fix (null for none); registered listeners get it on the main thread. */
    public static void setLocation(AMapLocation fix) {
        location = fix;
        for (AMapLocationListener l : new ArrayList<>(listeners)) {
            post(l);
        }
    }

    /**
     * Provider, interval and distance are ignored: the listener gets the current fix once now and
     * again on each setLocation, where AMap keeps locating every minTime.
     */
    public void requestLocationUpdates(String provider, long minTime, float minDistance, AMapLocationListener listener) {
        listeners.add(listener);
        post(listener);
    }

    public void removeUpdates(AMapLocationListener listener) {
        listeners.remove(listener);
    }

    /**
     * Does nothing; AMap releases its location client here.
     */
    public void destory() {
    }

    private static void post(final AMapLocationListener l) {
        final AMapLocation fix = location;
        if (fix != null) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (listeners.contains(l)) {
                    l.onLocationChanged(fix);
                }
            });
        }
    }
}
