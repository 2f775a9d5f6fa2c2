/*
 * Drives an Android home-screen fragment that shows a header configuration and a paged question
 * list in a RecyclerView, plus a daily sign-in tip. onViewCreated builds the views and then calls
 * initData; if no city/province is stored, it first asks the server for a location through
 * locCallback, which saves the result and re-enters initData to fetch the header through
 * PageHeaderCallback. A successful header triggers loadQuestions, and QuestionCallback appends
 * each page while moving the shared nextMax/hasNext cursor. Sign-in runs as a separate chain:
 * initSignInfo, then SignCallback, an optional automatic signAction, a second info fetch, and a
 * tip that MsgHandler hides after ten seconds.
 */
package com.eldara.master.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldara.carmaster.CarmasterApplication;
import com.eldara.carmaster.R;
import com.eldara.carmaster.adapter.HomeNewFragmentAdapter;
import com.eldara.carmaster.bean.UserBean;
import com.eldara.carmaster.common.SharedPreferencesUtils;
import com.eldara.carmaster.manager.UserCenterManager;
import com.eldara.carmaster.report.CgiReport;
import com.eldara.carmaster.ui.LoginActivity;
import com.eldara.carmaster.ui.ReactNewSearchActivity;
import com.eldara.carmaster.ui.WebViewActivity;
import com.eldara.carmaster.utils.LocationDlg;
import com.eldara.carmaster.utils.ToastUtils;
import com.eldara.carmaster.utils.ViewContentHelper;
import com.eldara.log.BCBLog;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.loopj.http.bcb.CMHttpSender;
import com.loopj.http.bcb.CMJsonCallback;
import com.loopj.http.bcb.CMRequestType;
import com.loopj.http.data.District;
import com.loopj.http.data.UserSignInfo;
import com.loopj.http.entity.BaseEntity;
import com.loopj.http.entity.HomeQuestions;
import com.loopj.http.entity.LocationEntity;
import com.loopj.http.entity.MainFragmentCfg;
import com.loopj.http.entity.UserConfig;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

public class MainNewFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, UserCenterManager.UserCenterListener {

    // message that hides the sign-in tip
    private static final int MSG_AFTER_SIGN = 11;

