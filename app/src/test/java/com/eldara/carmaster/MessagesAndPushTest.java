/*
 * Follows what the app starts when a notification is opened through
 * JPushInterface.openNotification. Robolectric queues each started activity on the application
 * shadow, so the tests read from that queue. An IM push starts AppStartActivity with its type, and
 * redirectTo then starts FlutterBoostFixActivity. A web push starts nothing from the receiver, so
 * its AppStartActivity intent is built by hand, and redirectTo opens WebViewActivity only for the
 * app's own host. The next helper reads from the same queue, so whatever it skips is gone for
 * later reads.
 */
package com.eldara.carmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.eldara.carmaster.ui.WebViewActivity;
import com.eldara.carmaster.flutter.FlutterBoostFixActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import cn.jpush.android.api.JPushInterface;

/** An opened push of type 1001 reaches the Flutter route, type 10 the web page. */
@RunWith(RobolectricTestRunner.class)
public class MessagesAndPushTest {

    @Test
    public void pushTypesOpenTheirPages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String extras = "{\"type\":1001,\"route\":\"chat\"}";
        JPushInterface.openNotification(app, extras);
        Intent start = shadowOf(app).getNextStartedActivity();
        assertEquals(AppStartActivity.class.getName(), start.getComponent().getClassName());
        assertEquals("1001", start.getStringExtra("type"));

        // setup runs the create, start and resume steps, but redirectTo is still called by hand,
        // so the test controls when the redirect starts its page.
        AppStartActivity activity = Robolectric.buildActivity(AppStartActivity.class, start).setup().get();
        activity.redirectTo();
        Intent flutter = next(app, FlutterBoostFixActivity.class.getName());
        assertNotNull("flutter page", flutter);
        assertEquals("/push", flutter.getStringExtra("url"));
        // The Flutter page gets the opened push's raw extras JSON unchanged, under payload in the
        // url_param map.
        assertEquals(extras, ((Map<?, ?>) flutter.getSerializableExtra("url_param")).get("payload"));

        while (shadowOf(app).getNextStartedActivity() != null) ;
        // The queue has just been drained, so a null here can only mean that this push started
        // nothing.
        JPushInterface.openNotification(app, "{\"type\":10}");
        assertNull("the receiver hands on only IM pushes", shadowOf(app).getNextStartedActivity());
        // The type and url extras stand in for what a web push would carry into AppStartActivity.
        Intent web = new Intent(app, AppStartActivity.class).putExtra("type", "10").putExtra("url", "http://m.app.example/h5/a");
        Robolectric.buildActivity(AppStartActivity.class, web).setup().get().redirectTo();
        Intent page = next(app, WebViewActivity.class.getName());
        assertNotNull("web page", page);
        assertEquals("http://m.app.example/h5/a", page.getStringExtra("url"));
    }

    @Test
    public void aWebPushOfAnotherHostOpensNoPage() {
        Application app = RuntimeEnvironment.getApplication();
        Intent web = new Intent(app, AppStartActivity.class).putExtra("type", "10").putExtra("url", "http://m.other.example/a");
        Robolectric.buildActivity(AppStartActivity.class, web).setup().get().redirectTo();
        // next drains the whole queue and returns null when no WebViewActivity was started.
        assertNull(next(app, WebViewActivity.class.getName()));
    }

    /** The next started activity whose class name starts with prefix, skipping others. */
    private static Intent next(Application app, String prefix) {
        // Every intent read here is removed from the queue, matching or not, and a prefix match
        // also accepts any class whose name begins with it.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().startsWith(prefix)) return i;
        }
        return null;
    }
}
