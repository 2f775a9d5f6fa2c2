/*
 * Runs the question-list screens against the in-process stub server. Each test seeds
 * stubserver.Store, builds the activity, and then polls with TestLogin.await until the
 * asynchronous page load has filled the list. The ask-list screen is read through
 * SuperRecyclerView's inner RecyclerView. The answer-list screens use XListView, whose rows are
 * counted through the HeaderViewListAdapter that wraps them and paged by clicking that adapter's
 * footer view. The consult test calls a native method over the React Native bridge and reads the
 * events sent back to JS.
 */
package com.eldara.carmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewParent;
import android.widget.HeaderViewListAdapter;

import androidx.recyclerview.widget.RecyclerView;

import com.eldara.carmaster.manager.QuestionStateManager;
import com.eldara.carmaster.ui.QuestionDetialActivity;
import com.eldara.carmaster.ui.ReactMineConsult;
import com.eldara.carmaster.ui.UserQuestionAnswerListActivity;
import com.eldara.carmaster.ui.UserQuestionAskListActivity;
import com.eldara.carmaster.ui.UserQuestionListActivity;
import com.eldara.carmaster.utils.UpdateProfile;
import com.eldara.carmaster.widget.SuperRecyclerView;
import com.eldara.carmaster.widget.XListView;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.Store;

/**
 * My questions list a page of ten, load the rest, and say so when the last page is reached; my answers, and a
 * master's answers on their page, page the same way through XListView's load-more footer; my consultations pay a
 * question that waits for payment.
 */
@RunWith(RobolectricTestRunner.class)
public class MyQuestionsTest {

