/*
 * Drives the app's home screen: loads a page configuration from the server, fills a question list
 * page by page, and manages the title bar, a native ad and the daily sign-in. When the view is
 * created, initData may first ask the server for the user's location (if the stored city or
 * province id is empty or "0"); locCallback saves the answer and calls initData again, which then
 * sends the page-config request. PageHeaderCallback builds a fresh HomeFragmentAdapter from that
 * config and starts the first question request, and QuestionCallback appends each page and stores
 * the paging cursor in hasNext and nextMax. Pull-to-refresh, city selection and profile updates
 * all reset that cursor before calling initData, because a new config replaces the adapter.
 * Signing in chains two requests through SignCallback and shows a dialog that MsgHandler, which
 * holds the fragment through a weak reference, closes later.
 */
package com.eldara.master.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldara.carmaster.CarmasterApplication;
import com.eldara.carmaster.R;
import com.eldara.carmaster.adapter.HomeFragmentAdapter;
import com.eldara.carmaster.adapter.LocDlgAdapter;
import com.eldara.carmaster.bean.UserBean;
import com.eldara.carmaster.common.SharedPreferencesUtils;
import com.eldara.carmaster.manager.UserCenterManager;
import com.eldara.carmaster.ui.LoginActivity;
import com.eldara.carmaster.ui.ReactSearchActivity;
import com.eldara.carmaster.ui.WxWebActivity;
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
import com.welnefen.ads.STAd;
import com.welnefen.ads.STAdParams;
import com.welnefen.ads.STAdResponse;
import com.welnefen.ads.STBaseResponse;
import com.welnefen.ads.STListener;
import com.welnefen.ads.STNativeAd;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

/**
 * 首页
 */
public class MainFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, LocDlgAdapter.OpenCityClicker, UserCenterManager.UserCenterListener {
    // 请求签名用的 token key
    private static final String TOKEN_KEY = "YOUR_TOKEN_KEY";

    // Handler 消息
    private static final int MSG_CLOSE_SIGNED_DLG = 11;
    /**
     * Message codes that MsgHandler.handleMessage maps to hideTitle, transparentTitle and
     * changeTitleColor; each must stay distinct from the others and from MSG_CLOSE_SIGNED_DLG.
     */
    private static final int MSG_HIDE_TITLE = 13;
    private static final int MSG_TRANS_TITLE = 15;
    private static final int MSG_COLOR_TITLE = 17;

    /**
     * Views of the overlay that sits over the list; loading, unLoading and netError switch between
     * the spinner, the retry text and neither.
     */
    private LinearLayout ll_net_fail;
    private TextView tv_net_fail;
    private ProgressBar pb_loading;
    private RelativeLayout rl_loading_and_network;

    private PtrClassicFrameLayout pcf_main;
    private RelativeLayout rl_main_title;
    private RelativeLayout rl_main_title_shadow;
    private RecyclerView recyclerView;
    private TextView lcoText;
    private ImageView locImg;
    private RelativeLayout searchBtn;
    private TextView searchBtnHint;
    /**
     * Cities taken from the last page config; selectCity maps dialog row i (i >= 1) to
     * openedCity.get(i - 1), because row 0 is the current location.
     */
    private List<District> openedCity;
    /**
     * Current location from the page config; it backs row 0 of the city dialog and the rl_curr_loc
     * click.
     */
    private MainFragmentCfg.Location location;
    private LocationDlg locDlg;
    private ImageView ivSignIcon;
    private LinearLayoutManager layoutManager;

    private HomeFragmentAdapter adapter;
    private RecyclerAdapterWithHF customAdapter;
    private Context ctx;
    /**
     * Paging cursor for the question list: hasNext 0 together with nextMax "0" means start from
     * the first page. Each question response overwrites both values, and loadMoreListener refuses
     * to load when hasNext is 0.
     */
    private int hasNext = 0;
    private String nextMax = "0";
    /**
     * Whether the native ad is switched on, read from the config in loadAdMetrics and passed to
     * each new HomeFragmentAdapter.
     */
    private boolean openFlag = false;
    /**
     * The last native ad received; isReportAd makes the scroll listener report its display only
     * once per received ad.
     */
    private STNativeAd stAd;
    private boolean isReportAd = false;
    /**
     * Set from the sign-info request sent at start-up: true when that response's this_day equals
     * 0. The sign dialog reads it to choose its message and then sets it to true.
     */
    private boolean isSigned;
    private AlertDialog signDlg;
    /**
     * Created lazily by whichever request needs it first; onDestroy cancels everything it still
     * has in flight.
     */
    private CMHttpSender sender;
    /**
     * City whose content is shown; its id is sent as selected_city_id with both the config and
     * question requests.
     */
    private District selectedCity;
    private Handler mHandler;

