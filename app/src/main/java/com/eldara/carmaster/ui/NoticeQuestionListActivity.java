/*
 * Shows the signed-in user's IM conversations in a pull-to-refresh list and pushes their total
 * unread count to other screens. setData reads the conversations for CarmasterApplication.uid from
 * ImClient and, depending on which of three flags is set, replaces or fills the adapter. onRefresh
 * and the network retry click reset every flag through initSetting before setting one. Separately,
 * an observer registered in init receives conversation-list updates and hands them to
 * InputHandler, which replaces the adapter contents and updates the app-wide unread count.
 */
package com.eldara.carmaster.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.eldara.carmaster.CarmasterApplication;
import com.eldara.carmaster.R;
import com.eldara.carmaster.adapter.NoticeOwnAdapter;
import com.eldara.carmaster.im.ImClient;
import com.eldara.carmaster.im.data.AgencyObserver;
import com.eldara.carmaster.im.data.CMConversation;
import com.eldara.carmaster.im.data.Observer;
import com.eldara.carmaster.interfaces.OnRootListener;
import com.eldara.carmaster.manager.NoticeCenterManager;
import com.eldara.carmaster.utils.HttpUtils;
import com.eldara.carmaster.widget.SuperRecyclerView;
import com.eldara.log.BCBLog;
import com.eldara.master.fragment.NoticeFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class NoticeQuestionListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    /**
     * Filled by ButterKnife.inject in onCreate, so they are null before that call.
     */
    SuperRecyclerView recycler_view;
    RelativeLayout rl_progress;
    RelativeLayout rl_network;
    TextView tv_network;

    private NoticeOwnAdapter noticeOwnAdapter;

    private LinearLayoutManager layoutManager;
    private Handler handler;

    private HttpUtils httpUtils = new HttpUtils();
    /**
     * Static reference to the live instance, set in onCreate and cleared in onDestroy; used as the
     * Context for analytics and the detail Intent.
     */
    public static NoticeQuestionListActivity context;

    private String max = "";
    /**
     * initSetting clears all three flags before onRefresh or onClick sets one, and the setData
     * branch that reads a flag sets it back to false.
     */
    private boolean isRefresh = false;
    private boolean isFirstLoad = false;
    private boolean isRedfresNet = false;

    private List<CMConversation> noticeOwnQuestionBeans = new ArrayList<CMConversation>();

    private int postion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setData so the first call takes the fill-without-clear branch.
        isFirstLoad = true;
        setContentView(R.layout.activity_notice_own);
        context = this;
        ButterKnife.inject(this);
        init();
        setData();
    }

    private void init() {
        // By the time init runs, the field initializers have already created mHandler, so every
        // observer update finds a handler to post to.
        registeObsever();
        tv_network.setOnClickListener(this);
        handler = new Handler();
        layoutManager = new LinearLayoutManager(this);
        recycler_view.getRecyclerView().setLayoutManager(layoutManager);
        noticeOwnAdapter = new NoticeOwnAdapter(this, imageLoader, options);
        recycler_view.setRefreshListener(this);
        recycler_view.setAdapter(noticeOwnAdapter);
        recycler_view.setEmptyViewTip("您暂时还没有回答", R.drawable.icon_no_anwser);
        noticeOwnAdapter.setOnRootListener(new OnRootListener() {
            @Override
            public void onRootView(int position) {
                onRecyclerViewItemClick(position);
            }
        });

        /**
         * 这里写定时器，为了重现顶部加载效果
         */
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Shows the refresh spinner after 500 ms; setData queues a hide with the same
                // delay just after, so on the main looper the show runs first and the hide
                // follows.
                recycler_view.getSwipeToRefresh().setRefreshing(true);
            }
        }, 500);

    }

    public void setData() {
        // Reads the whole list again on every call; a null result makes size() below throw, which
        // the catch only logs.
        noticeOwnQuestionBeans = ImClient.getInstance().getConversations(CarmasterApplication.uid);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                recycler_view.getSwipeToRefresh().setRefreshing(false);
            }
        }, 500);

        try {
            // With an empty list only the visibility changes, so conversations already in the
            // adapter stay on screen.
            if (noticeOwnQuestionBeans.size() > 0) {
                success();
                // Pull-to-refresh and the retry click clear the adapter and re-add the list, and
                // the first load only adds. With no flag set, the adapter is left unchanged and
                // NoticeFragment gets no new total.
                if (isRefresh) {
                    isRefresh = false;
                    noticeOwnAdapter.clear();//清空之前关于自己问题的缓存
                    noticeOwnAdapter.addAll(noticeOwnQuestionBeans);//添加当前关于自己问题的缓存

                    if (NoticeFragment.instance != null) {
                        NoticeFragment.instance.setAnswerData(getUnreadNum(noticeOwnQuestionBeans));
                    }
                } else if (isFirstLoad) {
                    isFirstLoad = false;
                    noticeOwnAdapter.addAll(noticeOwnQuestionBeans);

                    if (NoticeFragment.instance != null) {
                        NoticeFragment.instance.setAnswerData(getUnreadNum(noticeOwnQuestionBeans));
                    }
                } else {
                    if (isRedfresNet) {
                        isRedfresNet = false;
                        noticeOwnAdapter.clear();
                        noticeOwnAdapter.addAll(noticeOwnQuestionBeans);

                        if (NoticeFragment.instance != null) {
                            NoticeFragment.instance.setAnswerData(getUnreadNum(noticeOwnQuestionBeans));
                        }
                    }
                }
            } else {
                success();
            }
        } catch (Exception e) {
            BCBLog.d("", e);
        }
    }


    private void registeObsever() {
        ImClient.getInstance().registeObserver(
                Observer.ObserveType.OBSERVE_CONVERSATION_LIST, this.observer);
    }


    /**
     * Sums unread_count over the list, e.g. counts 2, 0 and 5 give 7; an empty list gives 0.
     */
    private int getUnreadNum(List<CMConversation> noticeOwnQuestionBeans) {
        int temp = 0;
        for (int i = 0; i < noticeOwnQuestionBeans.size(); i++) {
            temp += noticeOwnQuestionBeans.get(i).getUnread_count();
        }

        return temp;
    }


    /**
     * 下拉刷新的回调
     */
    @Override
    public void onRefresh() {

        initSetting();
        isRefresh = true;
        setData();
    }


    /**
     * 關於自己的問題
     *
     * @param position
     */
    private void onRecyclerViewItemClick(int position) {

        MobclickAgent.onEvent(context, "Message_answerDetail");

        postion = position;
        Intent intent = new Intent(context, QuestionDetialActivity.class);
        Bundle bundle = new Bundle();
        // The question id comes from the adapter's item at the clicked position, which an observer
        // update may have replaced since setData ran.
        bundle.putString("qid", ((CMConversation) noticeOwnAdapter.getAll().get(position)).getQuestion_id());
        intent.putExtras(bundle);
        startActivity(intent);

    }

    /**
     * Called for both empty and non-empty results, so the network-error panel is hidden after any
     * successful read.
     */
    public void success() {
        recycler_view.setVisibility(View.VISIBLE);
        rl_progress.setVisibility(View.GONE);
        rl_network.setVisibility(View.GONE);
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_network:
                initSetting();
                isRedfresNet = true;
                setData();
                break;
        }
    }

    private void initSetting() {
        isFirstLoad = false;
        isRefresh = false;
        isRedfresNet = false;
    }

    /**
     * Created by a field initializer, so it is bound to the Looper of the thread that built the
     * activity and runs observer results there.
     */
    private final class InputHandler extends Handler {

        public InputHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // what 1 always carries a non-null list, because the observer sets it only for
                // non-null data; what 2 is ignored.
                case 1:
                    List<CMConversation> list = (List<CMConversation>) msg.obj;
                    if (null != list) {

                        noticeOwnAdapter.clear();
                        noticeOwnAdapter.addAll(list);
                        noticeOwnAdapter.notifyDataSetChanged();
                    }
                    // 设置菜单未读数目
                    int temp = getUnreadNum(list);
                    // Stores the unread total app-wide, then NoticeCenterManager refreshes its
                    // notice count.
                    CarmasterApplication.setUnReadAsk(temp, context);
                    NoticeCenterManager.getInstance().updateNoticeNum();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }


    private AgencyObserver observer = new AgencyObserver() {
        @Override
        public <T> void update(T t) {

            Message msg = new Message();
            if (null != t) {// 获取最新数据成功
                msg.what = 1;
                msg.obj = t;
            } else {
                msg.what = 2;
            }
            // mHandler is declared below but is read only when update runs, after all field
            // initializers have finished.
            mHandler.sendMessage(msg);
        }
    };

    private InputHandler mHandler = new InputHandler();

    @Override
    protected void onDestroy() {
        // Unregisters the same observer instance init registered, and nulls the static context so
        // it no longer holds the destroyed activity.
        ImClient.getInstance().unRegisteObserver(Observer.ObserveType.OBSERVE_CONVERSATION_LIST, observer);
        context = null;
        super.onDestroy();
    }
}
