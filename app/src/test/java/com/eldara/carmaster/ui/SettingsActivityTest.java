/*
 * The tests drive SettingsActivity and the screens it opens. One writes a file into the
 * image-loader cache and checks that the size shown and the clear action agree. Others change the
 * stub Store's app version and follow the about page's links or a FlutterBoost event into the
 * version check. Two check logout, one from the button and one forced when the IM client is kicked
 * offline. Store fields set by one test stay visible to later tests unless the test puts them
 * back, as the about test does in a finally block.
 */
package com.eldara.carmaster.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import com.azhon.appupdate.manager.DownloadManager;
import com.eldara.carmaster.CarmasterApplication;
import com.eldara.carmaster.R;
import com.eldara.carmaster.TestLogin;
import com.eldara.carmaster.TestServer;
import com.idlefish.flutterboost.FlutterBoost;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.rong.imlib.RongIMClient;
import stubserver.Store;

/** Settings clears the cache, shows about with the version check's answer, and logs out; a login elsewhere forces a logout. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void clearsTheCache() throws Exception {
        // ImageLoader keeps the first test's cache directory for the whole JVM: point it at this one
        ImageLoader.getInstance().destroy();
        // The loader is re-initialised after destroy(), so it uses the cache directory of this
        // test's application.
        CarmasterApplication.initImageLoader(CarmasterApplication.getInstance());
        File cached = new File(StorageUtils.getCacheDirectory(CarmasterApplication.getInstance()), "img");
        // 2048 zero bytes is exactly 2 KB, so the size tip reads "2.00KB", that is, 2048 / 1024
        // shown with two decimals.
        Files.write(cached.toPath(), new byte[2048]);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        View clear = activity.findViewById(R.id.view_settings_clear);
        TextView size = clear.findViewById(R.id.tv_right_tip);
        assertEquals("2.00KB", size.getText().toString());

        clear.performClick();
        // Clearing happens only after the confirmation dialog's OK.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();

        assertFalse(cached.exists());
        // With nothing cached, the size tip is hidden rather than showing zero.
        assertEquals(View.GONE, size.getVisibility());
    }

    @Test
    public void showsAboutAndTheVersionCheck() throws Exception {
        Store store = TestServer.get().store();
        // The published version is saved so the finally block at the end can put it back.
        String published = store.appVersion;
        // Version "1.0" is older than the app, so the update link ends in the no-update dialog.
        store.appVersion = "1.0";
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.view_settings_about).performClick();
        Intent about = shadowOf(settings).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());

        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        WebView web = activity.findViewById(R.id.wv_content);
        String pageUrl = shadowOf(web).getLastLoadedUrl();
        // Only the part before "?" is compared, because query parameters are appended to the page
        // address.
        assertEquals("http://api.carapp.example/api6.1/web/userabout", pageUrl.split("\\?")[0]);
        // the page that the server serves there: its tel link opens the dialog whose OK dials the number
        String page = new String(new URL(pageUrl).openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(page.contains("function setVersionFun("));
        // The WebViewClient is called directly, as the WebView would call it when the page's tel:
        // link is followed.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link(page, pageUrl, "tel:"));
        Window tel = ShadowDialog.getLatestDialog().getWindow();
        assertEquals("400-000-0000", ((TextView) tel.findViewById(R.id.tv_tel)).getText().toString());
        tel.findViewById(R.id.rl_ensure).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());

        // its update link runs the app's version check
        String update = link(page, pageUrl, "update");
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, update);
        // The version check answers asynchronously, so the test waits until the dialog with
        // tv_i_know is the latest one.
        TestLogin.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_i_know) != null);
        Dialog noUpdate = ShadowDialog.getLatestDialog();
        noUpdate.findViewById(R.id.tv_i_know).performClick();
        assertFalse(noUpdate.isShowing());

        // a published newer version: the new-version dialog, whose update opens the APK's address
        store.appVersion = "7.35.0";
        store.appDownloadUrl = "http://m.app.example/carmaster.apk";
        try {
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, update);
            TestLogin.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_update) != null);
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_update).performClick();
            // The update button starts an activity whose data is the APK address taken from the
            // Store.
            assertEquals("http://m.app.example/carmaster.apk", shadowOf(activity).getNextStartedActivity().getDataString());
        } finally {
            store.appVersion = published;
        }
    }

    /** The page's first link whose address holds the text, as the WebView hands it on: resolved against the page. */
    private static String link(String page, String pageUrl, String holding) {
        // Only double-quoted href attributes are matched.
        Matcher href = Pattern.compile("href=\"([^\"]*)\"").matcher(page);
        while (href.find()) {
            // A relative href is resolved against the page address; an absolute one such as a tel:
            // link stays as it is.
            String url = URI.create(pageUrl).resolve(href.group(1)).toString();
            if (url.contains(holding)) {
                return url;
            }
        }
        // A missing link fails the test and includes the whole page in the message.
        throw new AssertionError("no link with " + holding + " in " + page);
    }

    @Test
    public void aNewerVersionIsHandedToTheUpdater() {
        Store store = TestServer.get().store();
        store.appVersion = "7.35.0";
        // Update type 2 is expected to show up as forcedUpgrade on the download request.
        store.appUpdateType = 2;
        store.appDownloadUrl = "http://m.app.example/carmaster.apk";
        Robolectric.buildActivity(SettingsActivity.class).setup();
        // The version check is triggered the way the Flutter side triggers it, through
        // FlutterBoost's event to native.
        FlutterBoost.instance().sendEventToNative("eventOnVersionCheck", new HashMap<>());
        // DownloadManager.lastRequest is static and set when the updater is asked to download, so
        // the test waits for it.
        TestLogin.await(() -> DownloadManager.lastRequest != null);
        assertEquals("http://m.app.example/carmaster.apk", DownloadManager.lastRequest.apkUrl);
        assertEquals("7.35.0", DownloadManager.lastRequest.apkVersionName);
        assertTrue(DownloadManager.lastRequest.forcedUpgrade);
    }

    @Test
    public void logsOut() {
        TestLogin.login("13800001603");
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        activity.findViewById(R.id.btn_settings_logout).performClick();

        assertNull(CarmasterApplication.getInstance().getUserBean());
        // After logout the stored login uid is "0" rather than the user's uid.
        assertEquals("0", CarmasterApplication.getInstance().getLoginUid());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aLoginOnAnotherDeviceForcesALogout() {
        TestLogin.login("13800001605");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // kickOffline is polled until it returns true, as the IM connection comes up after
        // MainActivity starts.
        TestLogin.await(RongIMClient::kickOffline);
        Intent offline = shadowOf(main).getNextStartedActivity();
        assertEquals(OfflineActivity.class.getName(), offline.getComponent().getClassName());

        OfflineActivity activity = Robolectric.buildActivity(OfflineActivity.class, offline).setup().get();
        // The user is already cleared while the offline screen is shown, before its button is
        // pressed.
        assertNull(CarmasterApplication.getInstance().getUserBean());
        activity.findViewById(R.id.tv_know).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Both MainActivity and the offline screen finish, so Back cannot return to a signed-in
        // screen.
        TestLogin.await(() -> main.isFinishing() && activity.isFinishing());
    }
}
