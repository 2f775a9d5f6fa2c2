/*
 * Shows the questions related to one question id passed in by intent, titled with the first
 * keyword the server returns, with pull-to-refresh, paging and sharing. onCreate binds views,
 * starts the share SDK, reads the extras and then issues the first request. First load, refresh
 * and load-more all call the same endpoint with this activity as callback, and the isFirstLoad,
 * isRefresh and isLoadMore flags tell onSuccess whether to replace or append the results. list and
 * the adapter are filled together, so a row's position indexes list. The progress, content and
 * network-error panels are switched through runnables posted to the recycler view.
 */
package com.eldara.carmaster.ui;

import android.content.Intent;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.eldara.carmaster.R;
import com.eldara.carmaster.adapter.TagQuestionAdapter;
import com.eldara.carmaster.bean.QuestionBean;
import com.eldara.carmaster.bean.QuestionBeanRespone;
import com.eldara.carmaster.dialog.Share2Third;
import com.eldara.carmaster.interfaces.OnMoreListener;
import com.eldara.carmaster.interfaces.OnRootListener;
import com.eldara.carmaster.share.ShareModel;
import com.eldara.carmaster.share.ShareTool;
import com.eldara.carmaster.utils.BcBUtils;
import com.eldara.carmaster.utils.HttpUtilInterFace;
import com.eldara.carmaster.utils.HttpUtils;
import com.eldara.carmaster.utils.ToastUtils;
import com.eldara.carmaster.widget.OtherDividerDecoration;
import com.eldara.carmaster.widget.SuperRecyclerView;
import com.eldara.log.BCBLog;
import com.google.gson.Gson;
import com.loopj.http.entity.ShareInfoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

/**
 * 功能：标签详情页面
 */
