/*
 * Robolectric tests of the first-login profile screen and the brand and series picker, run against
 * the stub server's Store. The first test fills in a nickname, a sex and a car, hands the picker's
 * result back, submits, and checks the stored user and car. The second adds a brand that has no
 * series and checks that a reused series row keeps none of the earlier brand's cars.
 */
package com.eldara.carmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.eldara.carmaster.bean.CarSize;
import com.eldara.carmaster.ui.Brands4QusetionActivity;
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
    public void submitSendsNickSexCityAndCarToTheServerOverHttps() {
        String mobile = "13800000031";
        TestLogin.login(mobile);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NickSettingActivity.class)
                .putExtra("mobile", mobile).putExtra("type", "3");
        NickSettingActivity activity = Robolectric.buildActivity(NickSettingActivity.class, intent).setup().get();
        TextView address = activity.findViewById(R.id.tv_address);
        // Submitting needs the city, so the test waits until the address view has been filled
        // before going on.
        TestLogin.await(() -> address.getText().length() > 0);
        ((EditText) activity.findViewById(R.id.et_nick)).setText("老司机");
        activity.findViewById(R.id.rl_sex).performClick();
        // Choosing ll_woman is what the test later sees stored as sex 2.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_woman).performClick();
        // the car: brand, then series in Brands4QusetionActivity
        activity.findViewById(R.id.rl_cartype).performClick();
        // The picker is built from the very intent sent for a result, so receiveResult below
        // matches the same request.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        Brands4QusetionActivity brands = Robolectric.buildActivity(Brands4QusetionActivity.class, pick).setup().get();
        ListView brandList = brands.findViewById(R.id.xl_brands);
        TestLogin.await(() -> brandList.getAdapter().getCount() > brandList.getHeaderViewsCount());
        // Header rows come first, so position getHeaderViewsCount() is the first real brand.
        brandList.performItemClick(null, brandList.getHeaderViewsCount(), 0);
        ListView seriesList = brands.findViewById(R.id.xl_carSize);
        TestLogin.await(() -> seriesList.getAdapter().getCount() > seriesList.getHeaderViewsCount());
        // The row is built straight from the adapter because the list has not been laid out in the
        // test and has no children to click.
        View brand = seriesList.getAdapter().getView(seriesList.getHeaderViewsCount(), null, seriesList);
        ((ViewGroup) brand.findViewById(R.id.ll_carList)).getChildAt(0).findViewById(R.id.rl_carSize).performClick();
        // The series id is read from the picker's result so the stored car can be matched against
        // it at the end.
        String seriesId = shadowOf(brands).getResultIntent().getStringExtra("id");
        shadowOf(activity).receiveResult(pick, shadowOf(brands).getResultCode(), shadowOf(brands).getResultIntent());
        activity.findViewById(R.id.ll_submit).performClick();
        // The activity finishing is the sign that the submit request has come back.
        TestLogin.await(activity::isFinishing);
        Store.User u = TestServer.get().store().userByMobile(mobile);
        assertEquals("老司机", u.name);
        assertEquals(2, u.sex);
        assertEquals(address.getText().toString(), u.city);
        assertTrue(TestServer.get().store().cars.values().stream().anyMatch(c -> c.uid.equals(u.uid) && c.seriesId.equals(seriesId)));
    }

    @Test
    public void aBrandWithoutSeriesShowsNoneOfTheBrandPickedBefore() {
        Store store = TestServer.get().store();
        Store.Brand bare = new Store.Brand();
        bare.id = "9";
        bare.name = "新品牌";
        bare.letter = "X";
        bare.logo = "";
        // The brand goes into the shared Store, so the finally block removes it again and other
        // tests keep their brand list.
        store.brands.add(bare);
        try {
            Brands4QusetionActivity brands = Robolectric.buildActivity(Brands4QusetionActivity.class).setup().get();
            ListView brandList = brands.findViewById(R.id.xl_brands);
            // Waiting for more than headers plus 3 rows makes sure position headers plus 3,
            // clicked below, exists.
            TestLogin.await(() -> brandList.getAdapter().getCount() > brandList.getHeaderViewsCount() + 3);
            ListView seriesList = brands.findViewById(R.id.xl_carSize);
            brandList.performItemClick(null, brandList.getHeaderViewsCount(), 0);
            TestLogin.await(() -> seriesList.getAdapter().getCount() > seriesList.getHeaderViewsCount());
            // The first brand's row is kept so it can be passed back as the reused row further
            // down.
            View row = seriesList.getAdapter().getView(seriesList.getHeaderViewsCount(), null, seriesList);
            brandList.performItemClick(null, brandList.getHeaderViewsCount() + 3, 0);
            // while its series load, a layout that is not measured anew (a scroll's) finds the list told
            seriesList.layout(0, 0, seriesList.getWidth() + 1, seriesList.getHeight());
            TestLogin.await(() -> seriesList.getAdapter().getCount() > seriesList.getHeaderViewsCount()
                    && ((CarSize) seriesList.getAdapter().getItem(seriesList.getHeaderViewsCount())).getName().equals("新品牌"));
            row = seriesList.getAdapter().getView(seriesList.getHeaderViewsCount(), row, seriesList); // the list reuses its row
            // Zero car children show that the reused row has dropped the first brand's cars.
            assertEquals(0, ((ViewGroup) row.findViewById(R.id.ll_carList)).getChildCount());
        } finally {
            store.brands.remove(bare);
        }
    }
}
