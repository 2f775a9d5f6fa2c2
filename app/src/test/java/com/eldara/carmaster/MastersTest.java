/*
 * Robolectric tests of the masters features, run through the stub server. Each test signs in
 * through TestLogin, drives activities and dialogs, then checks either the screen or the records
 * in TestServer's Store. The Store and the signed-in user carry over from test to test, so tests
 * sign in twice, tear controllers down and remove what they add. RecyclerViews are measured and
 * laid out by hand before their child views are read.
 */
package com.eldara.carmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldara.carmaster.ui.CommentActivity;
import com.eldara.carmaster.ui.FocusMastersActivity;
import com.eldara.carmaster.ui.MainActivity;
import com.eldara.carmaster.ui.MasterRewardActivity;
import com.eldara.carmaster.ui.QuestionConsultActivity;
import com.eldara.carmaster.ui.QuestionDetialActivity;
import com.eldara.carmaster.ui.SearchMasterActivity;
import com.eldara.carmaster.ui.UserDetailActivity;
import com.eldara.carmaster.widget.SuperRecyclerView;
import com.facebook.react.ReactInstanceManager;
import com.loopj.http.entity.MasterHomePage;
import com.loopj.http.bcb.CMHttpSender;
import com.loopj.http.bcb.CMJsonCallback;
import com.loopj.http.bcb.CMRequestType;

import org.apache.http.Header;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.Store;

/** The find-technicians tab opens a master's page; follow/unfollow in the focus list; a rating and a tip are stored. */
@RunWith(RobolectricTestRunner.class)
public class MastersTest {

