package com.eldara.carmaster;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.eldara.carmaster.ui.UserQuestionAskListActivity;
import com.eldara.carmaster.utils.UpdateProfile;
import com.eldara.carmaster.widget.SuperRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J13: my questions list a page of ten, load the rest, and say so when the last page is reached. */
@RunWith(RobolectricTestRunner.class)
public class MyQuestionsTest {

    @Test
    public void myQuestionsPageToTheLastPage() {
        String uid = TestLogin.login("13800000014").getUid();
        for (int i = 0; i < 12; i++) TestServer.get().store().addQuestion(uid, "问题" + i, "101", 0, null);
        UpdateProfile.updateProfileByWeb(uid);
        TestLogin.await(() -> CarmasterApplication.getInstance().getUserBean() != null
                && uid.equals(CarmasterApplication.getInstance().getUserBean().getUid()));
        UserQuestionAskListActivity activity = Robolectric.buildActivity(UserQuestionAskListActivity.class).setup().get();
        RecyclerView list = ((SuperRecyclerView) activity.findViewById(R.id.recycler_view)).getRecyclerView();
        TestLogin.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertEquals(10, list.getAdapter().getItemCount());

        activity.onMoreAsked(10, 10, 9);
        TestLogin.await(() -> list.getAdapter().getItemCount() > 10);
        assertEquals(12, list.getAdapter().getItemCount());

        activity.onMoreAsked(12, 12, 11);
        assertEquals(activity.getString(R.string.none_data), ShadowToast.getTextOfLatestToast());
        assertEquals(12, list.getAdapter().getItemCount());
    }
}
