/*
 * Shows the current user's asked questions as a pull-to-refresh, paged list loaded from the
 * question-list endpoint with type 3 and pages of 10. onCreate injects the views, wires up the
 * list and sends the first request. Every response comes back through onSuccess, which uses the
 * isRefresh and isLoadMore flags to decide whether to replace, extend or fill the list. Paging
 * sends the previous response's next_max as "max". A QuestionStateManager listener, registered in
 * init and removed in onDestroy, reloads the first page whenever a question changes.
 */
package com.eldara.carmaster.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.eldara.carmaster.CarmasterApplication;
import com.eldara.carmaster.R;
import com.eldara.carmaster.adapter.MyAskAdapter;
import com.eldara.carmaster.bean.QuestionBean;
import com.eldara.carmaster.bean.QuestionBeanRespone;
import com.eldara.carmaster.interfaces.OnMoreListener;
import com.eldara.carmaster.interfaces.OnRootListener;
import com.eldara.carmaster.manager.QuestionStateManager;
import com.eldara.carmaster.utils.HttpUtilInterFace;
import com.eldara.carmaster.utils.HttpUtils;
import com.eldara.carmaster.utils.ToastUtils;
import com.eldara.carmaster.widget.SuperRecyclerView;
import com.eldara.log.BCBLog;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

public class UserQuestionAskListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,OnMoreListener, QuestionStateManager.QuestionStateListener, HttpUtilInterFace{


    private MyAskAdapter mUserQuestionAdapter;

    /**
     * Holds the same items in the same order as the adapter, because item clicks use the adapter
     * position as an index into this list.
     */
    private List<QuestionBean> questionBeans;
    private HttpUtils httpUtils = new HttpUtils();
    private Context context = this;

    @InjectView(R.id.recycler_view)
    SuperRecyclerView recyclerView;

    @InjectView(R.id.rl_network)
    RelativeLayout rl_network;

    @InjectView(R.id.tv_network)
    TextView tv_network;

    @InjectView(R.id.ll_back)
    LinearLayout ll_back;

    private Handler handler;
    /**
     * The latest parsed response; onMoreAsked reads has_next and next_max from it to build the
     * next page request.
     */
    private QuestionBeanRespone questionBeanRespone;

