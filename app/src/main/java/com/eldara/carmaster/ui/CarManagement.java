/*
 * Shows the signed-in user's cars, lets the user toggle edit mode, add a car through
 * BrandsActivity, delete cars and choose a default car. reqCarList fetches at most five cars, and
 * RequestCallback branches on the response tag: "car_list" fills the adapter and switches the
 * empty-state and add-car layouts, while a successful "set_default_car" calls getUserInfo.
 * getUserInfo's reply comes back through onSuccess with tag "user", and parseUserData spreads the
 * new user bean to the application, UserCenterManager, AppSession and shared preferences. Leaving
 * by the back arrow or the back key first sends the adapter's default car through BindDefault.
 */
package com.eldara.carmaster.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldara.carmaster.AppSession;
import com.eldara.carmaster.CarmasterApplication;
import com.eldara.carmaster.R;
import com.eldara.carmaster.adapter.CarManageAdapter;
import com.eldara.carmaster.bean.UserBeanResponse;
import com.eldara.carmaster.common.SharedPreferencesUtils;
import com.eldara.carmaster.manager.UserCenterManager;
import com.eldara.carmaster.utils.HttpUtilInterFace;
import com.eldara.log.BCBLog;
import com.google.gson.Gson;
import com.loopj.http.bcb.CMHttpSender;
import com.loopj.http.bcb.CMJsonCallback;
import com.loopj.http.bcb.CMRequestType;
import com.loopj.http.entity.BaseEntity;
import com.loopj.http.entity.UserCarList;

import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

/**
 * Acts as its own click and list-item listener, receives delete calls from CarManageAdapter
 * through ManageAction, and receives the user-info reply through HttpUtilInterFace.
 */
public class CarManagement extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, CarManageAdapter.ManageAction, HttpUtilInterFace {
    private ImageView mBackView;
    private TextView mTitleView, mEditView, mRetryView;
    private ListView mListview;
    private RelativeLayout mAddCarLayout, mNotAddCarLayout, mLoadingLayout, mRetryLayout;
    private ProgressBar mLoadingView;
    private CarManageAdapter mAdapter;
    /**
     * Request code for BrandsActivity; onActivityResult matches it to reload the list after a car
     * is added.
     */
    private final int CODE_REQ_ADD_CAR = 1;
    /**
     * Created lazily by reqCarList, which onCreate runs before any delete can arrive, so delete
     * can use it without a null check.
     */
    private CMHttpSender mSender;
    /**
     * Edit-mode flag; the edit text view flips it and passes the new value to the adapter.
     */
    private boolean mIsEdited = false;
    private boolean mBindChanged = false;

    /**
     * initView must run before setListener and initData, because both use the views it looks up.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_management);
        initView();
        setListener();
        initData();
    }

    private void initView() {
        mBackView = (ImageView) findViewById(R.id.iv_car_manage_back);
        mTitleView = (TextView) findViewById(R.id.tv_car_manage_title);
        mEditView = (TextView) findViewById(R.id.tv_car_manage_edit);
        mListview = (ListView) findViewById(R.id.lv_car_manage_car_list);
        mAddCarLayout = (RelativeLayout) findViewById(R.id.rl_car_manage_add_layout);
        mNotAddCarLayout = (RelativeLayout) findViewById(R.id.rl_no_car);
        mLoadingLayout = (RelativeLayout) findViewById(R.id.rl_progress);
        mLoadingView = (ProgressBar) findViewById(R.id.home_progress);
        mRetryLayout = (RelativeLayout) findViewById(R.id.rl_network);
        mRetryView = (TextView) findViewById(R.id.tv_network);
    }

    private void setListener() {
        mBackView.setOnClickListener(this);
        mEditView.setOnClickListener(this);
        mRetryView.setOnClickListener(this);
        mAddCarLayout.setOnClickListener(this);
        mListview.setOnItemClickListener(this);
    }

    private void initData() {
        try {
            // The adapter starts with no data; if constructing it throws, the screen closes and no
            // request is sent.
            mAdapter = new CarManageAdapter(null, getLayoutInflater());
        } catch (Exception ex) {
            finish();
            return;
        }
        mAdapter.setAction(this);
        mListview.setAdapter(mAdapter);
        reqCarList();

    }

    /**
     * Overlay and spinner are always shown or hidden together.
     */
    private void setLoadingVisible(boolean bl) {
        if (bl) {
            mLoadingLayout.setVisibility(View.VISIBLE);
            mLoadingView.setVisibility(View.VISIBLE);
        } else {
            mLoadingLayout.setVisibility(View.GONE);
            mLoadingView.setVisibility(View.GONE);
        }
    }

