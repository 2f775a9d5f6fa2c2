package com.eldara.carmaster;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.eldara.carmaster.common.SharedPreferencesUtils;
import com.eldara.carmaster.ui.CityActivity;
import com.eldara.master.fragment.MineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;

/** J4: the Mine tab shows the signed-in user's profile; a picked city is stored under the name the app reads. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Test
    public void mineTabShowsTheProfile() {
        TestLogin.login("13800000401");
        Store.User user = TestServer.get().store().userByMobile("13800000401");
        user.name = "老王";
        user.gold = 125;
        // the Mine tab as MainActivity adds it (its home tab belongs to J2)
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineFragment()).commitNow();
        TestLogin.await(() -> {
            TextView name = main.findViewById(R.id.tv_name);
            return name != null && "老王".equals(name.getText().toString());
        });
        assertEquals("¥12.5", ((TextView) main.findViewById(R.id.view_mine_balance).findViewById(R.id.tv_info_num)).getText().toString());
    }

    @Test
    public void aPickedCityIsStoredAsCityid() {
        CityActivity cities = Robolectric.buildActivity(CityActivity.class).setup().get();
        cities.setResult("12", "杭州");
        assertEquals("12", SharedPreferencesUtils.getParam(cities, "cityid", "0"));
    }
}
