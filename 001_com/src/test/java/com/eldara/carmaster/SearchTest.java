package com.eldara.carmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.eldara.carmaster.bean.QuestionBean;
import com.eldara.carmaster.ui.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J12: typing words searches the questions stubs/server holds; words that match none show the empty page. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private SearchActivity search(String words) {
        TestServer.get();
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_search)).setText(words);
        TestLogin.await(() -> ((ListView) activity.findViewById(R.id.lv_search)).getAdapter() != null
                || activity.findViewById(R.id.rl_none).getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void searchListsTheMatchingQuestions() {
        ListView list = search("空调").findViewById(R.id.lv_search);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(((QuestionBean) list.getAdapter().getItem(0)).getQuestion_content().contains("空调不制冷"));
    }

    @Test
    public void searchWithNoResultShowsTheEmptyPage() {
        SearchActivity activity = search("火箭发射");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_none).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.lv_search).getVisibility());
    }
}
