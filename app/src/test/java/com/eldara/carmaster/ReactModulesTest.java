/*
 * Each test builds the activity that hosts a React Native module. It then calls module methods
 * through ReactInstanceManager.latest() as JavaScript would, and checks the started intents,
 * result codes or toasts that follow. js idles the main looper after each call so work posted to
 * the main thread has run before the checks. started reads from the application's shadow, so an
 * intent started by any activity is seen, and each call takes one intent from the queue.
 */
package com.eldara.carmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.eldara.carmaster.ui.CouponActivity;
import com.eldara.carmaster.ui.LoginActivity;
import com.eldara.carmaster.ui.PhoneConsultListRnActivity;
import com.eldara.carmaster.ui.SelectListRnActivity;
import com.eldara.carmaster.ui.SelectMasterActivity;
import com.eldara.carmaster.ui.SelectPhoneConsultPayActivity;
import com.eldara.carmaster.ui.TelCounselActivity;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Arguments;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** A call on each React Native module, made as JS would, reaches its screen's callback. */
@RunWith(RobolectricTestRunner.class)
public class ReactModulesTest {
    @Before
    public void setUp() {
        // Only the call matters and its result is dropped; the stub server is in place before any
        // activity is built.
        TestServer.get();
    }

    @Test
    public void bridgeManagerReachesTheCouponAndListPickerScreens() throws Exception {
        // The coupon screen is built to get a React instance whose bridge manager handles toLogin.
        Robolectric.buildActivity(CouponActivity.class, new Intent().putExtra("code", 100)).setup();
        js("TMReactBridgeManager", "toLogin");
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());

        Intent pick = new Intent(RuntimeEnvironment.getApplication(), SelectListRnActivity.class).putExtra("type", "1");
        SelectListRnActivity list = Robolectric.buildActivity(SelectListRnActivity.class, pick).setup().get();
        js("TMReactBridgeManager", "selectValueId",
                Arguments.makeNativeMap(Map.of("value", "3", "tag", "t", "left", "l", "right", "r")));
        // selectValueId sets result code 12, copies the map's values into the result intent and
        // closes the picker.
        assertEquals(12, shadowOf(list).getResultCode());
        assertEquals("3", shadowOf(list).getResultIntent().getStringExtra("value"));
        assertEquals("r", shadowOf(list).getResultIntent().getStringExtra("right"));
        assertTrue(list.isFinishing());
    }

    @Test
    public void objcManagerReachesThePhoneOrdersScreen() throws Exception {
        Robolectric.buildActivity(PhoneConsultListRnActivity.class).setup();
        // "42" is passed as a plain string argument and opens the booking screen.
        js("ObjcToReactManager", "toBuyAgain", "42");
        Intent again = started();
        assertEquals(TelCounselActivity.class.getName(), again.getComponent().getClassName());

        // total_price arrives as the string "12.5" and reaches the pay screen as the float extra
        // "price".
        js("ObjcToReactManager", "toPayPhoneOrder", Arguments.makeNativeMap(Map.of("order_id", "o9", "total_price", "12.5")));
        Intent pay = started();
        assertEquals(SelectPhoneConsultPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("o9", pay.getStringExtra("order_id"));
        assertEquals(12.5f, pay.getFloatExtra("price", 0), 0);
    }

    @Test
    public void relatedMasterWithNoMasterChosenSaysSo() throws Exception {
        Robolectric.buildActivity(SelectMasterActivity.class).setup();
        js("RelatedMaster", "toConsult",
                Arguments.makeNativeMap(Map.of("gold", 0, "mechanics", "[]", "local_mechanics", "[]", "totalMoney", 0.0)));
        // This second idle lets work posted during the first round run before the toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("您还没有选择技师哦~", ShadowToast.getTextOfLatestToast());
    }

    private static void js(String module, String method, Object... args) throws Exception {
        // latest() is the instance made by the most recently built activity; args are passed in
        // order.
        ReactInstanceManager.latest().callMethod(module, method, args);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
