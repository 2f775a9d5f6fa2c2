/*
 * Shows a paged list of related vehicles, either for a series id passed in the intent or, when
 * none is given, for the current user's id. Requests go through the inherited sender with this
 * activity as the JSON callback. onSuccess stores the result, and setViewData then chooses between
 * the empty-state layout, a new adapter, or appending a page. The flags isFristLoad, isRefresh,
 * isLoadMore and isShowDialog, together with the paging cursor max and hasNext, are shared by the
 * refresh, scroll, user-update and callback paths, and initTag resets most of them before a
 * reload. A collapsed title bar is shown or hidden from the scroll position of the first list
 * item.
 */
package com.eldara.carmaster.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldara.carmaster.CarmasterApplication;
import com.eldara.carmaster.R;
import com.eldara.carmaster.adapter.RelativeSeriesAdapter;
import com.eldara.carmaster.bean.UserBean;
import com.eldara.carmaster.interfaces.OnRcvScrollListener;
import com.eldara.carmaster.manager.UserCenterManager;
import com.eldara.carmaster.utils.ToastUtils;
import com.eldara.carmaster.widget.MsRefreshListView;
import com.eldara.log.BCBLog;
import com.loopj.http.bcb.CMJsonCallback;
import com.loopj.http.bcb.CMRequestType;
import com.loopj.http.entity.RelativeVehicleInfo;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.apache.http.Header;

public class RelateMoreInfoActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, UserCenterManager.UserCenterListener, MsRefreshListView.OnMoreListener, CMJsonCallback {
    /**
     * Set to the most recently created instance in onCreate.
     */
    public static RelateMoreInfoActivity instance;
    private RelativeLayout mTitleRootView; //收起关注车型情况下展示的标题根布局
    private RelativeLayout rl_progress;
    private ProgressBar progressBar;
    private RelativeLayout rl_network; //点击重新加载layout
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private RelativeSeriesAdapter mAdapter;
    private LinearLayoutManager layoutManager;
    private TextView tvManage; //切换车型按钮
    private TextView tvTitle; //关注车型标题
    private Handler mHandler;
    private RelativeVehicleInfo.RelativeVehicleResult been;

    private RelativeLayout mNoDataLayout;//无数据布局
    private TextView mNoDataTip;//无数据提示文字
    private Button mNoDataBtn; //无数据提问按钮


    private boolean isFristLoad = true; //是否第一次进入
    private boolean isRefresh = false; //是否下拉刷新
    private boolean isLoadMore = false; //是否上拉加载更多
    private boolean isShowDialog = true; //是否展示加载框
    /**
     * Paging cursor sent as "max". "0" asks for the first page, and each response replaces it with
     * its next_max.
     */
    private String max = "0"; //请求下一页参数
    private int hasNext = 1; //1:有下一页，0：没有下一页

    private String series_id = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        // Registered for user changes so onUserUpdate can reload. It is removed again in
        // onDestroy.
        UserCenterManager.getInstance().addListener(this);
        // The handler keeps the activity through a weak reference. Its pending messages are
        // dropped in onDestroy.
        mHandler = new Updater(this);
        setContentView(R.layout.activity_relate_more);
        initView();
        setListener();

