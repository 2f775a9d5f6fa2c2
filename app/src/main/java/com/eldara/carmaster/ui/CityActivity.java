/*
 * Lets the user pick a city from an alphabetical list with a letter side bar, and records the
 * device's latitude and longitude. setData reads cities from the local StateService and only
 * downloads them when none are stored; pullJsonData parses the download, shows it and saves it, so
 * later visits use the stored list. A location request starts in onCreate; the first fix is saved
 * and stops updates, and a posted Runnable stops them after 12 seconds if no fix has arrived.
 * setResult returns the chosen id and name with result code 101 and closes the screen.
 */
package com.eldara.carmaster.ui;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.eldara.carmaster.R;
import com.eldara.carmaster.adapter.CityAdapter;
import com.eldara.carmaster.bean.City;
import com.eldara.carmaster.common.SharedPreferencesUtils;
import com.eldara.carmaster.db.StateService;
import com.eldara.carmaster.db.StateServiceImp;
import com.eldara.carmaster.utils.HttpUtilInterFace;
import com.eldara.carmaster.utils.HttpUtils;
import com.eldara.carmaster.widget.SideBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Runnable is implemented so the activity itself can be posted as the location timeout.
 */
public class CityActivity extends BaseActivity implements View.OnClickListener, AMapLocationListener, HttpUtilInterFace, Runnable {

