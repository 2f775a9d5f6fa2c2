package com.loopj.http.bcb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.eldara.carmaster.TestLogin;
import com.eldara.carmaster.TestServer;
import com.loopj.http.entity.Question;

import org.apache.http.Header;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.Store;

/** The old form API: a signed CMRequestType request to stubs/server, its reply parsed into the type's entity. */
@RunWith(RobolectricTestRunner.class)
public class CMHttpSenderTest {

    @Test
    public void getSendsSignedParamsAndParsesTheReplyIntoTheEntity() throws Exception {
        Store store = TestServer.get().store();
        Store.Question q;
        synchronized (store) {
            q = store.questions.values().iterator().next();
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("question_id", String.valueOf(q.id));
        AtomicReference<Object> reply = new AtomicReference<>();

        new CMHttpSender(RuntimeEnvironment.getApplication()).get(RuntimeEnvironment.getApplication(),
                CMRequestType.GET_QUESTION, params, new CMJsonCallback() {
                    @Override
                    public void onSuccess(String tag, Object result, Header[] headers) {
                        reply.set(result);
                    }

                    @Override
                    public void onFail(String tag, int statusCode, String errorMsg, Header[] headers) {
                        reply.set("failed: " + statusCode + " " + errorMsg);
                    }
                });
        TestLogin.await(() -> reply.get() != null);

        assertTrue(String.valueOf(reply.get()), reply.get() instanceof Question);
        Question.QuestionDetail detail = ((Question) reply.get()).getResult();
        assertEquals(String.valueOf(q.id), detail.getQuestion_id());
        assertEquals(q.content, detail.getQuestion_content());
        // the params sent carry the public fields and a token signing all the others
        assertEquals("android", params.get("source"));
        TreeMap<String, String> signed = new TreeMap<>(params);
        String token = signed.remove("token");
        StringBuilder values = new StringBuilder();
        for (Map.Entry<String, String> e : signed.entrySet()) values.append(e.getValue());
        StringBuilder charCodes = new StringBuilder();
        for (char c : CMSignUtilsTest.md5(values.toString()).toCharArray()) charCodes.append(Integer.toHexString(c));
        assertEquals(CMSignUtilsTest.md5("YOUR_SIGN_SECRET" + charCodes), token);
    }
}
