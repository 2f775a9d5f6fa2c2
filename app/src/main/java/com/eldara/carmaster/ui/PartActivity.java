/*
 * Lets the user pick a car part from a list fetched over HTTP and returns the choice to the
 * calling screen. onCreate binds the views and calls setData, which shows the loading panel and
 * requests the parts URL with no parameters. HttpUtils then calls onSuccess, which either parses
 * the JSON into the list or shows the network-error panel, whose retry text repeats the request.
 * progress, network and success each show exactly one of list, loading or error panel.
 * setResult(id, name) is public and the activity stores itself in the static instance field, so
 * other code can hand back a chosen part.
 */
package com.eldara.carmaster.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.LocationManagerProxy;
import com.eldara.carmaster.R;
import com.eldara.carmaster.adapter.PartAdapter;
import com.eldara.carmaster.bean.CarTroublePart;
import com.eldara.carmaster.utils.HttpUtilInterFace;
import com.eldara.carmaster.utils.HttpUtils;
import com.eldara.carmaster.widget.SideBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class PartActivity extends BaseActivity implements View.OnClickListener, HttpUtilInterFace {
    private LinearLayout ll_back;
    private ListView lv_city;
    private FrameLayout fl_city;
    private List<CarTroublePart> partsList;
    private PartAdapter adapter;
    private SideBar sideBar;
    private TextView tv_dl, tv_network;
    private RelativeLayout rl_network;
    private RelativeLayout rl_progress;
    private HttpUtils httpUtils = new HttpUtils();
    private Context context = this;
    public static PartActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_part);
        initView();
        setData();
        Log.d("devlog", getClass().getSimpleName().toString());
    }

    /**
     * 初始化相应控件
     */
    private void initView() {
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
    }

    /**
     * 为ListView填充数据
     */
    private void setData() {
        setPartData();
    }

    private void setPartData() {
        // The loading panel hides the list and the error panel until onSuccess decides which one
        // to show.
        progress();
        String url = "http://api.example/api6.1/car/parts";
        HashMap<String, String> requestDataMap = new HashMap<String, String>();
        httpUtils.getData("", url, requestDataMap, this);
    }

    private final int SECOND_REQUEST_CODE = 2;

    /**
     * Expects {"result":{"parts":[{"name":...,"id":...}]}}; each entry becomes a CarTroublePart,
     * so two entries give a two-item list and a fresh PartAdapter replaces any earlier one. A
     * missing key or non-JSON text throws and is only printed, and the list view keeps whatever
     * adapter it had.
     */
    public void pullJsonData(String response) {
        try {
            // A new list is built on each call, so a retry does not append to old data.
            partsList = new ArrayList<CarTroublePart>();
            JSONObject json = new JSONObject(response);
            JSONObject result = (JSONObject) json.get("result");

            JSONArray jArray = (JSONArray) result.get("parts");
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject jsonData = jArray.getJSONObject(i);
                String name = jsonData.getString("name");
                String id = jsonData.getString("id");
                CarTroublePart cp = new CarTroublePart();
                cp.setName(name);
                cp.setId(id);
                partsList.add(cp);
            }

            adapter = new PartAdapter(partsList, context, getLayoutInflater());

            lv_city.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 后退
     *
     * @param view
     */
    public void back(View view) {
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    private LocationManagerProxy aMapLocManager = null;
    private Handler localHandler = new Handler();


    /**
     * 网络请求
     */
    @Override
    public void onSuccess(String result, String type, Header[] headers) {
        // A null result shows the error panel. Otherwise the list panel is shown even when parsing
        // threw, since pullJsonData handles its own exceptions.
        if (result != null) {
            pullJsonData(result);
            success();
        } else {
            network();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back: //後退
                finish();
                break;
            case R.id.tv_network://再次请求网络
                // Retries through setData, which switches back to the loading panel first.
                setData();
                break;
            default:
                break;
        }
    }

    /**
     * 显示加载中
     */
    public void progress() {
        fl_city.setVisibility(View.GONE);
        rl_progress.setVisibility(View.VISIBLE);
        rl_network.setVisibility(View.GONE);
    }

    /**
     * 网络问题提示
     */
    public void network() {
        fl_city.setVisibility(View.GONE);
        rl_progress.setVisibility(View.GONE);
        rl_network.setVisibility(View.VISIBLE);
        tv_network.setOnClickListener(this);
    }

    /**
     * 加载成功后显示列表
     */
    public void success() {
        fl_city.setVisibility(View.VISIBLE);
        rl_progress.setVisibility(View.GONE);
        rl_network.setVisibility(View.GONE);
    }

    /**
     * Reuses the launching Intent as the result data, adds id and name extras, and returns result
     * code 188 rather than RESULT_OK, so the caller has to check for 188.
     */
    public void setResult(String id, String name) {
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("name", name);
        intent.putExtras(bundle);
        setResult(188, intent);
        finish();
    }
}
