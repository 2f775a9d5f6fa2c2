package com.eldara.carmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eldara.carmaster.ui.FavouriteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;

/** A favourite article and a favourite question show in their tabs; the selected question is deleted. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    private static void fav(String uid, String type, String target, String title) {
        Store store = TestServer.get().store();
        Store.Fav f = new Store.Fav();
        f.id = store.nextId();
        f.uid = uid;
        f.type = type;
        f.targetId = target;
        f.title = title;
        f.link = "http://m.app.example/h5/article/1";
        store.favs.put(f.id, f);
    }

    @Test
    public void tabsListFavouritesAndDeleteRemovesTheSelected() {
        String uid = TestLogin.login("13800000012").getUid();
        long question = TestServer.get().store().addQuestion("10", "轮胎鼓包还能开吗？", "101", 0, null).id;
        fav(uid, "article", "1", "冬季用车注意事项");
        fav(uid, "question", String.valueOf(question), "");
        FavouriteActivity activity = Robolectric.buildActivity(FavouriteActivity.class).setup().get();
        View pager = activity.findViewById(R.id.vp_favourite);
        pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 480, 800);
        RecyclerView articles = ((android.view.ViewGroup) pager).getChildAt(0).findViewById(R.id.rv_favourite);
        RecyclerView questions = ((android.view.ViewGroup) pager).getChildAt(1).findViewById(R.id.rv_favourite);
        TestLogin.await(() -> articles.getAdapter() != null && questions.getAdapter() != null);
        assertEquals(1, articles.getAdapter().getItemCount());
        assertEquals(1, questions.getAdapter().getItemCount());

        activity.findViewById(R.id.rl_favourite_question).performClick();
        activity.findViewById(R.id.btn_fav_edit).performClick();
        activity.findViewById(R.id.iv_fav_select_all).performClick();
        activity.findViewById(R.id.tv_fav_del_btn).performClick();
        TestLogin.await(() -> questions.getAdapter().getItemCount() == 0);
        assertTrue(TestServer.get().store().favs.values().stream().noneMatch(f -> f.uid.equals(uid) && f.type.equals("question")));
        assertEquals(1, articles.getAdapter().getItemCount());
    }
}