    /**
     * Handles the location reply. It writes the returned city and province ids into the stored
     * config, the application's static fields and shared preferences, then continues to the page
     * request.
     */
    private CMJsonCallback locCallback = new CMJsonCallback() {
        @Override
        public void onSuccess(String tag, Object obj, Header[] headers) {
            try {
                if (obj == null || !(obj instanceof LocationEntity)) {
                    return;
                }
                LocationEntity entity = (LocationEntity) obj;
                if (entity.getCode() != 0) {
                    return;
                }
                LocationEntity.LocationResult result = entity.getResult();
                if (result == null) {
                    return;
                }
                try {
                    // Kept in its own try so that a missing config or location object does not
                    // stop the static fields and preferences below from being updated.
                    UserConfig.Result config = CarmasterApplication.getConfig(ctx);
                    config.getLocation().setCity_id(result.getCity_id());
                    config.getLocation().setProvince_id(result.getProvince_id());
                    CarmasterApplication.setConfig(config, ctx);
                } catch (Exception e) {
                    BCBLog.d("", e);
                }
                // 更新值
                CarmasterApplication.cityId = result.getCity_id();
                CarmasterApplication.provinceId = result.getProvince_id();
                // 同步更新缓存中的值
                SharedPreferencesUtils.setParam(ctx, "provinceId", result.getProvince_id());
                SharedPreferencesUtils.setParam(ctx, "cityid", result.getCity_id());
            } catch (Exception e) {
                BCBLog.d("", e);
            } finally {
                // Runs on every path, including the early returns above, so the page always loads.
                // Passing isAfterLoc true makes initData skip the location branch and avoids
                // asking for the location again in a loop.
                initData(true, false, true);
            }

        }

        @Override
        public void onFail(String tag, int code, String message, Header[] headers) {
            initData(true, false, true);
        }
    };

    /**
     * Pull-to-refresh handler. hasRefresh records whether the current drag turned into a refresh;
     * the title is hidden while dragging and, if the drag is released without refreshing, made
     * transparent again after 200 ms.
     */
    private PtrDefaultHandler freshHandler = new PtrDefaultHandler() {
        boolean hasRefresh = false;

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            hasRefresh = true;
            // Drops a pending transparent-title message from an earlier cancelled drag so it
            // cannot change the title while this refresh runs.
            mHandler.removeMessages(MSG_TRANS_TITLE);
            if (CarmasterApplication.getInstance().getUserBean() != null) {
                MobclickAgent.onEvent(ctx, "Main_refresh");
            } else {
                MobclickAgent.onEvent(ctx, "Nlogin_Main_refresh");
            }
            hasNext = 0;
            nextMax = "0";
            // Passing isInit false skips the loading overlay and makes PageHeaderCallback treat
            // the request as an update, so a failure shows a toast instead of replacing the list
            // with the error view.
            initData(false, false, false);
        }

        @Override
        public void onDragDown() {
            hasRefresh = false;
            mHandler.sendEmptyMessage(MSG_HIDE_TITLE);
        }