    private Context ctx;
    private District selectedCity;
    private CMHttpSender sender;
    private LinearLayoutManager layoutManager;
    private RelativeLayout rl_main_title, searchBtn, rl_sign_root;
    private RelativeLayout rl_loading_and_network;
    private ProgressBar pb_loading;
    private LinearLayout ll_net_fail;
    private TextView tv_net_fail, searchBtnHint;
    private RelativeLayout rl_main_title_shadow;
    /**
     * Server flag for whether another question page exists. 0 means none, so loadMore stops
     * asking. Refreshes reset it to 0 until the next page response arrives.
     */
    private int hasNext = 0;
    private TextView tv_content_sign;
    /**
     * Shop URL taken from the last sign-info response. Tapping the tip opens it only when it is
     * non-empty.
     */
    private String sign_tourl;
    /**
     * True once today's sign-in is known to be done. The first sign-info check sets it from
     * this_day, and showing the success tip sets it to true.
     */
    private boolean isSigned;
    private HomeNewFragmentAdapter adapter;
    private RecyclerAdapterWithHF customAdapter;
    private RecyclerView recyclerView;
    private PtrClassicFrameLayout pcf_main;
    private Handler mHandler;
    /**
     * Service-opened cities from the last successful header response.
     */
    private List<District> openedCity;
    private LocationDlg locDlg;
    /**
     * Paging cursor sent as "max" with each question request. "0" asks for the first page, and
     * each successful page replaces it with the server's next_max.
     */
    private String nextMax = "0";
    /**
     * Ad switch that loadAdMetrics re-reads from config on each non-append load. The adapter
     * receives whatever value this holds when initView constructs it.
     */
    private boolean openFlag = false;
    private AlertDialog signDlg;
    private boolean isReportAd = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Held until onDestroy sets it to null. Callbacks and analytics calls all use this
        // context.
        ctx = getActivity();
        // The handler keeps only a weak reference to this fragment, so a pending delayed hide
        // message does not keep the fragment alive.
        mHandler = new MsgHandler(this);
        CgiReport.getInstance().watchPage("home");
        return inflater.inflate(R.layout.fragment_new_main, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Views must exist before any request is made, because the callbacks write to them.
        // initData also creates sender before initSignInfo uses it without a null check.
        initView(view);
        addListener();
        initData(true, false, false);
        initSignInfo();
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Limits scroll analytics to one event per touch gesture. The touch listener clears it on
     * down, up and cancel.
     */
    private boolean hasSendEvent = false;//是否向umeng发送了滑动的event

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_search_area:
                searchAction();
                break;
            case R.id.rl_sign_root:
                // The tip is hidden on any tap, even when there is no URL to open.
                closeSignedDlg();
                if (!TextUtils.isEmpty(sign_tourl)) {
                    MobclickAgent.onEvent(ctx, "Main_checkin_task");
                    if (CarmasterApplication.getInstance().getUserBean() == null) {
                        MobclickAgent.onEvent(ctx, "new_unlogin_main_sign_in_tips_click");
                    } else {
                        MobclickAgent.onEvent(ctx, "new_main_sign_in_tips_click");
                    }
                    WebViewActivity.startWithSign(getContext(), sign_tourl,true);
                }
                break;
            case R.id.tv_net_fail:
                // Retry from the error view reruns the full first-load path: spinner, location
                // lookup if needed, then the header.
                initData(true, false, false);
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters from UserCenterManager, cancels pending requests on sender and dismisses any
        // sign dialog before dropping the context.
        removeListener();
        if (sender != null)
            sender.cancelAll();
        if (signDlg != null && signDlg.isShowing())
            signDlg.dismiss();
        ctx = null;
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // Logs a refresh event that depends on login state, then resets the cursor so the reload
        // starts at the first page. isInit is false, so no spinner is shown and a failure only
        // toasts.
        if (CarmasterApplication.getInstance().getUserBean() != null) {
            MobclickAgent.onEvent(ctx, "Main_refresh");
        } else {
            MobclickAgent.onEvent(ctx, "Nlogin_Main_refresh");
        }
        hasNext = 0;
        nextMax = "0";
        initData(false, false, false);
    }

    /**
     * Static, so it holds no implicit outer reference. If the fragment has been collected, the
     * message is dropped.
     */
    private static class MsgHandler extends Handler {
        private WeakReference<MainNewFragment> ref;

        public MsgHandler(MainNewFragment fragment) {
            ref = new WeakReference<MainNewFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // Guards against a collected fragment and an empty message before dispatching.
            if (msg == null || ref == null || ref.get() == null) {
                return;
            }
            MainNewFragment fragment = ref.get();
            try {
                switch (msg.what) {
                    case MSG_AFTER_SIGN:
                        fragment.closeSignedDlg();
                        break;
                }
            } catch (Exception e) {
                BCBLog.d("", e);
            } finally {
                super.handleMessage(msg);
            }

        }
    }

    private void addListener() {
        // Registered in onViewCreated and removed in onDestroy. This delivers onUserUpdate and
        // onUserLogin.
        UserCenterManager.getInstance().addListener(this);
    }

    private void removeListener() {
        UserCenterManager.getInstance().removeListener(this);
    }

    //检查签到
    private void initSignInfo() {
        // Runs only for a logged-in user. SignCallback(true) marks this as the first check, so an
        // unsigned day leads straight to an automatic sign-in.
        try {
            if (CarmasterApplication.getInstance().getUserBean() != null) {
                String tempUid = CarmasterApplication.getInstance().getUserBean().getUid();
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("uid", tempUid);
                sender.get(CMRequestType.USER_SIGN_INFO, params, new SignCallback(true));
            }
        } catch (Exception e) {
            BCBLog.d("init sign info failed:", e);
        }
    }

    //关闭签到的弹框
    private void closeSignedDlg() {
        rl_sign_root.setVisibility(View.GONE);
    }

