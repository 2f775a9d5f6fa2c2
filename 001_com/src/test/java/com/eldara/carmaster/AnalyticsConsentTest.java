package com.eldara.carmaster;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.eldara.carmaster.ui.MainActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPIEmptyImplementation;
import com.sensorsdata.analytics.android.sdk.listener.SAEventListener;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Analytics starts only once the user agrees to the privacy dialog, then carries the super property. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsConsentTest {
    @Test
    public void analyticsStartsOnlyAfterAgreement() {
        TestServer.get();
        AppStartActivity start = Robolectric.buildActivity(AppStartActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(analytics() instanceof SensorsDataAPIEmptyImplementation);

        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        assertTrue(!(analytics() instanceof SensorsDataAPIEmptyImplementation));
        TestLogin.await(() -> "App".equals(analytics().getSuperProperties().optString("platform_name")));
        start.timer.cancel();
    }

    /** After agreement the SDK's own autotrack reports the next screen's view. */
    @Test
    public void agreeingThenOpeningTheMainScreenTracksAScreenView() {
        TestServer.get();
        AppStartActivity start = Robolectric.buildActivity(AppStartActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        start.timer.cancel();
        List<String> screens = new CopyOnWriteArrayList<>();
        analytics().addEventListener(new SAEventListener() {
            public void trackEvent(JSONObject event) {
                if ("$AppViewScreen".equals(event.optString("event"))) {
                    screens.add(event.optJSONObject("properties").optString("$screen_name"));
                }
            }
            public void login() {}
            public void logout() {}
            public void identify() {}
            public void resetAnonymousId() {}
        });

        start.findViewById(R.id.tv_cancel).performClick();
        Robolectric.buildActivity(MainActivity.class, shadowOf(start).getNextStartedActivity()).setup();
        TestLogin.await(() -> screens.stream().anyMatch(s -> s.endsWith("MainActivity")));
    }

    /** The SDK instance started for this test's Application (an empty one when none was started). */
    private static SensorsDataAPI analytics() {
        return SensorsDataAPI.sharedInstance(RuntimeEnvironment.getApplication());
    }
}
