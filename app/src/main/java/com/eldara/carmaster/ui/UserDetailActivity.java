/*
 * Shows one user's profile and question list, loaded by two chained requests, and lets the viewer
 * book that user. The user request's reply builds a header row and then starts the question
 * request. The flags isFirstLoad, isRefresh and isLoadMore decide whether a question reply fills,
 * replaces or extends questionBeans, which mirrors the adapter's rows. Every network reply arrives
 * in onSuccess and is told apart by the tag passed to httpUtils.getData. Booking runs from the
 * adapter's onAppointment callback, through a confirm or phone dialog, to a submit request whose
 * returned code picks a success or failure dialog.
 */
package com.eldara.carmaster.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldara.carmaster.CarmasterApplication;
import com.eldara.carmaster.R;
import com.eldara.carmaster.adapter.UserQuestionAdapter;
import com.eldara.carmaster.bean.AppointmentReturnBean;
import com.eldara.carmaster.bean.QuestionBean;
import com.eldara.carmaster.bean.QuestionBeanRespone;
import com.eldara.carmaster.bean.UserBean;
import com.eldara.carmaster.bean.UserBeanResponse;
import com.eldara.carmaster.interfaces.OnMoreListener;
import com.eldara.carmaster.interfaces.OnRootListener;
import com.eldara.carmaster.utils.HttpUtilInterFace;
import com.eldara.carmaster.utils.HttpUtils;
import com.eldara.carmaster.utils.ToastUtils;
import com.eldara.carmaster.widget.SuperRecyclerView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

public class UserDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        UserQuestionAdapter.OnAppointmentListener, OnMoreListener, HttpUtilInterFace {

    /**
     * Kept as a field so the anonymous listeners and the dialog builders can use the activity as
     * their Context.
     */
    private Context context = this;
    private HttpUtils httpUtils = new HttpUtils();
    /**
     * Overwritten from the "uid" extra in init, so it is null when the extra is absent.
     */
    private String uid = "";

    private UserQuestionAdapter mUserQuestionAdapter;
    private QuestionBean questionBean;
    private UserBean mUserBean;
    private QuestionBeanRespone questionBeanRespone;
    private AppointmentReturnBean appointmentReturnBean;
    /**
     * Kept in the same order as the adapter's rows, with the header QuestionBean at index 0. This
     * is why item clicks index straight into this list.
     */
    private List<QuestionBean> questionBeans;

    private boolean isAppointment = false;
    private String question_id;
    /**
     * Read from the "type" extra with a default of 3. Only 0 and 1 add a "type" request parameter
     * and a header data type, so any other value sends neither.
     */
    private int type;
    /**
     * Set by onRefresh and cleared once a question reply is applied. onSuccess checks the flags in
     * the order refresh, load more, first load.
     */
    private boolean isRefresh = false;
    private boolean isFirstLoad = false;
    private boolean isLoadMore = false;

    SuperRecyclerView recyclerView;

    RelativeLayout rl_progress;

    RelativeLayout rl_network;

    TextView reloadView;

    private ProgressBar progressBar;

    private Dialog appointFailDialog;
    private Dialog appointSucessDialog;
    private Dialog appointmentDialog;
    private Dialog telDialog;

    /** Opens a master's page (type 1). */
    public static void start(Context context, String uid) {
        Intent intent = new Intent(context, UserDetailActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("type", 1);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_detail);
        // This binds only the back button through the generated injector; the other views are
        // looked up by hand in init.
        ButterKnife.inject(this);

        // The views and the adapter must exist before setUserData, because its reply handler
        // writes into mUserQuestionAdapter.
        init();
        setUserData();
    }