    //签到的处理
    private void signAction() {
        try {
            MobclickAgent.onEvent(ctx, "Main_Sign");
            MobclickAgent.onEvent(ctx, "Main_checkin");
        } catch (Exception e) {
            BCBLog.d("", e);
        }
        // A missing user bean makes getUid throw, which leaves tempUid null and counts as logged
        // out.
        String tempUid = null;
        try {
            tempUid = CarmasterApplication.getInstance().getUserBean().getUid();
        } catch (Exception e) {
            //do nothing
        }
        // An empty uid or "0" counts as not logged in, so the login screen opens with a bottom
        // slide-in instead of signing.
        if (TextUtils.isEmpty(tempUid) || TextUtils.equals("0", tempUid)) {
            Intent toLogin = new Intent(ctx, LoginActivity.class);
            startActivity(toLogin);
            getActivity().overridePendingTransition(R.anim.push_bottom_in, R.anim.still);
        } else {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("uid", tempUid);
            if (sender == null)
                sender = new CMHttpSender(ctx);
            try {
                // Disabled while the request is pending and re-enabled only if sending throws
                // synchronously.
                setSignEnable(false);
                // SignCallback(false), so the follow-up info fetch shows the tip instead of
                // signing again.
                sender.get(CMRequestType.USER_DAILY_SIGN, params, new SignCallback(false));
            } catch (Exception e) {
                setSignEnable(true);
            }
        }

    }

    /**
     * Routes responses by tag. A "user_daily_sign" success chains into a "user_sign_info" fetch,
     * and a "user_sign_info" success renders the tip. isFirst is true only for the initial check
     * from initSignInfo.
     */
    class SignCallback implements CMJsonCallback {
        private boolean isFirst = false;

        public SignCallback(boolean firstFlag) {
            isFirst = firstFlag;
        }

        @Override
        public void onSuccess(String tag, Object obj, Header[] headers) {
            if (TextUtils.equals("user_daily_sign", tag)) { // 签到
                if (obj == null) {
                    ToastUtils.toast(ctx, "签到失败");
                } else if (!(obj instanceof BaseEntity)) {
                    ToastUtils.toast(ctx, "签到失败");
                } else {
                    BaseEntity entity = (BaseEntity) obj;
                    // A non-zero code shows the server's own message rather than the generic
                    // failure text.
                    if (entity.getCode() != 0) {
                        ToastUtils.toast(ctx, "" + entity.getMessage());
                    } else {
                        String tempUid = null;
                        try {
                            tempUid = CarmasterApplication.getInstance().getUserBean().getUid();
                        } catch (Exception e) {
                            //do nothing
                        }
                        if (TextUtils.isEmpty(tempUid)) {
                            ToastUtils.toast(ctx, "签到失败");
                        } else {
                            HashMap<String, String> params = new HashMap<String, String>();
                            params.put("uid", tempUid);
                            try {
                                // Fetches sign info again after a successful sign-in to get the
                                // updated scores. Passing false keeps this from triggering another
                                // sign-in.
                                sender.get(CMRequestType.USER_SIGN_INFO, params, new SignCallback(false));
                            } catch (Exception e) {
                                ToastUtils.toast(ctx, "签到失败");
                            }
                        }
                    }
                }
            } else if (TextUtils.equals("user_sign_info", tag)) { // 签到信息
                if (obj == null) {
                    ToastUtils.toast(ctx, "签到失败");
                } else if (!(obj instanceof UserSignInfo)) {
                    ToastUtils.toast(ctx, "签到失败");
                } else {
                    UserSignInfo info = (UserSignInfo) obj;
                    if (info.getCode() != 0) {
                        ToastUtils.toast(ctx, "签到失败");
                    } else {
                        if (isFirst) {
                            try {
                                UserSignInfo.SignInfoResult result = info.getResult();
                                // this_day equal to 0 is treated as already signed. Trace:
                                // this_day 0 sets isSigned true and falls through to the "already
                                // signed" tip. Any other value sets it false, calls signAction and
                                // returns without a tip.
                                isSigned = result.getThis_day() == 0;
                                if (!isSigned) {
                                    signAction();//自动做个签到
                                    return;
                                }
                            } catch (Exception e) {
                                BCBLog.d("", e);
                            }
                        }
                        String sign_status;
                        // isSigned is false here in the chained flow: first check false, then auto
                        // sign, then this fetch. It shows the success text and flips to true, so
                        // later fetches show the "already signed" text.
                        if (!isSigned) {
                            sign_status = "恭喜你，签到成功";
                            isSigned = true;
                        } else {
                            sign_status = "今日已经签到";
                        }
                        // The resource text is prefixed with the status and formatted with today's
                        // score and the total, in that order. If the getters throw, both stay 0.
                        String currScore = ctx.getString(R.string.signed_state_text);
                        UserSignInfo.SignInfoResult result = info.getResult();
                        int totalScore = 0;
                        int addScore = 0;
                        try {
                            sign_tourl = result.getShop_url();
                            addScore = result.getToday_score();
                            totalScore = result.getPoint();
                        } catch (Exception e) {

                        }
                        currScore = sign_status + "," + currScore;
                        currScore = String.format(currScore, addScore, totalScore);
                        tv_content_sign.setText(currScore);
                        rl_sign_root.setVisibility(View.VISIBLE);
                        // Posts MSG_AFTER_SIGN with a 10000 ms delay, so the tip closes itself
                        // after ten seconds.
                        if (mHandler != null)
                            mHandler.sendEmptyMessageDelayed(MSG_AFTER_SIGN, 10000);
                    }
                }

            }
        }

