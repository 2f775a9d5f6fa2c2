package com.eldara.carmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldara.carmaster.ui.CommentActivity;
import com.eldara.carmaster.ui.FocusMastersActivity;
import com.loopj.http.bcb.CMHttpSender;
import com.loopj.http.bcb.CMJsonCallback;
import com.loopj.http.bcb.CMRequestType;

import org.apache.http.Header;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

/** J10: following and unfollowing a master shows in the focus list; a rating opens with its wire type. */
@RunWith(RobolectricTestRunner.class)
public class MastersTest {

    @Test
    public void followAndUnfollowShowInTheFocusList() throws Exception {
        String uid = TestLogin.login("13800000011").getUid();
        FocusMastersActivity activity = Robolectric.buildActivity(FocusMastersActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_focus_master);
        TestLogin.await(() -> list.getAdapter() != null);
        assertEquals(0, list.getAdapter().getItemCount());

        HashMap<String, String> params = new HashMap<>();
        params.put("mechanic_uid", "2");
        AtomicReference<Object> reply = new AtomicReference<>();
        new CMHttpSender(activity).getWithTokenOnUI(activity, CMRequestType.USER_FOCUS_MASTERS, params, "AdG2nkWKoYoz",
                new CMJsonCallback() {
                    public void onSuccess(String tag, Object obj, Header[] headers) { reply.set(obj); }
                    public void onFail(String tag, int code, String message, Header[] headers) { reply.set(message); }
                });
        TestLogin.await(() -> reply.get() != null);
        activity.onRefresh();
        TestLogin.await(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        TextView name = list.getChildAt(0).findViewById(R.id.tv_item_master_name);
        assertEquals("李师傅", name.getText().toString());

        list.getChildAt(0).findViewById(R.id.tv_discard_focus).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dlg_focus_ok).performClick();
        TestLogin.await(() -> list.getAdapter().getItemCount() == 0);
        assertFalse(TestServer.get().store().follows.getOrDefault(uid, Set.of()).contains("2"));
    }

    @Test
    public void ratingOpensWithTheWireTypeOfEachService() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        for (String wire : new String[]{"question", "phone_consult", "p2p_consult", "subscribe", "car_part"}) {
            CommentActivity.start("1", "5", CommentActivity.CommentType.getType(wire), 0, activity);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(wire, intent.getStringExtra("type"));
        }
        CommentActivity.start("1", "5", CommentActivity.CommentType.getType("other"), 0, activity);
        assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra("type") == null);
    }
}
