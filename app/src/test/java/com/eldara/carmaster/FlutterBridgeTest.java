/*
 * Drives the FlutterBoost bridge in three ways. pushNativeRoute carries routes from Flutter to
 * native screens, the app's delegate opens Flutter pages, and sendEventToNative delivers Flutter's
 * events. Outcomes are read from several places: activities started on the application's shadow,
 * shared preferences, toasts, the image cache and FlutterBoost.instance().sentEvents. sentEvents
 * is the list of key and argument pairs sent back to Flutter. Every event is followed by a
 * main-looper idle, so its handlers have run before the checks.
 */
package com.eldara.carmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.eldara.carmaster.bean.UserBean;
import com.eldara.carmaster.flutter.FlutterBoostFixActivity;
import com.eldara.carmaster.flutter.delegate.FlutterBoostFlutterDelegate;
import com.eldara.carmaster.manager.UserCenterManager;
import com.eldara.carmaster.ui.IMActivity;
import com.eldara.carmaster.ui.LoginActivity;
import com.eldara.carmaster.ui.SearchMasterActivity;
import com.eldara.carmaster.ui.SpecialRepairWebActivity;
import com.eldara.carmaster.ui.WebViewActivity;
import com.eldara.carmaster.ui.coupon.CouponsMineActivity;
import com.eldara.carmaster.ui.verify.VerifyPictureActivity;
import com.iflytek.cloud.SpeechRecognizer;
import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.FlutterBoostRouteOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/** Routes both ways between Flutter and the native screens, and the events Flutter sends to native. */
@RunWith(RobolectricTestRunner.class)
public class FlutterBridgeTest {
    /**
     * Screens started through the bridge are read from this application's shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private Activity host;

    @Before
    public void setUp() {
        // Makes sure the shared TestServer is in place before any test runs.
        TestServer.get();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void eachNativeRouteOpensItsScreen() {
        // A LinkedHashMap keeps the routes in order. One shared argument map serves every route,
        // and each screen takes the keys it needs.
        Map<String, Class<?>> table = new LinkedHashMap<>();
        table.put("/native/verify", VerifyPictureActivity.class);
        table.put("/native/search_mechanic", SearchMasterActivity.class);
        table.put("/native/coupons", CouponsMineActivity.class);
        table.put("/native/im", IMActivity.class);
        table.put("/native/webview", WebViewActivity.class);
        table.put("/native/special_repair_web", SpecialRepairWebActivity.class);
        table.put("/native/login", LoginActivity.class);
        Map<String, Object> args = new HashMap<>();
        args.put("url", "http://m.app.example/doc");
        args.put("question_id", "5");
        Map<String, Intent> opened = new HashMap<>();
        for (Map.Entry<String, Class<?>> route : table.entrySet()) {
            FlutterBoost.instance().pushNativeRoute(route(route.getKey(), args));
            Intent intent = shadowOf(app).getNextStartedActivity();
            // The route name is the failure message, so a broken entry names itself.
            assertEquals(route.getKey(), route.getValue().getName(), intent.getComponent().getClassName());
            opened.put(route.getKey(), intent);
        }
        assertEquals("http://m.app.example/doc", opened.get("/native/webview").getStringExtra("url"));
        assertEquals("http://m.app.example/doc", opened.get("/native/special_repair_web").getStringExtra("url"));
        FlutterBoost.instance().pushNativeRoute(route("/native/unknown", args));
        // An unknown route starts nothing, so the queue gives null.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aFlutterRouteOpenedByTheAppCarriesItsArguments() {
        // The uid is wrapped in the "url_param" map under "uid", and the page name goes in the
        // "url" extra of FlutterBoostFixActivity.
        FlutterBoostFlutterDelegate.INSTANCE.openMechanicDetail("7");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(FlutterBoostFixActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("/mechanic/detail", intent.getStringExtra("url"));
        assertEquals("7", ((Map<?, ?>) intent.getSerializableExtra("url_param")).get("uid"));
    }

    @Test
    public void profileAndLogoutEventsChangeTheStoredUser() {
        // An empty JSON profile is enough to store "userInfoResult" in the "userBean" preferences.
        send("profileUpdate", Map.of("profile", "{}"));
        assertTrue(app.getSharedPreferences("userBean", 0).contains("userInfoResult"));
        // Signs in so a user exists for the logout event to clear.
        TestLogin.login("13800000021");
        assertNotNull(CarmasterApplication.getInstance().getUserBean());

        send("eventOnLogout", new HashMap<>());
        assertNull(CarmasterApplication.getInstance().getUserBean());
    }

    @Test
    public void versionCheckAndClearCacheEvents() throws Exception {
        send("eventOnVersionCheck", new HashMap<>());
        // The version check answers asynchronously, so the test waits until "checkedAt" is set.
        TestLogin.await(() -> (Long) MarketUpdate.getVersionCache(app).get("checkedAt") > 0);
        assertEquals("1.0", MarketUpdate.getVersionCache(app).get("lastVersion"));

        // A file put in the image loader's disk cache shows that the clear-cache event empties it.
        File dir = ImageLoader.getInstance().getDiskCache().getDirectory();
        new FileOutputStream(new File(dir, "cached")).close();
        send("eventOnClearCache", new HashMap<>());
        assertEquals(0, dir.list().length);
        // Clearing the cache also resets the stored version to empty, and the last event sent back
        // is the cleared notice.
        assertEquals("", MarketUpdate.getVersionCache(app).get("lastVersion"));
        assertEquals("eventOnVersionCacheCleared", lastSent()[0]);
    }

    @Test
    public void shareAndPayEventsAnswerNotInstalledAndUnpaid() {
        send("eventShared", Map.of("type", "document"));
        // WeChat is not installed, so sharing ends in this toast.
        assertEquals("微信未安装", ShadowToast.getTextOfLatestToast());

        Map<String, Object> params = Map.of("subject", "s", "total_fee", "1", "out_trade_no", "o1", "notify_url", "http://x");
        // The Alipay payment answers asynchronously. Its result goes back as "eventPayResult" with
        // payState 0, meaning unpaid.
        send("eventPay", Map.of("pay_type", "alipay", "pay_params", params));
        TestLogin.await(() -> "eventPayResult".equals(lastSent()[0]));
        assertEquals(0, ((Map<?, ?>) lastSent()[1]).get("payState"));
    }

    @Test
    public void permissionVoiceAndLinkEvents() {
        send("eventPermission", Map.of("permission", "camera"));
        // The permission event opens the app's details page in system settings.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());

        // init and start are sent in this order before a result is delivered.
        send("eventVoiceText", Map.of("action", "init"));
        send("eventVoiceText", Map.of("action", "start"));
        // The "w" words of each "ws" entry are joined in order: 刹车 and 异响 give 刹车异响.
        assertTrue(SpeechRecognizer.deliverResult("{\"ws\":[{\"cw\":[{\"w\":\"刹车\"}]},{\"cw\":[{\"w\":\"异响\"}]}]}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("eventVoiceTextResult", lastSent()[0]);
        assertEquals("刹车异响", ((Map<?, ?>) lastSent()[1]).get("text"));

        // A clicked link opens WebViewActivity with the link as its "url" extra.
        send("eventLinkClick", Map.of("link", "http://m.app.example/ad"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://m.app.example/ad", intent.getStringExtra("url"));
    }

    private static FlutterBoostRouteOptions route(String name, Map<String, Object> args) {
        return new FlutterBoostRouteOptions.Builder().pageName(name).arguments(args).build();
    }

    private static void send(String key, Map<String, Object> args) {
        // Copies the arguments into a mutable HashMap, since Map.of maps cannot change. It then
        // idles so the handlers posted to the main looper run before the checks.
        FlutterBoost.instance().sendEventToNative(key, new HashMap<>(args));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Object[] lastSent() {
        java.util.List<Object[]> sent = FlutterBoost.instance().sentEvents;
        // With nothing sent yet it returns two nulls rather than failing on the index, so waits
        // can poll before the first event.
        return sent.isEmpty() ? new Object[2] : sent.get(sent.size() - 1);
    }
}