        // Whether series_id is set decides which request getNetData sends.
        if (getIntent().getStringExtra("series_id") != null) { //系列关联
            series_id = getIntent().getStringExtra("series_id");
        }
        getNetData();
    }

    @Override
    protected void onDestroy() {
        UserCenterManager.getInstance().removeListener(this);
        // Pending messages are removed before the handler is nulled, so none run against a
        // destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        super.onDestroy();
    }

    private void initView() {
        rl_progress = (RelativeLayout) findViewById(R.id.rl_progress);
        progressBar = (ProgressBar) findViewById(R.id.home_progress);
        rl_network = (RelativeLayout) findViewById(R.id.rl_network);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_layout);
        recyclerView = (RecyclerView) findViewById(R.id.rv_relative_content);
        mTitleRootView = (RelativeLayout) findViewById(R.id.rl_title_root);
        mTitleRootView.setVisibility(View.GONE);
        tvManage = (TextView) findViewById(R.id.tv_change_brand);
        tvTitle = (TextView) findViewById(R.id.tv_car_brand);

        mNoDataLayout = (RelativeLayout) findViewById(R.id.rl_no_data);
        mNoDataLayout.setVisibility(View.GONE);
        mNoDataTip = (TextView) findViewById(R.id.tv_no_data_text);
        mNoDataBtn = (Button) findViewById(R.id.bt_ask);
    }

    private void setListener() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        tvManage.setOnClickListener(this);

        mNoDataBtn.setOnClickListener(this);

        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.addOnScrollListener(new OnRcvScrollListener() {
            @Override
            public void onBottom() {
                super.onBottom();
                // With no next page, the user gets a toast. onLoadMore then returns without
                // sending a request, because hasNext is 0.
                if (hasNext == 0) {
                    ToastUtils.toast(RelateMoreInfoActivity.this, "没有更多数据了");
                }
                onLoadMore();
            }

            @Override
            public void onScroll() {
                super.onScroll();
                final int position = layoutManager.findFirstVisibleItemPosition();
                // The title bar appears once the first item has scrolled fully out of view. While
                // it is still on screen, the decision depends on how much of it is visible.
                if (position > 0) {
                    mTitleRootView.setVisibility(View.VISIBLE);
                } else {
                    int height = 0;
                    try {
                        Rect rect = new Rect();
                        // On an empty list getChildAt(0) returns null. The resulting exception is
                        // caught, height stays 0, and the title bar is shown.
                        recyclerView.getChildAt(0).getGlobalVisibleRect(rect);
                        height = rect.height();
                    } catch (Exception e) {
                        BCBLog.d("", e);
                    }
                    // Example: a first child with 300 visible pixels shows the title bar whenever
                    // px500 resolves to more than 300. Heights at or above px500 hide the bar.
                    if (height < 10) {
                        mTitleRootView.setVisibility(View.VISIBLE);
                    } else {
                        int gap = getResources().getDimensionPixelSize(R.dimen.px500);
                        if (height < gap) {
                            mTitleRootView.setVisibility(View.VISIBLE);
                        } else {
                            mTitleRootView.setVisibility(View.GONE);
                        }

                    }
                }
            }
        });
        // A data-less adapter is attached up front so the list has an adapter before the first
        // response arrives.
        mAdapter = new RelativeSeriesAdapter(this, null, this);
        recyclerView.setAdapter(mAdapter);
    }


    /**
     * 判断用户车型是否存在
     */
    private void getNetData() { //有车型的时候根据车型id获取关注列表，没车型的时候根据uid获取关联私家云列表
        if (!TextUtils.isEmpty(series_id)) {
            getNetDataWithCar(series_id);
        } else {
            getNetDataByUserID();
        }
    }

    /**
     * 获取用户所有关注车辆私家车列表
     */
    private void getNetDataByUserID() {
        // The loading overlay appears only until the first successful load, and never for
        // pull-to-refresh, which has its own spinner.
        if (isShowDialog && !isRefresh) {
            process();
        }
        try {
            HashMap<String, String> pMaps = new HashMap<>();
            pMaps.put("max", max);
            // Pages hold 10 items, and "type" is always "5" for this request.
            pMaps.put("limit", "10");
            pMaps.put("type", "5");
            // If the user lookup throws, the exception is logged and no request is sent, so
            // neither callback runs.
            pMaps.put("uid", CarmasterApplication.getInstance().getUserBean().getUid());
            sender.getWithTokenOnUI(this, CMRequestType.USER_RELATIVE_VEHICLE, pMaps, "YOUR_APP_KEY", this);
        } catch (Exception e) {
            BCBLog.d("", e);
        }

    }


    /**
     * 根据车型id获取关注替换车型列表
     */
    private void getNetDataWithCar(String id) {
        if (isShowDialog && !isRefresh) {
            process();
        }
        HashMap<String, String> pMaps = new HashMap<>();
        pMaps.put("max", max);
        pMaps.put("limit", "10");
        pMaps.put("series_id", id);

        // Here the uid is optional. A failed lookup leaves it null, and the "uid" parameter is
        // then left out.
        String uid = null;
        try {
            uid = CarmasterApplication.getInstance().getUserBean().getUid();
        } catch (Exception e) {

        }
        if (!TextUtils.isEmpty(uid)) {
            pMaps.put("uid", uid);
        }
        try {
            sender.getWithTokenOnUI(this, CMRequestType.CAR_RELATIVE_VEHICLE, pMaps, "YOUR_APP_KEY", this);
        } catch (Exception e) {
            BCBLog.d("", e);
        }
    }

    /**
     * During load-more, the existing list stays and only a failure toast appears. Otherwise the
     * empty-state layout replaces the list.
     */
    private void noData(String carName) {
        if (isRefresh) {
            isRefresh = false;
        }
        if (isLoadMore) {
            isLoadMore = false;
            ToastUtils.toast(RelateMoreInfoActivity.this, "获取失败");
        } else {
            // The change-vehicle button is shown here because an empty result can also mean only
            // this one vehicle is followed.
            tvManage.setVisibility(View.VISIBLE); //没有关注车型的定义由替换车型字段决定，所以当只关注了这一个车型的时候没数据要显示换车型按钮
            String s = "";
            if (TextUtils.isEmpty(carName)) {
                s = "关注车型";
            } else {
                s = carName;
            }

            String tempTipStr = getString(R.string.relative_car_no_data);
            tempTipStr = String.format(tempTipStr, s);
            // The formatted tip is split at the "||" marker, which is removed. Text before the
            // marker is black; text after it is grey and 92% size. If the formatted text has no
            // marker, indexOf returns -1, setSpan throws, and the catch shows the plain text.
            try {
                int pos = tempTipStr.indexOf("||");
                tempTipStr = tempTipStr.replace("||", "");
                SpannableString spannable = new SpannableString(tempTipStr);
                spannable.setSpan(new ForegroundColorSpan(Color.BLACK), 0, pos, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#b2b2b2")), pos, tempTipStr.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new RelativeSizeSpan(0.92f), pos, tempTipStr.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                mNoDataTip.setText(spannable);
            } catch (Exception e) {
                mNoDataTip.setText(tempTipStr);
            }

            mTitleRootView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            mNoDataLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 设置界面数据
     */
    private void setViewData() {
        // A missing result is treated like an empty one and shows the generic empty state.
        if (been == null) {
            noData(null);
        } else {
            // The cursor and hasNext are updated even when the page turns out empty.
            max = been.getNext_max(); //下一页的参数
            hasNext = been.getHas_next();
            if (been.getData() == null || been.getData().size() < 1) {
                if (been.getCar() == null) {
                    noData(null);
                } else {
                    noData(been.getCar().getName());
                }
            } else {
                // Both flags are cleared before the branch below, so isRefresh is always false
                // there and isFristLoad alone decides between rebuilding and appending.
                if (isRefresh) {
                    isRefresh = false;
                }
                if (isLoadMore) {
                    isLoadMore = false;
                }
                tvManage.setVisibility(View.GONE);
                if (been.getCar() != null) {
                    tvTitle.setText(been.getCar().getName());
                }
                mTitleRootView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                mNoDataLayout.setVisibility(View.GONE);

                max = been.getNext_max(); //下一页的参数
                if (!isFristLoad && !isRefresh) { //非第一次加载，分页请求，设置加载更多
                    // The second argument is true when hasNext is 0, which marks the end of the
                    // pages for the adapter.
                    mAdapter.loadMoreData(been, hasNext >= 1 ? false : true);
                } else {
                    // The first load, and any reload after onRefresh or onUserUpdate set
                    // isFristLoad, replaces the adapter with one built from this result.
                    mAdapter = new RelativeSeriesAdapter(this, been, this);
                    recyclerView.setAdapter(mAdapter);
                    isFristLoad = false;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // Any exception here, such as been or its car being null in the article case, is
            // caught and logged.
            switch (v.getId()) {
                case R.id.iv_back:
                    finish();
                    break;
                case R.id.bt_ask: //提问，和问答页面一样
                    Intent intent_question = new Intent(getBaseContext(), QuestionAddActivity.class);
                    startActivity(intent_question);
                    overridePendingTransition(R.anim.push_bottom_in, R.anim.still);
                    break;
                case R.id.tv_change_brand:
                    MobclickAgent.onEvent(this, "RelateList_ChangeCar"); //关联列表中，选择替换车型
                    Intent intent = new Intent(RelateMoreInfoActivity.this, CarManagement.class);
                    startActivity(intent);
                    break;
                case R.id.tv_rel_car_more: //更换车型
                    MobclickAgent.onEvent(this, "RelateList_ChangeCar"); //关联列表中，选择替换车型
                    Intent intent_car = new Intent(RelateMoreInfoActivity.this, CarManagement.class);
                    startActivity(intent_car);
                    break;
                case R.id.iv_rel_car_back:
                    finish();
                    break;
                case R.id.rl_rel_car_head_btm: //关联车型责任文章，点击进入
                    Intent toBrowse = new Intent(RelateMoreInfoActivity.this, WebViewActivity.class);
                    toBrowse.putExtra("url", been.getCar().getArticle_url());
                    startActivity(toBrowse);
                    break;
            }
        } catch (Exception e) {
            BCBLog.d("", e);
        }
    }

    @Override
    public void onLoadMore() { //加载更多
        // isLoadMore blocks duplicate page requests while one is in flight, and hasNext 0 stops
        // paging entirely.
        if (!isLoadMore && hasNext != 0) {
            isLoadMore = true;
            getNetData();
        }
    }

    @Override
    public void onRefresh() {  //下拉刷新
        MobclickAgent.onEvent(this, "RelateList_refresh");
        // initTag resets the cursor to "0" and re-enables the overlay. Setting isRefresh
        // afterwards makes the request skip process(), since the swipe spinner is already showing.
        initTag();
        isRefresh = true;
        isFristLoad = true;
        getNetData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 网络异常隐藏列表，显示网络加载
     */
    public void network() {
        // Used when a success callback carries no RelativeVehicleInfo. The list is hidden and the
        // reload layout appears.
        recyclerView.setVisibility(View.GONE);
        rl_progress.setVisibility(View.GONE);
        rl_network.setVisibility(View.VISIBLE);
    }

    /**
     * 数据成功加载，显示列表
     */
    public void success() {
        recyclerView.setVisibility(View.VISIBLE);
        rl_progress.setVisibility(View.GONE);
        rl_network.setVisibility(View.GONE);
    }

    /**
     * 数据加载中，显示加载loading
     */
    public void process() {
        rl_network.setVisibility(View.GONE);
        rl_progress.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * 重置下拉刷新和加载更多标志
     */
    private void initTag() {
        // Callers set isFristLoad themselves; this method does not touch it.
        max = "0";
        isShowDialog = true;
        isRefresh = false;
        isLoadMore = false;
    }

    @Override
    public void onUserLogin(UserBean userBean) {

    }

    @Override
    public void onUserUpdate(UserBean userBean) {
        // A user change reloads from the first page, with the overlay, for whichever path
        // series_id selects.
        initTag();
        isFristLoad = true;
        getNetData();
    }


    /***********    消息处理器     ***********/
    class Updater extends Handler {
        private WeakReference<RelateMoreInfoActivity> mRef;

        public Updater(RelateMoreInfoActivity activity) {
            mRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(final Message msg) {
            try {
                // If the activity has already been collected, the message is dropped.
                if (mRef == null || mRef.get() == null) {
                    return;
                }
                RelateMoreInfoActivity activity = mRef.get();
                switch (msg.what) {
                    // Message 6 repeats the onSuccess path: mark success once, then apply the
                    // stored result.
                    case 6:
                        if (activity.isShowDialog) {//第一次数据成功加载，界面为成功加载状态
                            activity.success();
                            activity.isShowDialog = false;
                        }
                        //数据成功加载后设置数据
                        activity.setViewData();
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                BCBLog.d("", e);
            } finally {
                super.handleMessage(msg);
            }
        }
    }

    @Override
    public void onSuccess(String type, Object response, Header[] headers) {
        // Only these two type tags are handled, and they must match the request tags exactly as
        // spelled.
        if (TextUtils.equals("relatvie_car", type) || TextUtils.equals("user_relatvie_car", type)) {
            swipeRefreshLayout.setRefreshing(false);
            rl_progress.setVisibility(View.GONE);
            if (response != null && response instanceof RelativeVehicleInfo) {
                RelativeVehicleInfo been = (RelativeVehicleInfo) response;
                // A nonzero code shows the empty state, not the network layout. The stored result
                // and cursor stay as they were.
                if (been.getCode() != 0) {
                    noData(null);
                    return;
                }
                // The local variable shadows the field; this line copies its result into the field
                // that setViewData reads.
                this.been = been.getResult();
                if (isShowDialog) {//第一次数据成功加载，界面为成功加载状态
                    success();
                    isShowDialog = false;
                }
                setViewData();
            } else {
                network();
            }

        }
    }

    @Override
    public void onFail(String type, int errorCode, String errorMsg, Header[] headers) {
        if (TextUtils.equals(type, "relatvie_car") || TextUtils.equals("user_relatvie_car", type)) {
            swipeRefreshLayout.setRefreshing(false);
            rl_progress.setVisibility(View.GONE);
            // Only the active refresh or load-more flag is cleared. A failed first load, with
            // neither flag set, just hides the progress overlay.
            if (isRefresh) {
                isRefresh = false;
                ToastUtils.toast(RelateMoreInfoActivity.this, "网络失败");
            } else if (isLoadMore) {
                isLoadMore = false;
                // setComplete(true) tells the adapter to stop showing its load-more footer.
                mAdapter.setComplete(true); //加载更多失败后，不在展示加载更多
                ToastUtils.toast(RelateMoreInfoActivity.this, "网络失败");
            }
        }
    }
}
