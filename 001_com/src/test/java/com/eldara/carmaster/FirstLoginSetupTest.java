package com.eldara.carmaster;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.eldara.carmaster.ui.NickSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;

/** The first-login setup calls https:// URLs: they reach stubs/server over TLS, with the certificate the JVM trusts. */
@RunWith(RobolectricTestRunner.class)
public class FirstLoginSetupTest {

    @Test
    public void submitSendsNickSexAndCityToTheServerOverHttps() {
        String mobile = "13800000031";
        TestLogin.login(mobile);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NickSettingActivity.class)
                .putExtra("mobile", mobile).putExtra("type", "3");
        NickSettingActivity activity = Robolectric.buildActivity(NickSettingActivity.class, intent).setup().get();
        TextView address = activity.findViewById(R.id.tv_address);
        TestLogin.await(() -> address.getText().length() > 0);
        ((EditText) activity.findViewById(R.id.et_nick)).setText("老司机");
        activity.findViewById(R.id.rl_sex).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_woman).performClick();
        activity.findViewById(R.id.ll_submit).performClick();
        TestLogin.await(activity::isFinishing);
        Store.User u = TestServer.get().store().userByMobile(mobile);
        assertEquals("老司机", u.name);
        assertEquals(2, u.sex);
        assertEquals(address.getText().toString(), u.city);
    }
}
