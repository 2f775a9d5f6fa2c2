/*
 * This test follows one phone consultation across three activities, building each screen from the
 * intent the previous one started and checking the Store at each step. Booking with master "1"
 * creates a phone order and opens the pay screen with its price. Paying from the balance sets the
 * order's status to 1 and takes gold. The result screen then shows a validity countdown that keeps
 * ticking and dials the order's middle number.
 */
package com.eldara.carmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.eldara.carmaster.ui.PhoneOrderResultActivity;
import com.eldara.carmaster.ui.SelectPhoneConsultPayActivity;
import com.eldara.carmaster.ui.TelCounselActivity;
import com.eldara.carmaster.utils.UpdateProfile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** A phone consultation booked with a master is paid from the balance; its result shows the number and countdown. */
@RunWith(RobolectricTestRunner.class)
public class PhoneConsultTest {

    @Test
    public void phoneConsultBookedAndPaidFromBalanceShowsTheNumberAndCountdown() {
        Store store = TestServer.get().store();
        // Gold is set on the Store record before login, so the profile fetched next already
        // carries 200.
        store.loginMobile("86", "13800000013").gold = 200;
        String uid = TestLogin.login("13800000013").getUid();
        UpdateProfile.updateProfileByWeb(uid);
        // The wait needs both the uid and the gold, so a bean left from an earlier sign-in or
        // fetched before the gold was set does not count.
        TestLogin.await(() -> uid.equals(CarmasterApplication.getInstance().getUserBean().getUid())
                && CarmasterApplication.getInstance().getUserBean().getGold() == 200);

        Intent book = new Intent(RuntimeEnvironment.getApplication(), TelCounselActivity.class).putExtra("mId", "1");
        TelCounselActivity tel = Robolectric.buildActivity(TelCounselActivity.class, book).setup().get();
        TestLogin.await(() -> tel.findViewById(R.id.btn_recharge).isEnabled()); // the master's plans are in
        tel.findViewById(R.id.btn_recharge).performClick(); // the first plan: 5 minutes at ¥2
        // The booking screen finishes after starting the pay screen. Waiting for that ensures the
        // intent exists before it is read.
        TestLogin.await(tel::isFinishing);
        Intent pay = shadowOf(tel).getNextStartedActivity();
        assertEquals(SelectPhoneConsultPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(10f, pay.getFloatExtra("price", 0), 0);
        // order_id arrives as a string and is parsed to the long key of phoneOrders.
        Store.PhoneOrder order = store.phoneOrders.get(Long.parseLong(pay.getStringExtra("order_id")));
        assertEquals(uid, order.uid);
        assertEquals("1", order.mechanicUid);

        SelectPhoneConsultPayActivity activity = Robolectric.buildActivity(SelectPhoneConsultPayActivity.class, pay).setup().get();
        activity.findViewById(R.id.rl_balance_pay_btn).performClick();
        activity.findViewById(R.id.btn_recharge).performClick();
        // Payment completes asynchronously. The order status is awaited first, then the screen
        // closing, before the toast and balance are read.
        TestLogin.await(() -> order.status == 1);
        TestLogin.await(activity::isFinishing);
        assertEquals("完成支付!", ShadowToast.getTextOfLatestToast());
        // 200 minus 100 leaves 100, which is the price of 10 at ten gold per yuan.
        assertEquals(100, store.user(uid).gold);
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhoneOrderResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(String.valueOf(order.id), result.getStringExtra("order_id"));

        PhoneOrderResultActivity page = Robolectric.buildActivity(PhoneOrderResultActivity.class, result).setup().get();
        TextView left = page.findViewById(R.id.tv_residue_time);
        // The text starts with this prefix only once the order has loaded and the countdown has
        // begun.
        TestLogin.await(() -> left.getText().toString().startsWith("号码在"));
        assertEquals("支付成功！", ((TextView) page.findViewById(R.id.tv_order_status)).getText().toString());
        String first = left.getText().toString();
        TestLogin.await(() -> !left.getText().toString().equals(first)); // the countdown runs
        // The pattern allows between 10 and 14 whole minutes left, so the validity window set on
        // payment has barely started.
        assertTrue(left.getText().toString(), left.getText().toString().matches("号码在1[0-4]分\\d+秒内有效"));
        page.findViewById(R.id.iv_to_call).performClick();
        // The call button starts an intent whose data is "tel:" followed by the order's middle
        // number.
        assertEquals("tel:" + order.middleNumber, shadowOf(page).getNextStartedActivity().getDataString());
    }
}
