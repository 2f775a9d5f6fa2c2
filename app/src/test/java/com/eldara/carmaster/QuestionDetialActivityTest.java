/*
 * Before each test, the signed-in user gets a fresh question in series "101" with one answer by
 * user "1". open builds the detail screen with the question id in the "qid" extra. answerRow waits
 * until the list's wrapped adapter holds more than one row, meaning the answer plus the footer,
 * and then builds row 0. Because requests complete asynchronously, each test clicks a control and
 * then awaits a Store field or a view state.
 */
package com.eldara.carmaster;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldara.carmaster.ui.QuestionDetialActivity;
import com.eldara.carmaster.ui.RelateMoreInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** A question's detail screen with its answers, and adopting the best answer. */
@RunWith(RobolectricTestRunner.class)
public class QuestionDetialActivityTest {
    private Store.Question question;
    private Store.Answer answer;

    @Before
    public void setUp() {
        Store store = TestServer.get().store();
        store.smsSends.remove("13800000815"); // each test signs in; past five codes the server asks for a captcha
        String uid = TestLogin.login("13800000815").getUid();
        // Series "101" is what the related-questions test expects the opened question to share.
        question = store.addQuestion(uid, "刹车时方向盘抖动", "101", 0, null);
        answer = store.addAnswer(question.id, "1", 1, "刹车盘变形，需要光盘或更换。", null);
    }

    private static QuestionDetialActivity open(String qid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionDetialActivity.class);
        intent.putExtra("qid", qid);
        return Robolectric.buildActivity(QuestionDetialActivity.class, intent).setup().get();
    }

    private static View answerRow(QuestionDetialActivity activity) {
        ListView list = activity.findViewById(R.id.id_listview);
        // The count includes the footer, so more than one means at least one answer has loaded.
        TestLogin.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        // the adapter is wrapped for the footer; row 0 is the first answer
        return list.getAdapter().getView(0, null, list);
    }

    @Test
    public void showsTheQuestionAndItsAnswers() {
        QuestionDetialActivity activity = open(String.valueOf(question.id));
        View row = answerRow(activity);
        assertEquals("刹车时方向盘抖动", ((TextView) activity.findViewById(R.id.tv_question_content)).getText().toString());
        assertEquals(answer.content, ((TextView) row.findViewById(R.id.tv_answer_content)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_progress).getVisibility());
    }

    @Test
    public void aDeletedQuestionShowsTheDeletedView() {
        // The question is removed from the Store before the screen opens, so the server no longer
        // finds that id.
        TestServer.get().store().questions.remove(question.id);
        QuestionDetialActivity activity = open(String.valueOf(question.id));
        View deleted = activity.findViewById(R.id.rl_qustion_deleted);
        TestLogin.await(() -> deleted.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.rl_progress).getVisibility());
    }

    @Test
    public void aNetworkErrorShowsRetryWhichLoadsAgain() {
        // a seeded question: the server started again after the failure holds it under the same id
        Store.Question seeded = TestServer.get().store().questions.values().iterator().next();
        // A one-element array lets the lambda assign the activity for use after whileDown returns.
        QuestionDetialActivity[] activity = new QuestionDetialActivity[1];
        // The activity must be built and its error view seen inside the block, while the server is
        // unreachable. The retry below runs after the block returns.
        TestServer.whileDown(() -> {
            activity[0] = open(String.valueOf(seeded.id));
            View network = activity[0].findViewById(R.id.rl_network);
            TestLogin.await(() -> network.getVisibility() == View.VISIBLE);
        });
        // The retry click loads again; answerRow waits for the answer and footer rows.
        activity[0].findViewById(R.id.tv_network).performClick();
        answerRow(activity[0]);
        assertEquals(View.GONE, activity[0].findViewById(R.id.rl_network).getVisibility());
        assertEquals(seeded.content, ((TextView) activity[0].findViewById(R.id.tv_question_content)).getText().toString());
    }

    @Test
    public void adoptingAnAnswerStoresItAsBest() {
        View row = answerRow(open(String.valueOf(question.id)));
        View pickup = row.findViewById(R.id.ll_pickup);
        assertEquals(View.VISIBLE, pickup.getVisibility());
        pickup.performClick();
        // Adopting sets the question's bestAnswerId to this answer's id on the server.
        TestLogin.await(() -> question.bestAnswerId == answer.id);
        TestLogin.await(() -> "采纳成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A useful vote is sent and counted; the answer takes no second vote of either kind. */
    @Test
    public void anAnswerTakesOneUsefulVote() {
        View row = answerRow(open(String.valueOf(question.id)));
        row.findViewById(R.id.ll_isuse).performClick();
        TestLogin.await(() -> answer.likes == 1);
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_isuse_top)).getText().toString());
        // A second vote of the other kind is refused: a toast shows and notLikes stays 0.
        row.findViewById(R.id.ll_isunuse).performClick();
        assertEquals("已对答案进行评价", ShadowToast.getTextOfLatestToast());
        assertEquals(0, answer.notLikes);
    }

    @Test
    public void reportingTheQuestionStoresTheChosenReason() {
        QuestionDetialActivity activity = open(String.valueOf(question.id));
        answerRow(activity);
        activity.findViewById(R.id.ll_Report).performClick();
        // Item 0 is the first reason in the dialog, and the Store records that reason's text.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        TestLogin.await(() -> question.reports.contains("广告"));
        TestLogin.await(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The list's footer opens the questions on the same car series; one of them opens its detail. */
    @Test
    public void relatedQuestionsListTheSeriesQuestions() {
        QuestionDetialActivity activity = open(String.valueOf(question.id));
        answerRow(activity);
        ListView list = activity.findViewById(R.id.id_listview);
        // The last position of the wrapped adapter is the footer, as in the list tests.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        Intent related = shadowOf(activity).getNextStartedActivity();
        assertEquals(RelateMoreInfoActivity.class.getName(), related.getComponent().getClassName());
        RelateMoreInfoActivity more = Robolectric.buildActivity(RelateMoreInfoActivity.class, related).setup().get();
        RecyclerView questions = more.findViewById(R.id.rv_relative_content);
        // row 0 is the car's header; scrolled to the first question
        TestLogin.await(() -> questions.getAdapter().getItemCount() > 1);
        assertEquals("速腾", ((TextView) more.findViewById(R.id.rl_title_root).findViewById(R.id.tv_car_brand)).getText().toString());
        // Scrolling first makes sure a view holder exists for position 1.
        questions.scrollToPosition(1);
        TestLogin.await(() -> questions.findViewHolderForAdapterPosition(1) != null);
        questions.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_question_item).performClick();
        String qid = shadowOf(more).getNextStartedActivity().getStringExtra("qid");
        // The opened question must belong to series "101", the same as the one the test started
        // from.
        assertEquals("101", TestServer.get().store().questions.get(Long.parseLong(qid)).seriesId);
    }
}