    @Test
    public void myQuestionsPageToTheLastPage() {
        String uid = signInWithProfile("13800000014");
        // Twelve questions give a first page of ten and a second page holding the remaining two.
        for (int i = 0; i < 12; i++) TestServer.get().store().addQuestion(uid, "问题" + i, "101", 0, null);
        UserQuestionAskListActivity activity = Robolectric.buildActivity(UserQuestionAskListActivity.class).setup().get();
        RecyclerView list = ((SuperRecyclerView) activity.findViewById(R.id.recycler_view)).getRecyclerView();
        // The adapter stays null or empty until the first page arrives, so both states are waited
        // out.
        TestLogin.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertEquals(10, list.getAdapter().getItemCount());
        // a question's text sits inside its row's click root, which opens the question
        TestLogin.await(() -> list.findViewHolderForAdapterPosition(0) != null);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        View root = row.findViewById(R.id.rl_item_root);
        ViewParent parent = row.findViewById(R.id.tv_ques_description).getParent();
        while (parent != null && parent != root) parent = parent.getParent();
        assertSame(root, parent);
        root.performClick();
        assertEquals(QuestionDetialActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // With ten rows shown, this call fetches the last two, and the count becomes 12.
        activity.onMoreAsked(10, 10, 9);
        TestLogin.await(() -> list.getAdapter().getItemCount() > 10);
        assertEquals(12, list.getAdapter().getItemCount());

        // With all twelve shown, a further call loads nothing, only raises the none_data toast and
        // leaves the count at 12.
        activity.onMoreAsked(12, 12, 11);
        assertEquals(activity.getString(R.string.none_data), ShadowToast.getTextOfLatestToast());
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void aClosedMyQuestionsScreenNoLongerReloadsWhenAQuestionChanges() throws Exception {
        String uid = signInWithProfile("13800000022");
        TestServer.get().store().addQuestion(uid, "问题", "101", 0, null);
        ActivityController<UserQuestionAskListActivity> closed = Robolectric.buildActivity(UserQuestionAskListActivity.class).setup();
        RecyclerView closedList = ((SuperRecyclerView) closed.get().findViewById(R.id.recycler_view)).getRecyclerView();
        TestLogin.await(() -> closedList.getAdapter() != null && closedList.getAdapter().getItemCount() == 1);
        // The first screen is torn down through destroy, while its list view is kept to check
        // afterwards.
        closed.pause().stop().destroy();
        UserQuestionAskListActivity open = Robolectric.buildActivity(UserQuestionAskListActivity.class).setup().get();
        RecyclerView openList = ((SuperRecyclerView) open.findViewById(R.id.recycler_view)).getRecyclerView();
        TestLogin.await(() -> openList.getAdapter() != null && openList.getAdapter().getItemCount() == 1);

        TestServer.get().store().addQuestion(uid, "问题", "101", 0, null);
        // The question-state broadcast makes the open screen reload, which lifts its count from 1
        // to 2.
        QuestionStateManager.getInstance().questionStateChanged();
        TestLogin.await(() -> openList.getAdapter().getItemCount() == 2);
        // Fifty passes of idling and sleeping 10 ms, about half a second in all, give any reload
        // of the destroyed screen time to land before its list is checked.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(1, closedList.getAdapter().getItemCount());
    }

    /** Signs in, then waits until the app holds the user's profile, whose uid the question lists send. */
    private static String signInWithProfile(String mobile) {
        String uid = TestLogin.login(mobile).getUid();
        // The profile arrives asynchronously, and the wait compares uids, so a user bean that is
        // already held for another account does not end it.
        UpdateProfile.updateProfileByWeb(uid);
        TestLogin.await(() -> CarmasterApplication.getInstance().getUserBean() != null
                && uid.equals(CarmasterApplication.getInstance().getUserBean().getUid()));
        return uid;
    }

    /** Gives the master more answers, up to twelve answered questions. */
    private static String masterWithTwelveAnswers(String uid) {
        Store store = TestServer.get().store();
        // Each pass counts the questions that hold any answer by uid and adds one answered
        // question by user 10 until there are twelve; nothing is added when twelve or more already
        // exist.
        while (store.questions.values().stream().filter(q -> store.answersOf(q.id).stream().anyMatch(a -> a.uid.equals(uid))).count() < 12)
            store.addAnswer(store.addQuestion("10", "问题", "101", 0, null).id, uid, 1, "看看", null);
        return uid;
    }

    private static int rows(XListView list) {
        // Unwrapping the HeaderViewListAdapter counts only the data rows, not the footer, and a
        // list that has not loaded yet counts as 0.
        return list.getAdapter() == null ? 0 : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    /** Taps the "load more" footer, as a user does at the list's end; then the next page comes in. */
    private static void pageTo(XListView list, int rows) {
        // The wrapped adapter's last position is the footer, so getView hands back the footer view
        // itself, and clicking it asks for the next page.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        TestLogin.await(() -> rows(list) == rows);
    }

    @Test
    public void myAnswersPageToTheLastPage() {
        masterWithTwelveAnswers("3");
        TestLogin.login("13900000003");
        UserQuestionAnswerListActivity activity = Robolectric.buildActivity(UserQuestionAnswerListActivity.class).setup().get();
        XListView list = activity.findViewById(R.id.xlist);
        TestLogin.await(() -> rows(list) > 0);
        assertEquals(10, rows(list));
        pageTo(list, 12);
        // The footer check comes after the rows reach twelve, so it sees the state after the last
        // page has loaded.
        assertEquals("the last page takes the footer away", 0, list.getFooterViewsCount());
    }

    @Test
    public void aMastersPageListsTheirAnswersPageByPage() {
        String master = masterWithTwelveAnswers("2");
        // The master's uid is passed in the id extra, and the answered-question count depends on
        // it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserQuestionListActivity.class).putExtra("id", master);
        UserQuestionListActivity activity = Robolectric.buildActivity(UserQuestionListActivity.class, intent).setup().get();
        XListView list = activity.findViewById(R.id.xlist);
        TestLogin.await(() -> rows(list) > 0);
        assertEquals(10, rows(list));
        pageTo(list, 12);
        assertEquals(0, list.getFooterViewsCount());
    }

    @Test
    public void myConsultationsPayAWaitingQuestionFromTheBalance() throws Exception {
        Store store = TestServer.get().store();
        TestLogin.login("13800000017");
        store.userByMobile("13800000017").gold = 100;
        String uid = TestLogin.login("13800000017").getUid();
        // A price of 50 with payState 0 leaves the question waiting for payment.
        Store.Question q = store.addQuestion(uid, "怠速时车身抖动", "101", 50, null);
        q.payState = 0;
        Robolectric.buildActivity(ReactMineConsult.class).setup();
        ReactInstanceManager mine = ReactInstanceManager.latest();
        // This calls the native toPay method as JS would, with the question id as a string, an
        // amount of 5.0 and gold as the pay type; it opens the pay dialog.
        mine.callMethod("TMReactBridgeManager", "toPay", Arguments.makeNativeMap(
                Map.of("question_id", String.valueOf(q.id), "consult_price_amount", 5.0, "consult_type", "gold")));
        android.app.Dialog pattern = ShadowDialog.getLatestDialog();
        // The balance button is clicked before submit, so the payment is taken from gold.
        pattern.findViewById(R.id.rl_balance_pay_btn).performClick();
        pattern.findViewById(R.id.tv_dlg_consult_submit).performClick();
        TestLogin.await(() -> "支付成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, q.payState);
        // The 100 gold drops by the question's price of 50, so the stored figure is ten times the
        // 5.0 passed over the bridge.
        assertEquals(50, store.user(uid).gold);
        // The first event that native code sent to JS after paying is the one read here.
        Object[] event = mine.getCurrentReactContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).events.get(0);
        assertEquals("the list is told to reload", "refresh", event[0]);
    }
}
