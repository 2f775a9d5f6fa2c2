/*
 * Tests the chat between the asker and master 1, reached as the user reaches it. setUp signs in
 * and seeds a question with one text answer from master 1. openChat taps that answer on the detail
 * screen and builds IMActivity from the intent it starts, and closeChat destroys it. sentBy stores
 * a master's message on the stub server and wraps the same fields in a RongIMClient Message, and
 * RongIMClient.deliver hands it in once loginIm has let MainActivity log in to IM. The helpers
 * shows, showsPhoto and row scan the ChatAdapter, and every check waits with TestLogin.await
 * because loading, uploads and delivery finish later.
 */
package com.eldara.carmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.eldara.carmaster.adapter.ChatAdapter;
import com.eldara.carmaster.im.ImClient;
import com.eldara.carmaster.im.data.BcBTextMessage;
import com.eldara.carmaster.im.data.CMMessage;
import com.eldara.carmaster.ui.CmImgSelectorActivity;
import com.eldara.carmaster.ui.IMActivity;
import com.eldara.carmaster.ui.MainActivity;
import com.eldara.carmaster.ui.QuestionDetialActivity;
import com.eldara.carmaster.ui.SettingsActivity;
import com.eldara.carmaster.ui.VideoPlayActivity;
import com.eldara.cfg.AppConstants;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import stubserver.Store;

/** The chat between the asker and a master, opened from the question's detail screen. */
@RunWith(RobolectricTestRunner.class)
public class IMActivityTest {
    /**
     * The asker's uid; it picks out the asker's own answers and names the audio folder by its
     * hashCode.
     */
    private String uid;
    /**
     * The question every test chats on; its id goes into the "qid" extra and into each message's
     * extra.
     */
    private Store.Question question;
    /**
     * Master 1's first answer; its content is the history row tests wait for before acting.
     */
    private Store.Answer answer;
    /**
     * Kept so closeChat can destroy the chat; null until openChat runs.
     */
    private ActivityController<IMActivity> chat;

    @Before
    public void setUp() {
        Store store = TestServer.get().store();
        store.smsSends.remove("13800000816"); // each test signs in; past five codes the server asks for a captcha
        // Each test signs in again, so the uid is taken fresh.
        uid = TestLogin.login("13800000816").getUid();
        question = store.addQuestion(uid, "发动机故障灯亮了", "101", 0, null);
        // Master 1's text answer (type 1): the detail row whose tap opens the chat with that
        // master.
        answer = store.addAnswer(question.id, "1", 1, "先读一下故障码。", null);
    }