        @Override
        public void onFail(String tag, int code, String message, Header[] headers) {
            // A failure on either sign request shows the same generic toast. Other tags are
            // ignored.
            if (TextUtils.equals("user_sign_info", tag) || TextUtils.equals("user_daily_sign", tag)) {
                ToastUtils.toast(ctx, "签到失败");
            }
        }
    }

    private void setSignEnable(boolean enable) {
    }

    //进入搜索首页
    private void searchAction() {
        // Logs a search-click event that depends on login state, then opens the search activity.
        if (CarmasterApplication.getInstance().getUserBean() == null) {
            MobclickAgent.onEvent(ctx, "new_unlogin_main_search_click");
        } else {
            MobclickAgent.onEvent(ctx, "new_main_search_click");
        }
        Intent rnSearchIntent = new Intent(ctx, ReactNewSearchActivity.class);
        startActivity(rnSearchIntent);
    }

    //初始化数据
    private void initData(boolean isInit, boolean isLoadMore, boolean isAfterLoc) {
        if (!isLoadMore) {
            loadAdMetrics();
        }
        if (isInit) {//初始化
            loading();
        }
        //开始请求数据
        if (sender == null)
            sender = new CMHttpSender(ctx);
        // getUid on a missing user bean throws, so uid stays null and is left out of the
        // parameters.
        String uid = null;
        try {
            uid = CarmasterApplication.getInstance().getUserBean().getUid();
        } catch (Exception e) {
            //do nothing
        }
        // The location lookup runs first only when the stored ids fail isLocValid. If sending
        // throws, the code falls through and requests the header directly.
        if (isInit && !isAfterLoc && !isLocValid()) {
            try {
                HashMap<String, String> param = new HashMap<String, String>();
                if (!TextUtils.isEmpty(uid)) {
                    param.put("uid", uid);
                }
                if (!TextUtils.isEmpty(CarmasterApplication.lng)) {
                    param.put("lng", CarmasterApplication.lng);
                }
                if (!TextUtils.isEmpty(CarmasterApplication.lat)) {
                    param.put("lat", CarmasterApplication.lat);
                }
                sender.getWithTokenOnUI(ctx, CMRequestType.USER_LOC_INFO, param, "AdG2nkWKoYoz", locCallback);
                // Returns so the header request waits until locCallback re-enters with isAfterLoc
                // set to true.
                return;
            } catch (Exception e) {
                BCBLog.d("", e);
            }
        }
        try {
            HashMap<String, String> params = new HashMap<String, String>();
            if (!TextUtils.isEmpty(uid)) {
                params.put("uid", uid);
            }
            String cityID = null;
            String provinceId = null;
            try {
                // A missing config or location throws here, which leaves both ids null so they are
                // left out of the request.
                cityID = CarmasterApplication.getConfig(ctx).getLocation().getCity_id();
                provinceId = CarmasterApplication.getConfig(ctx).getLocation().getProvince_id();
            } catch (Exception e) {
                BCBLog.d("", e);
            }
            if (!TextUtils.isEmpty(cityID)) {
                params.put("location_city_id", cityID);
            }
            if (!TextUtils.isEmpty(provinceId)) {
                params.put("location_province_id", provinceId);
            }
            if (!TextUtils.isEmpty(CarmasterApplication.lng)) {
                params.put("lng", CarmasterApplication.lng);
            }
            if (!TextUtils.isEmpty(CarmasterApplication.lat)) {
                params.put("lat", CarmasterApplication.lat);
            }
            // The update flag is !isInit, so refreshes report failures as a toast, while a first
            // load shows the error view.
            sender.getWithTokenOnUI(ctx, CMRequestType.USER_MAIN_CFG, params, "AdG2nkWKoYoz", new PageHeaderCallback(isLoadMore, !isInit));
        } catch (Exception e) {
            BCBLog.d("", e);
        }
    }

