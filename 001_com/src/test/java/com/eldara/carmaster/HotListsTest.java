package com.eldara.carmaster;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.eldara.carmaster.bean.QuestionBean;
import com.eldara.carmaster.ui.HotQuestionActivity;
import com.eldara.carmaster.ui.HotRecommendActivity;
import com.eldara.carmaster.ui.QuestionDetialActivity;
import com.eldara.carmaster.widget.SuperRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;

/** J12 browse: the hot questions open their detail; the recommended apps open their download in the browser. */
@RunWith(RobolectricTestRunner.class)
public class HotListsTest {

    /** The row's view once the list has laid it out. */
    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void hotQuestionsOpenTheirDetail() {
        TestServer.get();
        HotQuestionActivity activity = Robolectric.buildActivity(HotQuestionActivity.class).setup().get();
        RecyclerView list = ((SuperRecyclerView) activity.findViewById(R.id.recycler_view)).getRecyclerView();
        TestLogin.await(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(3, list.getAdapter().getItemCount());
        row(list, 0).itemView.findViewById(R.id.rl_question).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuestionDetialActivity.class.getName(), detail.getComponent().getClassName());
        Store.Question newest = TestServer.get().store().questions.values().stream().reduce((a, b) -> b).get();
        assertEquals(newest.content, ((QuestionBean) detail.getSerializableExtra("question")).getQuestion_content());
    }

    @Test
    public void recommendedAppsOpenTheirDownloadInTheBrowser() {
        TestServer.get();
        HotRecommendActivity activity = Robolectric.buildActivity(HotRecommendActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        TestLogin.await(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(TestServer.get().store().apps.size(), list.getAdapter().getItemCount());
        row(list, 1).itemView.performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(TestServer.get().store().apps.get(1).downloadUrl, browser.getDataString());
    }
}
