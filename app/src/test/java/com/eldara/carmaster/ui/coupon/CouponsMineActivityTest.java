/*
 * Checks the coupon screens against stubserver.Store: the coupon list and its redeem box, the
 * price and balance payment on SelectPayActivity, and the CouponsSelectedActivity bottom sheet
 * that hands back a chosen coupon. Amounts are stored as whole numbers, and a reward of 80 shows
 * as ¥8.0, which a coupon of 30 lowers to ¥5.0. A coupon is chosen on the pay screen through the
 * React Native CouponActivity: the test builds it from the intent the pay screen asked for, fires
 * onSelectCard across the bridge and feeds its result back. The sheet lives in a dialog, so the
 * test measures and lays it out by hand until its rows appear.
 */
package com.eldara.carmaster.ui.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.eldara.carmaster.R;
import com.eldara.carmaster.TestLogin;
import com.eldara.carmaster.TestServer;
import com.eldara.carmaster.ui.CouponActivity;
import com.eldara.carmaster.ui.SelectPayActivity;
import com.eldara.carmaster.ui.coupon.vm.CouponsVM;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Arguments;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.Store;

/** My coupons list what the server holds, a redeem code adds one, and a coupon chosen while paying lowers the price. */
@RunWith(RobolectricTestRunner.class)
public class CouponsMineActivityTest {

    @Test
    public void listsTheServersCouponsAndARedeemCodeAddsOne() {
        String uid = TestLogin.login("13800001601").getUid();
        // Together with the coupon the store already holds for the new user, this makes the usable
        // count read 2.
        TestServer.get().store().addCoupon(uid, "电话咨询券", 100, 200, 30).scenes = new int[]{4};
        CouponsMineActivity activity = Robolectric.buildActivity(CouponsMineActivity.class).setup().get();
        TextView usable = activity.findViewById(R.id.tvUsed);
        // The list loads asynchronously, so the tab label's count serves as the signal that it has
        // loaded.
        TestLogin.await(() -> usable.getText().toString().equals("可用优惠券 (2)"));

        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = ((RecyclerView) activity.findViewById(R.id.recycler)).getAdapter();
        assertEquals(2, adapter.getItemCount());
        // The row is created and bound by hand rather than by layout, and position 1 holds the
        // coupon added above.
        RecyclerView.ViewHolder row = adapter.createViewHolder(activity.findViewById(R.id.recycler), adapter.getItemViewType(1));
        adapter.bindViewHolder(row, 1);
        assertEquals("电话咨询券", ((TextView) row.itemView.findViewById(R.id.tv_name)).getText().toString());
        String limit = ((TextView) row.itemView.findViewById(R.id.tv_limit_used)).getText().toString();
        assertTrue(limit, limit.contains("有效期："));

        ((EditText) activity.findViewById(R.id.edit)).setText("welcome");
        activity.findViewById(R.id.tvSubmit).performClick();
        // The redeem code adds a third usable coupon once the server accepts it.
        TestLogin.await(() -> usable.getText().toString().equals("可用优惠券 (3)"));
    }

    @Test
    public void theUsableTabStillListsUsableCouponsWhenTheScreenIsRecreated() {
        TestLogin.login("13800001607");
        ActivityController<CouponsMineActivity> screen = Robolectric.buildActivity(CouponsMineActivity.class).setup();
        TestLogin.await(() -> ((TextView) screen.get().findViewById(R.id.tvUsed)).getText().toString().equals("可用优惠券 (1)"));
        // recreate destroys the activity and builds a new one, so the list is looked up again
        // through screen.get() on each poll.
        screen.recreate();
        TestLogin.await(() -> {
            RecyclerView usable = screen.get().findViewById(R.id.recycler);
            return usable != null && usable.getAdapter().getItemCount() == 1;
        });
    }

    @Test
    public void aCouponChosenWhilePayingLowersThePriceAndThePayment() throws Exception {
        Store store = TestServer.get().store();
        TestLogin.login("13800001602");
        // 50 gold is below the reward of 80, so the balance button starts disabled.
        store.userByMobile("13800001602").gold = 50;
        String uid = TestLogin.login("13800001602").getUid();
        Store.Coupon coupon = store.addCoupon(uid, "提问优惠券", 30, 0, 30);
        Store.Question q = store.addQuestion(uid, "刹车时方向盘抖动是什么原因", "0", 80, null);
        q.payState = 0;
        SelectPayActivity pay = Robolectric.buildActivity(SelectPayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectPayActivity.class)
                        .putExtra("qid", String.valueOf(q.id)).putExtra("question_reward", 80)).setup().get();
        TextView payButton = pay.findViewById(R.id.btn_recharge);
        assertEquals("确认支付 ¥8.0", payButton.getText().toString());
        assertFalse(pay.findViewById(R.id.rl_balance_pay_btn).isEnabled());

        chooseCoupon(pay, coupon);
        // The chosen coupon of 30 takes the reward of 80 down to 50, shown as ¥5.0.
        assertEquals("确认支付 ¥5.0", payButton.getText().toString());

