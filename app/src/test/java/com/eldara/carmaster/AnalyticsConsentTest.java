/*
 * Two Robolectric tests start AppStartActivity against the shared TestServer and click the privacy
 * dialog's btn_cancel view, which the checks that follow treat as agreement. The first test checks
 * that the SDK instance switches from the empty implementation to a real one and gains the
 * platform_name super property. The second test opens MainActivity and polls the stub store for
 * its screen-view event.
 */
package com.eldara.carmaster;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.eldara.carmaster.ui.MainActivity;
import com.google.gson.JsonParser;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPIEmptyImplementation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubserver.Store;

/** Analytics starts only once the user agrees to the privacy dialog, then carries the super property. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsConsentTest {
    @Test
    public void analyticsStartsOnlyAfterAgreement() {
        TestServer.get();
        AppStartActivity start = Robolectric.buildActivity(AppStartActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Before any click, sharedInstance returns the empty implementation, meaning no SDK has
        // been started yet.
        assertTrue(analytics() instanceof SensorsDataAPIEmptyImplementation);

        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        assertTrue(!(analytics() instanceof SensorsDataAPIEmptyImplementation));
        // The super property can appear after the click returns, so the test waits for it instead
        // of asserting at once.
        TestLogin.await(() -> "App".equals(analytics().getSuperProperties().optString("platform_name")));
        // Cancels the start screen's timer so it cannot fire after the test finishes.
        start.timer.cancel();
    }

    /** After agreement the SDK's own autotrack sends the next screen's view to the analytics host. */
    @Test
    public void agreeingThenOpeningTheMainScreenSendsAScreenView() throws Exception {
        Store store = TestServer.get().store();
        // as the phone does at install: the normal permissions that the SDK sends with
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        AppStartActivity start = Robolectric.buildActivity(AppStartActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        start.timer.cancel();

        start.findViewById(R.id.tv_cancel).performClick();
        // The intent started by the tv_cancel click is used to build MainActivity, so the SDK sees
        // a real screen open.
        Robolectric.buildActivity(MainActivity.class, shadowOf(start).getNextStartedActivity()).setup();
        // the SDK sends what it collected every 15 seconds
        for (int i = 0; i < 40 && !sent(store, "$AppViewScreen", "MainActivity"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(50);
        }
        assertTrue(sent(store, "$AppViewScreen", "MainActivity"));
    }

    private static boolean sent(Store store, String event, String screen) {
        // The store's own monitor is held while the event list is walked.
        synchronized (store) {
            // An event matches when its event name is equal and its $screen_name ends with the
            // given screen. A fully qualified activity name therefore still matches
            // "MainActivity".
            return store.analyticsEvents.stream().map(e -> JsonParser.parseString(e).getAsJsonObject())
                    .anyMatch(e -> e.has("event") && event.equals(e.get("event").getAsString())
                            && e.getAsJsonObject("properties").get("$screen_name").getAsString().endsWith(screen));
        }
    }

    /** The SDK instance started for this test's Application (an empty one when none was started). */
    private static SensorsDataAPI analytics() {
        return SensorsDataAPI.sharedInstance(RuntimeEnvironment.getApplication());
    }
}
