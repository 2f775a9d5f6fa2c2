/*
 * Tests how OkHttpRequestUtil treats reply codes through one callback, which records the delivered
 * object and the end of the request. A code-0 reply reaches the callback as the parsed entity. For
 * code 10000, every token of a signed-in user is deleted on the server, and the next request must
 * clear the login and toast instead of delivering. A refused login must toast with no object
 * delivered. An error reply to the SMS code request must still arrive as a JsonResult.
 */
package com.eldara.carmaster.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import android.widget.Toast;

import com.eldara.base.util.UserInfoUtil;
import com.eldara.carmaster.CarmasterApplication;
import com.eldara.carmaster.TestLogin;
import com.eldara.carmaster.TestServer;
import com.loopj.http.entity.CountryCodeBean;
import com.loopj.network.CMApi;
import com.loopj.network.JsonResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.Store;

/** The new JSON API: code 0 reaches the callback, code 10000 logs out, other codes show the server's message. */
@RunWith(RobolectricTestRunner.class)
public class OkHttpRequestUtilTest {
    /**
     * Set once the request ends; reply stays null when the util keeps the reply from the callback.
     */
    private final AtomicBoolean completed = new AtomicBoolean();
    private final AtomicReference<Object> reply = new AtomicReference<>();
    private final OkHttpRequestUtil.ICallBack callBack = new OkHttpRequestUtil.ICallBack() {
        @Override
        public void onResponse(Object object) {
            reply.set(object);
        }

        @Override
        public void completed() {
            completed.set(true);
        }
    };

    @Test
    public void codeZeroHandsTheParsedEntityToTheCallback() {
        TestServer.get();
        OkHttpRequestUtil.getInstance().get(RuntimeEnvironment.getApplication(), CMApi.COUNTRY_CODE, null, callBack);
        TestLogin.await(completed::get);

        CountryCodeBean bean = (CountryCodeBean) reply.get();
        assertEquals(0, bean.getCode());
        assertEquals("86", bean.getData().get(0).getCode());
    }

    @Test
    public void code10000LogsTheUserOut() {
        String uid = TestLogin.login("13900000301").getUid();
        assertNotNull(CarmasterApplication.getInstance().getLoginInfoEntry());
        Store store = TestServer.get().store();
        synchronized (store) {
            // Tokens map to uids, so removing every entry for this uid makes the app's saved token
            // invalid on the next request.
            store.tokens.values().removeIf(uid::equals);
        }

        OkHttpRequestUtil.getInstance().get(RuntimeEnvironment.getApplication(), CMApi.USER_INFO, null, callBack);
        TestLogin.await(completed::get);

        // A code-10000 reply is never handed to the callback.
        assertNull(reply.get());
        TestLogin.await(() -> "登录已失效，请重新登录".equals(latestToast()));
        // Both the stored login entry and the cached uid must be cleared.
        assertNull(CarmasterApplication.getInstance().getLoginInfoEntry());
        assertEquals("", UserInfoUtil.INSTANCE.getUid());
    }

    @Test
    public void otherCodesShowTheMessageButSmsCodeRepliesReachTheCallback() {
        TestServer.get();
        HashMap<String, Object> login = new HashMap<>();
        login.put("mobile", "13900000302");
        // No code was requested for this number, and the test expects the server to refuse
        // "000000".
        login.put("sms_code", "000000");
        OkHttpRequestUtil.getInstance().post(RuntimeEnvironment.getApplication(), CMApi.LOGIN, login, callBack);
        TestLogin.await(completed::get);
        assertNull(reply.get());
        TestLogin.await(() -> "验证码错误".equals(latestToast()));

        // Only completed is reset; reply is still null from the refused login.
        completed.set(false);
        HashMap<String, Object> sms = new HashMap<>();
        sms.put("mobile", "12");
        OkHttpRequestUtil.getInstance().put(RuntimeEnvironment.getApplication(), CMApi.SMS_CODE, sms, callBack);
        TestLogin.await(completed::get);
        assertTrue(reply.get() instanceof JsonResult);
        // Error code 20001 still reaches the callback as a JsonResult, unlike the refused login.
        assertEquals(20001, ((JsonResult) reply.get()).getCode());
    }

    /** blankj's ToastUtils shows its text in its own view. */
    private static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        // Reads the message TextView of the latest toast's view; a toast with no view would make
        // this throw.
        return toast == null ? null : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }
}
