/*
 * Shows a paged list of questions fetched from the server, requesting ten at a time and appending
 * each page to list. setData sends the request with the cursor max, and onSuccess parses the reply
 * in pullJsonData. That method either creates the adapter through XListHandler on the first page
 * or refreshes it on later pages, then advances max and stops paging once list holds count items.
 * Pull-to-refresh and the retry link reset list and max and start over. Tapping an item hands it
 * to the detail screen through AppSession.question and copies its answer count back on return.
 */
package com.eldara.carmaster.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldara.carmaster.AppSession;
import com.eldara.carmaster.R;
import com.eldara.carmaster.adapter.UserQuestionAnswerAdapter;
import com.eldara.carmaster.bean.Question;
import com.eldara.carmaster.utils.HttpUtilInterFace;
import com.eldara.carmaster.utils.HttpUtils;
import com.eldara.carmaster.utils.ToastUtils;
import com.eldara.carmaster.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class UserQuestionAnswerListActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, HttpUtilInterFace, XListView.IXListViewListener {
    private HttpUtils httpUtils = new HttpUtils();
    private Context context = this;
    private XListView xlist;
    private LinearLayout ll_back;
    private RelativeLayout rl_progress;
    private Handler handler;
    private RelativeLayout rl_none;
    private RelativeLayout rl_network;
    private TextView tv_title;
    private TextView tv_network;
    private UserQuestionAnswerAdapter adapter;
    private List<Question> list = new ArrayList<Question>();
    /**
     * Paging cursor: empty means the first page. Otherwise it holds the sort value of the last
     * loaded item, sent as the max parameter.
     */
    private String max = "";
    /**
     * Whether more pages may be requested. It is cleared once list reaches count and set again by
     * onRefresh.
     */
    private boolean loadType = true;
    /**
     * Set while a load-more request is outstanding, so onLoadMore does not repeat the same cursor.
     */
    private boolean loadingMore = false;
    private TextView tv_none;
    private ImageView iv_none;
    /**
     * Total item count reported by the server in the latest successful reply.
     */
    private int count;
    /**
     * Index into list of the item opened in the detail screen, read back in onActivityResult.
     */
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xlist);
        initView();
        setData();
    }

    /**
     * 初始化控件
     */
    public void initView() {
        // The handler is created here on the main thread, so messages sent from pullJsonData run
        // their view work there. It must exist before the first reply arrives.
        handler = new XListHandler();
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_network = (TextView) findViewById(R.id.tv_network);
        rl_progress = (RelativeLayout) findViewById(R.id.rl_progress);
        rl_network = (RelativeLayout) findViewById(R.id.rl_network);
        rl_none = (RelativeLayout) findViewById(R.id.rl_none);
        tv_none = (TextView) findViewById(R.id.tv_none);
        iv_none = (ImageView) findViewById(R.id.iv_none);
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        xlist = (XListView) findViewById(R.id.xlist);
        xlist.setPullLoadEnable(true);
        xlist.setXListViewListener(this);
        ll_back.setOnClickListener(this);
        tv_network.setOnClickListener(this);
        xlist.setOnItemClickListener(this);
        tv_title.setText("我的回答");
        tv_none.setText("您还没有进行回答");
        iv_none.setImageResource(R.drawable.none_answer);
    }


    public void setData() {
        progress();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("limit", "10");
        params.put("type", String.valueOf(8));
        // On the first page max is empty and left out. For a later page, if the last item had sort
        // 57, the request carries max=57.
        if (!max.equals("")) {
            params.put("max", max);
        }
        httpUtils.getData("", "http://api.service.example/api6.1/qa/getquestionlist", params, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回按钮
            case R.id.ll_back:
                finish();
                break;
            //没网络的时候点击重试
            case R.id.tv_network:
                // Retrying starts from the first page, so the old items and the cursor are dropped
                // before the request is sent.
                list.clear();
                max = "";
                setData();
                break;
        }
    }

    // 网络请求回调
    @Override
    public void onSuccess(String data, String tag, Header[] headers) {
        // The guard is released on any reply, including a null one, so a failed load-more can be
        // retried by scrolling again.
        loadingMore = false;
        if (data == null) {
            network();
        } else {
            success();
            pullJsonData(data);
        }
    }


    public void pullJsonData(String data) {
        JSONObject obj;
        try {
            obj = new JSONObject(data);
            int code = obj.getInt("code");
            if (code == 0) {
                JSONObject object = obj.getJSONObject("result");
                count = object.getInt("count");
                JSONArray array = object.getJSONArray("data");
                if (array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject result = array.getJSONObject(i);
                        String id = result.getString("question_id");
                        String content = result.getString("question_content");
                        String uname = result.getString("user_name");
                        String avatar = result.getString("avatar_file");
                        int sex = result.getInt("sex");
                        int sort = result.getInt("sort");
                        int answer_users = result.getInt("answer_users");
                        int solove = result.getInt("best_answer");
                        String time = result.getString("add_time");
                        String uid = result.getString("uid");
                        Question question = new Question();
                        question.setId(id);
                        question.setContent(content);
                        question.setTime(time);
                        question.setAnswer_users(answer_users);
                        question.setSex(sex);
                        question.setUid(uid);
                        question.setSort(sort);
                        question.setUname(uname);
                        question.setAvatar(avatar);
                        question.setSolove(solove);
                        list.add(question);
                    }
                }
            } else {
                ToastUtils.toast(context, "message");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 加载更多时刷新适配器，首次加载时由handler创建适配器
        if (!max.equals("")) {
            adapter.notifyDataSetChanged();
        } else {
            Message msg = new Message();
            msg.what = 1;
            handler.sendMessage(msg);
        }
        if (list.size() > 0) {

            // The cursor is taken after appending, so it points at the newest page's last item.
            // After an empty reply it stays at the previous last item's sort.
            max = list.get(list.size() - 1).getSort() + "";
        }

        // Paging ends when the loaded size equals the server count. For example, a count of 25 is
        // reached after pages of 10, 10 and 5. A count of 0 with no items ends paging at once.
        if (list.size() == count) {
            xlist.removeFooter();
            loadType = false;
        }
    }

    // xlist下拉刷新
    @Override
    public void onRefresh() {
        // Clearing and notifying first stops the adapter from showing stale rows while the new
        // first page loads.
        list.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        max = "";
        setData();
        // The spinners are stopped right after the request is sent, not when the reply arrives.
        onLoad();
        loadType = true;
    }

    // xlist上拉加载更多
    @Override
    public void onLoadMore() {
        // Both flags must allow the request. loadType stops requests past the last page, and
        // loadingMore keeps a second scroll from resending the same cursor before the reply
        // arrives.
        if (loadType && !loadingMore) {
            loadingMore = true;
            setData();
            onLoad();
        }
    }

    //结束加载
    private void onLoad() {
        xlist.stopRefresh();
        xlist.stopLoadMore();
    }

    // 等待页面
    public void progress() {
        // Only the first page hides the list, so rows already shown stay visible during load-more.
        if (max.equals("")) {
            xlist.setVisibility(View.GONE);
        }
        rl_progress.setVisibility(View.VISIBLE);
        rl_network.setVisibility(View.GONE);
    }

    // 没有网络
    public void network() {
        xlist.setVisibility(View.GONE);
        rl_progress.setVisibility(View.GONE);
        rl_network.setVisibility(View.VISIBLE);
        tv_network.setOnClickListener(this);
    }

    // 数据加载完成
    public void success() {
        xlist.setVisibility(View.VISIBLE);
        rl_progress.setVisibility(View.GONE);
        rl_network.setVisibility(View.GONE);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // Positions from the view are one ahead of list indexes, so tapped position 1 reads
        // list.get(0). The same index is kept for onActivityResult.
        position = pos - 1;
        AppSession.question = list.get(pos - 1);
        Intent intent = new Intent(context, QuestionDetialActivity.class);
        startActivityForResult(intent,101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        if(requestCode==101){
            // Runs for request 101 whatever the result code. It copies the answer count that the
            // detail screen left in AppSession.question into the stored row.
            list.get(position).setAnswer_users(AppSession.question.getAnswer_users());
            adapter.notifyDataSetChanged();
        }
    }



    // 我的回答界面显示
    class XListHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The adapter receives list itself, so later appends appear after
                    // notifyDataSetChanged without rebuilding the adapter.
                    adapter = new UserQuestionAnswerAdapter(list, context, imageLoader);
                    xlist.setAdapter(adapter);
                    xlist.loadNormal();
                    xlist.setVisibility(View.VISIBLE);
                    xlist.stopRefresh();
                    // An empty first page replaces the list with the empty-state view.
                    if (list == null || list.size() == 0) {
                        xlist.loadNothing();
                        xlist.setVisibility(View.GONE);
                        rl_none.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2:
                    // Builds the adapter as case 1 does, but puts the list footer into its
                    // no-network state.
                    adapter = new UserQuestionAnswerAdapter(list, context, imageLoader);
                    xlist.setAdapter(adapter);
                    xlist.setVisibility(View.VISIBLE);
                    xlist.loadNoNetWork();
                    break;
            }
        }
    }
}
