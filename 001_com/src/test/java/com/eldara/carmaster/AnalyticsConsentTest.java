package com.eldara.carmaster;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPIEmptyImplementation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J23: analytics starts only once the user agrees to the privacy dialog, then carries the super property. */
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

    /** The SDK instance started for this test's Application (an empty one when none was started). */
    private static SensorsDataAPI analytics() {
        return SensorsDataAPI.sharedInstance(RuntimeEnvironment.getApplication());
    }
}
