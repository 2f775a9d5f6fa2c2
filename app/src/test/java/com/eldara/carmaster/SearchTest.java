/*
 * Drives the search and question-list screens against the stub server reached through
 * TestServer.get(). The search helper types the words into the search box. It then waits for
 * either the result ListView's adapter or the empty layout, since a search ends in one of the two.
 * The tag and keyword pages are read through the TagQuestionAdapter inside their
 * SuperRecyclerView. The React Native test calls a native method of the search bundle, answers the
 * login screen it starts with RESULT_OK, and then reads the consult page that follows.
 */
package com.eldara.carmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldara.carmaster.adapter.TagQuestionAdapter;
import com.eldara.carmaster.bean.QuestionBean;
import com.eldara.carmaster.ui.KeyWordDetailActivity;
import com.eldara.carmaster.ui.LoginActivity;
import com.eldara.carmaster.ui.QuestionConsultActivity;
import com.eldara.carmaster.ui.ReactSearchActivity;
import com.eldara.carmaster.ui.SearchActivity;
import com.eldara.carmaster.ui.TagDetailActivity;
import com.eldara.carmaster.widget.SuperRecyclerView;
import com.facebook.react.ReactInstanceManager;
import com.loopj.http.entity.MasterHomePage;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import stubserver.Store;

/**
 * Typing words searches the questions stubs/server holds; words that match none show the empty page; a tag's page
 * and a keyword's page (a question's related ones) list theirs; asking a master found by the React Native search
 * signs in first, then opens the consult page.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private SearchActivity search(String words) {
        TestServer.get();
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_search)).setText(words);
        // The helper waits on either outcome, so the same helper serves words that match and words
        // that match none, and callers assert which one they got.
        TestLogin.await(() -> ((ListView) activity.findViewById(R.id.lv_search)).getAdapter() != null
                || activity.findViewById(R.id.rl_none).getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void searchListsTheMatchingQuestions() {
        ListView list = search("空调").findViewById(R.id.lv_search);
        assertEquals(View.VISIBLE, list.getVisibility());
        // Of the stub's questions, exactly one matches these words.
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(((QuestionBean) list.getAdapter().getItem(0)).getQuestion_content().contains("空调不制冷"));
    }

    @Test
    public void searchingAgainOverShownResultsKeepsTheListUsable() {
        SearchActivity activity = search("空调");
        ListView list = activity.findViewById(R.id.lv_search);
        ((EditText) activity.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // a layout that is not measured anew, as in a touch scroll, checks the rows against the adapter
        list.layout(0, 0, list.getWidth() + 1, list.getHeight()); // threw: the shown rows were emptied unseen
        // After the second search, the list must again hold its single row.
        TestLogin.await(() -> list.getAdapter().getCount() == 1);
    }

    @Test
    public void quickTypingSearchesTheFinalText() {
        SearchActivity activity = search("空调"); // a first search, so that the typing below runs at full speed
        EditText box = activity.findViewById(R.id.et_search);
        // Both texts are set back to back with no time passing between them, so any search delayed
        // by up to 200 ms must run on the final text, which matches nothing.
        box.setText("空");
        box.setText("空军"); // the next letter, well within 200 ms
        // Moving the main looper's clock forward 200 ms runs any search that typing posted with
        // that delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        TestLogin.await(() -> activity.findViewById(R.id.rl_none).getVisibility() == View.VISIBLE);
    }

    @Test
    public void searchWithNoResultShowsTheEmptyPage() {
        SearchActivity activity = search("火箭发射");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_none).getVisibility());
        // When no question matches, the result list is hidden with GONE as the empty layout shows.
        assertEquals(View.GONE, activity.findViewById(R.id.lv_search).getVisibility());
    }

    /** The questions the page's list shows once its first page has come. */
    private static TagQuestionAdapter rows(android.app.Activity page) {
        RecyclerView list = ((SuperRecyclerView) page.findViewById(R.id.recycler_view)).getRecyclerView();
        // The adapter is set only when the first page arrives, so its presence marks the load as
        // done.
        TestLogin.await(() -> list.getAdapter() != null);
        return (TagQuestionAdapter) list.getAdapter();
    }

    @Test
    public void tagPageListsItsQuestions() {
        TestServer.get().store().addQuestion("10", "过减速带底盘异响", "302", 0, null);
        TestServer.get().store().addQuestion("10", "刹车时有异响", "302", 0, null);
        // The tag name is passed with spaces around it, and the title check below shows it trimmed
        // and prefixed with #.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TagDetailActivity.class).putExtra("TagName", " 异响 ");
        TagDetailActivity page = Robolectric.buildActivity(TagDetailActivity.class, intent).setup().get();
        TagQuestionAdapter rows = rows(page);
        assertEquals(2, rows.getItemCount());
        for (QuestionBean q : rows.getAll()) assertTrue(q.getQuestion_content().contains("异响"));
        assertEquals("#异响", ((TextView) page.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void keywordPageListsTheRelatedQuestions() {
        Store store = TestServer.get().store();
        // A seeded question in series 101 plays the question whose related ones are listed.
        Store.Question asked = store.questions.values().stream().filter(q -> q.seriesId.equals("101")).findFirst().get();
        Store.Question related = store.addQuestion("10", "速腾变速箱顿挫", "101", 0, null);
        // This question sits in another series with other words, and the count of one below shows
        // it is left out along with everything but the added question.
        store.addQuestion("10", "凯美瑞胎压灯亮", "202", 0, null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KeyWordDetailActivity.class)
                .putExtra("question_id", String.valueOf(asked.id)).putExtra("keyWord", "速腾");
        KeyWordDetailActivity page = Robolectric.buildActivity(KeyWordDetailActivity.class, intent).setup().get();
        TagQuestionAdapter rows = rows(page);
        assertEquals(1, rows.getItemCount());
        assertEquals(related.content, rows.getAll().get(0).getQuestion_content());
        // The title is set asynchronously, and contentEquals compares its CharSequence without
        // needing a String.
        TestLogin.await(() -> "#速腾#".contentEquals(((TextView) page.findViewById(R.id.title)).getText()));
    }

    @Test
    public void askingAFoundMasterSignsInFirstThenOpensTheConsultPage() throws Exception {
        TestServer.get();
        ReactSearchActivity search = Robolectric.buildActivity(ReactSearchActivity.class).setup().get();
        // toTxtAsk is called for master uid 1 while no one is signed in, so the login screen is
        // started for a result first.
        ReactInstanceManager.latest().callMethod("ObjcToReactManager", "toTxtAsk", "1");
        ShadowActivity.IntentForResult login = shadowOf(search).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());

        TestLogin.login("13800000018");
        // Anything that signing in started is cleared, so the next started activity read below
        // comes from the login result.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        shadowOf(search).receiveResult(login.intent, Activity.RESULT_OK, null);
        TestLogin.await(() -> shadowOf(search).peekNextStartedActivity() != null);
        Intent consult = shadowOf(search).getNextStartedActivity();
        assertEquals(QuestionConsultActivity.class.getName(), consult.getComponent().getClassName());
        // The consult page receives the master whose uid was passed to toTxtAsk.
        assertEquals("1", ((MasterHomePage.MasterHomePageResult) consult.getSerializableExtra("master")).getUid());
    }
}