    /**
     * 初始化
     */
    private void init(){
        recyclerView = (SuperRecyclerView) findViewById(R.id.recyclerView);
        rl_progress = (RelativeLayout) findViewById(R.id.rl_progress);
        rl_network = (RelativeLayout) findViewById(R.id.rl_network);
        reloadView = (TextView) findViewById(R.id.tv_network);

        // A retry after a network error restarts from the user request, which in turn fetches the
        // questions again.
        reloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setUserData();
            }
        });

        progressBar = (ProgressBar) findViewById(R.id.home_progress);
        isAppointment = getIntent().getBooleanExtra("isAppointment", false);
        question_id = getIntent().getStringExtra("question_id");
        uid = getIntent().getStringExtra("uid");
        type = getIntent().getIntExtra("type", 3);


        questionBeans = new ArrayList<QuestionBean>();
        mUserQuestionAdapter = new UserQuestionAdapter(UserDetailActivity.this
                , isAppointment, imageLoader, options);
        mUserQuestionAdapter.setOnAppointmentListener(UserDetailActivity.this);
        recyclerView.setAdapter(mUserQuestionAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setRefreshListener(UserDetailActivity.this);
        recyclerView.setupMoreListener(this, 1);
        // The adapter reports a row tap by position, and this listener passes it on to
        // onRecyclerViewItemClick.
        mUserQuestionAdapter.setOnRootListener(new OnRootListener() {
            @Override
            public void onRootView(int position) {
                onRecyclerViewItemClick(position);
            }
        });
    }

    /**
     * 请求技师的个人信息
     */
    public void setUserData(){

        // Marks the coming user reply as a first load, so onSuccess adds a header row and then
        // appends the first page.
        isFirstLoad = true;
        // The loading overlay is shown unless a refresh is running with no load-more pending.
        if (!isRefresh || isLoadMore) {
            progress();
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("uid",uid);
        httpUtils.getData("user", "https://api.service.example/api6.1/user/getinfo", params, this);
    }

    /**
     * 请求技师的提问列表
     */
    public void setQuestionData(){

        if (!isRefresh || isLoadMore) {
            progress();
        }
        HashMap<String, String> params = new HashMap<String, String>();
        // No "max" parameter is sent, so this always asks for the first page. For example, type 1
        // sends limit=10, type=8 and uid, while type 3 sends no type.
        params.put("limit", "10");
        if (type == 0) {
            params.put("type", String.valueOf(3));
        } else if (type == 1) {
            params.put("type", String.valueOf(8));
        }
        // uid is read again from the Intent rather than from the field; both come from the same
        // extra.
        params.put("uid", getIntent().getStringExtra("uid"));
        httpUtils.getData("data", "https://api.service.example/api6.1/qa/getquestionlist", params, this);
    }

    /**
     * 请求下一页数据
     */
    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {

        // Set before the guards so that a "data" reply is applied as an append.
        isLoadMore = true;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("limit", "10");
        // Without an earlier page there is no cursor to continue from, so the flag is cleared and
        // nothing is requested.
        if (questionBeanRespone == null || questionBeanRespone.getResult() == null) {
            isLoadMore = false;
            return;
        }
        // When has_next is 0 the server has reported no further page, and only a toast is shown.
        if (questionBeanRespone.getResult().getHas_next() == 0) {
            ToastUtils.toast(context, getResources().getString(R.string.none_data));
        } else {
            if (type == 0) {
                params.put("type", String.valueOf(3));
            } else if (type == 1) {
                params.put("type", String.valueOf(8));
            }
            // next_max from the last page is the cursor. Each reply overwrites
            // questionBeanRespone, so every call continues from the page before it.
            params.put("max", String.valueOf(questionBeanRespone.getResult().getNext_max()));
            params.put("uid", getIntent().getStringExtra("uid"));
            httpUtils.getData("data", "https://api.service.example/api6.1/qa/getquestionlist", params, this);
        }
    }

    @Override
    public void onSecond(boolean isShowed) {

    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {

        isRefresh = true;

        // Because isRefresh was just set to true, the overlay appears here only while a load-more
        // is pending.
        if (!isRefresh || isLoadMore) {
            progress();
        }
        HashMap<String, String> params = new HashMap<String, String>();
        // A refresh also starts from the user request, so the profile and the question list are
        // both reloaded.
        params.put("uid", uid);
        httpUtils.getData("user","https://api.service.example/api6.1/user/getinfo",params,this);
    }

    /**
     * 点击事件，第一项为头部，不响应
     */
    private void onRecyclerViewItemClick(int position) {
        if (position != 0) {
            // The position indexes questionBeans directly, which relies on the list staying in
            // step with the adapter's rows.
            QuestionBean item = questionBeans.get(position);

            Intent intent = new Intent(this, QuestionDetialActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("question", item);
            intent.putExtras(bundle);
            startActivityForResult(intent, 101);
        }
    }

    /**
     * 展示loading
     */
    public void progress(){
        rl_network.setVisibility(View.GONE);
        rl_progress.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * 展示无网络
     */
    public void network(){
        // The list is hidden as well, so only the retry view remains.
        recyclerView.setVisibility(View.GONE);
        rl_progress.setVisibility(View.GONE);
        rl_network.setVisibility(View.VISIBLE);
    }

    /**
     * 展示有数据
     */
    public void success(){
        recyclerView.setVisibility(View.VISIBLE);
        rl_progress.setVisibility(View.GONE);
        rl_network.setVisibility(View.GONE);
    }

    /**
     * Bound to the back button by the generated injector, and uses the same exit animation as
     * closePage.
     */
    void backClicked(){
        finish();
        overridePendingTransition(R.anim.push_top_in, R.anim.push_bottom_out);
    }

    /**
     * 关闭页面
     */
    public void closePage(){
        finish();
        overridePendingTransition(R.anim.push_top_in,R.anim.push_bottom_out);
    }

    /**
     * 根据tag判断类型
     */
    @Override
    public void onSuccess(String data, String tag, Header[] headers) {

        if (tag.equals("user")) {
            if (data == null) {
                network();
            } else {
                UserBeanResponse userBeanExtend = null;
                // A malformed body leaves userBeanExtend null, and that case falls through to the
                // network error view, as a null body does.
                try {
                    userBeanExtend = new Gson().fromJson(data, UserBeanResponse.class);
                } catch (JsonSyntaxException e) {
                }
                if (userBeanExtend == null) {
                    network();
                } else {
                    try {
                        mUserBean = userBeanExtend.getResult();
                        // The profile goes to the adapter before any rows change.
                        mUserQuestionAdapter.fetchBean(mUserBean);
                        if (isRefresh) {
                            // On refresh the old rows are dropped and a new header is kept only in
                            // the questionBean field. It is added back to the list when the
                            // question reply arrives.
                            questionBeans.clear();
                            questionBean = new QuestionBean();
                            if (type == 0) {
                                questionBean.setData_type(100);
                            } else if (type == 1) {
                                questionBean.setData_type(101);
                            }
                        } else if (isFirstLoad) {
                            // On a first load a local header is added at once, taking position 0,
                            // and the question page is appended after it.
                            QuestionBean questionBean = new QuestionBean();
                            if (type == 0) {
                                questionBean.setData_type(100);
                            } else if (type == 1) {
                                questionBean.setData_type(101);
                            }
                            questionBeans.add(questionBean);
                            mUserQuestionAdapter.notifyDataSetChanged();
                        }
                        // setQuestionData is called only from here, so a question request always
                        // follows a parsed user reply.
                        setQuestionData();
                    } catch (Exception e) {
                        // Any exception here, including one from a null result, shows the network
                        // error view.
                        network();
                    }
                }
            }

        } else if (tag.equals("data")) {
            if (data == null) {
                network();
            } else {
                // Any exception while applying the page is swallowed, and the rows stay as they
                // were. The list has already been made visible by success().
                try {
                    success();
                    try {
                        questionBeanRespone = new Gson().fromJson(data, QuestionBeanRespone.class);
                    } catch (JsonSyntaxException e) {
                    }
                    // The list and the adapter are both rebuilt as header plus this page. For
                    // example, with 10 questions returned, questionBeans ends with 11 entries and
                    // the header at index 0.
                    if (isRefresh) {
                        isRefresh = false;
                        questionBeans.clear();
                        mUserQuestionAdapter.clear();
                        questionBeans.add(questionBean);
                        questionBeans.addAll(questionBeanRespone.getResult().getData());
                        mUserQuestionAdapter.addAll(questionBeans);
                    } else if (isLoadMore) {
                        isLoadMore = false;
                        questionBeans.addAll(questionBeanRespone.getResult().getData());
                        mUserQuestionAdapter.addAll(questionBeanRespone.getResult().getData());
                    } else if (isFirstLoad) {
                        isFirstLoad = false;
                        questionBeans.addAll(questionBeanRespone.getResult().getData());
                        mUserQuestionAdapter.addAll(questionBeans);
                        mUserQuestionAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                }
            }
        } else if (tag.equals("goAppointment")) {
            // A returned code of 0 picks the success dialog and any other code the failure dialog.
            // A null body shows a toast instead.
            try {
                if (data != null) {
                    appointmentReturnBean = new Gson().fromJson(data, AppointmentReturnBean.class);

                    if (appointmentReturnBean.getCode() == 0) {
                        showAppointSucessDialog();
                    } else {
                        showAppointFailDialog();
                    }
                } else {
                    Toast.makeText(UserDetailActivity.this.getContext(),"网络不给力",Toast.LENGTH_SHORT).show();
                }
            } catch (JsonSyntaxException e) {
            }
        }
    }

    public Context getContext(){
        return this;
    }


    /**
     * 点击预约的回调函数
     */
    @Override
    public void onAppointment() {
        // Booking online needs a logged-in user bean with a mobile number; otherwise the phone
        // dialog is offered.
        if (CarmasterApplication.getInstance().getUserBean() != null
                && !TextUtils.isEmpty(CarmasterApplication.getInstance().getUserBean().getMobile())) {
            showAppointmentDialog();
        } else {
            showTelDialog();
        }
    }

    private void goAppointment() {
        // uid and question_id are added only when present. mechanic_uid is the user being shown,
        // and from_type is a fixed value.
        HashMap<String, String> params = new HashMap<>();
        if (CarmasterApplication.getInstance().getUserBean() != null) {
            params.put("uid", CarmasterApplication.getInstance().getUserBean().getUid());
        }
        if (!TextUtils.isEmpty(question_id)) {
            params.put("question_id", question_id);
        }
        params.put("mechanic_uid", uid);
        params.put("from_type","3");
        httpUtils.getData("goAppointment", "https://api.service.example/api6.1/subscribe/submit", params, this);
    }

    public void showAppointmentDialog() {
        // Each call builds a new dialog into the field. The custom layout replaces the window
        // content after show(), and the buttons are then looked up inside it.
        appointmentDialog = new AlertDialog.Builder(context).create();
        appointmentDialog.show();
        Window window = appointmentDialog.getWindow();
        window.setContentView(R.layout.appoint_tel_dialog);
        TextView tv_notice = (TextView) window.findViewById(R.id.tv_notice);
        tv_notice.setText("确定预约该技师为您提供线下服务？");
        appointmentDialog.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appointmentDialog.dismiss();
            }
        });
        appointmentDialog.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the request is sent; its reply arrives later in
                // onSuccess under the goAppointment tag.
                appointmentDialog.dismiss();
                goAppointment();
            }
        });
    }


    public void showTelDialog() {
        telDialog = new AlertDialog.Builder(context).create();
        // This uses the same layout as the confirm dialog, with different text and actions.
        telDialog.show();
        Window window = telDialog.getWindow();
        window.setContentView(R.layout.appoint_tel_dialog);
        TextView tv_notice = (TextView) window.findViewById(R.id.tv_notice);
        tv_notice.setText("您还未绑定手机号，请直接致电400-555-0100");
        telDialog.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                telDialog.dismiss();
                // ACTION_DIAL opens the dialer with the number filled in; it does not place the
                // call itself.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + "4005550100"));
                startActivity(intent);
            }
        });
        telDialog.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                telDialog.dismiss();
            }
        });
    }

    public void showAppointSucessDialog() {
        // The success and failure dialogs share one layout and differ only in their text. Each has
        // a single OK button that dismisses it.
        appointSucessDialog = new AlertDialog.Builder(context).create();
        appointSucessDialog.show();
        Window window = appointSucessDialog.getWindow();
        window.setContentView(R.layout.appointment_dialog);
        TextView tv_notice = (TextView) window.findViewById(R.id.tv_notice);
        tv_notice.setText("预约成功！稍后我们的工作人员会联系您");
        appointSucessDialog.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appointSucessDialog.dismiss();
            }
        });
    }

    public void showAppointFailDialog() {
        // Like the success dialog, this replaces its field on every call, so only the latest
        // instance is reachable.
        appointFailDialog = new AlertDialog.Builder(context).create();
        appointFailDialog.show();
        Window window = appointFailDialog.getWindow();
        window.setContentView(R.layout.appointment_dialog);
        TextView tv_notice = (TextView) window.findViewById(R.id.tv_notice);
        tv_notice.setText("预约失败，请稍候再试");
        appointFailDialog.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appointFailDialog.dismiss();
            }
        });
    }
}
