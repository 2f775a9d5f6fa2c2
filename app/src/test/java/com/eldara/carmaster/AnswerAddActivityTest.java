/*
 * Logs in, seeds a question in the stub store, points AppSession.question at it and opens
 * AnswerAddActivity. The test then attaches a generated JPEG through the photo dialog and picker,
 * types an answer and submits. It finishes by checking that the store holds the answer with its
 * uploaded file.
 */
package com.eldara.carmaster;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;

import com.eldara.carmaster.bean.Question;
import com.eldara.carmaster.ui.AnswerAddActivity;
import com.eldara.carmaster.ui.ImageSelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.Store;

/** Writing an answer, with one photo, to AppSession.question. */
@RunWith(RobolectricTestRunner.class)
public class AnswerAddActivityTest {
    @Test
    public void aWrittenAnswerWithAPhotoReachesTheServer() throws Exception {
        String uid = TestLogin.login("13800000817").getUid();
        Store store = TestServer.get().store();
        Store.Question q = store.addQuestion(uid, "怠速时车身抖动", "101", 0, null);
        AppSession.question = new Question();
        // The store's numeric id is copied as a string, so the later lookup through
        // answersOf(q.id) finds the submitted answer.
        AppSession.question.setId(String.valueOf(q.id));
        AnswerAddActivity activity = Robolectric.buildActivity(AnswerAddActivity.class).setup().get();
        File photo = new File(activity.getCacheDir(), "answer.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 40 by 30 JPEG is written so the upload has actual image bytes to send.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        activity.findViewById(R.id.ll_photo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pick_photo).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageSelectActivity.class.getName(), picker.getComponent().getClassName());
        // Delivers a result for the picker intent with request code 2 and an imagePath extra that
        // names the file written above.
        shadowOf(activity).receiveResult(picker, 2, new Intent().putExtra("imagePath", photo.getAbsolutePath()));
        // delete is enabled once the upload is done
        TestLogin.await(() -> activity.findViewById(R.id.iv_delete).isEnabled());
        EditText text = activity.findViewById(R.id.et_answer);
        text.requestFocus();
        // Focus is set both on the view and on the shadow activity, so code that reads the current
        // focus finds the answer field.
        shadowOf(activity).setCurrentFocus(text);
        text.setText("检查一下发动机脚垫");
        activity.findViewById(R.id.ll_submit).performClick();
        // The scheme and host are stripped from the answer's url, and the remaining path must be a
        // key in store.files, which shows the photo reached the server too.
        TestLogin.await(() -> store.answersOf(q.id).stream().anyMatch(a -> a.uid.equals(uid) && a.content.equals("检查一下发动机脚垫")
                && store.files.containsKey(a.url.replaceFirst("^https?://[^/]+", ""))));
        TestLogin.await(activity::isFinishing);
        // After submitting, the activity finishes with result code 101, and the session question
        // counts one answering user.
        assertEquals(101, shadowOf(activity).getResultCode());
        assertEquals(1, AppSession.question.getAnswer_users());
    }
}
