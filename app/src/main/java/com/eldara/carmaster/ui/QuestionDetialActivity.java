/*
 * Drives one question screen through a chain of tagged httpUtils requests, all answered in
 * onSuccess. The "detail" reply fills the question and then requests "answers"; when answers
 * arrive for the asker, an "appointment" request follows. Each answers or appointment reply
 * rebuilds the list adapter. qid, fixed in onCreate, keys every request, and question, answers and
 * appointmentBean are the shared state the adapter is built from. Actions from
 * QuestionDetailAdapter, Share2Third and the dialogs post further tagged requests. load restarts
 * the whole chain after a refresh, an activity result or an adopted answer.
 */
package com.eldara.carmaster.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.eldara.carmaster.AppSession;
import com.eldara.carmaster.CarmasterApplication;
import com.eldara.carmaster.R;
import com.eldara.carmaster.adapter.QuestionDetailAdapter;
import com.eldara.carmaster.bean.AnswerBean;
import com.eldara.carmaster.bean.AnswerRespone;
import com.eldara.carmaster.bean.IsAppointmentBean;
import com.eldara.carmaster.bean.QuestionBean;
import com.eldara.carmaster.bean.QuestionDetailExtend;
import com.eldara.carmaster.bean.SetBestAnswerReturnBean;
import com.eldara.carmaster.clicker.MainCfgClicker;
import com.eldara.carmaster.dialog.Share2Third;
import com.eldara.carmaster.share.ShareModel;
import com.eldara.carmaster.share.ShareTool;
import com.eldara.carmaster.utils.BelialTimeUtil;
import com.eldara.carmaster.utils.HttpUtilInterFace;
import com.eldara.carmaster.utils.ToastUtils;
import com.eldara.carmaster.widget.EmojiParser;
import com.eldara.cfg.AppConstants;
import com.eldara.log.BCBLog;
import com.google.gson.Gson;
import com.loopj.http.entity.BaichebaoB2BStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

/**
 * A question with its answers: vote, adopt a best answer, comment, share, report, the question's
 * B2B stores and its related questions. Opened with "qid", "question" (QuestionBean) or, with no
 * extras, AppSession.question, whose answer count is updated on leaving (request 101 callers).
 */
