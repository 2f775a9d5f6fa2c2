package com.eldara.carmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.eldara.carmaster.ui.BrandsActivity;
import com.eldara.carmaster.ui.CarManagement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.Store;

/** J5: a car added through the brand and series pickers, made the default, and the other car deleted. */
@RunWith(RobolectricTestRunner.class)
public class MyCarsTest {

    private static List<Store.Car> cars(Store store, String uid) {
        List<Store.Car> l = new ArrayList<>();
        for (Store.Car c : store.cars.values()) if (c.uid.equals(uid)) l.add(c);
        return l;
    }

    private static ListView carList(CarManagement cm, int count) {
        ListView list = cm.findViewById(R.id.lv_car_manage_car_list);
        TestLogin.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        return list;
    }

    @Test
    public void addACarMakeItDefaultAndDeleteTheOther() {
        Store store = TestServer.get().store();
        String uid = TestLogin.login("13800000501").getUid();
        Store.Car first = new Store.Car();
        first.id = store.nextId();
        first.uid = uid;
        first.seriesId = store.series.get(0).id;
        first.brandId = store.series.get(0).brandId;
        first.isDefault = true;
        store.cars.put(first.id, first);

        CarManagement cm = Robolectric.buildActivity(CarManagement.class).setup().get();
        carList(cm, 1);
        cm.findViewById(R.id.rl_car_manage_add_layout).performClick();
        Intent add = shadowOf(cm).getNextStartedActivityForResult().intent;
        BrandsActivity brands = Robolectric.buildActivity(BrandsActivity.class, add).setup().get();
        ListView brandList = brands.findViewById(R.id.xl_brands);
        TestLogin.await(() -> brandList.getAdapter().getCount() > brandList.getHeaderViewsCount() + 1);
        brandList.performItemClick(null, brandList.getHeaderViewsCount() + 1, 0);
        ListView seriesList = brands.findViewById(R.id.xl_carSize);
        int h = seriesList.getHeaderViewsCount();
        TestLogin.await(() -> seriesList.getAdapter().getCount() > h + seriesList.getFooterViewsCount());
        View group = seriesList.getAdapter().getView(h, null, seriesList);
        ((ViewGroup) group.findViewById(R.id.ll_carList)).getChildAt(0).findViewById(R.id.rl_carSize).performClick();
        TestLogin.await(brands::isFinishing);
        assertEquals(2, cars(store, uid).size());
        Store.Car added = cars(store, uid).get(1);

        shadowOf(cm).receiveResult(add, shadowOf(brands).getResultCode(), shadowOf(brands).getResultIntent());
        ListView list = carList(cm, 2);
        shadowOf(list).performItemClick(1);
        cm.onBackPressed();
        TestLogin.await(() -> added.isDefault);
        assertFalse(first.isDefault);

        CarManagement again = Robolectric.buildActivity(CarManagement.class).setup().get();
        ListView list2 = carList(again, 2);
        again.findViewById(R.id.tv_car_manage_edit).performClick();
        // the default car's delete does nothing; the other goes
        for (int i = 1; i >= 0; i--) {
            View row = list2.getAdapter().getView(i, null, list2);
            row.findViewById(R.id.iv_car_manage_item_delete).performClick();
        }
        TestLogin.await(() -> cars(store, uid).size() == 1);
        assertTrue(store.cars.containsKey(added.id));
    }
}
