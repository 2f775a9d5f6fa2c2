/*
 * Signs in the seeded owner and opens the favourites screen. Each tab's list is taken from the
 * pager by child index: 0 for articles, 1 for questions. The test waits until both lists have
 * laid-out rows, then uses edit mode to select the first question row and delete it. It checks
 * both the adapter count and the server's Store.
 */
package com.eldara.carmaster;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.eldara.carmaster.ui.FavouriteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The seeded owner's favourite articles and questions show in their tabs; a selected question is deleted. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    @Test
    public void tabsListFavouritesAndDeleteRemovesTheSelected() {
        String uid = TestLogin.login("13800000010").getUid();
        FavouriteActivity activity = Robolectric.buildActivity(FavouriteActivity.class).setup().get();
        View pager = activity.findViewById(R.id.vp_favourite);
        RecyclerView articles = ((ViewGroup) pager).getChildAt(0).findViewById(R.id.rv_favourite);
        RecyclerView questions = ((ViewGroup) pager).getChildAt(1).findViewById(R.id.rv_favourite);
        // Laid-out children are needed because getChildAt(0) is clicked later.
        TestLogin.await(() -> articles.getChildCount() > 0 && questions.getChildCount() > 0); // rows laid out on the screen
        assertEquals(2, articles.getAdapter().getItemCount());
        assertEquals(2, questions.getAdapter().getItemCount());

        // Switches to the question tab first, so edit and delete act on questions.
        activity.findViewById(R.id.rl_favourite_question).performClick();
        activity.findViewById(R.id.btn_fav_edit).performClick();
        questions.getChildAt(0).findViewById(R.id.ll_fav_ques_root).performClick();
        activity.findViewById(R.id.tv_fav_del_btn).performClick();
        TestLogin.await(() -> questions.getAdapter().getItemCount() == 1);
        // The Store keeps 2 - 1 = 1 question favourite for this user.
        assertEquals(1, TestServer.get().store().favs.values().stream().filter(f -> f.uid.equals(uid) && f.type.equals("question")).count());
        // The article tab is untouched by the delete.
        assertEquals(2, articles.getAdapter().getItemCount());
    }
}
