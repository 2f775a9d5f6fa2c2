/*
 * Covers MainActivity from the launch screen on: the home feed filled from the stub store, the tab
 * bar swapping fragments, the daily sign-in tip and leaving with two back presses. Every
 * MainActivity is built through open, which records its controller so tearDown can pause, stop and
 * destroy each one. assertShown requires exactly one visible fragment of the expected class, and
 * texts collects every TextView's text under a view, depth first.
 */
package com.eldara.carmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.eldara.carmaster.ui.HotQuestionActivity;
import com.eldara.carmaster.ui.LoginActivity;
import com.eldara.carmaster.ui.MainActivity;
import com.eldara.carmaster.ui.QuestionDetialActivity;
import com.eldara.master.fragment.ExploreRnFragment;
import com.eldara.master.fragment.MainNewFragment;
import com.eldara.master.fragment.SearchMasterFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.Store;

/** The main screen's tabs and home feed, the daily sign-in, and leaving with two backs. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Every controller built by open, in order, for tearDown.
     */
    private final List<ActivityController<MainActivity>> opened = new ArrayList<>();

    /** Ends the screens, so their home tabs stop listening for logins in later tests. */
    @After
    public void tearDown() {
        // Taken through pause and stop before destroy, as the system would end them.
        for (ActivityController<MainActivity> c : opened) c.pause().stop().destroy();
    }

    private MainActivity open(Intent intent) {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, intent).setup();
        opened.add(c);
        return c.get();
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void theStartReachesTheHomeFeedFilledFromTheServer() {
        Store store = TestServer.get().store();
        Store.Question newest = store.addQuestion("10", "刹车时方向盘抖动是什么问题？", "101", 0, null);
        // Moved 60 later than when it was added, so it sorts first.
        newest.createdAt += 60; // the newest, heading the feed
        AppStartActivity start = Robolectric.buildActivity(AppStartActivity.class).setup().get();
        // Lets the start screen run its posted work so its dialog appears.
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is dismissed first; then the start screen's cancel moves on to MainActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        start.findViewById(R.id.tv_cancel).performClick();
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = open(next);
        RecyclerView feed = main.findViewById(R.id.rv_main);
        // The questions the feed may list: not secret and payState 1.
        long shown = store.questions.values().stream().filter(q -> q.secret == 0 && q.payState == 1).count();
        // One head item plus at most 15 questions: with 20 shown it expects 16 items, with 7 it
        // expects 8.
        TestLogin.await(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() == 1 + Math.min(15, shown));
        assertEquals(View.GONE, ((View) main.findViewById(R.id.rl_loading_and_network)).getVisibility());

        // Up to 50 steps of 20 ms, one second of looper time, for row 1 to be bound; the loop
        // stops early once it is.
        for (int i = 0; i < 50 && feed.findViewHolderForAdapterPosition(1) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        View head = feed.findViewHolderForAdapterPosition(0).itemView;
        // The banner's ViewPager is the first child of vpl_banner.
        ViewPager banner = (ViewPager) ((ViewGroup) head.findViewById(R.id.vpl_banner)).getChildAt(0);
        assertEquals(2, banner.getAdapter().getCount());
        // Depth-first order, so the expected list follows the layout's order.
        assertEquals(List.of("电话咨询", "找师傅"), texts(head.findViewById(R.id.ll_main_fragment_service)));
        // a feed without the user's car is the hot one: its tip opens the hot questions
        head.findViewById(R.id.rl_main_fragment_focus).performClick();
        assertEquals(HotQuestionActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Row 1 sits right under the head: the newest question.
        View row = feed.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(newest.content, ((TextView) row.findViewById(R.id.tv_question_content)).getText().toString());
        row.findViewById(R.id.ll_question_item).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(QuestionDetialActivity.class.getName(), detail.getComponent().getClassName());
        // The feed passes the id as a string "qid", as the detail screen expects.
        assertEquals(String.valueOf(newest.id), detail.getStringExtra("qid"));
    }

    @Test
    public void tabsShowTheirFragmentAndMineAsksAGuestToLogIn() {
        // No intent and no login, so the screen opens for a guest on the home tab.
        MainActivity main = open(null);
        assertShown(main, MainNewFragment.class);

        main.findViewById(R.id.tv_main_tab_explore).performClick();
        // The idle runs the fragment change the click started.
        shadowOf(Looper.getMainLooper()).idle();
        assertShown(main, ExploreRnFragment.class);

        main.findViewById(R.id.tv_main_tab_order).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertShown(main, SearchMasterFragment.class);

        main.findViewById(R.id.tv_main_tab_home).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertShown(main, MainNewFragment.class);

        main.findViewById(R.id.tv_main_tab_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // For a guest, Mine starts LoginActivity and home stays the one shown.
        assertShown(main, MainNewFragment.class);
    }

    @Test
    public void backExitsOnlyWhenPressedTwiceWithinTheInterval() throws Exception {
        MainActivity main = open(null);

        // The first press only shows the toast.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());

        // The interval is measured on the real clock, so the test sleeps 2.1 s past it.
        Thread.sleep(2100);
        main.onBackPressed();
        // A press after the interval counts as a first press again.
        assertFalse("a press after the interval only starts again", main.isFinishing());

        main.onBackPressed();
        // A second press inside the interval finishes the screen.
        assertTrue(main.isFinishing());
    }

    @Test
    public void aSignedInUserIsSignedForTheDayOnce() {
        // Signed in before the screen opens, so it signs for the day on start.
        TestLogin.login("13800000031");
        MainActivity main = open(null);
        TextView tip = main.findViewById(R.id.tv_content_sign);
        TestLogin.await(() -> tip.isShown());
        assertTrue(tip.getText().toString(), tip.getText().toString().startsWith("恭喜你，签到成功"));

        // A second screen the same day finds the day already signed and says so.
        MainActivity again = open(null);
        TextView tip2 = again.findViewById(R.id.tv_content_sign);
        TestLogin.await(() -> tip2.isShown());
        assertTrue(tip2.getText().toString(), tip2.getText().toString().startsWith("今日已经签到"));
    }

    private static void assertShown(MainActivity main, Class<? extends Fragment> type) {
        int shown = 0;
        // Every fragment that is not hidden must be of the given type.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                shown++;
                assertEquals(type, f.getClass());
            }
        }
        // Exactly one visible, so a tab switch must hide the previous fragment.
        assertEquals(1, shown);
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // A ViewGroup is never a TextView, so each view adds its own text or its children's, never
        // both.
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }
}