        pay.findViewById(R.id.rl_balance_pay_btn).performClick();
        payButton.performClick();
        TestLogin.await(pay::isFinishing);
        assertEquals(1, q.payState);
        // Paying 50 from 50 gold leaves 0, and status 1 on the coupon marks it as used.
        assertEquals(0, store.user(uid).gold);
        assertEquals(1, coupon.status);
    }

    @Test
    public void aCouponChosenAfterAFailedPayTapIsStillUsed() throws Exception {
        // the screen shows the coupon's lower price, yet the balance is charged the full reward
        Store store = TestServer.get().store();
        TestLogin.login("13800001604");
        store.userByMobile("13800001604").gold = 80;
        String uid = TestLogin.login("13800001604").getUid();
        Store.Coupon coupon = store.addCoupon(uid, "提问优惠券", 30, 0, 30);
        Store.Question q = store.addQuestion(uid, "发动机故障灯亮了还能开吗", "0", 80, null);
        q.payState = 0;
        SelectPayActivity pay = Robolectric.buildActivity(SelectPayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectPayActivity.class)
                        .putExtra("qid", String.valueOf(q.id)).putExtra("question_reward", 80)).setup().get();
        TextView payButton = pay.findViewById(R.id.btn_recharge);
        // The first tap, made before the balance is picked, ends in the toast and pays nothing.
        payButton.performClick();
        assertEquals("您没有安装微信！", ShadowToast.getTextOfLatestToast());

        chooseCoupon(pay, coupon);
        assertEquals("确认支付 ¥5.0", payButton.getText().toString());
        pay.findViewById(R.id.rl_balance_pay_btn).performClick();
        payButton.performClick();
        TestLogin.await(pay::isFinishing);
        // 80 gold less the coupon-lowered price of 50 leaves 30, so the lower price is what is
        // charged.
        assertEquals(30, store.user(uid).gold);
        assertEquals(1, coupon.status);
    }

    @Test
    public void aCouponChosenBeforeIsHandedBackWhenTheSheetIsConfirmedUntouched() {
        String uid = TestLogin.login("13800001605").getUid();
        Store.Coupon chosen = TestServer.get().store().addCoupon(uid, "打赏券", 50, 0, 30);
        CouponsSelectedActivity activity = openCouponSheet(chosen);
        // Confirming without tapping a row must hand back the coupon whose id came in as
        // select_couponId.
        sheet().findViewById(R.id.tv_sure).performClick();
        assertEquals(String.valueOf(chosen.id), handedBack(activity).get("id"));
    }

    @Test
    public void aCouponTappedInTheSheetStaysChosenWhenTheListReloads() {
        String uid = TestLogin.login("13800001606").getUid();
        Store store = TestServer.get().store();
        Store.Coupon before = store.addCoupon(uid, "打赏券", 50, 0, 30);
        // The store holds a coupon by this name for each signed-in user, and it is the one tapped
        // here.
        Store.Coupon tapped = store.coupons.values().stream().filter(c -> c.uid.equals(uid) && c.name.equals("新用户提问券")).findFirst().get();
        CouponsSelectedActivity activity = openCouponSheet(before);
        RecyclerView usable = sheet().findViewById(R.id.recycler);
        // Only rows that the sheet's layout has created are children here, so the tap reaches the
        // coupon only if its row is among them.
        for (int i = 0; i < usable.getChildCount(); i++) {
            View row = usable.getChildAt(i);
            if (((TextView) row.findViewById(R.id.tv_name)).getText().toString().equals(tapped.name)) row.performClick();
        }
        // a pull to refresh reloads the list
        CouponsVM vm = new ViewModelProvider(activity).get(CouponsVM.class);
        Object shown = vm.getDataCanUsed().getValue();
        vm.getCouponList();
        // The wait is for a new value object to be posted, not for different contents, since a
        // reload can return the same coupons.
        TestLogin.await(() -> vm.getDataCanUsed().getValue() != shown);
        sheet().findViewById(R.id.tv_sure).performClick();
        assertEquals(String.valueOf(tapped.id), handedBack(activity).get("id"));
    }

    /** The bottom sheet that picks a tip's coupon, opened with one already chosen, once its usable coupons show. */
    private static CouponsSelectedActivity openCouponSheet(Store.Coupon chosen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponsSelectedActivity.class)
                .putExtra("code", 2).putExtra("price", 5f).putExtra("select_couponId", String.valueOf(chosen.id));
        CouponsSelectedActivity activity = Robolectric.buildActivity(CouponsSelectedActivity.class, intent).setup().get();
        View root = sheet();
        TestLogin.await(() -> {
            // Each poll measures and lays out the dialog's view at 480 by 800, so the RecyclerView
            // creates child rows once its data arrives; getChildCount counts only the rows that
            // layout has created.
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
            RecyclerView usable = root.findViewById(R.id.recycler);
            return usable != null && usable.getChildCount() > 0;
        });
        return activity;
    }

    private static View sheet() {
        // The sheet is the most recent dialog shown, and its decor view holds the sheet's views.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static Map<?, ?> handedBack(CouponsSelectedActivity activity) {
        // The chosen coupon comes back as a Map in the result intent's values extra.
        return (Map<?, ?>) shadowOf(activity).getResultIntent().getSerializableExtra("values");
    }

    /** The coupon screen (React Native) hands back the coupon that JS chose. */
    private static void chooseCoupon(SelectPayActivity pay, Store.Coupon coupon) throws Exception {
        pay.findViewById(R.id.rl_coupon_tip).performClick();
        // Tapping the coupon tip starts CouponActivity for a result, and this intent is reused to
        // build that activity and to deliver its result.
        Intent pick = shadowOf(pay).getNextStartedActivityForResult().intent;
        CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class, pick).setup().get();
        ReactInstanceManager.latest().callMethod("TMReactBridgeManager", "onSelectCard",
                Arguments.makeNativeMap(Map.of("amount", "3", "id", (int) coupon.id, "limit", "0")));
        // Idling lets the bridge call finish setting CouponActivity's result before that result is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(pay).receiveResult(pick, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
    }
}
