package com.welnefen.ads.internals.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.welnefen.ads.internals.sdkbridge.AdSpaceConfig;
import com.welnefen.ads.internals.service.ServiceContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Showing an ad space loads the activity's scene and puts the space's view on screen; removing it takes it off. */
@RunWith(RobolectricTestRunner.class)
public class SceneAdServiceTest {
    @Test
    public void showsAndRemovesAnAdSpace() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View decor = activity.getWindow().getDecorView();
        SceneAdService service = (SceneAdService) new ServiceContext(activity).getService(SceneAdService.class);
        AdSpaceConfig config = new AdSpaceConfig();
        config.adSpaceId = "home_banner";
        service.addAdSpace(config);

        service.showAdSpace("home_banner");
        View ad = null;
        for (int i = 0; i < 100 && ad == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            ad = decor.findViewWithTag("home_banner");
        }
        assertNotNull(ad);
        assertEquals(Activity.class.getName(), ad.getContentDescription());

        service.removeAdSpace("home_banner");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(decor.findViewWithTag("home_banner"));
    }
}