    /**
     * Saves the looked-up city and province into the app config, the static fields on
     * CarmasterApplication and shared preferences. The finally block and onFail both re-enter
     * initData with isAfterLoc true, so the header always loads whatever the lookup outcome.
     */
    private CMJsonCallback locCallback = new CMJsonCallback() {
        @Override
        public void onSuccess(String tag, Object obj, Header[] headers) {
            try {
                if (obj == null || !(obj instanceof LocationEntity)) {
                } else {
                    LocationEntity entity = (LocationEntity) obj;
                    if (entity.getCode() != 0) {
                    } else {
                        LocationEntity.LocationResult result = entity.getResult();
                        if (result == null) {
                        } else {
                            //处理定位信息
                            try {
                                // The config write sits in its own try, so the static fields and
                                // preferences are still updated when the config is missing.
                                UserConfig.Result config = CarmasterApplication.getConfig(ctx);
                                config.getLocation().setCity_id(result.getCity_id());
                                config.getLocation().setProvince_id(result.getProvince_id());
                                CarmasterApplication.setConfig(config, ctx);
                            } catch (Exception e) {
                                BCBLog.d("", e);
                            }
                            CarmasterApplication.cityId = result.getCity_id();
                            CarmasterApplication.provinceId = result.getProvince_id();
                            SharedPreferencesUtils.setParam(ctx, "provinceId", result.getProvince_id());
                            SharedPreferencesUtils.setParam(ctx, "cityid", result.getCity_id());
                        }
                    }
                }
            } catch (Exception e) {
                BCBLog.d("", e);
            } finally {
                initData(true, false, true);
            }
        }

        @Override
        public void onFail(String tag, int code, String message, Header[] headers) {
            initData(true, false, true);
        }
    };

    /**
     * Valid only when the config has a location whose city and province ids are both non-empty and
     * not "0". For example, city "12" with province "0" returns false and triggers the lookup.
     */
    private boolean isLocValid() {
        boolean result = false;
        UserConfig.Result config = CarmasterApplication.getConfig(ctx);
        if (config == null ||
                config.getLocation() == null ||
                TextUtils.isEmpty(config.getLocation().getCity_id()) ||
                TextUtils.equals("0", config.getLocation().getCity_id()) ||
                TextUtils.isEmpty(config.getLocation().getProvince_id()) ||
                TextUtils.equals("0", config.getLocation().getProvince_id())) {
            result = false;
        } else {
            result = true;
        }
        return result;
    }

    /**
     * isAppend marks a load-more request, which skips spinner handling and shows no failure UI.
     * isUpdate marks a refresh, whose failures show a toast instead of the error view.
     */
    class PageHeaderCallback implements CMJsonCallback {
        private boolean isAppend;
        private boolean isUpdate;

