package com.eldara.carmaster;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.eldara.carmaster.ui.QuestionDetialActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** J8: a question's detail screen with its answers, and adopting the best answer. */
@RunWith(RobolectricTestRunner.class)
public class QuestionDetialActivityTest {
    private Store.Question question;
    private Store.Answer answer;

    @Before
    public void setUp() {
        String uid = TestLogin.login("13800000815").getUid();
        Store store = TestServer.get().store();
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
        QuestionDetialActivity[] activity = new QuestionDetialActivity[1];
        TestServer.whileDown(() -> {
            activity[0] = open(String.valueOf(seeded.id));
            View network = activity[0].findViewById(R.id.rl_network);
            TestLogin.await(() -> network.getVisibility() == View.VISIBLE);
        });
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
        TestLogin.await(() -> question.bestAnswerId == answer.id);
        TestLogin.await(() -> "采纳成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}