    private void reqCarList() {
        setLoadingVisible(true);
        if (mSender == null) mSender = new CMHttpSender(this);
        try {
            HashMap<String, String> hashMap = new HashMap<String, String>();
            // uid is added only when a user bean exists; otherwise the request goes out without
            // it.
            if (CarmasterApplication.getInstance().getUserBean() != null) {
                hashMap.put("uid", CarmasterApplication.getInstance().getUserBean().getUid());
            }
            // A limit of 5 matches the five-car cap that delete and the list callback use to show
            // or hide the add-car layout.
            hashMap.put("limit", "5");
            hashMap.put("max", "0");
            mSender.getWithTokenOnUI(this, CMRequestType.USER_CAR_LIST, hashMap, "AdG2nkWKoYoz", new RequestCallback());
        } catch (Exception E) {
            BCBLog.d("", E);
            setLoadingVisible(false);
        }
    }

    /**
     * Only RESULT_OK is handled. An add-car result reloads the list, refreshes user info and
     * returns before super; other OK results go to super; results that are not OK never reach
     * super.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (RESULT_OK == resultCode) {
            try {
                if (CODE_REQ_ADD_CAR == requestCode) {
                    reqCarList();
                    getUserInfo();
                    return;
                }
            } catch (Exception E) {

            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.iv_car_manage_back:
                BindDefault();
                finish();
                break;
            case R.id.tv_car_manage_edit:
                if (mIsEdited) {
                    mEditView.setText("编辑");
                } else {
                    mEditView.setText("完成");
                }
                // Flips the flag after the label is set, so the label shows the action the next
                // tap will take.
                mIsEdited = mIsEdited ? false : true;
                mAdapter.setEditState(mIsEdited);
                break;
            case R.id.rl_car_manage_add_layout:
                Intent toAddCar = new Intent(this, BrandsActivity.class);
                // isManagement is passed as true so BrandsActivity can tell it was opened from
                // here; the result comes back under CODE_REQ_ADD_CAR.
                toAddCar.putExtra("isManagement", true);
                startActivityForResult(toAddCar, CODE_REQ_ADD_CAR);
                break;
            default:
                break;
        }
    }

    /**
     * Called by the adapter with the number of cars left. It updates the cached car_count, then
     * shows the no-car layout at zero and the add layout under five; for example, going from 5 to
     * 4 makes the add layout visible again. The delete request has a null callback, so the list is
     * not reloaded from its response.
     */
    @Override
    public void delete(UserCarList.CarInfo carInfo, int currCount) {
        try {
            CarmasterApplication.getInstance().getUserBean().setCar_count(currCount);
        } catch (Exception e) {
            BCBLog.d("", e);
        }
        if (currCount < 1) {
            mNotAddCarLayout.setVisibility(View.VISIBLE);
        }
        if (currCount < 5) {
            mAddCarLayout.setVisibility(View.VISIBLE);
        }
        try {
            HashMap<String, String> hashMap = new HashMap<String, String>();
            hashMap.put("series_id", carInfo.getSeries_id());
            if (CarmasterApplication.getInstance().getUserBean() != null) {
                hashMap.put("uid", CarmasterApplication.getInstance().getUserBean().getUid());
            }
            mSender.postWithTokenOnUI(this,
                    CMRequestType.USER_DELETE_CAR, hashMap,
                    "AdG2nkWKoYoz", null);
        } catch (Exception e) {
            BCBLog.d("", e);
        }
    }

    /**
     * The default car is posted before the activity is closed.
     */
    @Override
    public void onBackPressed() {
        BindDefault();
        super.onBackPressed();
    }

    /**
     * Posts the adapter's default series only when it is non-empty. The request uses a new sender
     * built without the activity. A code 0 reply reaches RequestCallback's "set_default_car"
     * branch, which refreshes user info.
     */
    private void BindDefault() {
        try {
            String seriesId = mAdapter.getDefaultCar();
            if (!TextUtils.isEmpty(seriesId)) {
                HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("series_id", seriesId);
                if (CarmasterApplication.getInstance().getUserBean() != null) {
                    hashMap.put("uid", CarmasterApplication.getInstance().getUserBean().getUid());
                }
                new CMHttpSender().postWithTokenOnUI(null, CMRequestType.USER_SET_DEFAULT_CAR, hashMap, "AdG2nkWKoYoz", new RequestCallback());
            }
        } catch (Exception ex) {
            BCBLog.d("", ex);
        }
    }

