/*
 * These three independent tests check the Mine tab, the profile settings and the city picker
 * against the stub server. The Mine tab is hosted in a bare FragmentActivity, and the balance
 * screen is reached by following the intent its click starts. Gold is held in tenths of a yuan and
 * shown as yuan with one decimal, so 125 shows as ¥12.5 and 1125 as ¥112.5. The user record in the
 * Store is changed directly, and the screens read it back through the server.
 */
package com.eldara.carmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.eldara.carmaster.common.SharedPreferencesUtils;
import com.eldara.carmaster.ui.BalanceActivity;
import com.eldara.carmaster.ui.CityActivity;
import com.eldara.carmaster.ui.CmDepositActivity;
import com.eldara.carmaster.ui.NickUpdateActivity;
import com.eldara.carmaster.ui.UserInfoSettingActivity;
import com.eldara.master.fragment.MineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import stubserver.Store;

/**
 * The Mine tab shows the signed-in user's profile and opens the balance; the nick and the avatar are edited on the
 * server; a picked city is stored under the name the app reads.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Test
    public void mineTabShowsTheProfileAndTheBalance() {
        TestLogin.login("13800000401");
        Store.User user = TestServer.get().store().userByMobile("13800000401");
        // These values are set on the Store after login, so the screen can only get them from the
        // server when the fragment loads.
        user.name = "老王";
        user.gold = 125;
        // the Mine tab as MainActivity adds it
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views can be looked up right away.
        // android.R.id.content serves as the container.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineFragment()).commitNow();
        TestLogin.await(() -> {
            // The name view may not be inflated yet, hence the null check inside the wait.
            TextView name = main.findViewById(R.id.tv_name);
            return name != null && "老王".equals(name.getText().toString());
        });
        assertEquals("¥12.5", ((TextView) main.findViewById(R.id.view_mine_balance).findViewById(R.id.tv_info_num)).getText().toString());

        // the balance screen shows what the server holds, opens the recharge, and shows it again after a paid one
        main.findViewById(R.id.view_mine_balance).performClick();
        BalanceActivity balance = Robolectric.buildActivity(BalanceActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TextView num = balance.findViewById(R.id.tv_balance_num);
        TestLogin.await(() -> "¥12.5".equals(num.getText().toString()));
        balance.findViewById(R.id.tv_balance_recharge).performClick();
        // The recharge screen is started for a result, so it is read from the for-result queue.
        // The "from" extra is "4".
        Intent toDeposit = shadowOf(balance).getNextStartedActivityForResult().intent;
        assertEquals(CmDepositActivity.class.getName(), toDeposit.getComponent().getClassName());
        assertEquals("4", toDeposit.getStringExtra("from"));
        // The gold is raised on the server before RESULT_OK is delivered. The balance screen must
        // fetch again on that result to show ¥112.5.
        user.gold = 1125;
        shadowOf(balance).receiveResult(toDeposit, Activity.RESULT_OK, null);
        TestLogin.await(() -> "¥112.5".equals(num.getText().toString()));
    }

    @Test
    public void editsTheNickAndUploadsAnAvatarFromTheGallery() throws Exception {
        TestLogin.login("13800000402");
        Store.User user = TestServer.get().store().userByMobile("13800000402");
        UserInfoSettingActivity settings = Robolectric.buildActivity(UserInfoSettingActivity.class).setup().get();
        settings.findViewById(R.id.rl_name).performClick();
        Intent nickIntent = shadowOf(settings).getNextStartedActivity();
        NickUpdateActivity nick = Robolectric.buildActivity(NickUpdateActivity.class, nickIntent).setup().get();
        ((EditText) nick.findViewById(R.id.et_nick)).setText("新昵称");
        nick.findViewById(R.id.ll_submit).performClick();
        TestLogin.await(nick::isFinishing);
        assertEquals("新昵称", user.name);
        // The nick screen's own result code is handed back to settings, which updates the shown
        // name from that result.
        shadowOf(settings).receiveResult(nickIntent, shadowOf(nick).getResultCode(), null);
        assertEquals("新昵称", ((TextView) settings.findViewById(R.id.tv_name)).getText().toString());

        settings.findViewById(R.id.rl_logo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pick_photo).performClick();
        Intent picker = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A real 40×30 JPEG is made so decoding the picked image succeeds. It is registered under
        // the content URI so the resolver returns these bytes.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        shadowOf(settings.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(jpeg.toByteArray()));
        shadowOf(settings).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(photo));
        // The wait treats an empty avatar as not yet uploaded.
        TestLogin.await(() -> !user.avatar.isEmpty());
        // The scheme and host are stripped from the avatar URL, leaving the path that keys
        // store.files.
        assertTrue(TestServer.get().store().files.containsKey(user.avatar.replaceFirst("^https?://[^/]+", "")));
        // The app's user bean must pick up the same URL the server stored.
        TestLogin.await(() -> user.avatar.equals(CarmasterApplication.getInstance().getUserBean().getAvatar_file_small()));
    }

    @Test
    public void aPickedCityIsStoredAsCityid() {
        CityActivity cities = Robolectric.buildActivity(CityActivity.class).setup().get();
        cities.setResult("12", "杭州");
        // A missing key would read as the default "0", so this passes only when "12" was written
        // under "cityid".
        assertEquals("12", SharedPreferencesUtils.getParam(cities, "cityid", "0"));
    }
}
