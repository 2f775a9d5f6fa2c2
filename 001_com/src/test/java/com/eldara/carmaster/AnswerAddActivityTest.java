package com.eldara.carmaster;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.eldara.carmaster.bean.Question;
import com.eldara.carmaster.ui.AnswerAddActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;

/** J8: writing an answer to AppSession.question. */
@RunWith(RobolectricTestRunner.class)
public class AnswerAddActivityTest {
    @Test
    public void aWrittenAnswerReachesTheServer() {
        String uid = TestLogin.login("13800000817").getUid();
        Store store = TestServer.get().store();
        Store.Question q = store.addQuestion(uid, "怠速时车身抖动", "101", 0, null);
        AppSession.question = new Question();
        AppSession.question.setId(String.valueOf(q.id));
        AnswerAddActivity activity = Robolectric.buildActivity(AnswerAddActivity.class).setup().get();
        EditText text = activity.findViewById(R.id.et_answer);
        text.requestFocus();
        shadowOf(activity).setCurrentFocus(text);
        text.setText("检查一下发动机脚垫");
        activity.findViewById(R.id.ll_submit).performClick();
        TestLogin.await(() -> store.answersOf(q.id).stream().anyMatch(a -> a.uid.equals(uid) && a.content.equals("检查一下发动机脚垫")));
        TestLogin.await(activity::isFinishing);
        assertEquals(101, shadowOf(activity).getResultCode());
        assertEquals(1, AppSession.question.getAnswer_users());
    }
}