public class KeyWordDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        PlatformActionListener, Share2Third.ClickListener, OnMoreListener, HttpUtilInterFace {
    private HttpUtils httpUtils = new HttpUtils();
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.rl_progress)
    RelativeLayout rl_progress;
    @InjectView(R.id.rl_none_data)
    RelativeLayout rl_none_data;
    @InjectView(R.id.rl_network)
    RelativeLayout rl_network;
    @InjectView(R.id.recycler_view)
    SuperRecyclerView recyclerView;
    @InjectView(R.id.tv_network)
    TextView tv_network;
    @InjectView(R.id.ll_share)
    LinearLayout ll_share;
    @InjectView(R.id.home_progress)
    ProgressBar progressBar;//进度条
    /**
     * Never written in the shown code; the title comes from the response keywords instead.
     */
    private String tagName = "";

    /**
     * Mirrors the adapter's rows; onRecyclerViewItemClick reads the tapped question from here by
     * position.
     */
    private List<QuestionBean> list = new ArrayList<>();
    private TagQuestionAdapter tagQuestionAdapter;
    /**
     * One flag per request kind, each set before a request and cleared by onSuccess once it has
     * applied that response.
     */
    private boolean isRefresh = false;
    private boolean isFirstLoad = false;
    private boolean isLoadMore = false;
    private boolean isLoadingData = false;

    /**
     * Holds the latest parsed page; onMoreAsked reads its has_next and next_max to decide whether
     * and from where to page.
     */
    private QuestionBeanRespone questionBeanRespone;
    private String question_id;

    private Share2Third mShare;

    /**
     * Share content taken from the latest successful response; the three share methods do nothing
     * while it is null.
     */
    private ShareInfoBean share_info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keyword_detail);
        ButterKnife.inject(this);
        // The share dialog is created before init and the first load, so the share row made
        // visible in init has a dialog to open.
        initThirdPlatform();
        init();
        loadQuestionByTag();
    }

    @Override
    public void onSecond(boolean b) {

    }

    /**
     * 初始化第三方回调
     */
    private void initThirdPlatform(){
        try {
            ShareSDK.initSDK(this);
            mShare = new Share2Third(this, this);
        }catch (Exception e){
            BCBLog.d("", e);
        }
    }

    private void init() {
        try {
            // getStringExtra returns null for a missing extra, so trim throws and the catch logs
            // it; if either extra is missing, question_id stays null and no request is ever sent.
            String keyWord = getIntent().getStringExtra("keyWord").trim();
            question_id = getIntent().getStringExtra("question_id").trim();
            // Shows an empty "##" placeholder until onSuccess sets the real keyword title.
            if (!TextUtils.isEmpty(keyWord)) title.setText("##");
        }catch (Exception e){
            BCBLog.d("", e);
        }

        ll_share.setVisibility(View.VISIBLE);
        recyclerView.setRefreshListener(this);
        // Registers this activity for load-more callbacks; the second argument is passed to
        // SuperRecyclerView as is.
        recyclerView.setupMoreListener(this, 1);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.getRecyclerView().setLayoutManager(layoutManager);
        recyclerView
                .getRecyclerView()
                .addItemDecoration(new OtherDividerDecoration(this));

        // The adapter is only attached to the recycler view in onSuccess, on the first load or a
        // refresh.
        tagQuestionAdapter = new TagQuestionAdapter(this, questionBeanRespone, imageLoader, options);
        tagQuestionAdapter.setOnRootListener(new OnRootListener() {
            @Override
            public void onRootView(int position) {
                onRecyclerViewItemClick(position);
            }
        });
    }

    /**
     * 加载相关问题
     */
    private void loadQuestionByTag() {
        // The progress panel is shown even when question_id is empty, in which case no request
        // follows to replace it.
        progress();

        // isFirstLoad is set only when a request is actually sent, so onSuccess can tell the first
        // page apart from a refresh or a further page.
        if (!TextUtils.isEmpty(question_id)) {
            isFirstLoad = true;
            HashMap<String, String> params = new HashMap<String, String>();
            // The first page and refreshes send no max, so the server starts from the top; only
            // load-more adds max.
            params.put("limit", "10");
            params.put("question_id", question_id);
            httpUtils.getData("data", "http://api.service.example/api6.1/question/getrelatedquestions", params, this);
        }
    }

    @Override
    public void onRefresh() {
        // isRefresh wins over the other flags in onSuccess, so the result replaces list instead of
        // being appended.
        isRefresh = true;
        recyclerView.getSwipeToRefresh().setRefreshing(true);

        if (!TextUtils.isEmpty(question_id)) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("limit", "10");
            params.put("question_id", question_id);
            httpUtils.getData("data", "http://api.service.example/api6.1/question/getrelatedquestions", params, this);
        }
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {

        // Set before the checks, so it stays true even when only the "no data" toast is shown.
        isLoadMore = true;
        if (!TextUtils.isEmpty(question_id)) {
            // has_next of 0, or no response parsed yet, means there is nothing more to fetch, and
            // the user gets a toast instead of a request.
            if (questionBeanRespone == null || questionBeanRespone.getResult() == null
                    || questionBeanRespone.getResult().getHas_next() == 0){
                ToastUtils.toast(this, getResources().getString(R.string.none_data));
            } else {
                isLoadingData = true;
                HashMap<String, String> params = new HashMap<String, String>();
                // Pages by cursor: if the last response had next_max 42, this request sends max
                // "42" with limit "10" for the following rows.
                params.put("max", String.valueOf(questionBeanRespone.getResult().getNext_max()));
                params.put("limit", "10");
                params.put("question_id", question_id);
                httpUtils.getData("data", "http://api.service.example/api6.1/question/getrelatedquestions", params, this);
            }

        }
    }

    @Override
    public void onSuccess(String data, String tag, Header[] headers) {
        // Stops the swipe spinner for every kind of request, including ones that return no data.
        recyclerView.getSwipeToRefresh().setRefreshing(false);
        if (!TextUtils.isEmpty(data)) {
            success();
            // Each response replaces questionBeanRespone, so its has_next and next_max always
            // describe the most recently loaded page.
            questionBeanRespone = new Gson().fromJson(data, QuestionBeanRespone.class);
            // A response without result or data changes no list and no flag; the content panel
            // stays visible from success().
            if (questionBeanRespone != null&& questionBeanRespone.getResult() != null&& questionBeanRespone.getResult().getData() != null) {
                share_info = questionBeanRespone.getResult().getShare_info();
                final List<String> keywords = questionBeanRespone.getResult().getKeywords();
                final List<QuestionBean> questionlist = questionBeanRespone.getResult().getData();
                // Posted to the title view so the text and empty-panel changes run on the UI
                // thread after this callback returns.
                title.post(new Runnable() {
                    @Override
                    public void run() {
                        if(keywords!=null){
                            if(keywords.size()>0){
                                // For keywords ["engine"] the title becomes "#engine#"; a null or
                                // empty keyword list gives "##".
                                title.setText("#"+keywords.get(0)+"#");
                            }else {
                                title.setText("##");
                            }
                        }else {
                            title.setText("##");
                        }

                        // questionlist holds only this response's rows, so a load-more page with
                        // no rows also shows the empty panel.
                        if(questionlist.size()>0){
                            rl_none_data.setVisibility(View.GONE);
                        }else {
                            rl_none_data.setVisibility(View.VISIBLE);
                        }
                    }
                });
                // A refresh clears both list and adapter before adding the new page, keeping the
                // two in step, and attaches the adapter again.
                if (isRefresh) {
                    isRefresh = false;
                    list.clear();
                    tagQuestionAdapter.clear();
                    list.addAll(questionlist);
                    tagQuestionAdapter.addAll(list);
                    recyclerView.setAdapter(tagQuestionAdapter);
                } else if (isLoadMore) {
                    isLoadMore = false;
                    list.addAll(questionlist);
                    // Appends only the new page to the adapter, since its earlier rows are still
                    // there.
                    tagQuestionAdapter.addAll(questionBeanRespone.getResult().getData());
                } else if (isFirstLoad) {
                    isFirstLoad = false;
                    list.addAll(questionlist);
                    tagQuestionAdapter.addAll(list);
                    recyclerView.setAdapter(tagQuestionAdapter);
                }
            }
        } else {
           // An empty body counts as a network failure and swaps the recycler view for the retry
           // panel.
           network();
        }
    }

    @Override
    protected void onDestroy() {
        // sender is not declared in this class; it is cancelled and cleared before the activity
        // goes away.
        if (null != sender) {
            sender.cancelAll();
            sender = null;
        }
        // The share dialog is released before the share SDK is stopped, and super.onDestroy runs
        // last.
        if(mShare!=null){
            mShare.release();
        }
        try {
            ShareSDK.stopSDK(this);
        }catch (Exception e){
            BCBLog.d("", e);
        }
        super.onDestroy();
    }

    /**
     * 当点击item的时候进入问答的详情页面
     * @param position
     */
    private void onRecyclerViewItemClick(int position){
        // position comes from the adapter's row, which matches list because the two are filled
        // together.
        QuestionBean item = list.get(position);
        Intent intent = new Intent(this, QuestionDetialActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("question", item);
        intent.putExtras(bundle);
        // Opens the question detail for a result with request code 101; no onActivityResult is
        // shown here.
        startActivityForResult(intent, 101);
    }

    @OnClick(R.id.ll_back)
    void backClick() {
        onBackPressed();
        // Replaces the default exit animation, so it must follow onBackPressed.
        overridePendingTransition(R.anim.push_top_in, R.anim.push_bottom_out);
    }

    @OnClick(R.id.ll_share)
    void shareClick() {
        if (mShare != null) {
            mShare.show();
        }
    }

    @OnClick(R.id.tv_network)
    void refreshClick() {
        // The retry text on the network-error panel starts the same request as a pull-to-refresh.
        onRefresh();
    }

    /**
     * 显示进度条
     */
    public void progress() {
        // Hides the error panel and shows the progress panel; the recycler view's own visibility
        // is left as it is.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                rl_network.setVisibility(View.GONE);
                rl_progress.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 隐藏进度条
     */
    public void success() {
        // Shows the list and hides both the progress and error panels; onSuccess calls it for any
        // non-empty body.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                recyclerView.setVisibility(View.VISIBLE);
                rl_progress.setVisibility(View.GONE);
                rl_network.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 隐藏进度条
     */
    public void network() {
        // Hides the list and progress panel and shows the retry panel whose text calls
        // refreshClick.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                recyclerView.setVisibility(View.GONE);
                rl_progress.setVisibility(View.GONE);
                rl_network.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 分享到新浪
     */
    @Override
    public void shareToSina() {
        // Reached from the share dialog; with no share_info loaded yet, the tap does nothing and
        // nothing is reported.
        if(share_info != null){
            ShareTool share = new ShareTool(this);
            share.setPlatformActionListener(this);
            ShareModel model = new ShareModel();
            model.setUrl(share_info.getUrl());
            model.setTitle(share_info.getTitle());
            model.setText(share_info.getDescription());
            model.setImageUrl(share_info.getPic());
            // Sina Weibo and Moments set image type "1"; the WeChat friends share below leaves it
            // unset.
            model.setImageType("1");
            share.initShareParams(model);
            share.share(SinaWeibo.NAME);
            // Reported as soon as the share is started, before any result reaches onComplete,
            // onError or onCancel.
            BcBUtils.getInstence().reportShare();
        }
    }

    /**
     * 分享给微信
     */
    @Override
    public void shareToWechat() {
        if(share_info !=  null){
            ShareTool share = new ShareTool(this);
            share.setPlatformActionListener(this);
            ShareModel model = new ShareModel();
            model.setUrl(share_info.getUrl());
            model.setTitle(share_info.getTitle());
            model.setText(share_info.getDescription());
            model.setImageUrl(share_info.getPic());
            share.initShareParams(model);
            share.share(Wechat.NAME);
            BcBUtils.getInstence().reportShare();
        }
    }

    /**
     * 分享到朋友圈
     */
    @Override
    public void shareToFavorite() {
        if(share_info != null){
            ShareTool share = new ShareTool(this);
            share.setPlatformActionListener(this);
            ShareModel model = new ShareModel();
            model.setUrl(share_info.getUrl());
            model.setTitle(share_info.getTitle());
            model.setText(share_info.getDescription());
            model.setImageUrl(share_info.getPic());
            model.setImageType("1");
            share.initShareParams(model);
            share.share(WechatMoments.NAME);
            BcBUtils.getInstence().reportShare();
        }
    }

    /**
     * 第三方回调分享完成
     *
     * @param platform
     * @param i
     * @param hashMap
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // SDK callbacks may arrive off the main thread, so the toast is posted with runOnUiThread;
        // onError and onCancel do the same.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.toast(KeyWordDetailActivity.this, getResources().getString(R.string.share_success));
            }
        });
    }

    /**
     * 第三方分享回调出错
     *
     * @param platform
     * @param i
     * @param throwable
     */
    @Override
    public void onError(Platform platform, int i, final Throwable throwable) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.toast(KeyWordDetailActivity.this, getResources().getString(R.string.share_failture));
            }
        });
    }

    /**
     * 第三方回调取消
     *
     * @param platform
     * @param i
     */
    @Override
    public void onCancel(Platform platform, int i) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.toast(KeyWordDetailActivity.this, getResources().getString(R.string.share_cancel));
            }
        });
    }
}
