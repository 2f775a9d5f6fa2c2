/*
 * Pages in WebViewActivity are checked through the "tmControl" JavaScript interface: call()
 * invokes its invokeNative method by reflection with "tm:jscall:<command>:<Base64 JSON>" and then
 * runs the main looper. Replies arrive as a javascript:TMAPP.mInCallBack URL loaded into the same
 * WebView, and answer() decodes that URL's data. Audio commands go to RadioService as
 * started-service Intents, which the test hands over itself, in order, with rising start ids.
 * setUp opens a fresh screen on an app-host page before each test.
 */
package com.eldara.carmaster.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.webkit.WebView;
import android.widget.TextView;

import com.eldara.carmaster.R;
import com.eldara.carmaster.TestLogin;
import com.eldara.carmaster.TestServer;
import com.eldara.carmaster.service.RadioService;
import com.loopj.network.entity.CMLogonIDEntity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Method;

/** A web page in WebViewActivity, whose JS bridge ("tmControl") hands the page's commands to the screen, audio to RadioService. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    /**
     * A new screen is built in setUp for each test.
     */
    private WebViewActivity activity;
    /**
     * The WebView that call() reaches through its shadow and whose last loaded URL carries the
     * replies.
     */
    private WebView web;

    @Before
    public void setUp() {
        // The stub server is started before the screen loads its page.
        TestServer.get();
        // The screen reads the page address from the "url" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", "http://m.app.example/page");
        activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        web = activity.findViewById(R.id.wv_content);
    }

    @Test
    public void bridgeSetsTheTitleAndAsksForLogin() throws Exception {
        // On the app's own host, the user's uid is appended to the loaded address as a query
        // parameter.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith("http://m.app.example/page?uid="));

        call("tm:jscall:native_set_title:" + encode("{\"title\":\"保养手册\"}"));
        assertEquals("保养手册", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());

        call("tm:jscall:native_login:" + encode("{}"));
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("fromwebview", false));
    }

    @Test
    public void bridgeDispatchesOnlyPrefixedCommandsAndAnswersThePage() throws Exception {
        String before = shadowOf(web).getLastLoadedUrl();
        // A message without the "tm:jscall:" prefix is ignored, so the last loaded URL stays the
        // same.
        call("native_sign:" + encode("{\"a\":\"1\"}"));
        assertEquals(before, shadowOf(web).getLastLoadedUrl());

        call("tm:jscall:native_sign:" + encode("{\"a\":\"1\"}"));
        String reply = shadowOf(web).getLastLoadedUrl();
        assertTrue(reply, reply.startsWith("javascript:TMAPP.mInCallBack(\"native_sign\",'"));
        // The reply has the form javascript:TMAPP.mInCallBack("cmd",'DATA'): DATA starts after
        // ",'" and ends two characters before the end, leaving out "')".
        String data = reply.substring(reply.indexOf(",'") + 2, reply.length() - 2);
        JSONObject signed = new JSONObject(new String(Base64.decode(data, Base64.DEFAULT)));
        assertEquals("1", signed.getString("a"));
        // The signed reply carries the page's own fields plus an added token.
        assertTrue(signed.has("token"));
    }

    @Test
    public void pageAudioPlaysAndPausesThroughRadioService() throws Exception {
        // the screen hands RadioService its messenger when it opens
        ServiceController<RadioService> radio = Robolectric.buildService(RadioService.class,
                shadowOf(activity).getNextStartedService()).create().startCommand(0, 1);

        call("tm:jscall:playMP3:" + encode("{\"id\":\"7\"}"));
        TestLogin.await(() -> shadowOf(activity).peekNextStartedService() != null);
        Intent play = shadowOf(activity).getNextStartedService();
        // cmd 1 is the play command in the Intent the screen sends for playMP3.
        assertEquals(1, play.getIntExtra("cmd", -1));
        // ShadowMediaPlayer can prepare only a data source it knows about, so the path is
        // registered with a 60,000 ms length.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(play.getStringExtra("path")), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        radio.withIntent(play).startCommand(0, 2);
        // The main looper is run so that the service's reply to the screen is handled and sent
        // back to the page.
        shadowOf(Looper.getMainLooper()).idle();
        // Status 0 in the callback data means the command succeeded.
        assertEquals(0, answer("playMP3").getInt("status"));

        call("tm:jscall:pauseMP3:" + encode("{}"));
        // The pause Intent is delivered to the same service instance with start id 3.
        radio.withIntent(shadowOf(activity).getNextStartedService()).startCommand(0, 3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, answer("pauseMP3").getInt("status"));
    }

    @Test
    public void aForeignPageGetsNoUidOrToken() {
        // a banner to another site was handed the signed-in user's uid and login token in its address
        CMLogonIDEntity.CMLogonIDResult user = TestLogin.login("13800000012");
        // The address is on a host other than the app's, such as one a banner could point to.
        Intent banner = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", "http://www.share-site.example/p");
        WebView foreign = Robolectric.buildActivity(WebViewActivity.class, banner).setup().get().findViewById(R.id.wv_content);
        String loaded = shadowOf(foreign).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("http://www.share-site.example/p?"));
        // A foreign page still gets a query string, but neither "uid=" nor "token=" is in it.
        assertFalse(loaded, loaded.contains("token=") || loaded.contains("uid="));

        // the points mall, on the app's own host, still gets them
        Intent mall = new Intent(RuntimeEnvironment.getApplication(), WxWebActivity.class).putExtra("where", "score");
        WebView own = Robolectric.buildActivity(WxWebActivity.class, mall).setup().get().findViewById(R.id.wv_content);
        // The points mall on the app's host is still given the signed-in uid.
        assertTrue(shadowOf(own).getLastLoadedUrl(), shadowOf(own).getLastLoadedUrl().contains("uid=" + user.getUid()));
    }

    private void call(String msg) throws Exception {
        // The page's bridge object is the one registered under "tmControl".
        Object bridge = shadowOf(web).getJavascriptInterface("tmControl");
        Method invoke = bridge.getClass().getMethod("invokeNative", String.class);
        // setAccessible lets the call go through even if the bridge's class is not public.
        invoke.setAccessible(true);
        invoke.invoke(bridge, msg);
        // The bridge posts its work to the main thread, so the looper is run before any assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The data of the page's callback for this command, from the last URL loaded. */
    private JSONObject answer(String command) throws Exception {
        String reply = shadowOf(web).getLastLoadedUrl();
        assertTrue(reply, reply.startsWith("javascript:TMAPP.mInCallBack(\"" + command + "\",'"));
        // The Base64 data is cut out the same way as in the prefix test, after ",'" and before the
        // closing "')".
        return new JSONObject(new String(Base64.decode(reply.substring(reply.indexOf(",'") + 2, reply.length() - 2), Base64.DEFAULT)));
    }

    private static String encode(String json) {
        // NO_WRAP keeps the encoded JSON on a single line, so it cannot break the
        // "prefix:command:data" message.
        return Base64.encodeToString(json.getBytes(), Base64.NO_WRAP);
    }
}