    /**
     * isRefresh and isLoadMore are set before a request and cleared in onSuccess to pick how the
     * returned page is merged. With both false, the page is appended and the adapter is attached.
     */
    private boolean isRefresh = false;
    private boolean isFirstLoad = false;
    private boolean isLoadMore = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myquestion);
        ButterKnife.inject(this);
        init();
        setData();

    }

    private void init() {
        handler = new Handler();

        QuestionStateManager.getInstance().addListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setEmptyViewTip(getResources().getString(R.string.none_question),R.drawable.icon_tips);
        recyclerView.getRecyclerView().setLayoutManager(layoutManager);
        recyclerView.setRefreshListener(this);
        recyclerView.setupMoreListener(this, 1);
        questionBeans = new ArrayList<>();
        mUserQuestionAdapter = new MyAskAdapter(this, imageLoader, options);
        mUserQuestionAdapter.setOnRootListener(new OnRootListener() {
            @Override
            public void onRootView(int position) {
                onRecyclerViewItemClick(position);
            }
        });

        // Shows the refresh spinner 100 ms after setup while the first request from setData is in
        // flight; onSuccess hides it again.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                recyclerView.getSwipeToRefresh().setRefreshing(true);
            }
        }, 100);


    }

    public void setData() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("limit", "10");
        params.put("type",String.valueOf(3));
        params.put("uid", CarmasterApplication.getInstance().getUserBean().getUid());
        // The first page is sent without a "max" cursor and with both flags false, so onSuccess
        // takes its last branch and attaches the adapter.
        httpUtils.getData("data", "http://api.qa-app.example/api6.1/qa/getquestionlist", params, this);
    }



    @Override
    public void onSuccess(String data, String tag, Header[] headers) {

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                recyclerView.getSwipeToRefresh().setRefreshing(false);
            }
        }, 100);

        // Null data counts as a network failure: the list is hidden and the retry panel under
        // rl_network is shown.
        if (data==null){
            network();
        }else{
            success();
            try{
                questionBeanRespone = new Gson().fromJson(data,QuestionBeanRespone.class);
            }catch (Exception e){
                BCBLog.d("",e);
            }
            // A page that fails to parse or has no data returns here, so the list on screen is
            // left as it was.
            if(questionBeanRespone == null || questionBeanRespone.getResult()==null || questionBeanRespone.getResult().getData() == null){
                return;
            }

            // A refresh replaces the list. Both questionBeans and the adapter are cleared first so
            // stale rows do not stay ahead of the new page.
            if(isRefresh) {
                isRefresh = false;
                questionBeans.clear();
                mUserQuestionAdapter.clear();
                questionBeans.addAll(questionBeanRespone.getResult().getData());
                mUserQuestionAdapter.addAll(questionBeans);

                recyclerView.setAdapter(mUserQuestionAdapter);
            } else if (isLoadMore) {
                isLoadMore = false;
                questionBeans.addAll(questionBeanRespone.getResult().getData());
                mUserQuestionAdapter.addAll(questionBeanRespone.getResult().getData());
            } else {
                // This path runs on the first load, when the adapter is still empty, so passing
                // the whole of questionBeans adds each row once.
                questionBeans.addAll(questionBeanRespone.getResult().getData());
                mUserQuestionAdapter.addAll(questionBeans);
                recyclerView.setAdapter(mUserQuestionAdapter);
            }

        }

    }

    private void onRecyclerViewItemClick(int positon) {
        MobclickAgent.onEvent(context, "MineQuestDetail");
        // Throws if positon is outside questionBeans, so the list and the adapter must stay in
        // step.
        QuestionBean questionBean = questionBeans.get(positon);
        Intent intent = new Intent(context, QuestionDetialActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("question", questionBean);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    @OnClick(R.id.ll_back)
    void backClicked() {
        onBackPressed();
    }

    @OnClick(R.id.tv_network)
    void tvClicked() {
        // Retry from the network panel does a full refresh, so whatever arrives replaces the list
        // instead of being appended.
        isRefresh = true;
        isLoadMore = false;
        setData();
    }

    public void network() {
        recyclerView.setVisibility(View.GONE);
        rl_network.setVisibility(View.VISIBLE);
    }

    public void success() {
        recyclerView.getSwipeToRefresh().setRefreshing(false);
        rl_network.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(context);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(context);
    }

    @Override
    protected void onDestroy() {
        // Unregisters from the singleton manager so it does not keep calling onRefresh on this
        // activity after it is destroyed.
        QuestionStateManager.getInstance().removeListener(this);
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // Sends the same request as setData, but the isRefresh flag makes onSuccess replace the
        // list with the first page.
        isRefresh = true;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("limit", "10");
        params.put("type",String.valueOf(3));
        params.put("uid", CarmasterApplication.getInstance().getUserBean().getUid());
        httpUtils.getData("data", "http://api.qa-app.example/api6.1/qa/getquestionlist", params, this);
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // The flag is set before the check, so when there is no next page or no earlier response,
        // only the none_data toast is shown and no request goes out.
        isLoadMore = true;
        if (questionBeanRespone==null || questionBeanRespone.getResult()==null
                || questionBeanRespone.getResult().getHas_next()==0){
            ToastUtils.toast(UserQuestionAskListActivity.this,getResources().getString(R.string.none_data));
        }else {
            HashMap<String,String> params = new HashMap<>();
            // next_max from the last response serves as the cursor, so each load-more asks for the
            // page after the one last received.
            params.put("max",String.valueOf(questionBeanRespone.getResult().getNext_max()));
            params.put("type",String.valueOf(3));
            params.put("limit", "10");
            params.put("uid", CarmasterApplication.getInstance().getUserBean().getUid());
            httpUtils.getData("data", "http://api.qa-app.example/api6.1/qa/getquestionlist", params, this);
        }
    }

    @Override
    public void onSecond(boolean isShowed) {
    }

    @Override
    public void questionChanged() {
        // Any reported question change reloads from the first page rather than patching a single
        // row.
        onRefresh();
    }
}
