/*
 * Exercises car management against the Store behind the stub server. Cars are seeded directly with
 * defaultCar, and screens are built from the intents they start. Picker results are passed back by
 * hand with receiveResult, because activities built separately do not return results to each other
 * on their own. cars reads the Store to see what the server saved, carList waits for
 * CarManagement's list to reach a count, and row lays out a RecyclerView so its rows exist. The
 * tests open My cars from MineFragment, add a car through the brand and series pickers, switch the
 * default, delete, and pick a car for a question.
 */
package com.eldara.carmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.eldara.carmaster.ui.BrandsActivity;
import com.eldara.carmaster.ui.BrandsModel4QusetionActivity;
import com.eldara.carmaster.ui.CarManagement;
import com.eldara.carmaster.ui.MakeQuestionSelectCarActivity;
import com.eldara.master.fragment.MineFragment;
import com.loopj.http.entity.MyCarListItemInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.Store;

/**
 * My cars open from Mine; a car added through the brand and series pickers, made the default, and the other car
 * deleted; the question's car picker adds, deletes and returns cars.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCarsTest {

    private static List<Store.Car> cars(Store store, String uid) {
        // Filters every car in the Store by uid. The tests read index 1 as the car that was added.
        List<Store.Car> l = new ArrayList<>();
        for (Store.Car c : store.cars.values()) if (c.uid.equals(uid)) l.add(c);
        return l;
    }

    private static ListView carList(CarManagement cm, int count) {
        ListView list = cm.findViewById(R.id.lv_car_manage_car_list);
        // Waits until the adapter is set and holds exactly count rows, so a list from before a
        // reload is not taken for the new one.
        TestLogin.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        return list;
    }

    private static View row(RecyclerView rows, int i) {
        // A fixed 1080 by 1920 layout makes the RecyclerView create its child views. getChildAt
        // counts only visible children, so it matches the adapter position only while every row
        // fits on screen.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        return rows.getChildAt(i);
    }

    /** A default car of the store's series at index i, bound to uid on the server. */
    private static Store.Car defaultCar(Store store, String uid, int i) {
        Store.Car car = new Store.Car();
        // The car is written straight into store.cars, bypassing HTTP, and store.nextId supplies
        // its id.
        car.id = store.nextId();
        car.uid = uid;
        car.seriesId = store.series.get(i).id;
        car.brandId = store.series.get(i).brandId;
        car.isDefault = true;
        store.cars.put(car.id, car);
        return car;
    }

    @Test
    public void myCarsOpenFromMine() {
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A plain FragmentActivity hosts MineFragment on its own, and commitNow attaches it
        // synchronously so its views exist for the click.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineFragment()).commitNow();
        main.findViewById(R.id.rl_car).performClick();
        assertEquals(CarManagement.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addACarMakeItDefaultAndDeleteTheOther() {
        Store store = TestServer.get().store();
        String uid = TestLogin.login("13800000501").getUid();
        Store.Car first = defaultCar(store, uid, 0);

        CarManagement cm = Robolectric.buildActivity(CarManagement.class).setup().get();
        // Waits until the list shows the seeded car before adding another.
        carList(cm, 1);
        cm.findViewById(R.id.rl_car_manage_add_layout).performClick();
        // The add screen is started for result, and its intent is kept so the result can later be
        // relayed with receiveResult.
        Intent add = shadowOf(cm).getNextStartedActivityForResult().intent;
        BrandsActivity brands = Robolectric.buildActivity(BrandsActivity.class, add).setup().get();
        ListView brandList = brands.findViewById(R.id.xl_brands);
        // 本田, the first brand by letter; the first car is a 大众
        TestLogin.await(() -> brandList.getAdapter().getCount() > brandList.getHeaderViewsCount());
        // Position getHeaderViewsCount is the first brand item after the list's header views.
        brandList.performItemClick(null, brandList.getHeaderViewsCount(), 0);
        ListView seriesList = brands.findViewById(R.id.xl_carSize);
        int h = seriesList.getHeaderViewsCount();
        // The series list can have headers and footers, so only real rows count when waiting.
        TestLogin.await(() -> seriesList.getAdapter().getCount() > h + seriesList.getFooterViewsCount());
        // The first series group's view is built directly, and tapping its first car-size row
        // saves the car and finishes the picker.
        View group = seriesList.getAdapter().getView(h, null, seriesList);
        ((ViewGroup) group.findViewById(R.id.ll_carList)).getChildAt(0).findViewById(R.id.rl_carSize).performClick();
        TestLogin.await(brands::isFinishing);
        assertEquals(2, cars(store, uid).size());
        Store.Car added = cars(store, uid).get(1);

        // The picker's result code and intent are relayed to CarManagement by hand, after which
        // its list reloads to two cars.
        shadowOf(cm).receiveResult(add, shadowOf(brands).getResultCode(), shadowOf(brands).getResultIntent());
        ListView list = carList(cm, 2);
        // The second row is tapped to make it the default, and the change is awaited only after
        // the back press.
        shadowOf(list).performItemClick(1);
        cm.onBackPressed();
        TestLogin.await(() -> added.isDefault);
        assertFalse(first.isDefault);

        CarManagement again = Robolectric.buildActivity(CarManagement.class).setup().get();
        ListView list2 = carList(again, 2);
        // Edit mode shows the delete icons. The rows are visited from last to first, so a removal
        // cannot shift the index of a row not yet visited.
        again.findViewById(R.id.tv_car_manage_edit).performClick();
        // the default car's delete does nothing; the other goes
        for (int i = 1; i >= 0; i--) {
            View row = list2.getAdapter().getView(i, null, list2);
            row.findViewById(R.id.iv_car_manage_item_delete).performClick();
        }
        TestLogin.await(() -> cars(store, uid).size() == 1);
        // Only the car made default earlier is left.
        assertTrue(store.cars.containsKey(added.id));
    }

    /** The question's car picker, as the reward page opens it: add a model, delete a car, pick a car. */
    @Test
    public void questionCarPickerAddsAModelDeletesACarAndReturnsThePickedOne() {
        Store store = TestServer.get().store();
        String uid = TestLogin.login("13800000502").getUid();
        Store.Car first = defaultCar(store, uid, 2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MakeQuestionSelectCarActivity.class).putExtra("type", 2);
        MakeQuestionSelectCarActivity select = Robolectric.buildActivity(MakeQuestionSelectCarActivity.class, intent).setup().get();
        RecyclerView rows = select.findViewById(R.id.rv_list);
        // One car gives two rows, the car and the add row, which is row 1.
        TestLogin.await(() -> rows.getAdapter().getItemCount() == 2);

        // brand, series, year, then model
        row(rows, 1).findViewById(R.id.rl_add).performClick();
        // The model picker is started for result, and its intent is kept for receiveResult.
        Intent add = shadowOf(select).getNextStartedActivityForResult().intent;
        BrandsModel4QusetionActivity models = Robolectric.buildActivity(BrandsModel4QusetionActivity.class, add).setup().get();
        ListView brandList = models.findViewById(R.id.xl_brands);
        TestLogin.await(() -> brandList.getAdapter().getCount() > brandList.getHeaderViewsCount());
        brandList.performItemClick(null, brandList.getHeaderViewsCount(), 0);
        ListView seriesList = models.findViewById(R.id.xl_carSize);
        TestLogin.await(() -> seriesList.getAdapter().getCount() > seriesList.getHeaderViewsCount());
        View brand = seriesList.getAdapter().getView(seriesList.getHeaderViewsCount(), null, seriesList);
        View series = ((ViewGroup) brand.findViewById(R.id.ll_carList)).getChildAt(0);
        series.findViewById(R.id.rl_carSize).performClick();
        ((ViewGroup) series.findViewById(R.id.ll_year_layout)).getChildAt(0).performClick();
        ((ViewGroup) series.findViewById(R.id.ll_model)).getChildAt(0).performClick();
        // Tapping the series opens its years and tapping a year opens its models; ll_add_car then
        // saves the chosen model.
        models.findViewById(R.id.ll_add_car).performClick();
        TestLogin.await(models::isFinishing);
        // the first brand by letter (本田), its first series and year
        assertEquals(store.models.get(8).id, cars(store, uid).get(1).modelId);
        // Only the result code is relayed, and the picker then shows three rows, the two cars and
        // the add row.
        shadowOf(select).receiveResult(add, shadowOf(models).getResultCode(), null);
        TestLogin.await(() -> rows.getAdapter().getItemCount() == 3);

        // the default car cannot be selected for deleting; the added one goes
        select.findViewById(R.id.ll_edit_car).performClick();
        // In edit mode row taps select cars for deleting, and row 2, which follows the two cars,
        // carries the delete control.
        row(rows, 0).findViewById(R.id.rl_item).performClick();
        row(rows, 1).findViewById(R.id.rl_item).performClick();
        row(rows, 2).findViewById(R.id.rl_delete).performClick();
        TestLogin.await(() -> cars(store, uid).size() == 1 && rows.getAdapter().getItemCount() == 2);
        assertTrue(store.cars.containsKey(first.id));

        // Leaving edit mode makes a row tap pick the car instead of selecting it.
        select.findViewById(R.id.ll_edit_car).performClick();
        row(rows, 0).findViewById(R.id.rl_item).performClick();
        // Picking sets the result code and puts the chosen car in car_info, whose series must
        // match the seeded car's.
        assertEquals(26, shadowOf(select).getResultCode());
        MyCarListItemInfo picked = (MyCarListItemInfo) shadowOf(select).getResultIntent().getSerializableExtra("car_info");
        assertEquals(first.seriesId, picked.getSeries_id());
    }
}