        @Override
        public void cancelDrag() {
            if (!hasRefresh) {
                mHandler.sendEmptyMessageDelayed(MSG_TRANS_TITLE, 200);
            }
        }
    };// pc frame


    /**
     * Sends the next question request only while the last response said there is more; it uses the
     * cursor kept in nextMax.
     */
    private OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
        @Override
        public void loadMore() {
            if (hasNext == 0) {
                // 没有更多数据了
                ToastUtils.toast(ctx, "没有更多数据了");
            } else {
                loadQuestions(false);
            }
        }
    };//加载更多监听

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The title colour is recalculated on every scroll event. The ad display report below
            // waits for a vertical movement of at least 20 px in either direction.
            calTitleVisible();

            if (Math.abs(dy) < 20) {
                return;
            }

            // Reported only once per received ad; adListener resets the flag when a new ad
            // arrives.
            if (!isReportAd) {
                if (stAd == null) {
                    BCBLog.d("loadAdMetrics for st, no ad for report");
                } else {
                    try {
                        stAd.onShown(recyclerView);
                        isReportAd = true;
                        BCBLog.d("loadAdMetrics for st, has report st ad");
                    } catch (Throwable e) {
                        BCBLog.d("", e);
                        BCBLog.d("loadAdMetrics for st, report exception");
                    }
                }
            }
        }
    };// 滚动监听

    /**
     * Receives the result of the native ad request. On code 200 it keeps the first ad of the list
     * and, if the list adapter already exists, hands the ad to it; code 201 is only logged and
     * other codes are ignored.
     */
    private final STListener adListener = new STListener() {
        @Override
        public void onResponse(STBaseResponse response) {
            try {
                STAdResponse adResponse = (STAdResponse) response;
                switch (adResponse.errorCode) {
                    case 200: {
                        // 成功
                        if (adResponse.nativeAds != null) {
                            // An empty list makes get(0) throw, which the outer catch logs, so
                            // stAd keeps its previous value.
                            stAd = adResponse.nativeAds.get(0);
                            isReportAd = false;
                            BCBLog.d("loadAdMetrics for st, download success");
                            if (null != stAd && null != adapter) {
                                adapter.setAdMetric(true, stAd);
                            }
                        }
                        break;
                    }
                    case 201: {
                        // 下载失败
                        BCBLog.d("loadAdMetrics for st, download failed: code=" + adResponse.errorCode + ", msg:" + adResponse.errorMessage);
                        break;
                    }
                }
            } catch (Exception e) {
                BCBLog.d("", e);
            }
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Context and handler are set here because onViewCreated, and every request it starts,
        // uses them.
        ctx = getActivity();
        mHandler = new MsgHandler(this);
        return inflater.inflate(R.layout.fragment_main, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The order matters: initView must run before initData, whose loading() touches the views,
        // and initData creates sender before initSignInfo uses it without a null check.
        initView(view);
        addListener();
        initData(true, false, false);
        initSignInfo();
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment becomes visible again, the ad SDK's scene ad is enabled for this
        // screen's space id.
        if (!hidden) {
            try {
                STAd.enableSceneAd(getActivity(), "1000069");
            } catch (Exception e) {
                BCBLog.d("", e);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_user_signed_close:// 关闭对话框
                closeSignedDlg();
                break;
            case R.id.iv_user_signed_task:// 查看任务
                MobclickAgent.onEvent(ctx, "Main_checkin_task");
                closeSignedDlg();
                Intent toTask = new Intent(ctx, WxWebActivity.class);
                toTask.putExtra("where", "task");
                ctx.startActivity(toTask);
                break;
            case R.id.iv_user_signed_score:// 查看积分商城
                MobclickAgent.onEvent(ctx, "Main_checkin_market");
                closeSignedDlg();
                Intent toScore = new Intent(ctx, WxWebActivity.class);
                toScore.putExtra("where", "score");
                ctx.startActivity(toScore);
                break;
            case R.id.tv_main_loc_text:// 点击位置
            case R.id.iv_main_loc_img:
                // The location dialog is built once; its vertical position is the location text's
                // bottom plus two dimension offsets.
                if (locDlg == null) {
                    locDlg = new LocationDlg(lcoText.getLeft(),
                            lcoText.getBottom() + ctx.getResources().getDimensionPixelSize(R.dimen.px44) + ctx.getResources().getDimensionPixelSize(R.dimen.px10),ctx);
                }

                // A new adapter is built on every popup, so the rows always reflect the current
                // location, opened cities and selection; this fragment receives the row click
                // through selectCity.
                locDlg.popup(locImg, new LocDlgAdapter(location, openedCity, selectedCity, ctx, this));
                break;
            case R.id.iv_main_sign_icon:// 签到
                signAction();
                break;
            case R.id.rl_search_area:// 点击搜索
                searchAction();
                break;
            case R.id.rl_curr_loc:// 点击当前位置
                locDlg.dismiss();
                if (location != null) {
                    selectedCity = location.getCity();
                    if (selectedCity != null && !TextUtils.isEmpty(selectedCity.getName())) {
                        ViewContentHelper.setText(lcoText, selectedCity.getName());
                    } else {
                        lcoText.setText("未知");
                    }
                    hasNext = 0;
                    nextMax = "0";
                    initData(true, false, false);
                }
                break;
            case R.id.tv_net_fail:
                initData(true, false, false);
                break;
            default:
                break;
        }
    }

    @Override
    public void selectCity(int index) {
        if (locDlg != null) {
            locDlg.dismiss();// 关闭位置选择窗口
        }
        if (index < 0) {
            return;
        }
        if (index == 0) {// 当前位置
            if (location != null) {
                selectedCity = location.getCity();
                if (selectedCity != null && !TextUtils.isEmpty(selectedCity.getName())) {
                    ViewContentHelper.setText(lcoText, selectedCity.getName());
                } else {
                    lcoText.setText("未知");
                }
                hasNext = 0;
                nextMax = "0";
                initData(true, false, false);// 刷新
            }
        } else if (index <= openedCity.size()) {
            MobclickAgent.onEvent(ctx, "Main_cityClick");
            selectedCity = openedCity.get(index - 1);
            if (selectedCity != null && !TextUtils.isEmpty(selectedCity.getName())) {
                ViewContentHelper.setText(lcoText, selectedCity.getName());
            } else {
                lcoText.setText("未知");
            }
            hasNext = 0;
            nextMax = "0";
            initData(true, false, false);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters from the user manager and cancels pending requests before ctx is cleared;
        // the handler queue is emptied so the delayed close or title messages do not run after
        // destruction.
        removeListener();
        if (sender != null) {
            sender.cancelAll();
        }
        if (signDlg != null && signDlg.isShowing()) {
            signDlg.dismiss();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        ctx = null;
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        if (CarmasterApplication.getInstance().getUserBean() != null) {
            MobclickAgent.onEvent(ctx, "Main_refresh");
        } else {
            MobclickAgent.onEvent(ctx, "Nlogin_Main_refresh");
        }
        hasNext = 0;
        nextMax = "0";
        initData(false, false, false);
    }


    private void addListener() {
        UserCenterManager.getInstance().addListener(this);
    }

    private void removeListener() {
        UserCenterManager.getInstance().removeListener(this);
    }


    /**
     * 下拉时，透明标题栏
     */
    private void transparentTitle() {
        // Runs only while the first visible position is 0 or less. It takes that row's on-screen Y
        // position; if banner height plus that Y is at least 6 px, part of the banner is still
        // visible, so the title and its shadow are shown over it. For example, a 400 px banner
        // scrolled to Y = -380 gives 20, so the title becomes transparent.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int pos = layoutManager.findFirstVisibleItemPosition();
        if (pos <= 0) {
            View firstVisibleChildView = layoutManager.findViewByPosition(pos);
            Rect displayRect = new Rect();
            firstVisibleChildView.getWindowVisibleDisplayFrame(displayRect);
            int[] loc = new int[2];
            firstVisibleChildView.getLocationOnScreen(loc);
            int absY = loc[1];
            if (adapter.getBannerHeight() + absY >= 6) {
                // 可见
                if (rl_main_title != null) {
                    rl_main_title.setBackgroundColor(Color.TRANSPARENT);
                    rl_main_title.setVisibility(View.VISIBLE);
                    rl_main_title_shadow.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 下拉时，隐藏标题栏
     */
    private void hideTitle() {
        // Uses the same visibility test as transparentTitle, but hides the title and shadow while
        // the list is pulled down and resets the search box to its plain background.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int pos = layoutManager.findFirstVisibleItemPosition();
        if (pos <= 0) {
            View firstVisibleChildView = layoutManager.findViewByPosition(pos);
            Rect displayRect = new Rect();
            firstVisibleChildView.getWindowVisibleDisplayFrame(displayRect);
            int[] loc = new int[2];
            firstVisibleChildView.getLocationOnScreen(loc);
            int absY = loc[1];
            if (adapter.getBannerHeight() + absY >= 6) {
                // 可见
                if (rl_main_title != null) {
                    rl_main_title.setBackgroundColor(Color.TRANSPARENT);
                    searchBtn.setBackgroundResource(R.drawable.bg_main_search);
                    rl_main_title.setVisibility(View.GONE);
                    rl_main_title_shadow.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 标题栏变色
     */
    private void changeTitleColor() {
        // Gives the title a solid colour, shows it and hides its shadow; it is called only from
        // MsgHandler.
        if (rl_main_title != null) {
            rl_main_title.setBackgroundColor(ContextCompat.getColor(ctx, R.color.ff4000));
            rl_main_title.setVisibility(View.VISIBLE);
            rl_main_title_shadow.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化签到信息
     */
    private void initSignInfo() {
        // Only for a logged-in user. SignCallback(true) means the answer just records isSigned and
        // shows no dialog. sender has already been created by initData, which onViewCreated calls
        // first.
        try {
            if (CarmasterApplication.getInstance().getUserBean() != null) {
                String tempUid = CarmasterApplication.getInstance().getUserBean().getUid();
                HashMap<String, String> params = new HashMap<>();
                params.put("uid", tempUid);
                sender.get(CMRequestType.USER_SIGN_INFO, params, new SignCallback(true));
            }
        } catch (Exception e) {
            BCBLog.d("init sign info failed:", e);
        }
    }


    /**
     * 关闭签到成功对话框
     */
    private void closeSignedDlg() {
        if (signDlg != null && signDlg.isShowing()) {
            signDlg.dismiss();
        }
    }

    // 签到
    private void signAction() {
        try {
            MobclickAgent.onEvent(ctx, "Main_Sign");
            MobclickAgent.onEvent(ctx, "Main_checkin");
        } catch (Exception e) {
            BCBLog.d("", e);
        }
        String tempUid = null;
        try {
            tempUid = CarmasterApplication.getInstance().getUserBean().getUid();
        } catch (Exception e) {

        }
        if (TextUtils.isEmpty(tempUid) || TextUtils.equals("0", tempUid)) {
            Intent toLogin = new Intent(ctx, LoginActivity.class);
            startActivity(toLogin);
            getActivity().overridePendingTransition(R.anim.push_bottom_in, R.anim.still);
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("uid", tempUid);
            if (sender == null) {
                sender = new CMHttpSender(ctx);
            }
            try {
                setSignEnable(false);
                sender.get(CMRequestType.USER_DAILY_SIGN, params, new SignCallback(false));
            } catch (Exception e) {
                setSignEnable(true);
            }
        }
    }

    /**
     * 设置签到按钮是否可以点击
     */
    private void setSignEnable(boolean pressed) {
        ivSignIcon.setEnabled(pressed);
    }

    /**
     * 点击搜索栏，进入搜索界面
     */
    private void searchAction() {
        // Records a search-click event that differs for guests and logged-in users, then opens the
        // search screen.
        if (CarmasterApplication.getInstance().getUserBean() == null) {
            MobclickAgent.onEvent(ctx, "Nlogin_Main_SearchClick");
        } else {
            MobclickAgent.onEvent(ctx, "Main_SearchClick");
        }
        Intent rnSearchIntent = new Intent(ctx, ReactSearchActivity.class);
        startActivity(rnSearchIntent);
    }

    /**
     * 初始化数据
     *
     * @param isInit      是否是初始化请求
     * @param isLoadMore  是否是加载更多
     * @param isAfterLoc  定位成功之后的首页请求
     */
    private void initData(boolean isInit, boolean isLoadMore, boolean isAfterLoc) {
        // Every non-append call also reloads the native ad, and only initial calls show the
        // loading overlay.
        if (!isLoadMore) {// 广告
            loadAdMetrics();
        }
        if (isInit) {
            loading();
        }
        // 联网请求
        if (sender == null)
            sender = new CMHttpSender(ctx);
        String uid = null;
        try {
            uid = CarmasterApplication.getInstance().getUserBean().getUid();
        } catch (Exception e) {

        }

        // Location is requested only on an initial call that does not follow a location reply, and
        // only when the stored location is invalid. For example, onViewCreated calls (true, false,
        // false) with city id "0": the location request is sent and the method returns, and
        // locCallback later calls (true, false, true), which skips this branch. If sending throws,
        // the code falls through and loads the page anyway.
        if (isInit && !isAfterLoc && !isLocValid()) {// 刚启动，进行定位
            try {
                HashMap<String, String> param = new HashMap<>();
                if (!TextUtils.isEmpty(uid)) {
                    param.put("uid", uid);
                }
                if (!TextUtils.isEmpty(CarmasterApplication.lng)) {
                    param.put("lng", CarmasterApplication.lng);
                }
                if (!TextUtils.isEmpty(CarmasterApplication.lat)) {
                    param.put("lat", CarmasterApplication.lat);
                }
                sender.getWithTokenOnUI(ctx, CMRequestType.USER_LOC_INFO, param, TOKEN_KEY, locCallback);
                return;
            } catch (Exception e) {
                BCBLog.d("", e);
            }
        }

        try {
            HashMap<String, String> params = new HashMap<>();
            if (!TextUtils.isEmpty(uid)) {
                params.put("uid", uid);
            }
            String cityID = null, provinceId = null;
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
            String selectCityId = null;
            if (selectedCity != null) {
                selectCityId = selectedCity.getId();
            }
            if (!TextUtils.isEmpty(selectCityId)) {
                params.put("selected_city_id", selectCityId);
            }
            if (!TextUtils.isEmpty(CarmasterApplication.lng)) {
                params.put("lng", CarmasterApplication.lng);
            }
            if (!TextUtils.isEmpty(CarmasterApplication.lat)) {
                params.put("lat", CarmasterApplication.lat);
            }
            // The second flag is !isInit, so a refresh (isInit false) reports a failure with a
            // toast while an initial load shows the error view; every caller in this class passes
            // isLoadMore false.
            sender.getWithTokenOnUI(ctx, CMRequestType.USER_MAIN_CFG, params, TOKEN_KEY,
                    new PageHeaderCallback(isLoadMore, !isInit));
        } catch (Exception e) {
            BCBLog.d("", e);
        }
    }

    /**
     * 判断位置是否有效
     */
    private boolean isLocValid() {
        // Valid only when the config and its location exist and both city and province ids are
        // non-empty and not "0".
        UserConfig.Result config = CarmasterApplication.getConfig(ctx);
        return !(config == null || config.getLocation() == null || TextUtils.isEmpty(config.getLocation().getCity_id())
                || TextUtils.equals("0", config.getLocation().getCity_id()) || TextUtils.isEmpty(config.getLocation().getProvince_id())
                || TextUtils.equals("0", config.getLocation().getProvince_id()));
    }

    /**
     * 加载问题列表
     *
     * @param fresh 是否是刷新
     */
    private void loadQuestions(boolean fresh) {
        // Builds the question request from the same identity and location parameters as the config
        // request, plus the paging cursor. fresh true marks the first page after a config load.
        try {
            String uid = null;
            if (CarmasterApplication.getInstance().getUserBean() != null) {
                uid = CarmasterApplication.getInstance().getUserBean().getUid();
            }
            HashMap<String, String> params = new HashMap<>();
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
            // Put even when no city is selected, unlike the other optional parameters, so the map
            // can hold a null value here.
            params.put("selected_city_id", selectCityId);
            String cityID = null, provinceId = null;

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

            // Pages of 15 questions; max carries the cursor from the previous response, "0" for
            // the first page.
            params.put("limit", "15");
            params.put("max", nextMax);
            if (sender == null) {
                sender = new CMHttpSender(ctx);
            }
            sender.getWithTokenOnUI(ctx, CMRequestType.USER_MAIN_QUES, params, TOKEN_KEY,
                    new QuestionCallback(fresh));
        } catch (Exception e) {
            BCBLog.d("", e);
        }
    }

    /**
     * 用户修改了个人信息
     */
    private void updateByProfile() {
        // A profile change resets paging and reloads the page without the overlay.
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

    }

    /**
     * 关闭已经打开的对话框
     *
     * @return 是否关闭了对话框
     */
    public boolean closeDlg() {
        // Closes at most one dialog per call, the location dialog first; its dismiss() result
        // tells whether it was open. Returns false when neither dialog was showing.
        if (locDlg != null && locDlg.dismiss()) {
            return true;
        } else {
            if (signDlg != null && signDlg.isShowing()) {
                signDlg.dismiss();
                return true;
            }
        }
        return false;
    }


    private void initView(View view) {
        rl_main_title = (RelativeLayout) view.findViewById(R.id.rl_main_title);
        pcf_main = (PtrClassicFrameLayout) view.findViewById(R.id.pcf_main);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_main);
        lcoText = (TextView) view.findViewById(R.id.tv_main_loc_text);
        locImg = (ImageView) view.findViewById(R.id.iv_main_loc_img);
        searchBtn = (RelativeLayout) view.findViewById(R.id.rl_search_area);
        searchBtnHint = (TextView) view.findViewById(R.id.tv_search_hint);
        ivSignIcon = (ImageView) view.findViewById(R.id.iv_main_sign_icon);
        // The sign button starts enabled; signAction disables it while a request is in flight.
        setSignEnable(true);
        rl_main_title_shadow = (RelativeLayout) view.findViewById(R.id.rl_main_title_shadow);
        rl_loading_and_network = (RelativeLayout) view.findViewById(R.id.rl_loading_and_network);
        pb_loading = (ProgressBar) view.findViewById(R.id.pb_loading);
        ll_net_fail = (LinearLayout) view.findViewById(R.id.ll_net_fail);
        tv_net_fail = (TextView) view.findViewById(R.id.tv_net_fail);
        tv_net_fail.setOnClickListener(this);

        // Vertical linear layout; transparentTitle, hideTitle and calTitleVisible rely on it being
        // a LinearLayoutManager for their position lookups.
        layoutManager = new LinearLayoutManager(ctx);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(scrollListener);

        pcf_main.setPtrHandler(freshHandler);
        pcf_main.setOnLoadMoreListener(loadMoreListener);

        lcoText.setOnClickListener(this);
        locImg.setOnClickListener(this);
        searchBtn.setOnClickListener(this);
        ivSignIcon.setOnClickListener(this);
    }

    /**
     * 计算RecycleView首行是否可见，从而改变标题栏颜色
     *
     * @return 标题栏是否由隐藏变为显示
     */
    private boolean calTitleVisible() {
        // When row 0 is the first visible row, it applies the same 6 px banner test as
        // transparentTitle: below 6 gives a solid title and bright search box without shadow,
        // otherwise a transparent title with shadow. Past row 0 the title is always solid, and the
        // method returns true only when it had to make a hidden title visible again.
        boolean needAnim = false;
        try {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int pos = layoutManager.findFirstVisibleItemPosition();
            if (pos == 0) {
                // 首行是否可见
                View firstVisibleChildView = layoutManager.findViewByPosition(pos);
                Rect displayRect = new Rect();
                firstVisibleChildView.getWindowVisibleDisplayFrame(displayRect);
                int[] loc = new int[2];
                firstVisibleChildView.getLocationOnScreen(loc);
                int absY = loc[1];
                if (adapter.getBannerHeight() + absY < 6) {
                    // 不可见
                    rl_main_title.setBackgroundColor(ContextCompat.getColor(ctx, R.color.ff4000));
                    searchBtn.setBackgroundResource(R.drawable.bg_main_search_bright);
                    rl_main_title_shadow.setVisibility(View.GONE);// 隐藏阴影
                } else {
                    // 可见
                    rl_main_title.setBackgroundColor(Color.TRANSPARENT);
                    searchBtn.setBackgroundResource(R.drawable.bg_main_search);
                    rl_main_title_shadow.setVisibility(View.VISIBLE);// 显示阴影
                }

            } else {
                // 不是首行，标题栏保持固定
                rl_main_title.setBackgroundColor(ContextCompat.getColor(ctx, R.color.ff4000));
                searchBtn.setBackgroundResource(R.drawable.bg_main_search_bright);
                if (rl_main_title_shadow.getVisibility() == View.VISIBLE) {// 隐藏阴影
                    rl_main_title_shadow.setVisibility(View.GONE);
                }
                if (rl_main_title.getVisibility() != View.VISIBLE) {// 显示标题栏
                    rl_main_title.setVisibility(View.VISIBLE);
                    needAnim = true;
                }
            }

        } catch (Exception e) {
            BCBLog.d("", e);
        }
        return needAnim;
    }

    /**
     * Error state: the list is hidden and the overlay shows the retry text, whose click calls
     * initData again.
     */
    private void netError() {
        recyclerView.setVisibility(View.GONE);
        rl_loading_and_network.setVisibility(View.VISIBLE);
        pb_loading.setVisibility(View.GONE);
        ll_net_fail.setVisibility(View.VISIBLE);
    }

    /**
     * Loading state: the list stays visible under the overlay spinner and the retry text is
     * hidden.
     */
    private void loading() {
        recyclerView.setVisibility(View.VISIBLE);
        rl_loading_and_network.setVisibility(View.VISIBLE);
        pb_loading.setVisibility(View.VISIBLE);
        ll_net_fail.setVisibility(View.GONE);
    }

    /**
     * Removes the overlay; netError is the only method that shows the retry text.
     */
    private void unLoading() {
        rl_loading_and_network.setVisibility(View.GONE);
        pb_loading.setVisibility(View.GONE);
    }


    /**
     * Handles the page-config reply. isAppend means a load-more request, which leaves the overlay
     * alone. isUpdate means a refresh, whose failure is shown as a toast instead of the error
     * view.
     */
    class PageHeaderCallback implements CMJsonCallback {
        private boolean isAppend;
        private boolean isUpdate;

        public PageHeaderCallback(boolean appendFlag, boolean updateFlag) {
            this.isAppend = appendFlag;
            this.isUpdate = updateFlag;
        }

        /**
         * Called first on both success and failure, so the overlay is removed before the reply is
         * checked and fail() can then show the error view.
         */
        private void afterResponse() {
            if (!isAppend) {
                unLoading();
            }
        }


        private void fail() {
            // Ends a pull-to-refresh in every failure case, whether or not one was running.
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
                fail();
                return;
            }
            MainFragmentCfg cfg = (MainFragmentCfg) obj;
            if (cfg.getCode() != 0) {// 错误
                fail();
                return;
            }

            if (cfg.getResult() == null) {
                fail();
                return;
            }
            // 获取问题列表
            loadQuestions(true);
            openedCity = cfg.getResult().getService_opened_cities();
            ViewContentHelper.setText(searchBtnHint, cfg.getResult().getSearch_placeholder());
            location = cfg.getResult().getLocation();
            try {
                // If the config has no selected city, the previous selectedCity stays and its name
                // is used; with no name at all, the generic location label is shown.
                selectedCity = cfg.getResult().getSelected_city().getCity();
            } catch (Exception e) {
                BCBLog.d("", e);
            }
            String cityName = null;
            try {
                cityName = selectedCity.getName();
            } catch (Exception e) {
                BCBLog.d("", e);
            }
            if (TextUtils.isEmpty(cityName)) {
                cityName = "位置";
            }
            ViewContentHelper.setText(lcoText, cityName);

            // A new adapter replaces the old one on every config load, dropping all loaded
            // questions, which is why every caller resets hasNext and nextMax first.
            adapter = null;
            adapter = new HomeFragmentAdapter(openFlag, stAd, cfg.getResult(), ctx);
            customAdapter = new RecyclerAdapterWithHF(adapter);
            recyclerView.setAdapter(customAdapter);
        }

        @Override
        public void onFail(String tag, int code, String message, Header[] headers) {
            afterResponse();
            fail();
        }
    }


    /**
     * Handles a question page reply. isRefresh true (the first page after a config load) ends the
     * pull-to-refresh, restores the transparent title and re-enables load-more; otherwise the
     * load-more indicator is finished. Both happen before the reply is checked, so the indicators
     * stop even on a bad reply.
     */
    class QuestionCallback implements CMJsonCallback {
        private boolean isRefresh = false;

        public QuestionCallback(boolean fresh) {
            this.isRefresh = fresh;
        }

        @Override
        public void onSuccess(String tag, Object obj, Header[] headers) {
            if (isRefresh) {
                transparentTitle();
                pcf_main.refreshComplete();
                pcf_main.setLoadMoreEnable(true);
            } else {
                pcf_main.loadMoreComplete(true);
            }

            if (obj == null || !(obj instanceof HomeQuestions)) {
                return;
            }
            HomeQuestions entity = (HomeQuestions) obj;
            if (entity.getCode() != 0) {
                return;
            }
            if (entity.getResult() == null) {
                return;
            }
            // The cursor is updated before appending. For example, a reply with next_max "120" and
            // has_next 1 makes the next load-more send max=120; has_next 0 makes it show the
            // no-more-data toast instead.
            nextMax = entity.getResult().getNext_max();
            hasNext = entity.getResult().getHas_next();
            adapter.appendQuestion(entity.getResult());
            customAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFail(String tag, int code, String message, Header[] headers) {
            if (isRefresh) {
                transparentTitle();
                pcf_main.refreshComplete();
                pcf_main.setLoadMoreEnable(true);
            } else {
                pcf_main.loadMoreComplete(true);
            }
        }
    }

    /**
     * Serves both sign requests and tells them apart by the reply tag. A successful
     * user_daily_sign chains a user_sign_info request with isFirst false. For user_sign_info,
     * isFirst true only records isSigned (the start-up check), while false shows the result dialog
     * and re-enables the button.
     */
    class SignCallback implements CMJsonCallback {
        private boolean isFirst = false;

        public SignCallback(boolean firstFlag) {
            this.isFirst = firstFlag;
        }

        @Override
        public void onSuccess(String tag, Object obj, Header[] headers) {
            if (TextUtils.equals("user_daily_sign", tag)) {
                if (obj == null) {
                    setSignEnable(true);
                    ToastUtils.toast(ctx, "签到失败");
                    return;
                }
                if (!(obj instanceof BaseEntity)) {
                    setSignEnable(true);
                    ToastUtils.toast(ctx, "签到失败");
                    return;
                }
                BaseEntity entity = (BaseEntity) obj;
                if (entity.getCode() != 0) {
                    setSignEnable(true);
                    // The server's message is shown; appending "" turns a null message into the
                    // text "null" instead of throwing.
                    ToastUtils.toast(ctx, entity.getMessage() + "");
                    return;
                }
                String tempUid = null;
                try {
                    tempUid = CarmasterApplication.getInstance().getUserBean().getUid();
                } catch (Exception e) {

                }
                if (TextUtils.isEmpty(tempUid)) {
                    setSignEnable(true);
                    ToastUtils.toast(ctx, "签到失败");
                    return;
                }

                HashMap<String, String> params = new HashMap<>();
                params.put("uid", tempUid);
                try {
                    // A successful sign is followed by a sign-info request so the dialog can show
                    // points; the button stays disabled until that reply arrives.
                    sender.get(CMRequestType.USER_SIGN_INFO, params, new SignCallback(false));
                } catch (Exception e) {
                    ToastUtils.toast(ctx, "签到失败");
                    setSignEnable(true);
                }
                return;
            }

            if (TextUtils.equals("user_sign_info", tag)) {
                if (obj == null) {
                    ToastUtils.toast(ctx, "签到失败");
                    setSignEnable(true);
                    return;
                }
                if (!(obj instanceof UserSignInfo)) {
                    ToastUtils.toast(ctx, "签到失败");
                    setSignEnable(true);
                    return;
                }
                UserSignInfo info = (UserSignInfo) obj;
                if (info.getCode() != 0) {
                    ToastUtils.toast(ctx, "签到失败");
                    setSignEnable(true);
                    return;
                }
                if (isFirst) {
                    try {
                        UserSignInfo.SignInfoResult result = info.getResult();
                        isSigned = result.getThis_day() == 0;
                    } catch (Exception e) {
                        BCBLog.d("", e);
                    }
                } else {
                    // show() comes before setContentView because AlertDialog installs its own
                    // content while it is first shown, which would replace a layout set earlier.
                    signDlg = new AlertDialog.Builder(ctx).create();
                    signDlg.show();
                    Window window = signDlg.getWindow();
                    window.setContentView(R.layout.dialog_user_sign);
                    window.setWindowAnimations(R.style.signed_dialog_style);
                    WindowManager.LayoutParams lp = window.getAttributes();
                    lp.gravity = Gravity.TOP;
                    // The dialog spans the full width at the top of the screen with a fixed height
                    // from the px300 dimension.
                    lp.height = ctx.getResources().getDimensionPixelSize(R.dimen.px300);
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    window.setAttributes(lp);
                    ImageView closeBtn = (ImageView) window.findViewById(R.id.iv_user_signed_close);
                    ImageView scoreBtn = (ImageView) window.findViewById(R.id.iv_user_signed_score);
                    ImageView taskBtn = (ImageView) window.findViewById(R.id.iv_user_signed_task);
                    TextView signScoreText = (TextView) window.findViewById(R.id.tv_user_signed_score);
                    TextView signTip = (TextView) window.findViewById(R.id.tv_user_signed_text);
                    // isSigned false (start-up check saw a non-zero this_day, or never ran) shows
                    // the success text; the flag is then set so later signs the same session show
                    // the already-signed text.
                    if (!isSigned) {// 首次签到
                        signTip.setText("恭喜你，签到成功!");
                        isSigned = true;
                    } else {                              // 已经签到
                        signTip.setText("今天已经签到!");
                    }

                    String currScore = ctx.getString(R.string.signed_state_text);
                    UserSignInfo.SignInfoResult result = info.getResult();
                    int totalScore = 0, nextScore = 0;
                    try {
                        nextScore = result.getScore();
                        totalScore = result.getPoint();
                    } catch (Exception e) {

                    }

                    // The format string receives the points for the next sign first and the total
                    // points second; both stay 0 if the result is missing.
                    currScore = String.format(currScore, nextScore, totalScore);
                    signScoreText.setText(currScore);
                    closeBtn.setOnClickListener(MainFragment.this);
                    scoreBtn.setOnClickListener(MainFragment.this);
                    taskBtn.setOnClickListener(MainFragment.this);
                    setSignEnable(true);
                    // The dialog closes itself after 3000 ms through MSG_CLOSE_SIGNED_DLG unless
                    // the user closes it first.
                    if (mHandler != null) {
                        mHandler.sendEmptyMessageDelayed(MSG_CLOSE_SIGNED_DLG, 3 * 1000);
                    }
                }
            }
        }

        @Override
        public void onFail(String tag, int code, String message, Header[] headers) {
            // The button is re-enabled for any failed request, but the failure toast appears only
            // for the two sign tags.
            setSignEnable(true);
            if (TextUtils.equals("user_sign_info", tag) || TextUtils.equals("user_daily_sign", tag)) {
                ToastUtils.toast(ctx, "签到失败");
            }
        }
    }


    /**
     * Reads the ad switch from the config. If the lookup throws, openFlag keeps its previous
     * value. When enabled, it requests native ads for this screen's space with adListener; ctx
     * must be the hosting Activity for the cast.
     */
    private void loadAdMetrics() {
        BCBLog.d("loadAdMetrics for st");
        try {
            openFlag = CarmasterApplication.getConfig(ctx).getThird_ad().getSt().isEnable();
        } catch (Exception e) {
            BCBLog.d("", e);
        }
        if (!openFlag) {
            return;
        }
        try {
            STAd.getNativeAds((Activity) ctx, new STAdParams().adSpaceId("1000043").adListener(adListener));
        } catch (Exception e) {
            BCBLog.e("", e);
        }
    }

    /**
     * Runs delayed UI work (closing the sign dialog, switching the title) on the main looper. The
     * weak reference keeps queued messages from holding the fragment, and messages arriving after
     * the fragment is collected are ignored.
     */
    private static class MsgHandler extends Handler {

        private WeakReference<MainFragment> ref;

        public MsgHandler(MainFragment fragment) {
            this.ref = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg == null || ref == null || ref.get() == null) {
                return;
            }

            MainFragment fragment = ref.get();
            try {
                switch (msg.what) {
                    case MSG_TRANS_TITLE:
                        fragment.transparentTitle();
                        break;
                    case MSG_HIDE_TITLE:
                        fragment.hideTitle();
                        break;
                    case MSG_CLOSE_SIGNED_DLG:
                        fragment.closeSignedDlg();
                        break;
                    case MSG_COLOR_TITLE:
                        fragment.changeTitleColor();
                        break;
                }
            } catch (Exception e) {
                BCBLog.d("", e);
            } finally {
                // In finally so the base handling runs even when a fragment method throws; its
                // exception is only logged.
                super.handleMessage(msg);
            }
        }
    }

}
