/*
 * Drives four list screens under Robolectric against the stub server's store, waiting through
 * TestLogin.await for lists that fill after a reply before tapping their rows. Each test calls
 * TestServer.get() before building an activity, so the server exists when the activity's setup
 * sends its first request. Assertions compare list sizes with the store and check the intent the
 * tap starts. Two tests change the store directly, adding a question or a car, to set up the case
 * they check. The row helper forces a layout, because RecyclerView binds no holders until it has
 * one.
 */
package com.eldara.carmaster;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldara.carmaster.adapter.QuestionListAdapter;
import com.eldara.carmaster.bean.QuestionBean;
import com.eldara.carmaster.ui.HotQuestionActivity;
import com.eldara.carmaster.ui.HotRecommendActivity;
import com.eldara.carmaster.ui.QuestionAddActivity;
import com.eldara.carmaster.ui.QuestionDetialActivity;
import com.eldara.carmaster.ui.RelateMoreInfoActivity;
import com.eldara.carmaster.widget.SuperRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;

/**
 * The hot questions open their detail; the recommended apps open their download in the browser; a
 * question's detail opens more questions on its car series; the questions on my cars, or the way to ask one.
 */
@RunWith(RobolectricTestRunner.class)
public class HotListsTest {

    /** The row's view once the list has laid it out. */
    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // Without a measure and layout the RecyclerView binds nothing, and
        // findViewHolderForAdapterPosition returns null. measure(0, 0) passes unspecified specs.
        // The 480 by 4000 pixel box is tall enough to bind the first rows.
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        // Null when position lies beyond the rows bound inside that box.
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void hotQuestionsOpenTheirDetail() {
        // Started only for its side effect, so the server runs before setup's first request.
        TestServer.get();
        HotQuestionActivity activity = Robolectric.buildActivity(HotQuestionActivity.class).setup().get();
        // The screen wraps its list in SuperRecyclerView, so the inner RecyclerView is taken out
        // for adapter and holder access.
        RecyclerView list = ((SuperRecyclerView) activity.findViewById(R.id.recycler_view)).getRecyclerView();
        // Loading ends after setup returns, so counts are compared only once the adapter has rows.
        TestLogin.await(() -> list.getAdapter().getItemCount() > 0);
        // One row per stored question, so the hot list shows the whole store here.
        assertEquals(TestServer.get().store().questions.size(), list.getAdapter().getItemCount());
        // The click listener sits on the rl_question child, not on the row view, so that child is
        // clicked.
        row(list, 0).itemView.findViewById(R.id.rl_question).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuestionDetialActivity.class.getName(), detail.getComponent().getClassName());
        QuestionBean first = ((QuestionListAdapter) list.getAdapter()).getItem(0);
        // The detail gets the whole bean as a Serializable extra under "question"; the ids tie it
        // to the tapped row 0.
        assertEquals(first.getQuestion_id(), ((QuestionBean) detail.getSerializableExtra("question")).getQuestion_id());
    }

    @Test
    public void recommendedAppsOpenTheirDownloadInTheBrowser() {
        TestServer.get();
        HotRecommendActivity activity = Robolectric.buildActivity(HotRecommendActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        TestLogin.await(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(TestServer.get().store().apps.size(), list.getAdapter().getItemCount());
        // Row 1 rather than 0, so the check proves the tapped row's own url is used.
        row(list, 1).itemView.performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        // A VIEW intent whose data is the app's download url, which the system hands to a browser.
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(TestServer.get().store().apps.get(1).downloadUrl, browser.getDataString());
    }

    @Test
    public void aQuestionsDetailOpensMoreQuestionsOnItsSeries() {
        Store store = TestServer.get().store();
        // Any seeded question on series 201; get() throws if the store holds none.
        Store.Question asked = store.questions.values().stream().filter(q -> q.seriesId.equals("201")).findFirst().get();
        // A second question on the same series, so the related page has two questions to list.
        store.addQuestion("10", "卡罗拉油耗偏高", "201", 0, null);
        // The detail screen takes the question id as a string extra "qid", not the bean.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), QuestionDetialActivity.class).putExtra("qid", String.valueOf(asked.id));
        QuestionDetialActivity detail = Robolectric.buildActivity(QuestionDetialActivity.class, open).setup().get();
        ListView answers = detail.findViewById(R.id.id_listview);
        // More than one row means the answers have loaded together with the trailing row that
        // links to more on the series.
        TestLogin.await(() -> answers.getAdapter() != null && answers.getAdapter().getCount() > 1);
        // The last row is built unattached with getView and clicked; its listener is set in
        // getView, so no layout is needed.
        answers.getAdapter().getView(answers.getAdapter().getCount() - 1, null, answers).performClick();
        Intent more = shadowOf(detail).getNextStartedActivity();
        assertEquals(RelateMoreInfoActivity.class.getName(), more.getComponent().getClassName());
        // The series id passes on as the string extra series_id.
        assertEquals("201", more.getStringExtra("series_id"));

        // The recorded intent is reused to start the page, as the system would start it.
        RelateMoreInfoActivity page = Robolectric.buildActivity(RelateMoreInfoActivity.class, more).setup().get();
        RecyclerView list = page.findViewById(R.id.rv_relative_content);
        TestLogin.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertEquals("the series above its two questions", 3, list.getAdapter().getItemCount());
        // The title bar's brand text holds the series name, not a brand.
        assertEquals("卡罗拉", ((TextView) page.findViewById(R.id.rl_title_root).findViewById(R.id.tv_car_brand)).getText().toString());
    }

    @Test
    public void myCarsWithoutQuestionsOfferToAskOne() {
        Store store = TestServer.get().store();
        // A car for the signed-in user on series 102, put straight into the store; no question on
        // that series exists, so the page is empty.
        Store.Car car = new Store.Car();
        car.id = store.nextId();
        // login returns the signed-in user, whose uid ties the car to the session the page asks
        // with.
        car.uid = TestLogin.login("13800000818").getUid();
        car.seriesId = "102";
        car.brandId = "1";
        store.cars.put(car.id, car);
        // With no extras the page lists questions on the user's cars rather than on one series.
        RelateMoreInfoActivity page = Robolectric.buildActivity(RelateMoreInfoActivity.class).setup().get();
        // rl_no_data turns visible only after the empty reply arrives, so the test waits before
        // tapping ask.
        TestLogin.await(() -> page.findViewById(R.id.rl_no_data).getVisibility() == View.VISIBLE);
        page.findViewById(R.id.bt_ask).performClick();
        assertEquals(QuestionAddActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
