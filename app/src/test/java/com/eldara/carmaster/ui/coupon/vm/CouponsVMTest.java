/*
 * CouponsVM is checked against coupons of known status, threshold and scenes: for scene 3 and a
 * payment of 10.0, a used coupon, a threshold over 10.0 and a non-matching scene each make a
 * coupon unusable. A threshold of 100 is met by 10.0 but 105 is not, and scene 0 serves any scene.
 */
package com.eldara.carmaster.ui.coupon.vm;

import static org.junit.Assert.assertEquals;

import com.eldara.carmaster.TestLogin;
import com.eldara.carmaster.TestServer;
import com.loopj.http.entity.CouponList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.Store;

/** Paying in a scene, a coupon is usable only if the server allows it, it serves that scene and its threshold is met. */
@RunWith(RobolectricTestRunner.class)
public class CouponsVMTest {

    @Test
    public void splitsCouponsIntoUsableAndUnusable() {
        String uid = TestLogin.login("13800001602").getUid();
        Store store = TestServer.get().store();
        // Status 1 marks the coupon as used, so it is unusable whatever its threshold or scene.
        store.addCoupon(uid, "used", 50, 0, 30).status = 1;
        store.addCoupon(uid, "all over 10", 30, 100, 30);
        store.addCoupon(uid, "all over 10.5", 30, 105, 30);
        store.addCoupon(uid, "reward", 30, 0, 30).scenes = new int[]{2};
        store.addCoupon(uid, "consult", 30, 0, 30).scenes = new int[]{1, 3};
        store.addCoupon(uid, "any scene", 30, 0, 30).scenes = new int[]{0};

        CouponsVM vm = new CouponsVM();
        vm.getSceneCode().setValue(3);
        vm.getPayNumber().setValue("10.0");
        // getCouponList fetches from the server; the two lists are filled when the answer arrives.
        vm.getCouponList();
        // The unusable list is set when the fetch is complete, so the test waits on it before
        // reading both lists.
        TestLogin.await(() -> vm.getDataCannotUsed().getValue() != null);

        // Each list keeps the Store's order; the new-user coupon comes first because the user
        // already holds it after logging in.
        assertEquals(List.of("新用户提问券", "all over 10", "consult", "any scene"), names(vm.getDataCanUsed().getValue()));
        assertEquals(List.of("used", "all over 10.5", "reward"), names(vm.getDataCannotUsed().getValue()));
    }

    private static List<String> names(List<CouponList.CouponItem> items) {
        List<String> l = new ArrayList<>();
        // Coupons are told apart by the client_name in their extra.
        for (CouponList.CouponItem i : items) l.add(i.getExtra().getClient_name());
        return l;
    }
}
