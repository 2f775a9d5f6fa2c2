/*
 * Sharing to WeChat is checked on the error path: ShareTool gets its share parameters from a
 * ShareModel and is asked to share to the Wechat platform, and the platform reports through the
 * listener that WeChat is not installed.
 */
package com.eldara.carmaster.share;

import static org.junit.Assert.assertTrue;

import com.eldara.carmaster.TestLogin;
import com.eldara.carmaster.ui.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

/** Sharing to WeChat goes through OnekeyShare to the platform, which reports that it is not installed. */
@RunWith(RobolectricTestRunner.class)
public class ShareToolTest {

    /**
     * An error from the platform passes the test only if its message contains "not installed".
     */
    @Test
    public void sharingReportsNotInstalled() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // ShareSDK is initialised with a live activity before any ShareTool exists, so the
        // platform lookup in share() can succeed.
        ShareSDK.initSDK(activity);
        // The listener runs on another thread, so the error is kept in an AtomicReference and the
        // test polls it.
        AtomicReference<Throwable> error = new AtomicReference<>();
        ShareTool share = new ShareTool(activity);
        share.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
            }

            @Override
            public void onError(Platform platform, int action, Throwable t) {
                error.set(t);
            }

            @Override
            public void onCancel(Platform platform, int action) {
            }
        });
        ShareModel model = new ShareModel();
        model.setUrl("http://www.carapp.example/html/new_download.html");
        model.setTitle("title");
        model.setText("text");
        // initShareParams must run before share(), because share() reads the parameters set here.
        share.initShareParams(model);
        share.share(Wechat.NAME);
        // The test waits until onError has stored a Throwable; onComplete and onCancel never set
        // one.
        TestLogin.await(() -> error.get() != null);
        assertTrue(error.get().getMessage(), error.get().getMessage().contains("not installed"));
    }
}