    private LinearLayout ll_back;
    private HttpUtils httpUtils = new HttpUtils();
    private Context context = this;
    private ListView lv_city;
    private List<City> cityList;
    private CityAdapter adapter;
    private SideBar sideBar;
    private TextView tv_dl;
    private StateService dbService;
    private FrameLayout fl_city;
    private RelativeLayout rl_network, rl_progress;
    private TextView tv_network;
    private final int SECOND_REQUEST_CODE = 2;
    private LocationManagerProxy aMapLocManager = null;
    /**
     * Holds the first received location; it stays null until a fix arrives, which run() checks.
     */
    private AMapLocation aMapLocation;
    private Handler localHandler = new Handler();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city);
        initView();
        setData();
        initLocationManage();
        Log.d("devlog", this.getClass().getSimpleName().toString());
    }

    private void initView() {
        dbService = new StateServiceImp(context);
        fl_city = (FrameLayout) findViewById(R.id.fl_city);
        rl_network = (RelativeLayout) findViewById(R.id.rl_network);
        rl_progress = (RelativeLayout) findViewById(R.id.rl_progress);
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);
        lv_city = (ListView) findViewById(R.id.lv_city);
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        tv_dl = (TextView) findViewById(R.id.tv_dl);
        tv_network = (TextView) findViewById(R.id.tv_network);
        tv_network.setOnClickListener(this);
        sideBar.setTextView(tv_dl);
        // The touched letter's first character is mapped to a list position; -1 means no city
        // starts with that letter, so the list is not moved. Touches are ignored until an adapter
        // exists.
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                if (adapter == null) {
                    return;
                }
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    lv_city.setSelection(position);
                }
            }
        });
    }

    /**
     * Also used by the retry button, which downloads again only while the local store is still
     * empty.
     */
    private void setData() {
        cityList = dbService.getAllCity();
        if (cityList.size() > 0) {
            adapter = new CityAdapter(cityList, context, getLayoutInflater());
            lv_city.setAdapter(adapter);
        } else {
            setCityData();
        }
    }

    /**
     * The request tag is empty and onSuccess does not check tags, so any reply is treated as the
     * city list.
     */
    private void setCityData() {
        progress();
        HashMap<String, String> params = new HashMap<String, String>();
        httpUtils.getData("", "https://api.app.example/api6.1/util/getallcities", params, this);
    }

    private void initLocationManage() {
        aMapLocManager = LocationManagerProxy.getInstance(context);
        // Asks for updates every 2000 ms or 10 metres; the runnable posted next fires after 12000
        // ms.
        aMapLocManager.requestLocationUpdates(
                "lbs", 2000, 10, this);
        localHandler.postDelayed(this, 12000);
    }

    /**
     * Expects a "result" array of objects with string fields name, cid, letter and ishot. A
     * missing field or bad JSON throws, and the exception is caught before the adapter is set or
     * anything is saved, so a partly built list is never shown.
     */
    public void pullJsonData(String json) {
        try {
            cityList = new ArrayList<City>();
            JSONObject root = new JSONObject(json);
            JSONArray resultArray = (JSONArray) root.get("result");
            for (int i = 0; i < resultArray.length(); i++) {
                JSONObject item = resultArray.getJSONObject(i);
                String name = item.getString("name");
                String id = item.getString("cid");
                String letter = item.getString("letter");
                String ishot = item.getString("ishot");
                City city = new City();
                city.setName(name);
                city.setId(id);
                city.setLetter(letter);
                city.setIs_hot(ishot);
                cityList.add(city);
            }
            adapter = new CityAdapter(cityList, context, getLayoutInflater());
            lv_city.setAdapter(adapter);
            // Saved after display so the next setData call finds the cities locally.
            dbService.saveCityList(cityList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void back(View view) {
        finish();
    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onSuccess(String json, String tag_code, Header[] headers) {
        // A null body shows the retry layout; any other body shows the list frame, even if parsing
        // failed.
        if (json != null) {
            pullJsonData(json);
            success();
        } else {
            network();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.ll_back:
                CityActivity.this.finish();
                break;
            case R.id.tv_network:
                setData();
                break;
            default:
                break;
        }
    }

    /**
     * Only the AMapLocation overload below acts on locations; these callbacks do nothing.
     */
    public void onLocationChanged(Location location) {

    }

    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    public void onProviderEnabled(String provider) {

    }

    public void onProviderDisabled(String provider) {

    }

    /**
     * Stores longitude and latitude as strings under lng and lat, then stops after this first fix.
     */
    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location != null) {
            aMapLocation = location;
            Double geoLat = location.getLatitude();
            Double geoLng = location.getLongitude();
            Bundle locBundle = location.getExtras();
            if (locBundle != null) {
                locBundle.getString("citycode");
                locBundle.getString("desc");
            }
            SharedPreferencesUtils.setParam(context, "lng", String.valueOf(geoLng));
            SharedPreferencesUtils.setParam(context, "lat", String.valueOf(geoLat));
            stopLocation();
        }
    }

    // Stops locating if no location has arrived before the timeout.
    @Override
    public void run() {
        // After a fix aMapLocation is set, so the timeout does nothing.
        if (this.aMapLocation == null)
            stopLocation();
    }

    /**
     * Clearing the field after the null check makes repeat calls do nothing.
     */
    private void stopLocation() {
        if (aMapLocManager != null) {
            aMapLocManager.removeUpdates(this);
            aMapLocManager.destory();
        }
        aMapLocManager = null;
    }

    /**
     * Returns id and name with result code 101, and also stores them as cityid and city_name.
     */
    public void setResult(String id, String name) {
        // The launching intent is reused, so extras the caller sent come back along with id and
        // name.
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("name", name);
        intent.putExtras(bundle);
        setResult(101, intent);
        SharedPreferencesUtils.setParam(context, "cityid", id);
        SharedPreferencesUtils.setParam(context, "city_name", name);
        finish();
    }

    /**
     * progress, network and success each show exactly one of the list frame, the progress layout
     * and the retry layout.
     */
    public void progress() {
        fl_city.setVisibility(View.GONE);
        rl_progress.setVisibility(View.VISIBLE);
        rl_network.setVisibility(View.GONE);
    }

    public void network() {
        fl_city.setVisibility(View.GONE);
        rl_progress.setVisibility(View.GONE);
        rl_network.setVisibility(View.VISIBLE);
        // Registers the retry click again, the same listener initView already set.
        tv_network.setOnClickListener(this);
    }

    public void success() {
        fl_city.setVisibility(View.VISIBLE);
        rl_progress.setVisibility(View.GONE);
        rl_network.setVisibility(View.GONE);
    }
}
