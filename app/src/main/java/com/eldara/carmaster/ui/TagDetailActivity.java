/*
 * Shows the questions filed under one tag, fetched page by page from a question-list endpoint, and
 * lets the user share the tag page to three social platforms. onCreate binds views, starts the
 * share SDK, configures the list and sends the first request. Pull-to-refresh, the retry text and
 * reaching the end of the list send further requests through the same HttpUtils, all answered in
 * onSuccess. The isRefresh, isLoadMore and isFirstLoad flags tell onSuccess which request a
 * response belongs to, and questionBeanRespone keeps the last page so the next one can be
 * requested. list mirrors the adapter's rows so a tapped row can be mapped back to its question.
 */
package com.eldara.carmaster.ui;

import android.content.Intent;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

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

public class TagDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,PlatformActionListener,
        Share2Third.ClickListener,OnMoreListener,HttpUtilInterFace{

    TextView title;
    RelativeLayout rl_progress;
    RelativeLayout rl_network;
    SuperRecyclerView recyclerView;
    TextView tv_network;
    LinearLayout ll_share;
    ProgressBar progressBar;

    /**
     * Latest parsed response; its has_next and next_max decide whether and from where onMoreAsked
     * fetches the next page, and every successful response replaces it.
     */
    private QuestionBeanRespone questionBeanRespone;
    private HttpUtils httpUtils=new HttpUtils();

    private String tagName="";
    /**
     * Holds the questions in the same order as the adapter's rows, so a row position reported by
     * the adapter indexes straight into it when opening a question.
     */
    private List<QuestionBean> list=new ArrayList<>();
    private TagQuestionAdapter tagQuestionAdapter;
    /**
     * Mode flags read by onSuccess in the order refresh, load-more, first-load; each one is
     * cleared when its response is applied.
     */
    private boolean isRefresh=false;
    private boolean isFirstLoad=false;
    private boolean isLoadMore=false;
    private boolean isLoadingData=false;

    private ShareInfoBean share_info;
    private Share2Third mShare;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keyword_detail);
        // Views must be injected before init runs, because init uses title, ll_share and
        // recyclerView straight away.
        ButterKnife.inject(this);
        initThirdPlatform();
        init();
        loadQuestionByTag();
    }

    /** 初始化第三方平台接口 */
    private void initThirdPlatform() {
        try {
            // Any exception from starting the SDK or building the share dialog is logged and
            // swallowed, so the screen still opens.
            ShareSDK.initSDK(this);
            mShare = new Share2Third(this, this);
        } catch (Exception e) {
            BCBLog.d("", e);
        }
    }

    private void init() {
        ll_share.setVisibility(View.VISIBLE);
        // The launching intent must carry a "TagName" extra. Surrounding whitespace is trimmed and
        // the result is sent as the tag parameter of every request; for example " engine " becomes
        // "engine" and the title reads "#engine".
        tagName=getIntent().getStringExtra("TagName").trim();
        title.setText("#"+tagName);

        recyclerView.setRefreshListener(this);
        recyclerView.setupMoreListener(this, 1);

        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        recyclerView.getRecyclerView().setLayoutManager(layoutManager);
        recyclerView.getRecyclerView().addItemDecoration(new OtherDividerDecoration(this));
        // The adapter is attached to the list only later, in onSuccess, when the first-load or
        // refresh response arrives.
        tagQuestionAdapter =new TagQuestionAdapter(this,questionBeanRespone,imageLoader,options);
        tagQuestionAdapter.setOnRootListener(new OnRootListener() {
            @Override
            public void onRootView(int i) {
                //跳转到问题详情页面
                TagDetailActivity.this.onRecyclerViewItemClick(i);

            }
        });
    }

    private void loadQuestionByTag() {
        progress();
        // The flag is set before the request so onSuccess treats the response as the initial page.
        // This first request sends no limit parameter, unlike refresh and load-more.
        isFirstLoad=true;
        HashMap<String,String> params=new HashMap<String,String>();
        params.put("type",String.valueOf(9));
        params.put("tag",tagName);
        httpUtils.getData("data", "http://api.carqa.example/api6.1/qa/getquestionlist", params,this);
    }

    @Override
    public void onRefresh() {
        // Set first so that the response replaces the list instead of appending to it; refresh
        // asks again for the first ten items, with no max parameter.
        isRefresh=true;
        // 刷新
        recyclerView.getSwipeToRefresh().setRefreshing(true);

        HashMap<String,String> params=new HashMap<String,String>();
        params.put("type",String.valueOf(9));
        params.put("limit","10");
        params.put("tag",tagName);
        httpUtils.getData("data","http://api.carqa.example/api6.1/qa/getquestionlist",params,this);

    }

    @Override
    public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
        isLoadMore=true;
        // The next page is requested only when the last response reports a non-zero has_next.
        // Otherwise, including before any response has arrived, the user just gets a no-more-data
        // toast.
        if(questionBeanRespone==null || questionBeanRespone.getResult()==null
                || questionBeanRespone.getResult().getHas_next()==0){
            ToastUtils.toast(TagDetailActivity.this,getResources().getString(R.string.none_data));
        }else {
            isLoadingData =true;
            HashMap<String,String> params=new HashMap<String,String>();
            // next_max from the last page tells the server where the next batch of ten starts.
            params.put("max",String.valueOf(questionBeanRespone.getResult().getNext_max()));
            params.put("type",String.valueOf(9));
            params.put("limit","10");
            params.put("tag",tagName);
            httpUtils.getData("data","http://api.carqa.example/api6.1/qa/getquestionlist",params,this);


        }
    }

    @Override
    public void onSecond(boolean second) {

    }
    @Override
    public void onSuccess(String content, String tag, Header[] headers) {
        // Stops the pull-to-refresh spinner for every response, including a failure reported as
        // null content.
        recyclerView.getSwipeToRefresh().setRefreshing(false);
        if (content != null) {
            // The loading or error panel is swapped for the list before parsing, so a response
            // that parses without result data still shows the list with its old rows.
            success();
            questionBeanRespone = new Gson().fromJson(content, QuestionBeanRespone.class);
            if (questionBeanRespone != null && questionBeanRespone.getResult()!=null &&  questionBeanRespone.getResult().getData()!=null) {
                share_info = questionBeanRespone.getResult().getShare_info();
                // Refresh clears both the list and the adapter before adding the new page, so no
                // stale rows remain. Load-more appends only the new page to both, keeping them
                // aligned.
                if (isRefresh) {
                    isRefresh = false;
                    list.clear();
                    tagQuestionAdapter.clear();
                    list.addAll(questionBeanRespone.getResult().getData());
                    tagQuestionAdapter.addAll(list);
                    recyclerView.setAdapter(tagQuestionAdapter);
                } else if(isLoadMore){
                    isLoadMore=false;
                    list.addAll(questionBeanRespone.getResult().getData());
                    tagQuestionAdapter.addAll(questionBeanRespone.getResult().getData());
                }else if(isFirstLoad){
                    isFirstLoad=false;
                    list.addAll(questionBeanRespone.getResult().getData());
                    tagQuestionAdapter.addAll(list);
                    recyclerView.setAdapter(tagQuestionAdapter);
                }
            }
        }else {
            // Null content shows the network panel, whose text calls refreshClick to retry.
            network();
        }
    }

    private void onRecyclerViewItemClick(int pos) {
        // pos comes from the adapter, and list holds the same items in the same order, so this
        // picks the tapped question.
        QuestionBean bean = list.get(pos);
        Intent intent = new Intent(this, QuestionDetialActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("question", bean);
        intent.putExtras(mBundle);
        startActivityForResult(intent,101);
    }

    void backClick(){
        onBackPressed();
        // The custom transition is applied right after going back, replacing the default exit
        // animation.
        overridePendingTransition(R.anim.push_top_in, R.anim.push_bottom_out);
    }

    void refreshClick(){
        onRefresh();
    }

    void shareClick(){
        mShare.show();
    }

    @Override
    protected void onDestroy() {
        // Pending requests on the inherited sender are cancelled, and the share dialog and SDK are
        // released, before the base class tears down.
        if (sender != null){
            sender.cancelAll();
            sender = null;
        }
        if (mShare != null) {
            mShare.release();
        }
        try {
            ShareSDK.stopSDK(this);
        } catch (Exception e) {
            BCBLog.d("", e);
        }
        super.onDestroy();
    }


    public void progress(){
        // Posting to the list view runs the panel change on the UI thread, so progress, success
        // and network can be called from whichever thread delivers a response.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // Shows the loading panel and hides the error panel; progress, success and network
                // switch between the loading, list and network-error states.
                rl_network.setVisibility(View.GONE);
                rl_progress.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
            }
        });
    }

    public void success(){
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                recyclerView.setVisibility(View.VISIBLE);
                rl_progress.setVisibility(View.GONE);
                rl_network.setVisibility(View.GONE);
            }
        });
    }

    public void network(){
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                recyclerView.setVisibility(View.GONE);
                rl_progress.setVisibility(View.GONE);
                rl_network.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void shareToSina() {
        // Sharing does nothing until a response has supplied share_info. The model is filled from
        // its url, title, description and picture.
        if(share_info != null){
            ShareTool shareTool=new ShareTool(TagDetailActivity.this);
            shareTool.setPlatformActionListener(this);
            ShareModel shareModel=new ShareModel();
            shareModel.setUrl(share_info.getUrl());
            shareModel.setTitle(share_info.getTitle());
            shareModel.setText(share_info.getDescription());
            shareModel.setImageUrl(share_info.getPic());
            // Image type "1" is set for Weibo and Moments but not for the WeChat friend share.
            shareModel.setImageType("1");
            shareTool.initShareParams(shareModel);
            shareTool.share(SinaWeibo.NAME);
            // The share is reported right after it is handed to the platform, before onComplete,
            // onError or onCancel report how it ended.
            BcBUtils.getInstence().reportShare();
        }
    }

    @Override
    public void shareToWechat() {

        if(share_info != null){
            ShareTool shareTool=new ShareTool(TagDetailActivity.this);
            shareTool.setPlatformActionListener(this);
            ShareModel shareModel=new ShareModel();
            shareModel.setUrl(share_info.getUrl());
            shareModel.setTitle(share_info.getTitle());
            shareModel.setText(share_info.getDescription());
            shareModel.setImageUrl(share_info.getPic());
            shareTool.initShareParams(shareModel);
            shareTool.share(Wechat.NAME);
            BcBUtils.getInstence().reportShare();
        }

    }

    @Override
    public void shareToFavorite() {
        if(share_info != null){
            ShareTool shareTool=new ShareTool(TagDetailActivity.this);
            shareTool.setPlatformActionListener(this);
            ShareModel shareModel=new ShareModel();
            shareModel.setUrl(share_info.getUrl());
            shareModel.setTitle(share_info.getTitle());
            shareModel.setText(share_info.getDescription());
            shareModel.setImageUrl(share_info.getPic());
            shareModel.setImageType("1");
            shareTool.initShareParams(shareModel);
            shareTool.share(WechatMoments.NAME);
            BcBUtils.getInstence().reportShare();
        }
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
        // The toast is posted with runOnUiThread so it is shown on the main thread whichever
        // thread delivers the platform callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.toast(TagDetailActivity.this, getResources().getString(R.string.share_success));
            }
        });
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // Same UI-thread hand-off as onComplete, showing the failure message.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.toast(TagDetailActivity.this, getResources().getString(R.string.share_failture));
            }
        });
    }

    @Override
    public void onCancel(Platform platform, int i) {
        // Same UI-thread hand-off, showing the cancelled message.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.toast(TagDetailActivity.this, getResources().getString(R.string.share_cancel));
            }
        });
    }
}
