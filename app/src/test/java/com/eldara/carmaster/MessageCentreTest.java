/*
 * Checks the message centre against the stub server. A question and a notice are seeded, and a
 * master's reply is delivered through RongIMClient while MainActivity is up. NoticeActivity is
 * then opened; its tabs are separate activities hosted by LocalActivityManager and reached by
 * reflection on its manager field. After read-all is confirmed, the Store, the IM unread count and
 * the reply row already on screen must all show nothing unread. Finally the first notice row is
 * tapped, which sets AppSession.notice and starts the detail screen that loads the notice's text.
 */
package com.eldara.carmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldara.carmaster.adapter.NoticeAdapter;
import com.eldara.carmaster.adapter.NoticeOwnAdapter;
import com.eldara.carmaster.im.ImClient;
import com.eldara.carmaster.im.data.CMConversation;
import com.eldara.carmaster.ui.MainActivity;
import com.eldara.carmaster.ui.NoticeActivity;
import com.eldara.carmaster.ui.NoticeDetialActivity;
import com.eldara.carmaster.widget.SuperRecyclerView;
import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlags;
import com.android.sdksandbox.flags.Flags;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import stubserver.Store;

/** The message centre lists the replies and the notices, marks all read, and opens a notice. */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest {

    /**
     * NoticeActivity hosts its tabs through LocalActivityManager. On SDK 35 its ActivityThread.startActivityNow asks
     * whether the intent is an SDK-sandbox one, through ActivityThread's system context (null under Robolectric) and
     * IPackageManager.getSdkSandboxPackageName (not in Robolectric's package manager). The check sits behind the
     * sandbox_activity_sdk_based_context flag, which is turned off here.
     */
    static void hostEmbeddedActivities() {
        FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(ReflectionHelpers.<FeatureFlags>getStaticField(Flags.class, "FEATURE_FLAGS"));
        flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
        // Flags reads the static FEATURE_FLAGS field, so swapping in the fake makes the sandbox
        // check see false.
        ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
    }

    @Test
    public void listsRepliesAndNoticesMarksAllReadAndOpensANotice() {
        String uid = TestLogin.login("13800000015").getUid();
        Store store = TestServer.get().store();
        Store.Question question = store.addQuestion(uid, "刹车异响", "101", 0, null);
        Store.Notice notice = store.addNotice(uid, "您的提问有了回答", "王师傅回答了您的问题。", "");
        // a master's reply comes through IM while the user is away from the chat
        Robolectric.buildActivity(MainActivity.class).setup();
        // sentBy builds a message from Store user 1 about this question, carrying the reply text.
        Message sent = IMActivityTest.sentBy(store, store.user("1"), question.id, 1, "检查刹车片", "");
        // deliver is retried through await until it returns true.
        TestLogin.await(() -> RongIMClient.deliver(sent));

        // This must run before NoticeActivity is built, because building it starts the tab
        // activities through LocalActivityManager.
        hostEmbeddedActivities();
        NoticeActivity centre = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        // The tab host is read from the private field manager, and each tab is then looked up by
        // its id, intent_answer or intent_notice.
        LocalActivityManager tabs = ReflectionHelpers.getField(centre, "manager");
        Activity replies = tabs.getActivity("intent_answer");
        NoticeOwnAdapter replyRows = (NoticeOwnAdapter) ((SuperRecyclerView) replies.findViewById(R.id.recycler_view))
                .getRecyclerView().getAdapter();
        // The one reply shows as one conversation row with one unread message.
        assertEquals(1, replyRows.getItemCount());
        CMConversation reply = (CMConversation) replyRows.getAll().get(0);
        assertEquals(String.valueOf(question.id), reply.getQuestion_id());
        assertEquals(1, reply.getUnread_count());
        Activity notices = tabs.getActivity("intent_notice");
        // The notices tab's list is the first child of android.R.id.content, so that is where it
        // is looked up.
        RecyclerView noticeList = (RecyclerView) ((ViewGroup) notices.findViewById(android.R.id.content)).getChildAt(0);
        TestLogin.await(() -> noticeList.getAdapter().getItemCount() == 3);

        // Read-all asks for confirmation. After tv_ok, the toast marks the server's reply.
        centre.findViewById(R.id.iv_read_all).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        TestLogin.await(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        // The check covers every notice in the Store, not only this user's: each must list uid in
        // readBy.
        assertTrue(store.notices.values().stream().allMatch(n -> n.readBy.contains(uid)));
        // Read-all also clears the IM unread count, and the reply row that was already built shows
        // zero.
        assertEquals(0, ImClient.getInstance().getUnReadCount(uid));
        assertEquals(0, ((CMConversation) replyRows.getAll().get(0)).getUnread_count());

        noticeList.measure(0, 0);
        noticeList.layout(0, 0, 480, 800);
        // findViewHolderForAdapterPosition needs the layout pass above. The click stores the
        // notice in AppSession before it starts the detail screen.
        noticeList.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(notice.title, AppSession.notice.getTitle());
        Intent open = shadowOf(centre).getNextStartedActivity();
        assertEquals(NoticeDetialActivity.class.getName(), open.getComponent().getClassName());
        NoticeDetialActivity detail = Robolectric.buildActivity(NoticeDetialActivity.class, open).setup().get();
        TextView text = detail.findViewById(R.id.tv_content);
        // The detail screen loads its text asynchronously, and contentEquals compares the notice's
        // String with the TextView's CharSequence.
        TestLogin.await(() -> notice.content.contentEquals(text.getText()));
    }
}