        public PageHeaderCallback(boolean appendFlag, boolean updateFlag) {
            isAppend = appendFlag;
            isUpdate = updateFlag;
        }

        /**
         * Hides the spinner for every non-append response, whether it succeeded or failed.
         */
        private void afterResponse() {
            if (!isAppend) {
                unLoading();
            }
        }

        private void fail() {
            // Always ends the pull-to-refresh indicator. A first load then swaps the list for the
            // retry view.
            pcf_main.refreshComplete();
            if (!isAppend) {
                if (isUpdate) {
                    ToastUtils.toast(ctx, "网络请求失败~");
                } else {
                    netError();
                }
            }
        }

        @Override
        public void onSuccess(String tag, Object obj, Header[] headers) {
            afterResponse();
            if (obj == null || !(obj instanceof MainFragmentCfg)) {
                //没数据的异常
                fail();
            } else {
                MainFragmentCfg cfg = (MainFragmentCfg) obj;
                if (cfg.getCode() != 0) {
                    //数据异常
                    fail();
                } else if (cfg.getResult() == null) {
                    //数据异常
                    fail();
                } else {
                    // Starts the first question page as soon as the header is accepted. The header
                    // data itself goes into the adapter through appendQuestionALlData.
                    loadQuestions(true);
                    openedCity = cfg.getResult().getService_opened_cities();
                    ViewContentHelper.setText(searchBtnHint, cfg.getResult().getSearch_placeholder());
                    adapter.appendQuestionALlData(cfg.getResult());
                    customAdapter.notifyDataSetChanged();
                    // The wrapped adapter is attached only after header data exists, so the list
                    // stays without an adapter until the first successful header.
                    recyclerView.setAdapter(customAdapter);
                }
            }
        }

        @Override
        public void onFail(String tag, int code, String message, Header[] headers) {
            afterResponse();
            fail();
        }
    }

    //加载question数据 在header接口调用后
    private void loadQuestions(boolean fresh) {
        try {
            String uid = null;
            if (CarmasterApplication.getInstance().getUserBean() != null) {
                uid = CarmasterApplication.getInstance().getUserBean().getUid();
            }
            HashMap<String, String> params = new HashMap<String, String>();
            if (!TextUtils.isEmpty(uid)) {
                params.put("uid", uid);
            }
            if (!TextUtils.isEmpty(CarmasterApplication.lng)) {
                params.put("lng", CarmasterApplication.lng);
            }
            if (!TextUtils.isEmpty(CarmasterApplication.lat)) {
                params.put("lat", CarmasterApplication.lat);
            }
            String selectCityId = null;
            if (selectedCity != null) {
                selectCityId = selectedCity.getId();
            }
            // Added even when no city is selected, in which case the value is null.
            params.put("selected_city_id", selectCityId);
            String cityID = null;
            String provinceId = null;
            try {
                cityID = CarmasterApplication.getConfig(ctx).getLocation().getCity_id();
                provinceId = CarmasterApplication.getConfig(ctx).getLocation().getProvince_id();
            } catch (Exception e) {
                BCBLog.d("", e);
            }
            if (!TextUtils.isEmpty(cityID)) {
                params.put("location_city_id", cityID);
            }
            if (!TextUtils.isEmpty(provinceId)) {
                params.put("location_province_id", provinceId);
            }
            params.put("limit", "15");
            params.put("max", nextMax);
            // Created lazily, because load-more can call this without going through initData.
            if (sender == null)
                sender = new CMHttpSender(ctx);
            sender.getWithTokenOnUI(ctx, CMRequestType.USER_MAIN_QUES, params, "AdG2nkWKoYoz", new QuestionCallback(fresh));
        } catch (Exception e) {
            BCBLog.d("", e);
        }
    }

    /**
     * Ends the refresh or load-more indicator and re-enables load-more in every case. Only a
     * code-0 result with a body moves the cursor and appends, so a failed page leaves nextMax
     * unchanged and the same page is requested again.
     */
    class QuestionCallback implements CMJsonCallback {
        private boolean isRefresh = false;