    @Test
    public void findTechniciansTabOpensTheMastersPageAndConsult() throws Exception {
        TestLogin.login("13800000015");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Clicking the order tab opens the tab that hosts the React Native screen; idling lets it
        // attach.
        main.findViewById(R.id.tv_main_tab_order).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // the FindTechnicians JS opens a master it lists
        ReactInstanceManager.latest().callMethod("TMReactBridgeManager", "toNewMechine", "2");
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), page.getComponent().getClassName());
        UserDetailActivity detail = Robolectric.buildActivity(UserDetailActivity.class, page).setup().get();
        RecyclerView list = ((SuperRecyclerView) detail.findViewById(R.id.recyclerView)).getRecyclerView();
        // More than one item means the header has been followed by at least one answered question.
        TestLogin.await(() -> list.getAdapter().getItemCount() > 1); // the header, then the questions the master answered
        // Measuring and laying out at 480 by 800 makes the RecyclerView create child views, so
        // getChildAt(0) returns the header row.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals("李师傅", ((TextView) list.getChildAt(0).findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("12年汽修经验, 擅长电路,空调系统", ((TextView) list.getChildAt(0).findViewById(R.id.tv_work_time)).getText().toString());

        // and asks it a question: the master's homepage (USER_MASTER_HOMEPAGE) opens the consult screen
        while (shadowOf(main).getNextStartedActivity() != null) ; // the login's own starts
        Thread bridge = new Thread(() -> { // React Native calls its native modules on a thread of its own
            try {
                ReactInstanceManager.latest().callMethod("ObjcToReactManager", "toTxtAsk", "2");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        bridge.start();
        // join only waits for the call itself. The start can be posted back to the main thread, so
        // the next line keeps waiting until it shows up.
        bridge.join();
        TestLogin.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent consult = shadowOf(main).getNextStartedActivity();
        assertEquals(QuestionConsultActivity.class.getName(), consult.getComponent().getClassName());
        assertEquals("2", ((MasterHomePage.MasterHomePageResult) consult.getSerializableExtra("master")).getUid());
        // The price extra must be exactly 5; a tolerance of 0 allows no rounding.
        assertEquals(5f, consult.getFloatExtra("price", 0), 0);
        controller.pause().stop().destroy(); // its home tab stops listening for logins in later tests
    }

    @Test
    public void aBookingOnTheMastersPageIsReportedAsMade() {
        String uid = signIn("13800000018");
        // A fresh question with one answer from master "1" gives the detail screen an answer row
        // that carries a booking button.
        Store.Question q = TestServer.get().store().addQuestion(uid, "刹车异响", "101", 0, null);
        TestServer.get().store().addAnswer(q.id, "1", 1, "换刹车片", null);
        // the asker taps 预约 on master 1's answer
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), QuestionDetialActivity.class).putExtra("qid", String.valueOf(q.id));
        QuestionDetialActivity question = Robolectric.buildActivity(QuestionDetialActivity.class, detail).setup().get();
        ListView answers = question.findViewById(R.id.id_listview);
        TestLogin.await(() -> answers.getAdapter() != null && answers.getAdapter().getCount() > 1);
        // Row 0 is built through the adapter because the ListView has not been laid out.
        answers.getAdapter().getView(0, null, answers).findViewById(R.id.tv_appointment).performClick();
        UserDetailActivity page = Robolectric.buildActivity(UserDetailActivity.class, shadowOf(question).getNextStartedActivity()).setup().get();
        RecyclerView list = ((SuperRecyclerView) page.findViewById(R.id.recyclerView)).getRecyclerView();
        TestLogin.await(() -> list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).findViewById(R.id.tv_appointment).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        // The wait ends only when a later dialog shows the success text in tv_notice.
        TestLogin.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_notice) != null
                && "预约成功！稍后我们的工作人员会联系您".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_notice)).getText().toString()));
        assertTrue(TestServer.get().store().subscriptions.values().stream().anyMatch(x -> x.uid.equals(uid) && x.mechanicUid.equals("1")));
    }

    @Test
    public void aRatingOfTheAnswerIsStored() {
        Store store = TestServer.get().store();
        String uid = signIn("13800000016");
        Store.Question q = store.addQuestion(uid, "变速箱换挡顿挫", "101", 0, null);
        store.addAnswer(q.id, "2", 1, "检查变速箱油", null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class).putExtra("mUid", "2")
                .putExtra("qId", String.valueOf(q.id)).putExtra("type", "question");
        CommentActivity activity = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
        TestLogin.await(() -> "李师傅".equals(((TextView) activity.findViewById(R.id.tv_master_name)).getText().toString()));
        // The second radio button stands for two stars, as both the stored commentStar and the
        // star extra in the result show.
        activity.findViewById(R.id.comment_radio_btn2).performClick();
        ((EditText) activity.findViewById(R.id.et_comment_description)).setText("讲得很清楚");
        activity.findViewById(R.id.btn_comment_submit).performClick();
        TestLogin.await(activity::isFinishing);
        // q is the same Store object that the server updates, so its fields show the submitted
        // rating directly.
        assertEquals("讲得很清楚", q.comment);
        assertEquals(2, q.commentStar);
        assertEquals(2, shadowOf(activity).getResultIntent().getIntExtra("star", 0));
    }

    @Test
    public void tipsFromTheBalanceAreStoredLessTheirCoupon() {
        Store store = TestServer.get().store();
        // the start fetches the config that holds the tip amounts
        AppStartActivity start = Robolectric.buildActivity(AppStartActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Agreeing on the start screen lets it fetch the config that holds the tip amounts; the
        // test waits for that config and then stops the countdown timer.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        TestLogin.await(() -> CarmasterApplication.getConfig(null) != null);
        start.timer.cancel();
        // The balance is set before signing in, so the profile request fetches 200.
        store.loginMobile("86", "13800000017").gold = 200;
        String uid = signIn("13800000017");
        Store.Question q = store.addQuestion(uid, "刹车异响", "101", 0, null);
        store.addAnswer(q.id, "3", 1, "更换刹车片", null);
        int masterGold = store.user("3").gold;

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MasterRewardActivity.class).putExtra("mechanic_uid", "3")
                .putExtra("uname", "张师傅").putExtra("avatar_url", "").putExtra("question_id", String.valueOf(q.id));
        MasterRewardActivity activity = tipFive(intent);
        Dialog payWith = ShadowDialog.getLatestDialog();
        payWith.findViewById(R.id.rl_balance_pay_btn).performClick();
        payWith.findViewById(R.id.tv_dlg_consult_submit).performClick();
        TestLogin.await(activity::isFinishing);
        assertEquals("打赏成功", ShadowToast.getTextOfLatestToast());
        // The ¥5 tip moves 50 units of gold: the asker goes from 200 to 150 and the master gains
        // 50.
        assertEquals(150, store.user(uid).gold);
        assertEquals(masterGold + 50, store.user("3").gold);

        // a second ¥5 tip with a ¥5 coupon costs the balance nothing, and the next pay dialog says so
        Store.Coupon coupon = store.addCoupon(uid, "打赏券", 50, 0, 30);
        MasterRewardActivity second = tipFive(intent);
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_coupon_tip).performClick();
        Intent pick = shadowOf(second).getNextStartedActivityForResult().intent;
        // The map copies the shape of the coupon picker's result: the amount, the coupon id and a
        // limit of 0.
        HashMap<String, String> chosen = new HashMap<>(Map.of("amount", "5", "id", String.valueOf(coupon.id), "limit", "0"));
        shadowOf(second).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("values", chosen));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dlg_consult_submit).performClick();
        TestLogin.await(second::isFinishing);
        assertEquals(150, store.user(uid).gold);
        tipFive(intent);
        // The 150 units left show as 15.0 in the third pay dialog, ten units to each yuan.
        assertEquals("(所剩余额15.0元)",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dlg_consult_balance_num)).getText().toString());
    }

    /** Opens the tip screen, picks ¥5 and confirms, which shows the pay dialog. */
    private static MasterRewardActivity tipFive(Intent intent) {
        MasterRewardActivity activity = Robolectric.buildActivity(MasterRewardActivity.class, intent).setup().get();
        // The radio button tagged "50" is the ¥5 choice.
        activity.findViewById(R.id.evaluate_radio_group).findViewWithTag("50").performClick();
        activity.findViewById(R.id.btn_ok).performClick();
        return activity;
    }

    @Test
    public void followAndUnfollowShowInTheFocusList() throws Exception {
        String uid = TestLogin.login("13800000011").getUid();
        FocusMastersActivity activity = Robolectric.buildActivity(FocusMastersActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_focus_master);
        TestLogin.await(() -> list.getAdapter() != null);
        assertEquals(0, list.getAdapter().getItemCount());

        HashMap<String, String> params = new HashMap<>();
        params.put("mechanic_uid", "2");
        AtomicReference<Object> reply = new AtomicReference<>();
        // The follow is sent straight through CMHttpSender. Success and failure both fill reply,
        // so the wait below ends either way.
        new CMHttpSender(activity).getWithTokenOnUI(activity, CMRequestType.USER_FOCUS_MASTERS, params, "AdG2nkWKoYoz",
                new CMJsonCallback() {
                    public void onSuccess(String tag, Object obj, Header[] headers) { reply.set(obj); }
                    public void onFail(String tag, int code, String message, Header[] headers) { reply.set(message); }
                });
        TestLogin.await(() -> reply.get() != null);
        // onRefresh reloads the list, which now holds the one master just followed.
        activity.onRefresh();
        TestLogin.await(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        TextView name = list.getChildAt(0).findViewById(R.id.tv_item_master_name);
        assertEquals("李师傅", name.getText().toString());

        list.getChildAt(0).findViewById(R.id.tv_discard_focus).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dlg_focus_ok).performClick();
        TestLogin.await(() -> list.getAdapter().getItemCount() == 0);
        // getOrDefault with an empty set makes the check pass for a user who has no follows left
        // at all.
        assertFalse(TestServer.get().store().follows.getOrDefault(uid, Set.of()).contains("2"));
    }

    @Test
    public void theFocusListKeepsItsMastersAfterTheSearchScreen() {
        // back from the search screen, the followed master was gone and "no masters followed" showed
        signIn("13800000010"); // the seeded owner follows 王师傅
        ActivityController<FocusMastersActivity> controller = Robolectric.buildActivity(FocusMastersActivity.class).setup();
        FocusMastersActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.rv_focus_master);
        TestLogin.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);

        activity.findViewById(R.id.tv_search_master).performClick();
        assertEquals(SearchMasterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The observer is registered only after leaving for the search screen, so the flag marks a
        // reload that happens on coming back.
        AtomicBoolean reloaded = new AtomicBoolean();
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                reloaded.set(true);
            }
        });
        controller.pause().stop().restart().resume(); // the user comes back
        TestLogin.await(reloaded::get);
        assertEquals(1, list.getAdapter().getItemCount());
        // The empty-list view staying GONE shows the reload did not fall back to the "no masters"
        // state.
        assertEquals(View.GONE, activity.findViewById(R.id.rl_no_focus).getVisibility());
    }

    /** Signs in twice: the first sign-in's profile request still names the user an earlier test signed in. */
    private static String signIn(String mobile) {
        TestLogin.login(mobile);
        String uid = TestLogin.login(mobile).getUid();
        // The wait lasts until the application's user bean holds the new uid, so later requests go
        // out as this user.
        TestLogin.await(() -> uid.equals(CarmasterApplication.getInstance().getUserBean().getUid()));
        return uid;
    }

    @Test
    public void ratingOpensWithTheWireTypeOfEachService() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each wire name is turned into a type and back again, and must come back unchanged in the
        // "type" extra.
        for (String wire : new String[]{"question", "phone_consult", "p2p_consult", "subscribe", "car_part"}) {
            CommentActivity.start("1", "5", CommentActivity.CommentType.getType(wire), 0, activity);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(wire, intent.getStringExtra("type"));
        }
        CommentActivity.start("1", "5", CommentActivity.CommentType.getType("other"), 0, activity);
        // An unknown wire name gives a type that sends no "type" extra.
        assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra("type") == null);
    }
}
