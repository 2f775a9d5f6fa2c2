/*
 * Shows a just-written question and then runs a timed, random count of people before it closes the
 * question screens. initData renders AppSession.question and picks a panel by login state:
 * logged-in users get the main panel and virtualTimer starts at once, while guests get the login
 * panel. Login goes through LoginActivity with request code 100. A successful result submits the
 * question through commit and CmQuestionTask, and requestCallback then switches to the main panel
 * and starts the same count. The shared TimerTask raises totalPerson to total on the UI thread and
 * then calls closeRelations, which finishes the related activities and this one.
 */
package com.eldara.carmaster.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.LocationManagerProxy;
import com.eldara.carmaster.AppSession;
import com.eldara.carmaster.CarmasterApplication;
import com.eldara.carmaster.R;
import com.eldara.carmaster.trans.CmQuestionTask;
import com.eldara.carmaster.utils.ToastUtils;
import com.eldara.carmaster.widget.CircleBar;
import com.eldara.carmaster.widget.EmojiParser;
import com.eldara.carmaster.widget.EmojiTextView;
import com.eldara.log.BCBLog;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class QuestionSubmitActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ll_login;
    private LinearLayout ll_main;
    private Context context = this;
    private LinearLayout ll_tags;
    private TextView tv_count;
    private TextView tv_main;
    private TextView tv_login;
    private RelativeLayout rl_progress;
    private EmojiTextView tv_content;
    private CircleBar circleBar;
    private LinearLayout ll_back;
    private TextView tv_title;
    /**
     * Static handle assigned in onCreate; this class never clears it.
     */
    public static QuestionSubmitActivity instance;
    private CmQuestionTask mCommitTask;
    /**
     * Filled by initData from the current user; it stays null for guests, and that decides which
     * panel is shown.
     */
    private String uid;
    /**
     * Both come in as string extras from the launching Intent and are sent unchanged as lng and
     * lat in commit; either is null if its extra is missing.
     */
    private String longitude;
    private String latitude;
    /**
     * Random target set by virtualTimer, from 100 to 199; totalPerson is the count shown so far
     * and starts at 0.
     */
    private int total;
    private int type = 1;
    private int totalPerson = 0;
    private Timer timer = new Timer();
    private LocationManagerProxy aMapLocManager = null;
    /**
     * One TimerTask instance, and java.util.Timer refuses to schedule a task twice, so
     * virtualTimer must run at most once per activity. Each tick moves to the UI thread, because
     * tv_count may only be changed there.
     */
    private TimerTask task = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (totalPerson < total) {
                        totalPerson++;
                        tv_count.setText(totalPerson + "位");
                    } else if (totalPerson == total) {
                        closeRelations();
                    }
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_question_submit);
        longitude = getIntent().getStringExtra("longitude");
        latitude = getIntent().getStringExtra("latitude");
        instance = this;
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // The submit task exists only after a login-triggered commit, so it is released only in
        // that case.
        if (mCommitTask != null) mCommitTask.destroy();
        context = null;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Guests leave by normal back navigation and also drop QuestionAddActivity. Logged-in
        // users go through closeRelations instead, which cancels the count and finishes the whole
        // question flow. Any exception from the user lookup leaves uid null, so the user is
        // treated as a guest.
        String uid = null;
        try {
            uid = CarmasterApplication.getInstance().getUserBean().getUid();
        } catch (Exception e) {
            BCBLog.d("", e);
        }
        if (TextUtils.isEmpty(uid)) {
            if (QuestionAddActivity.instance != null) QuestionAddActivity.instance.finish();
            super.onBackPressed();
        } else {
            closeRelations();
        }
    }

    public void initView() {
        ll_tags = (LinearLayout) this.findViewById(R.id.ll_tags);
        ll_login = (LinearLayout) findViewById(R.id.ll_login);
        ll_main = (LinearLayout) findViewById(R.id.ll_main);
        rl_progress = (RelativeLayout) findViewById(R.id.rl_progress);
        tv_content = (EmojiTextView) findViewById(R.id.tv_content);
        tv_count = (TextView) findViewById(R.id.tv_count);
        circleBar = (CircleBar) findViewById(R.id.circleBar);
        tv_login = (TextView) findViewById(R.id.tv_login);
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_login.setOnClickListener(this);
        ll_back.setOnClickListener(this);
        tv_main = (TextView) findViewById(R.id.tv_main);
        tv_main.setOnClickListener(this);
    }

    /**
     * Ends the count and closes the question flow. It cancels the tick task, writes the final
     * count, and finishes PartActivity, QuestionAddActivity and RelateMoreInfoActivity when their
     * static instances exist, clearing the last one's handle. It then finishes this activity. Only
     * task is cancelled here, not timer itself.
     */
    private void closeRelations() {
        try {
            task.cancel();
        } catch (Exception e) {
            BCBLog.d("", e);
        }
        try {
            tv_count.setText(totalPerson + "位");
            if (PartActivity.instance != null) PartActivity.instance.finish();
            if (QuestionAddActivity.instance != null) QuestionAddActivity.instance.finish();
            if (RelateMoreInfoActivity.instance != null) {
                RelateMoreInfoActivity.instance.finish();
                RelateMoreInfoActivity.instance = null;
            }
            finish();
        } catch (Exception e) {
            BCBLog.d("", e);
        }
    }

    public void initData() {
        String content = AppSession.question.getContent();
        // The prefix is 问, a colon and a space. Prepending an empty string makes a null content
        // appear as the text null instead of throwing.
        String strContentHtml = "问: " + EmojiParser.demojizedText("" + content);
        SpannableStringBuilder style = new SpannableStringBuilder(strContentHtml);
        // Colours characters 0 and 1, which are 问 and its colon; the space and the content keep
        // the default colour.
        style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.ff7220)), 0, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_content.setText(style);

        ll_tags.removeAllViews();
        try {
            uid = CarmasterApplication.getInstance().getUserBean().getUid();
        } catch (Exception e) {
            BCBLog.d("", e);
        }
        // An empty or missing uid means a guest. The question stays in AppSession, the login panel
        // and the saved title are shown, and no count starts. Logged-in users get the success
        // title and the count right away.
        if (TextUtils.isEmpty(uid)) {
            ll_login.setVisibility(View.VISIBLE);
            ll_main.setVisibility(View.GONE);
            tv_title.setText("问题已保存");
        } else {
            ll_login.setVisibility(View.GONE);
            ll_main.setVisibility(View.VISIBLE);
            tv_title.setText("提问成功");
            virtualTimer();
        }
    }

    /**
     * Sends the question held in AppSession together with the given uid. category_id is always 0,
     * and the attachments go to the task apart from the form fields. The task is created once and
     * reused, so later submits use the same CmQuestionTask and requestCallback.
     */
    public void commit(String uid) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("lng", longitude);
        params.put("lat", latitude);
        params.put("content", AppSession.question.getContent());
        params.put("series_id", AppSession.question.getSeriesId());//车系id
        params.put("gold", AppSession.question.getAward()); // 悬赏内容
        params.put("category_id", "0");
        params.put("uid", uid);
        if (mCommitTask == null) {
            mCommitTask = new CmQuestionTask(this, requestCallback);
        }
        mCommitTask.request(AppSession.question.getAttachs(), params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Leaves the flow before the count finishes: closes the related screens, cancels the
            // whole Timer and plays the top-in and bottom-out transition.
            case R.id.ll_back:
                if (PartActivity.instance != null) PartActivity.instance.finish();
                if (QuestionAddActivity.instance != null) QuestionAddActivity.instance.finish();
                if (WebViewActivity.instance != null) WebViewActivity.instance.finish();
                timer.cancel();
                finish();
                overridePendingTransition(R.anim.push_top_in, R.anim.push_bottom_out);
                break;
            // Request code 100 ties the login result back to onActivityResult, where a success
            // submits the question.
            case R.id.tv_login:
                MobclickAgent.onEvent(context, "Nlogin_BtmAsk_login");
                Intent intent = new Intent(context, LoginActivity.class);
                intent.putExtra("result", true);
                startActivityForResult(intent, 100);
                break;
            // Closes the question screens and cancels the timer but does not call finish here.
            // NEW_TASK with CLEAR_TOP brings MainActivity forward and clears any activities above
            // an existing MainActivity in its task.
            case R.id.tv_main:
                MobclickAgent.onEvent(context, "Ask_BackToMain");
                if (PartActivity.instance != null) PartActivity.instance.finish();
                if (QuestionAddActivity.instance != null) QuestionAddActivity.instance.finish();
                if (WebViewActivity.instance != null) WebViewActivity.instance.finish();
                if (RelateMoreInfoActivity.instance != null) {
                    RelateMoreInfoActivity.instance.finish();
                    RelateMoreInfoActivity.instance = null;
                }
                if (timer != null) {
                    try {
                        timer.cancel();
                    } catch (Exception e) {
                        BCBLog.d("onClick()", e);
                    }
                }
                Intent intentHome = new Intent(context, MainActivity.class);
                intentHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentHome);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. The uid is read again from the application after login, and
        // nothing is submitted if it is still empty.
        if (requestCode == 100 && -1 == resultCode) {
            String uid = null;
            try {
                uid = CarmasterApplication.getInstance().getUserBean().getUid();
            } catch (Exception e) {
                BCBLog.d("", e);
            }
            if (!TextUtils.isEmpty(uid)) {
                commit(uid);
            }
        }
    }

    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(context);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(context);
    }

    private CmQuestionTask.RequestQuesCallback requestCallback = new CmQuestionTask.RequestQuesCallback() {
        // The toast depends on the attachment count. No attachments, or all of them uploaded,
        // gives a plain success; otherwise it reports the shortfall, so 3 attachments with count 2
        // shows 1 failed image. The finally block switches to the main panel and starts the count
        // even if the toast code throws.
        @Override
        public void onSuccess(int count, String qid) {
            try {
                if (AppSession.question.getAttachs() == null || AppSession.question.getAttachs().size() < 1) {
                    ToastUtils.toast(QuestionSubmitActivity.this, "问题提交成功");
                } else if (count == AppSession.question.getAttachs().size()) {
                    ToastUtils.toast(QuestionSubmitActivity.this, "问题提交成功");
                } else {
                    ToastUtils.toast(QuestionSubmitActivity.this, "问题提交成功, 有" + (AppSession.question.getAttachs().size() - count) + "张图上传失败");
                }
            } catch (Exception e) {
                BCBLog.d("", e);
            } finally {
                ll_login.setVisibility(View.GONE);
                ll_main.setVisibility(View.VISIBLE);

                virtualTimer();

            }
        }

        // Failure only shows msg or a generic text and leaves the login panel up, so the user can
        // log in again to retry.
        @Override
        public void onFail(String msg) {
            if (TextUtils.isEmpty(msg)) {
                ToastUtils.toast(QuestionSubmitActivity.this, "请求失败");
            } else {
                ToastUtils.toast(QuestionSubmitActivity.this, msg);
            }
        }
    };

    // Counts up to a random total over 45 seconds while the circle bar animates.
    private void virtualTimer() {
        Random r = new Random();
        // The period is 45000 / total in whole milliseconds, so the count ends near 45 seconds.
        // With total 150 it ticks every 300 ms for 45000 ms; with total 199 it ticks every 226 ms
        // for 44974 ms. The first tick fires at once.
        total = r.nextInt(100) + 100;
        totalPerson = 0;
        timer.schedule(task, 0, 45000 / total);

        // The circle bar gets full progress of 360 and the same 45000 ms, so its animation runs
        // alongside the count.
        circleBar.setProgress(360*1 , 1);
        circleBar.setTime(45000);
        circleBar.startCustomAnimation();
    }


}
