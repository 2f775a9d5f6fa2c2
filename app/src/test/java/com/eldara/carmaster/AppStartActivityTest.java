/*
 * Robolectric tests of the start screen's first-run consent dialog and of its deep-link routing.
 * setUp builds and resumes a fresh AppStartActivity, then drains the main looper so the dialog is
 * already showing when each test starts. The tests press one of the dialog's buttons and check the
 * stored "agreement" preference, the activity's task and timer fields, and the countdown label.
 */
package com.eldara.carmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.eldara.carmaster.common.SharedPreferencesUtils;
import com.eldara.carmaster.ui.QuestionDetialActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

/** The first start asks for consent; agreeing starts the start work and the countdown, refusing ends the app. */
@RunWith(RobolectricTestRunner.class)
public class AppStartActivityTest {
    private ActivityController<AppStartActivity> controller;

    @Before
    public void setUp() {
        TestServer.get();
        controller = Robolectric.buildActivity(AppStartActivity.class).setup();
        // Idling the main looper runs the posted work that shows the dialog, so getLatestDialog in
        // the tests finds it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void agreeingStoresConsentAndStartsTheCountdown() throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("privacy dialog", dialog);
        assertTrue(dialog.isShowing());
        assertEquals(0, SharedPreferencesUtils.getParam(controller.get(), "agreement", 0));

        // In this dialog, btn_cancel is the button that agrees: after the click the preference
        // holds 1 instead of 0.
        dialog.findViewById(R.id.btn_cancel).performClick();

        assertFalse(dialog.isShowing());
        assertEquals(1, SharedPreferencesUtils.getParam(controller.get(), "agreement", 0));
        assertNotNull(controller.get().task);
        TextView countdown = controller.get().findViewById(R.id.tv_cancel);
        // The countdown ticks on a Timer thread. The loop polls at most 50 times, 20 ms apart
        // (about one second), idling the main looper each time so the posted label updates run.
        for (int i = 0; i < 50 && !countdown.getText().toString().startsWith("跳过"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(countdown.getText().toString(), countdown.getText().toString().startsWith("跳过"));
        // Cancelling the timer stops its thread from ticking on into later tests.
        controller.get().timer.cancel();
    }

    @Test
    public void comingBackDuringTheCountdownKeepsItsOneCountdown() {
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        TimerTask countdown = controller.get().task;
        // The test passes only if resuming keeps the existing TimerTask; assertSame fails if
        // onResume builds another one.
        controller.pause().resume(); // Home, then back to the app
        assertSame(countdown, controller.get().task);
        controller.get().timer.cancel();
    }

    @Test
    @SuppressWarnings("removal")
    public void refusingEndsTheAppWithoutConsent() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        SecurityManager before = System.getSecurityManager();
        List<Integer> exits = new ArrayList<>();
        // checkExit records the status and throws, so System.exit cannot stop the test JVM.
        // checkPermission is left empty so that every other check passes.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                exits.add(status);
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            dialog.findViewById(R.id.btn_ok).performClick();
        } finally {
            // The earlier manager is restored in finally, even if the click throws, so later tests
            // run with exits allowed.
            System.setSecurityManager(before);
        }
        // The refuse button must call exit exactly once, with status 0.
        assertEquals(List.of(0), exits);
        assertFalse(dialog.isShowing());
        assertEquals(0, SharedPreferencesUtils.getParam(controller.get(), "agreement", 0));
        assertEquals(null, controller.get().task);
    }

    /** A question link, which the manifest routes to the start screen, opens that question over the running app. */
    @Test
    public void aQuestionLinkOpensThatQuestion() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qcdsuser://question/detail?id=1006"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        // Resolving against the manifest checks that the link's intent filter really picks the
        // start screen.
        ResolveInfo target = controller.get().getPackageManager().resolveActivity(link, 0);
        assertEquals(AppStartActivity.class.getName(), target.activityInfo.name);
        // The link is launched as a second start screen, with its component set to the one that
        // was resolved.
        Robolectric.buildActivity(AppStartActivity.class, link.setClassName(controller.get(), target.activityInfo.name)).setup();
        Intent detail = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(QuestionDetialActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1006", detail.getStringExtra("qid"));
    }
}