        public QuestionCallback(boolean fresh) {
            isRefresh = fresh;
        }

        @Override
        public void onSuccess(String tag, Object obj, Header[] headers) {
            if (isRefresh) {
                pcf_main.refreshComplete();
            } else {
                pcf_main.loadMoreComplete(true);
            }
            // Undoes the disable that loadMore applies when hasNext was 0, since a reload may
            // bring new pages.
            pcf_main.setLoadMoreEnable(true);
            if (obj != null && obj instanceof HomeQuestions) {
                HomeQuestions entity = (HomeQuestions) obj;
                if (entity.getCode() == 0 && entity.getResult() != null) {
                    nextMax = entity.getResult().getNext_max();
                    hasNext = entity.getResult().getHas_next();
                    adapter.appendQuestion(entity.getResult());
                    customAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onFail(String tag, int code, String message, Header[] headers) {
            if (isRefresh) {
                pcf_main.refreshComplete();
            } else {
                pcf_main.loadMoreComplete(true);
            }
            pcf_main.setLoadMoreEnable(true);
        }
    }

    /**
     * A profile change resets the cursor and reloads the header and first page without a spinner.
     */
    private void updateByProfile() {
        hasNext = 0;
        nextMax = "0";
        initData(false, false, false);
    }

    @Override
    public void onUserUpdate(UserBean userBean) {
        updateByProfile();
    }

    @Override
    public void onUserLogin(UserBean userBean) {
        // On login, only the sign-in state is rechecked. The list is not reloaded here.
        initSignInfo();
    }


    /**
     * Returns true if something was dismissed. The location dialog is tried first, and its own
     * dismiss result decides, then the sign dialog.
     */
    public boolean closeDlg() {
        boolean closed = true;
        if (locDlg != null && locDlg.dismiss()) {

        } else if (signDlg != null && signDlg.isShowing()) {
            signDlg.dismiss();
        } else {
            closed = false;
        }
        return closed;
    }

    /**
     * init ui
     *
     * @param view root view
     */
    private void initView(View view) {
        rl_main_title = (RelativeLayout) view.findViewById(R.id.rl_main_title);
        pcf_main = (PtrClassicFrameLayout) view.findViewById(R.id.pcf_main);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_main);
        searchBtn = (RelativeLayout) view.findViewById(R.id.rl_search_area);
        searchBtnHint = (TextView) view.findViewById(R.id.tv_search_hint);
        setSignEnable(true);
        rl_main_title_shadow = (RelativeLayout) view.findViewById(R.id.rl_main_title_shadow);
        rl_loading_and_network = (RelativeLayout) view.findViewById(R.id.rl_loading_and_network);
        pb_loading = (ProgressBar) view.findViewById(R.id.pb_loading);
        ll_net_fail = (LinearLayout) view.findViewById(R.id.ll_net_fail);
        tv_net_fail = (TextView) view.findViewById(R.id.tv_net_fail);
        tv_net_fail.setOnClickListener(this);
        layoutManager = new LinearLayoutManager(ctx);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The scroll and touch listeners together produce the one-per-gesture scroll analytics.
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setOnTouchListener(listener);
        pcf_main.setPtrHandler(freshHandler);
        pcf_main.setOnLoadMoreListener(loadMoreListener);
        adapter = null;
        adapter = new HomeNewFragmentAdapter(openFlag, ctx);
        // The feed adapter is wrapped in the header/footer adapter that the pull frame's load-more
        // footer works with. The wrapper is what gets attached once the header arrives.
        customAdapter = new RecyclerAdapterWithHF(adapter);
        rl_sign_root = (RelativeLayout) view.findViewById(R.id.rl_sign_root);
        tv_content_sign = (TextView) view.findViewById(R.id.tv_content_sign);
        searchBtn.setOnClickListener(this);
        rl_sign_root.setOnClickListener(this);
    }

    private void netError() {
        // Hides the list and shows the retry text in place of the spinner. Tapping tv_net_fail
        // calls initData again.
        recyclerView.setVisibility(View.GONE);
        rl_loading_and_network.setVisibility(View.VISIBLE);
        pb_loading.setVisibility(View.GONE);
        ll_net_fail.setVisibility(View.VISIBLE);
    }

    private void loading() {
        // Shows the spinner overlay above a visible list and hides any earlier error.
        recyclerView.setVisibility(View.VISIBLE);
        rl_loading_and_network.setVisibility(View.VISIBLE);
        pb_loading.setVisibility(View.VISIBLE);
        ll_net_fail.setVisibility(View.GONE);
    }

    private void unLoading() {
        // Hides the overlay but leaves the list's visibility as it is.
        rl_loading_and_network.setVisibility(View.GONE);
        pb_loading.setVisibility(View.GONE);
    }

    /**
     * Pull-to-refresh handler. It resets the cursor and reloads the header without a spinner.
     * hasRefresh records whether a refresh began since the last drag down.
     */
    private PtrDefaultHandler freshHandler = new PtrDefaultHandler() {
        boolean hasRefresh = false;

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            hasRefresh = true;
            //下拉刷新埋点
            if (CarmasterApplication.getInstance().getUserBean() != null) {
                MobclickAgent.onEvent(ctx, "Main_refresh");
            } else {
                MobclickAgent.onEvent(ctx, "Nlogin_Main_refresh");
            }
            hasNext = 0;
            nextMax = "0";
            // Reattaches the load-more listener before the reload, so paging works again after a
            // refresh.
            pcf_main.setOnLoadMoreListener(loadMoreListener);
            initData(false, false, false);
        }

        @Override
        public void onDragDown() {
            hasRefresh = false;
        }

        @Override
        public void cancelDrag() {
            if (hasRefresh) {
            }
        }
    };
    private OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
        @Override
        public void loadMore() {
            // With no further pages, it toasts, disables load-more and closes the footer with
            // false. Re-enabling happens in QuestionCallback after the next reload.
            if (hasNext == 0) {
                ToastUtils.toast(ctx, "没有更多数据了");
                pcf_main.setLoadMoreEnable(false);
                pcf_main.loadMoreComplete(false);
            } else {
                loadQuestions(false);
            }
        }
    };
    private View.OnTouchListener listener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Clearing the flag on down, up and cancel starts a fresh one-event allowance for each
            // gesture.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    hasSendEvent = false;
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    hasSendEvent = false;
                    break;
                }
                case MotionEvent.ACTION_CANCEL: {
                    hasSendEvent = false;
                    break;
                }
            }
            // Returns false so the RecyclerView still handles the touch and scrolls normally.
            return false;
        }
    };
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Ignores small moves. For example, dy 35 passes and logs a scroll-down event once,
            // while a later dy of -40 in the same gesture is skipped because hasSendEvent is
            // already set.
            if (Math.abs(dy) < 20)
                return;
            if (hasSendEvent) {
                return;
            }
            if (dy > 0) {
                //向下滑动
                if (CarmasterApplication.getInstance().getUserBean() != null) {
                    MobclickAgent.onEvent(ctx, "new_main_scroll_down");
                } else {
                    MobclickAgent.onEvent(ctx, "new_unlogin_main_scroll_down");
                }
                hasSendEvent = true;
            } else {
                if (CarmasterApplication.getInstance().getUserBean() != null) {
                    MobclickAgent.onEvent(ctx, "new_main_scroll_up");
                } else {
                    MobclickAgent.onEvent(ctx, "new_unlogin_main_scroll_up");
                }
                hasSendEvent = true;
            }
        }
    };

    private void loadAdMetrics() {
        BCBLog.d("loadAdMetrics for st");
        try {
            // If the config or any nested object is missing, the exception is logged and openFlag
            // keeps its previous value.
            openFlag = CarmasterApplication.getConfig(ctx).getThird_ad().getSt().isEnable();
        } catch (Exception e) {
            BCBLog.d("", e);
        }
        if (openFlag) {

        } else {

        }
    }
}
