package com.eldara.carmaster;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.eldara.carmaster.ui.PhoneOrderResultActivity;
import com.eldara.carmaster.ui.SelectPhoneConsultPayActivity;
import com.eldara.carmaster.utils.UpdateProfile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** J11: a booked phone consultation is paid from the balance and its result page opens. */
@RunWith(RobolectricTestRunner.class)
public class PhoneConsultTest {

    @Test
    public void phoneOrderPaidFromBalanceOpensTheResult() {
        Store store = TestServer.get().store();
        store.loginMobile("86", "13800000013").gold = 200;
        String uid = TestLogin.login("13800000013").getUid();
        UpdateProfile.updateProfileByWeb(uid);
        TestLogin.await(() -> CarmasterApplication.getInstance().getUserBean().getGold() == 200);
        Store.PhoneOrder order = new Store.PhoneOrder();
        order.id = store.nextId();
        order.uid = uid;
        order.mechanicUid = "1";
        order.phone = "13800000013";
        order.price = 100;
        store.phoneOrders.put(order.id, order);

        Intent intent = new Intent().putExtra("price", 10f).putExtra("order_id", String.valueOf(order.id));
        SelectPhoneConsultPayActivity activity =
                Robolectric.buildActivity(SelectPhoneConsultPayActivity.class, intent.setClassName(
                        "com.eldara.carmaster", SelectPhoneConsultPayActivity.class.getName())).setup().get();
        activity.findViewById(R.id.rl_balance_pay_btn).performClick();
        activity.findViewById(R.id.btn_recharge).performClick();
        TestLogin.await(() -> order.status == 1);
        TestLogin.await(activity::isFinishing);
        assertEquals("完成支付!", ShadowToast.getTextOfLatestToast());
        assertEquals(100, store.user(uid).gold);
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhoneOrderResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(String.valueOf(order.id), result.getStringExtra("order_id"));
    }
}
