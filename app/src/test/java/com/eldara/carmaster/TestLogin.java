/*
 * Shared test helpers. await idles the main looper until a condition holds. login signs a number
 * in through the app's own request code and login handling. A login takes three steps: ask for an
 * SMS code, read that code from the server's store, then post the login. The result goes to
 * LoginActivity.loginSetting, and the helper waits until UserCenterManager reports the fetched
 * profile. One callback factory turns each request into an AtomicReference that the waits poll.
 */
package com.eldara.carmaster;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.eldara.carmaster.bean.UserBean;
import com.eldara.carmaster.manager.UserCenterManager;
import com.eldara.carmaster.network.OkHttpRequestUtil;
import com.eldara.carmaster.ui.LoginActivity;
import com.loopj.network.CMApi;
import com.loopj.network.entity.CMLogonIDEntity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** Test helpers: waiting for the app's asynchronous work, and a signed-in user made through the app's own login. */
public final class TestLogin {
    /** Runs the main looper until the condition holds (network replies come from other threads). */
    public static void await(BooleanSupplier done) {
        // The ten-second limit is wall-clock time. Passing it throws AssertionError, so a missing
        // reply fails the test instead of hanging it.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // Runs what the network threads posted to the main looper; the short sleep gives those
            // threads time to post.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Signs in with the SMS code that stubs/server logged, then lets LoginActivity store the login as it does. */
    public static CMLogonIDEntity.CMLogonIDResult login(String mobile) {
        TestServer.get();
        HashMap<String, String> code = new HashMap<>();
        code.put("mobile", mobile);
        code.put("country_code", "86");
        AtomicReference<Object> reply = new AtomicReference<>();
        // Asking for the code makes the server generate it and record it under the number in
        // smsCodes.
        OkHttpRequestUtil.getInstance().put(RuntimeEnvironment.getApplication(), CMApi.SMS_CODE, code, callback(reply));
        // Any reply ends this wait, including "no reply" from a request that completed without an
        // entity.
        await(() -> reply.get() != null);
        HashMap<String, Object> params = new HashMap<>();
        params.put("country_code", "86");
        params.put("mobile", mobile);
        params.put("sms_code", TestServer.get().store().smsCodes.get(mobile));
        // Clearing the reference stops the next wait from seeing the code request's reply.
        reply.set(null);
        OkHttpRequestUtil.getInstance().post(RuntimeEnvironment.getApplication(), CMApi.LOGIN, params, callback(reply));
        // Waits for a real login entity. A refused login leaves "no reply" and ends in the
        // timeout.
        await(() -> reply.get() instanceof CMLogonIDEntity);
        CMLogonIDEntity.CMLogonIDResult result = ((CMLogonIDEntity) reply.get()).getData();
        // the login then fetches the profile and stores the user, telling UserCenterManager's listeners
        AtomicBoolean profile = new AtomicBoolean();
        UserCenterManager.UserCenterListener listener = new UserCenterManager.UserCenterListener() {
            @Override
            public void onUserUpdate(UserBean user) {
                profile.set(true);
            }

            @Override
            public void onUserLogin(UserBean userBean) {
            }
        };
        // The listener is added before loginSetting runs, so the profile update cannot be missed.
        UserCenterManager.getInstance().addListener(listener);
        Robolectric.buildActivity(LoginActivity.class).setup().get().loginSetting(result);
        await(profile::get);
        // UserCenterManager is a shared instance, so the listener is removed to keep it out of
        // later logins.
        UserCenterManager.getInstance().removeListener(listener);
        return result;
    }

    private static OkHttpRequestUtil.ICallBack callback(AtomicReference<Object> reply) {
        return new OkHttpRequestUtil.ICallBack() {
            @Override
            public void onResponse(Object object) {
                reply.set(object);
            }

            @Override
            public void completed() {
                // completed comes first, onResponse right after it in the same message
                reply.compareAndSet(null, "no reply");
            }
        };
    }

    private TestLogin() {
    }
}