    /**
     * Only the "user" reply with a non-null body is parsed; other tags are ignored.
     */
    @Override
    public void onSuccess(String json, String tag_code, Header[] headers) {
        if (tag_code.equals("user") && json != null) {
            parseUserData(json);
        }
    }

    /**
     * On code 0 it writes the result into the application, UserCenterManager and AppSession, then
     * stores city, brand, series and province values in shared preferences. Any exception is
     * logged, and values written before the exception stay written.
     */
    public void parseUserData(String json) {
        try {
            Gson gson = new Gson();
            UserBeanResponse userResponse = (UserBeanResponse) gson.fromJson(json, UserBeanResponse.class);
            if (userResponse.getCode() == 0) {
                CarmasterApplication.getInstance().setUserBean(userResponse.getResult());
                UserCenterManager.getInstance().updateUserBean(userResponse.getResult());
                AppSession.user = userResponse.getResult();
                SharedPreferencesUtils.setParam(this, "cityid", String.valueOf(userResponse.getResult().getCity_id()));
                SharedPreferencesUtils.setParam(this, "brand_id", String.valueOf(userResponse.getResult().getBrand_id()));
                SharedPreferencesUtils.setParam(this, "brand_name", userResponse.getResult().getBrand_name());
                SharedPreferencesUtils.setParam(this, "series_id", String.valueOf(userResponse.getResult().getSeries_id()));
                SharedPreferencesUtils.setParam(this, "series_name", userResponse.getResult().getSeries_name());
                SharedPreferencesUtils.setParam(this, "brands", "true");
                SharedPreferencesUtils.setParam(this, "provinceId", "" + userResponse.getResult().getProvince_id());
            }
        } catch (Exception e) {
            BCBLog.d("", e);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Selection logic lives in the adapter, which is what BindDefault later asks for the
        // default car.
        mAdapter.clickItem(position);
    }

    /**
     * With no user bean, getUserBean() throws, the exception is logged and no request is made; a
     * reply arrives at onSuccess tagged "user".
     */
    private void getUserInfo() {
        try {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("uid", CarmasterApplication.getInstance().getUserBean().getUid());
            httpUtils.getData("user", "https://api.app.example/api6.1/user/getinfo", params, this);
        } catch (Exception e) {
            BCBLog.d("", e);
        }
    }

    // Handles the results of the car list and default car requests.
    class RequestCallback implements CMJsonCallback {
        @Override
        public void onSuccess(String tag, Object obj, Header[] headers) {
            // Only a reply with code 0 triggers a user-info refresh; failures and other entity
            // types are dropped.
            if (TextUtils.equals("set_default_car", tag)) {
                if (obj != null && obj instanceof BaseEntity) {
                    BaseEntity data = (BaseEntity) obj;
                    if (data.getCode() == 0) {
                        getUserInfo();
                    }
                }
            } else if (TextUtils.equals("car_list", tag)) {
                // The loading overlay is hidden on any "car_list" reply, even one that fails to
                // parse.
                setLoadingVisible(false);
                if (obj != null) {
                    try {
                        if (obj instanceof UserCarList) {
                            UserCarList data = (UserCarList) obj;
                            if (data.getCode() == 0) {
                                List<UserCarList.CarInfo> carList = null;
                                // A missing result throws here, the exception is swallowed and
                                // carList stays null, so the reply is handled as an empty list.
                                try {
                                    carList = data.getResult().getData();
                                } catch (Exception e) {
                                }
                                // An empty list shows both the no-car and add layouts and returns
                                // without calling setData, so the adapter keeps whatever it held
                                // before.
                                if (carList == null || carList.size() < 1) {
                                    mNotAddCarLayout.setVisibility(View.VISIBLE);
                                    mAddCarLayout.setVisibility(View.VISIBLE);
                                    return;
                                }
                                mNotAddCarLayout.setVisibility(View.GONE);
                                // Three cars keep the add layout visible; five hide it.
                                if (carList.size() < 5) {
                                    mAddCarLayout.setVisibility(View.VISIBLE);
                                }
                                else
                                    mAddCarLayout.setVisibility(View.GONE);
                                mAdapter.setData(carList);
                            }
                        }
                    } catch (Exception e) {
                        BCBLog.d("", e);
                    }
                }
            }
        }

        @Override
        public void onFail(String tag, int statusCode, String responseString, Header[] headers) {
            // A failed list request only hides the loading overlay; the retry layout is not shown
            // here.
            if (TextUtils.equals("car_list", tag)) {
                setLoadingVisible(false);
            }
        }
    }
}