    /** Taps the answer on the detail screen, as the asker does, and opens the chat it starts. */
    private IMActivity openChat() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionDetialActivity.class);
        intent.putExtra("qid", String.valueOf(question.id));
        QuestionDetialActivity detail = Robolectric.buildActivity(QuestionDetialActivity.class, intent).setup().get();
        ListView list = detail.findViewById(R.id.id_listview);
        // Waits for more than one row, so the answer row exists before row 0 is built.
        TestLogin.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        // Row 0 is master 1's answer; the listener sits on tv_answer_content, so that child of an
        // unattached row is clicked.
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_answer_content).performClick();
        Intent chat = shadowOf(detail).getNextStartedActivity();
        assertEquals(IMActivity.class.getName(), chat.getComponent().getClassName());
        // setup runs create through resume; the controller is kept for destroy.
        this.chat = Robolectric.buildActivity(IMActivity.class, chat).setup();
        return this.chat.get();
    }

    /** Leaving the chat ends it in the IM client, which outlives the test. */
    @After
    public void closeChat() {
        if (chat != null) chat.destroy();
    }

    private static boolean shows(IMActivity chat, String text) {
        // Exact match on each message's content, scanning from the top; partial text does not
        // count.
        ChatAdapter adapter = (ChatAdapter) ((ListView) chat.findViewById(R.id.lv_chat)).getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (text.equals(adapter.getCmMessage(i).getContent())) return true;
        }
        return false;
    }

    /** Whether the chat holds a photo at url, and its row can be drawn. */
    private static boolean showsPhoto(IMActivity chat, String url) {
        ListView list = chat.findViewById(R.id.lv_chat);
        ChatAdapter adapter = (ChatAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Only the first message with that url counts; a non-null view shows its photo row can
            // be built.
            if (url.equals(adapter.getCmMessage(i).getImg_url())) return adapter.getView(i, null, list) != null;
        }
        return false;
    }

    /** A text that master 1 sent on this question: stored on the server, then handed over by the IM service. */
    private Message fromMaster(String text) {
        // Type 1 is text, with an empty url.
        return fromMaster(1, text, "");
    }

    /** A message of the given type (2 a photo at url) from master 1. */
    private Message fromMaster(int type, String text, String url) {
        Store store = TestServer.get().store();
        // Master 1's user record supplies the sender name and avatar placed in the extra.
        return sentBy(store, store.user("1"), question.id, type, text, url);
    }

    /** A message that sender sent on the question: stored on the server, then handed over by the IM service (the start's im). */
    static Message sentBy(Store store, Store.User sender, long qid, int type, String text, String url) {
        // Stored first so the answer has an id; "mid" in the extra ties the IM message to that
        // stored answer.
        Store.Answer sent = store.addAnswer(qid, sender.uid, type, text, url);
        BcBTextMessage content = new BcBTextMessage(text);
        // Values are joined unescaped, so the name, avatar and url must hold no double quotes or
        // backslashes for the JSON to parse; type goes in as a bare number.
        content.setExtra("{\"question_id\":\"" + qid + "\",\"sender_uid\":\"" + sender.uid + "\",\"sender_uname\":\"" + sender.name
                + "\",\"sender_avatar\":\"" + sender.avatar + "\",\"type\":" + type + ",\"url\":\"" + url + "\",\"mid\":\"" + sent.id + "\"}");
        return new Message(content, System.currentTimeMillis()); // received time in ms, as the history times
    }

    /** The main screen logs in to IM with the token from GET_RC_TOKEN. */
    private void loginIm() {
        // Only the setup matters; the MainActivity is not kept.
        Robolectric.buildActivity(MainActivity.class).setup();
    }

    @Test
    public void showsHistoryAndSendsAText() {
        IMActivity chat = openChat();
        // The history is loaded before typing, so the sent text is checked against a settled list.
        TestLogin.await(() -> shows(chat, answer.content));
        ((EditText) chat.findViewById(R.id.et_content)).setText("故障码是P0300");
        chat.findViewById(R.id.tv_chat_send).performClick();
        // The text must reach the server under the asker's uid before the screen is checked.
        TestLogin.await(() -> TestServer.get().store().answersOf(question.id).stream()
                .anyMatch(a -> a.uid.equals(uid) && "故障码是P0300".equals(a.content)));
        TestLogin.await(() -> shows(chat, "故障码是P0300"));
    }

    @Test
    public void theTitleOpensTheMastersPage() {
        IMActivity chat = openChat();
        chat.findViewById(R.id.tv_title).performClick();
        assertEquals("1", shadowOf(chat).getNextStartedActivity().getStringExtra("uid")); // the uid that UserDetailActivity loads
    }

    @Test
    public void sendsAPhoto() throws Exception {
        // IM is logged in before the chat opens.
        loginIm();
        IMActivity chat = openChat();
        TestLogin.await(() -> shows(chat, answer.content));
        // A real 40 by 30 JPEG in the cache dir gives the upload an image that decodes.
        File photo = new File(chat.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The image button starts the picker for a result; the picker is never run, and
        // receiveResult hands back the file's path in EXTRA_DEFAULT_SELECTED_LIST.
        chat.findViewById(R.id.iv_chat_img).performClick();
        Intent picker = shadowOf(chat).getNextStartedActivity();
        assertEquals(CmImgSelectorActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getAbsolutePath());
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(CmImgSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST, picked));
        Store store = TestServer.get().store();
        TestLogin.await(() -> store.answersOf(question.id).stream().anyMatch(a -> a.uid.equals(uid) && a.type == 2
                && store.files.containsKey(a.url.replaceFirst("^https?://[^/]+", ""))));
        // The first type 2 answer; this test sends only one photo.
        String url = store.answersOf(question.id).stream().filter(a -> a.type == 2).findFirst().get().url;
        TestLogin.await(() -> showsPhoto(chat, url));
    }

    @Test
    public void aMessageDeliveredByImAppearsInTheOpenChat() {
        loginIm();
        IMActivity chat = openChat();
        TestLogin.await(() -> shows(chat, answer.content));
        Message message = fromMaster("清除故障码再试");
        // deliver runs inside await, so it is tried again until it returns true.
        TestLogin.await(() -> RongIMClient.deliver(message));
        TestLogin.await(() -> shows(chat, "清除故障码再试"));
    }

    @Test
    public void aPhotoDeliveredByImShowsItsRow() {
        loginIm();
        IMActivity chat = openChat();
        TestLogin.await(() -> shows(chat, answer.content));
        // Only the row's creation is checked, so the url is not put in the store.
        String url = "http://img.media.example/files/image/master.jpg";
        Message message = fromMaster(2, "[图片]", url);
        TestLogin.await(() -> RongIMClient.deliver(message));
        TestLogin.await(() -> showsPhoto(chat, url));
    }

    @Test
    public void aMessageOutsideTheChatCountsUnreadUntilTheChatOpens() {
        loginIm();
        Message message = fromMaster("有新回复");
        // Delivered while no chat is open, so it counts as one unread message for the asker.
        TestLogin.await(() -> RongIMClient.deliver(message));
        assertEquals(1, ImClient.getInstance().getUnReadCount(uid));
        IMActivity chat = openChat();
        TestLogin.await(() -> shows(chat, "有新回复"));
        // The count drops to 0 once the chat has shown the message, which happens after it loads.
        TestLogin.await(() -> ImClient.getInstance().getUnReadCount(uid) == 0);
    }

    /** After signing out and in again, the master's replies must still reach the chat. */
    @Test
    public void aMessageStillArrivesAfterSigningOutAndInAgain() {
        loginIm();
        Message first = fromMaster("先看火花塞");
        TestLogin.await(() -> RongIMClient.deliver(first));
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Signing out from settings sets the login uid to "0".
        settings.findViewById(R.id.btn_settings_logout).performClick();
        assertEquals("0", CarmasterApplication.getInstance().getLoginUid());

        // Signs in and logs in to IM again before opening the chat, the same order as before
        // signing out.
        TestLogin.login("13800000816");
        loginIm();
        IMActivity chat = openChat();
        TestLogin.await(() -> shows(chat, answer.content));
        Message second = fromMaster("火花塞该换了");
        TestLogin.await(() -> RongIMClient.deliver(second));
        TestLogin.await(() -> shows(chat, "火花塞该换了"));
    }

    /** The master's voice in the history is downloaded from its url when tapped and played. */
    @Test
    public void aVoiceFromTheMasterPlaysWhenTapped() {
        Store store = TestServer.get().store();
        // Stored files are keyed by url path; this key matches the path in the voice JSON below.
        store.files.put("/files/audio/master.mp3", new byte[] {1, 2, 3});
        // A type 3 voice answer whose content is JSON: url, file_md5, duration and type.
        store.addAnswer(question.id, "1", 3, "{\"url\":\"http://audio.media.example/files/audio/master.mp3\","
                + "\"file_md5\":\"f00d\",\"duration\":4,\"type\":3}", null);
        // The downloaded voice is saved under the audio dir, in a folder named uid.hashCode(), as
        // file_md5 + ".mp3"; the path must match exactly, or the media info below does not apply.
        File file = new File(AppConstants.getAudioFileDir(RuntimeEnvironment.getApplication()) + File.separator
                + uid.hashCode() + File.separator + "f00d.mp3");
        // The player Robolectric gives needs to know the file the download makes.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(4000, 0));
        AtomicReference<MediaPlayer> player = new AtomicReference<>();
        // Keeps each player the app creates, so the test can see whether it plays.
        ShadowMediaPlayer.setCreateListener((p, shadow) -> player.set(p));
        IMActivity chat = openChat();
        ListView list = chat.findViewById(R.id.lv_chat);
        ChatAdapter adapter = (ChatAdapter) list.getAdapter();
        // The voice row appears only once the history has loaded.
        TestLogin.await(() -> row(adapter, 3) >= 0);
        // Scrolled to the row, as the user does, then tapped.
        int row = row(adapter, 3);
        // setSelection scrolls to the row and the idle lays it out; the child index is then the
        // position minus the first visible position.
        list.setSelection(row);
        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(row - list.getFirstVisiblePosition()).findViewById(R.id.tv_content).performClick();
        // It plays only after the download has finished and the player has started.
        TestLogin.await(() -> player.get() != null && player.get().isPlaying());
        assertTrue(file.exists());
        // The player reads the downloaded file, not the remote url.
        assertEquals(DataSource.toDataSource(file.getAbsolutePath()),
                ((ShadowMediaPlayer) Shadow.extract(player.get())).getDataSource());
    }

    /** The master's video in the history is downloaded when its play button is tapped, then opens in the player. */
    @Test
    public void aVideoFromTheMasterOpensInThePlayer() {
        Store store = TestServer.get().store();
        store.files.put("/files/video/master.mp4", new byte[] {7, 8, 9});
        // A type 4 video answer, keyed by file_md5 like the voice.
        store.addAnswer(question.id, "1", 4, "{\"url\":\"http://img.media.example/files/video/master.mp4\","
                + "\"file_md5\":\"beef\",\"type\":4}", null);
        IMActivity chat = openChat();
        ListView list = chat.findViewById(R.id.lv_chat);
        ChatAdapter adapter = (ChatAdapter) list.getAdapter();
        TestLogin.await(() -> row(adapter, 4) >= 0);
        // Clicking play on an unattached row starts the download; the player opens later.
        adapter.getView(row(adapter, 4), null, list).findViewById(R.id.iv_play).performClick();
        Intent[] play = new Intent[1];
        // getNextStartedActivity consumes each intent, so the loop keeps the player's intent in
        // play[0] once it shows up and skips any other start.
        TestLogin.await(() -> {
            Intent next = shadowOf(chat).getNextStartedActivity();
            if (next != null && VideoPlayActivity.class.getName().equals(next.getComponent().getClassName())) play[0] = next;
            return play[0] != null;
        });
        assertTrue(new File(play[0].getStringExtra("path").replaceFirst("^file://", "")).exists());
        // Starting the player with that intent checks that it sets up without throwing.
        Robolectric.buildActivity(VideoPlayActivity.class, play[0]).setup();
    }

    /** Holding the record button records a voice; let go, it is uploaded, saved on the server and shown. */
    @Test
    public void recordsAndSendsAVoice() throws Exception {
        IMActivity chat = openChat();
        TestLogin.await(() -> shows(chat, answer.content));
        // The voice toggle swaps in the record button.
        chat.findViewById(R.id.iv_chat_voice).performClick();
        View record = chat.findViewById(R.id.tv_chat_record);
        // A press (ACTION_DOWN) starts recording into the file below.
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // What the device's recorder writes to the file the app named.
        File out = new File(AppConstants.getAudioFileDir(chat) + File.separator + uid.hashCode(), "default.mp3");
        // The bytes give the upload a file to send.
        Files.write(out.toPath(), new byte[] {4, 5, 6});
        // Held over a second: shorter is refused as too short.
        Thread.sleep(1100);
        // The sleep moves the real clock for the app's duration check, and idleFor moves the main
        // looper the same 1100 ms, so delayed main-thread tasks run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // Release 1100 ms after the press at time 0 ends the recording and sends it.
        record.dispatchTouchEvent(MotionEvent.obtain(0, 1100, MotionEvent.ACTION_UP, 0, 0, 0));
        Store store = TestServer.get().store();
        // The asker's type 3 answer counts only once its JSON url, stripped to a path, names a
        // stored file.
        TestLogin.await(() -> store.answersOf(question.id).stream().anyMatch(a -> a.uid.equals(uid) && a.type == 3
                && store.files.containsKey(url(a.content).replaceFirst("^https?://[^/]+", ""))));
        ListView list = chat.findViewById(R.id.lv_chat);
        ChatAdapter adapter = (ChatAdapter) list.getAdapter();
        // The voice row must carry file_md5 in its extra, as the stored voice JSON does.
        TestLogin.await(() -> row(adapter, 3) >= 0
                && adapter.getCmMessage(row(adapter, 3)).getExtral().contains("file_md5"));
    }

    private static String url(String json) {
        // Throws if json is not an object or has no "url" key.
        return JsonParser.parseString(json).getAsJsonObject().get("url").getAsString();
    }

    /** The first row of the given message type (3 voice, 4 video), or -1. */
    private static int row(ChatAdapter adapter, int type) {
        // The first row of the type from the top; later rows of the same type are ignored.
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getCmMessage(i).getType() == type) return i;
        }
        return -1;
    }
}