public class QuestionDetialActivity extends BaseActivity implements HttpUtilInterFace,
        Share2Third.ClickListener, QuestionDetailAdapter.AnswerOperateListener, SwipeRefreshLayout.OnRefreshListener {

    /** The open detail screen; the answer adapter starts screens and votes through it. */
    public static QuestionDetialActivity instance;

    ListView answerLisView;
    SwipeRefreshLayout id_swipe_ly;
    RelativeLayout rl_progress;
    RelativeLayout rl_network;
    LinearLayout ll_share;
    TextView tv_network;
    RelativeLayout rl_qustion_deleted;
    HorizontalScrollView hsv_b2bstore;
    LinearLayout ll_b2bstores;

    /**
     * The key for every request. It stays empty when there is no usable extra and no
     * AppSession.question, and load then shows the deleted view.
     */
    private String qid;
    /**
     * Null until a detail reply arrives unless one came in the intent; each detail load replaces
     * it whole.
     */
    private QuestionBean question;
    private List<AnswerBean> answers = new ArrayList<AnswerBean>();
    /**
     * Stays null for anyone but the asker, since checkAppointment runs only for the asker; the
     * adapter is built with it either way.
     */
    private IsAppointmentBean appointmentBean;
    /**
     * Created on the first share and released in onDestroy.
     */
    private Share2Third mShare;

    public static void start(Context context, String qid) {
        Intent intent = new Intent(context, QuestionDetialActivity.class);
        intent.putExtra("qid", qid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_detial);
        ButterKnife.inject(this);
        instance = this;

        Bundle b = getIntent().getExtras();
        // A qid extra takes priority over a passed question. String.valueOf accepts any extra
        // type, so an Integer 42 becomes "42".
        if (b != null && b.get("qid") != null) {
            qid = String.valueOf(b.get("qid"));
        } else if (b != null && b.getSerializable("question") != null) {
            // A passed question is shown at once, then the detail request refreshes it.
            question = (QuestionBean) b.getSerializable("question");
            qid = question.getQuestion_id();
        } else if (AppSession.question != null) {
            qid = AppSession.question.getId();
        }

        id_swipe_ly.setOnRefreshListener(this);
        TextView more = new TextView(this);
        more.setText("查看更多相关问题");
        more.setPadding(30, 30, 30, 30);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(QuestionDetialActivity.this, RelateMoreInfoActivity.class);
                if (question != null && question.getSeries_id() > 0) {
                    intent.putExtra("series_id", String.valueOf(question.getSeries_id()));
                }
                startActivity(intent);
            }
        });
        // The footer is added once here; showAnswers later swaps adapters, but the footer stays on
        // the ListView.
        answerLisView.addFooterView(more);
        if (question != null) {
            showQuestion();
        }
        load();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Several detail screens may be stacked (related questions); the shown one serves the adapter.
        instance = this;
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        if (mShare != null) {
            mShare.release();
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Copies the answer count back only when AppSession.question is this same question. For
        // example, three loaded answers set its answer_users to 3 for the list that opened it.
        if (AppSession.question != null && question != null && TextUtils.equals(AppSession.question.getId(), qid)) {
            AppSession.question.setAnswer_users((int) question.getAnswer_users());
        }
        // Always RESULT_OK, so a caller waiting on this screen refreshes whether or not anything
        // changed.
        setResult(RESULT_OK);
        super.finish();
    }

    private void load() {
        if (TextUtils.isEmpty(qid)) {
            rl_qustion_deleted.setVisibility(View.VISIBLE);
            return;
        }
        rl_progress.setVisibility(View.VISIBLE);
        rl_network.setVisibility(View.GONE);
        // Only the detail request starts here; the answers request follows from its success.
        httpUtils.getData("detail", AppConstants.QUESTION_DETAIL, params(), this);
    }

    private HashMap<String, String> params() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("question_id", qid);
        return map;
    }

    /**
     * False for a guest, whose uid is empty, and before the question is known.
     */
    private boolean isAsker() {
        String uid = CarmasterApplication.getInstance().getLoginUid();
        return question != null && !TextUtils.isEmpty(uid) && TextUtils.equals(uid, question.getUid());
    }

    @Override
    public void onSuccess(String result, String tag, Header[] headers) {
        // Replies that arrive after finish are dropped, so a closing screen's views are not
        // touched.
        if (isFinishing()) {
            return;
        }
        // Parse and view errors from every tag are caught here and only logged.
        try {
            if ("detail".equals(tag)) {
                rl_progress.setVisibility(View.GONE);
                id_swipe_ly.setRefreshing(false);
                // A null result means the request failed, unlike a nonzero code, which shows the
                // deleted view.
                if (result == null) {
                    rl_network.setVisibility(View.VISIBLE);
                    return;
                }
                QuestionDetailExtend detail = new Gson().fromJson(result, QuestionDetailExtend.class);
                if (detail.getCode() != 0 || detail.getResult() == null) {
                    rl_qustion_deleted.setVisibility(View.VISIBLE);
                    return;
                }
                rl_qustion_deleted.setVisibility(View.GONE);
                question = detail.getResult();
                showQuestion();
                // Answers are requested only after the detail succeeds, so question is set before
                // the answers branch uses it.
                httpUtils.getData("answers", AppConstants.ANSWER_URL, params(), this);
            } else if ("answers".equals(tag)) {
                if (result == null) {
                    rl_network.setVisibility(View.VISIBLE);
                    return;
                }
                AnswerRespone res = new Gson().fromJson(result, AnswerRespone.class);
                if (res.getCode() == 0 && res.getResult() != null && res.getResult().getData() != null) {
                    answers = res.getResult().getData();
                    // The answer count is the size of the loaded list; finish copies it back to
                    // AppSession.
                    question.setAnswer_users(answers.size());
                    showAnswers();
                    checkAppointment();
                }
            } else if ("appointment".equals(tag)) {
                if (result != null) {
                    appointmentBean = new Gson().fromJson(result, IsAppointmentBean.class);
                    // The adapter is rebuilt so the rows can use the booking data.
                    showAnswers();
                }
            } else if ("accept".equals(tag)) {
                SetBestAnswerReturnBean bean = result == null ? null : new Gson().fromJson(result, SetBestAnswerReturnBean.class);
                if (bean == null) {
                    ToastUtils.toast(this, "网络异常");
                } else if (bean.getCode() == 0) {
                    ToastUtils.toast(this, "采纳成功");
                    // A successful adoption reloads the whole chain, which rebuilds the list with
                    // the new best answer.
                    load();
                } else {
                    ToastUtils.toast(this, bean.getMessage());
                }
            } else if ("report".equals(tag)) {
                SetBestAnswerReturnBean bean = result == null ? null : new Gson().fromJson(result, SetBestAnswerReturnBean.class);
                ToastUtils.toast(this, bean != null && bean.getCode() == 0 ? "举报成功" : "举报失败");
            } else if ("comment".equals(tag) && result != null) {
                // The dialog shows result.comment; a missing result object gives an empty message,
                // and a null reply shows nothing.
                org.json.JSONObject res = new org.json.JSONObject(result).optJSONObject("result");
                new AlertDialog.Builder(this).setTitle("评价")
                        .setMessage(res == null ? "" : res.optString("comment")).setPositiveButton("确定", null).show();
            }
        } catch (Exception e) {
            BCBLog.d("", e);
        }
    }

    /** The question on top: asker, time, text and first picture, then the B2B stores. */
    private void showQuestion() {
        ImageView avatar = (ImageView) findViewById(R.id.civ_avatar);
        TextView name = (TextView) findViewById(R.id.tv_nickname);
        TextView time = (TextView) findViewById(R.id.tv_time);
        TextView content = (TextView) findViewById(R.id.tv_question_content);
        ImageView attach = (ImageView) findViewById(R.id.iv_attach);
        name.setText(question.getUser_name());
        // Falls back to the title when question_content is null.
        content.setText(EmojiParser.demojizedText(question.getQuestion_content() != null
                ? question.getQuestion_content() : question.getTitle()));
        if (question.getAdd_time() != null) {
            // add_time is in seconds and is scaled to milliseconds, so 1000 becomes 1000000 ms.
            time.setText(BelialTimeUtil.millisToLifeString(question.getAdd_time() * 1000L));
        }
        if (!TextUtils.isEmpty(question.getAvatar_file_small())) {
            imageLoader.displayImage(question.getAvatar_file_small(), avatar, options);
        }
        View.OnClickListener toUser = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(QuestionDetialActivity.this, UserDetailActivity.class);
                intent.putExtra("uid", question.getUid());
                intent.putExtra("type", 0);
                startActivity(intent);
            }
        };
        avatar.setOnClickListener(toUser);
        name.setOnClickListener(toUser);
        // The small list supplies the thumbnail and the big list the gallery. A tap opens the
        // gallery at index 0 only if big pictures exist.
        final List<String> big = question.getAttachs_big();
        if (question.getAttachs_small() != null && question.getAttachs_small().size() > 0) {
            attach.setVisibility(View.VISIBLE);
            imageLoader.displayImage(question.getAttachs_small().get(0), attach, options);
            attach.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (big != null && big.size() > 0) {
                        CmGalleryActivity.start(QuestionDetialActivity.this, new ArrayList<String>(big), 0);
                    }
                }
            });
        } else {
            attach.setVisibility(View.GONE);
        }
        showStores(question.getBaichebao());
    }

    private void showStores(List<BaichebaoB2BStore> stores) {
        // Clearing first keeps reloads from stacking a second copy of the store views.
        ll_b2bstores.removeAllViews();
        if (stores == null || stores.isEmpty()) {
            hsv_b2bstore.setVisibility(View.GONE);
            return;
        }
        hsv_b2bstore.setVisibility(View.VISIBLE);
        for (BaichebaoB2BStore store : stores) {
            View view = LayoutInflater.from(this).inflate(R.layout.main_item_baichebao_b2bstore, ll_b2bstores, false);
            imageLoader.displayImage(store.getAvatar(), (ImageView) view.findViewById(R.id.civ_avatar), options);
            ((TextView) view.findViewById(R.id.tv_storename)).setText(store.getDealer_name());
            ((TextView) view.findViewById(R.id.tv_name)).setText(store.getName());
            // Each store row's tap goes to MainCfgClicker with that store's URL.
            view.findViewById(R.id.ll_root).setOnClickListener(new MainCfgClicker(store.getUrl(), this));
            ll_b2bstores.addView(view);
        }
    }

    private void showAnswers() {
        // A new adapter is built from the current question, answers and appointmentBean on every
        // call, so the list always reflects the latest state.
        answerLisView.setAdapter(new QuestionDetailAdapter(this, question, answers, appointmentBean, this));
    }

    /** The asker learns which answerers can be booked. */
    private void checkAppointment() {
        if (!isAsker() || answers.isEmpty()) {
            return;
        }
        // Joins the answerers' uids with commas; answers by 7 and 9 give "7,9".
        StringBuilder uids = new StringBuilder();
        for (AnswerBean a : answers) {
            uids.append(uids.length() > 0 ? "," : "").append(a.getUid());
        }
        HashMap<String, String> map = params();
        // params() already holds question_id, so the check covers these answerers for this
        // question.
        map.put("mechanic_uids", uids.toString());
        httpUtils.getData("appointment", AppConstants.IS_APPOINTMENT_URL, map, this);
    }

    /** A useful ("YES") or not useful ("NO") vote on an answer. */
    public void useTop(String answerId, String qid, String flag) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("answer_id", answerId);
        map.put("question_id", qid);
        map.put("type", flag);
        httpUtils.postData("useTop", AppConstants.ANSWER_LIKE_URL, map, this);
    }

    @Override
    public void accept(int position) {
        HashMap<String, String> map = params();
        // position indexes answers directly, so the adapter's positions must line up with this
        // list.
        map.put("answer_id", answers.get(position).getAnswer_id());
        httpUtils.postData("accept", AppConstants.ACCPET_ANSWER, map, this);
    }

    @Override
    public void goComment(int position) {
        // Started with request 102, so coming back triggers load through onActivityResult.
        CommentActivity.start(String.valueOf(answers.get(position).getUid()), qid,
                CommentActivity.CommentType.QUESTION, 102, this);
    }

    @Override
    public void lookCommentDetail(int position) {
        // The reply is shown as a dialog by the "comment" branch of onSuccess.
        httpUtils.getData("comment", AppConstants.SHOW_COMMENT, params(), this);
    }

    @Override
    public void appointment(int position) {
        Intent intent = new Intent(this, UserDetailActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("isAppointment", true);
        intent.putExtra("question_id", qid);
        intent.putExtra("uid", String.valueOf(answers.get(position).getUid())); // the master page loads and books this uid
        // master_id carries the same uid as the uid extra.
        intent.putExtra("master_id", String.valueOf(answers.get(position).getUid()));
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from a chat or the comment screen: answers, appends and comments may have changed.
        load();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts the chain; the detail branch stops the spinner.
        load();
    }

    void shareClicked() {
        // There is nothing to share until the question has loaded.
        if (question == null) {
            return;
        }
        if (mShare == null) {
            mShare = new Share2Third(this, this);
        }
        mShare.show();
    }

    void tvClicked() {
        load();
    }

    void reportClicked() {
        // Guests are sent to login instead of the report dialog.
        if (CarmasterApplication.getInstance().getUserBean() == null) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        final String[] reasons = {"广告", "色情低俗", "政治敏感", "内容不实", "其他"};
        new AlertDialog.Builder(this).setTitle("举报").setItems(reasons, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                HashMap<String, String> map = params();
                // The chosen reason text itself is posted, along with question_id from params.
                map.put("reason", reasons[which]);
                httpUtils.postData("report", AppConstants.QA_REPORT, map, QuestionDetialActivity.this);
            }
        }).show();
    }

    void backClicked() {
        finish();
    }

    private void share(String platform) {
        ShareTool share = new ShareTool(this);
        ShareModel model = new ShareModel();
        // The shared link is AppConstants.share followed directly by the qid.
        model.setUrl(AppConstants.share + qid);
        String text = question.getQuestion_content() != null ? question.getQuestion_content() : question.getTitle();
        model.setTitle(text);
        model.setText(text);
        model.setImageType("1");
        // Only the first small picture is attached, and only if there is one.
        if (question.getAttachs_small() != null && question.getAttachs_small().size() > 0) {
            model.setImageUrl(question.getAttachs_small().get(0));
        }
        share.initShareParams(model);
        share.share(platform);
    }

    @Override
    public void shareToSina() {
        share(SinaWeibo.NAME);
    }

    @Override
    public void shareToWechat() {
        share(Wechat.NAME);
    }

    @Override
    public void shareToFavorite() {
        // The favorite action shares to WeChat Moments.
        share(WechatMoments.NAME);
    }
}
