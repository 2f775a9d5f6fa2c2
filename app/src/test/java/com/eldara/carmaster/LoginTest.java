/*
 * Drives LoginActivity's SMS sign-in against the stub server's store. sendCode types a mobile
 * number, ticks iv_check and taps tv_code to ask for a code, and submit types a code and taps
 * ll_submit. Tests read the code the server made from store.smsCodes, or choose another one to
 * force a wrong code. They then check each reply: success opening MainActivity, an error leaving
 * the screen usable, and a captcha request that goes through VerifyPictureActivity. setUp builds a
 * fresh screen for each test, and tearDown cancels its task.
 */
package com.eldara.carmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.eldara.carmaster.ui.LoginActivity;
import com.eldara.carmaster.ui.MainActivity;
import com.eldara.carmaster.ui.verify.VerifyPictureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/**
 * SMS login on LoginActivity's screen with a picked country code, and the send-code and login replies it branches
 * on.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * The stub server's store, read for sent codes and users and written to shape replies.
     */
    private Store store;
    private LoginActivity login;

    @Before
    public void setUp() {
        store = TestServer.get().store();
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
        login = c.get();
    }

    @After
    public void tearDown() {
        // The screen's task is cancelled when set, so it stops with the test.
        if (login.task != null) login.task.cancel();
    }

    private void sendCode(String mobile) {
        ((EditText) login.findViewById(R.id.et_tel)).setText(mobile);
        // The check is ticked before the code is asked for, the order the screen is used in.
        login.findViewById(R.id.iv_check).performClick();
        login.findViewById(R.id.tv_code).performClick();
    }

    private void submit(String code) {
        ((EditText) login.findViewById(R.id.et_code)).setText(code);
        login.findViewById(R.id.ll_submit).performClick();
    }

    @Test
    public void loginWithAPickedCountryCodeAndTheSentCodeOpensTheMainScreen() {
        login.findViewById(R.id.ll_country_code).performClick();
        // The picker opens as a dialog after the click, so the test waits for it.
        TestLogin.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog picker = ShadowDialog.getLatestDialog();
        // the picker stand-in lists the codes under the screen's picker layout
        ViewGroup content = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        shadowOf((ListView) content.getChildAt(1)).performItemClick(1);
        picker.findViewById(R.id.tv_finish).performClick();
        assertEquals("+852", ((TextView) login.findViewById(R.id.tv_country_code)).getText().toString());
        sendCode("13800000301");
        // The toast text is the sign that the server sent the code.
        TestLogin.await(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // The code the server stored for that number, so login succeeds.
        submit(store.smsCodes.get("13800000301"));
        // The screen finishes on success; it waits, since the reply comes later.
        TestLogin.await(login::isFinishing);

        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(store.userByMobile("13800000301").uid, CarmasterApplication.getInstance().getLoginUid());
        // The server stores the country code without its '+'.
        assertEquals("852", store.userByMobile("13800000301").countryCode);
    }

    @Test
    public void aWrongCodeShowsTheServersErrorAndStaysOnTheScreen() {
        sendCode("13800000302");
        TestLogin.await(() -> store.smsCodes.containsKey("13800000302"));
        // Always wrong: if the sent code is "000000", "111111" is used instead.
        submit("000000".equals(store.smsCodes.get("13800000302")) ? "111111" : "000000");
        TextView button = login.findViewById(R.id.tv_submit);
        // The button's label returns when the request ends, so waiting on it means the reply has
        // been handled.
        TestLogin.await(() -> "登录".equals(button.getText().toString()));

        // The error text is read from the toast's view, from its android.R.id.message child.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("验证码错误", toast.getText().toString());
        assertFalse(login.isFinishing());
        // Nothing was started, so a failed login never leaves for the main screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /** After a wrong code the loading overlay must not stay over the login screen, so another code can be entered. */
    @Test
    public void aWrongCodeHidesTheLoadingOverlay() {
        sendCode("13800000304");
        TestLogin.await(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        submit("000000".equals(store.smsCodes.get("13800000304")) ? "111111" : "000000");
        // The overlay shows right after submit, before the reply, so this proves the later GONE is
        // a change.
        assertEquals(View.VISIBLE, login.findViewById(R.id.rl_progress).getVisibility());
        TextView button = login.findViewById(R.id.tv_submit);
        TestLogin.await(() -> "登录".equals(button.getText().toString()));

        assertEquals(View.GONE, login.findViewById(R.id.rl_progress).getVisibility());
        // The submit row is enabled again, so another code can be sent.
        assertTrue(login.findViewById(R.id.ll_submit).isEnabled());
    }

    @Test
    public void aRequestedCaptchaOpensThePictureCheckAndItsPassSendsTheCode() {
        // Setting this number's send count to SMS_FREE makes the server ask for a captcha instead
        // of sending.
        store.smsSends.put("13800000303", Store.SMS_FREE);
        sendCode("13800000303");
        // peek does not consume the intent, so the next line can still take it.
        TestLogin.await(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
        Intent verify = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(VerifyPictureActivity.class.getName(), verify.getComponent().getClassName());
        assertEquals(20008, verify.getIntExtra("code", 0));
        // No code is sent until the picture check passes.
        assertFalse(store.smsCodes.containsKey("13800000303"));

        // the page posts its pass to the server, then calls onVerifyResult
        store.captchaPassed = true;
        VerifyPictureActivity page = Robolectric.buildActivity(VerifyPictureActivity.class, verify).setup().get();
        // onVerifyResult finishes the page with a result the login screen reads.
        page.onVerifyResult("{}");
        assertTrue(page.isFinishing());
        // Handing the page's result back, as the system would, makes the login screen ask for the
        // code again.
        shadowOf(login).receiveResult(verify, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());

        TestLogin.await(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(store.smsCodes.containsKey("13800000303"));
    }
}
