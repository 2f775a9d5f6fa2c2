/*
 * Lets a logged-in user rate and review a finished phone consultation. start passes the
 * consultation as an extra, and onCreate validates it with check, which also caches the
 * consultation id. If the check fails the screen closes at once; otherwise it inflates the layout,
 * binds the views, wires the submit button and fills in the master and consultation details.
 * Submitting checks the text, maps the checked radio button to a star value, shows the loading
 * overlay and posts the review. The callback hides the overlay and closes the screen only when the
 * server returns code 0.
 */
package com.eldara.carmaster.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldara.carmaster.CarmasterApplication;
import com.eldara.carmaster.R;
import com.eldara.carmaster.utils.ToastUtils;
import com.eldara.carmaster.utils.ViewContentHelper;
import com.eldara.carmaster.widget.CircleImageView;
import com.eldara.log.BCBLog;
import com.loopj.http.bcb.CMJsonCallback;
import com.loopj.http.bcb.CMRequestType;
import com.loopj.http.data.Master;
import com.loopj.http.entity.BaseEntity;
import com.loopj.http.entity.TelCounselList;

import java.util.HashMap;

import org.apache.http.Header;

/**
 * 电话咨询评价类
 */
public class EvalTelCslActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Consultation id sent as "target_id". check sets it, and it is non-empty whenever the layout
     * is shown.
     */
    private String targetId = null;

    /**
     * Set by check; getMechanic and getConsult are non-null whenever setData runs.
     */
    private TelCounselList.TelConsultResult data;

    private TextView tv_csl_master_name;// 师傅名字
    private TextView tv_csl_master_title;// 师傅头衔
    private ImageView iv_csl_master_v;// 师傅认证标识
    private CircleImageView iv_csl_master_avatar;// 师傅头像
    private TextView tv_tel_csl_date;// 咨询日期
    private TextView tv_tel_csl_span;// 咨询时长
    private TextView tv_tel_csl_fee;// 咨询费用

    private EditText et_eval_content;// 评论框
    private TextView tv_submit_eval_btn;// 提交评论
    private RadioGroup eval_lvl_rg;

    private RelativeLayout rl_loading_and_network;// 等待界面
    private ProgressBar pb_loading;// 等待图标
    private LinearLayout ll_net_fail;// 网络错误界面

    /**
     * Started without a result; the review is sent from this screen and nothing returns to the
     * caller.
     */
    public static void start(Activity activity, TelCounselList.TelConsultResult data) {
        Intent toEvalIntent = new Intent(activity, EvalTelCslActivity.class);
        toEvalIntent.putExtra("target", data);
        activity.startActivity(toEvalIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 数据校验
        if (!check()) {
            finish();
        } else {
            setContentView(R.layout.activity_eval_tel_cnsel);
            // 初始化界面
            initView();
            // 添加点击监听
            setListener();
            // 设置界面显示内容
            setData();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        // Returning true without calling super skips Activity's default key-up handling, where the
        // back key triggers onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    /**
     * 监听点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit_eval_btn:// 提交评论
                commentAction();
                break;
        }
    }

    /**
     * 检查数据是否正确
     */
    private boolean check() {
        // Any one failed condition makes the result false: no logged-in uid (a missing user bean
        // throws, the exception is caught and uid stays null), no "target" extra, an unreadable or
        // incomplete extra, or an empty consultation id.
        boolean result = true;
        String uid = null;
        try {
            uid = CarmasterApplication.getInstance().getUserBean().getUid();
        } catch (Exception e) {
            BCBLog.d("", e);
        }
        if (TextUtils.isEmpty(uid)) {
            result = false;
        } else {
            Intent intent = getIntent();
            if (intent == null || !intent.hasExtra("target")) {
                result = false;
            } else {
                data = null;
                try {
                    data = (TelCounselList.TelConsultResult) intent.getSerializableExtra("target");
                } catch (Exception e) {
                    BCBLog.d("", e);
                }
                if (data == null || data.getMechanic() == null || data.getConsult() == null) {
                    result = false;
                } else {
                    try {
                        targetId = data.getConsult().getId();
                    } catch (Exception e) {
                        BCBLog.d("", e);
                    }
                    result = !TextUtils.isEmpty(targetId);
                }
            }
        }
        return result;
    }

    /** 提交评价 */
    private void commentAction() {
        String comment = et_eval_content.getText().toString();
        // The text is checked without trimming: "good" (4 characters) is rejected, while six
        // spaces pass both checks.
        if (TextUtils.isEmpty(comment)) {
            ToastUtils.toast(this, "请评论点什么吧~");
        } else if (comment.length() < 6) {
            ToastUtils.toast(this, "请多写点评论吧~");
        } else {
            // Stays "2" when no button is checked, because getCheckedRadioButtonId then returns -1
            // and matches no case.
            String startStr = "2";
            switch (eval_lvl_rg.getCheckedRadioButtonId()) {
                case R.id.evaluate_radio_btn1:
                    startStr = "1";
                    break;
                case R.id.evaluate_radio_btn2:
                    startStr = "2";
                    break;
                case R.id.evaluate_radio_btn3:
                    startStr = "3";
                    break;
            }
            try {
                // The overlay is shown before the request; both callback paths call unLoading to
                // hide it.
                loading();
                
                HashMap<String, String> param = new HashMap<String, String>();
                //用户uid
                param.put("uid", CarmasterApplication.getInstance().getUserBean().getUid());
                //	咨询id
                param.put("target_id", targetId);
                //	星级
                param.put("star", startStr);
                //	评论内容
                param.put("content", comment);
                
                // Any exception while building or sending the request is caught, and only a toast
                // is shown.
                sender.postWithTokenOnUI(this, CMRequestType.USER_COMM_TEL, param, "AdG2nkWKoYoz", callback);
            } catch (Exception e) {
                ToastUtils.toast(this, "请求失败");
            }
        }
    }

    private CMJsonCallback callback = new CMJsonCallback() {
        
        @Override
        public void onSuccess(String tag, Object obj, Header[] headers) {
            unLoading();
            // A null result or one that is not a BaseEntity counts as failure; only code 0 shows
            // success and closes the screen.
            if(obj ==null || !(obj instanceof BaseEntity)){
                ToastUtils.toast(EvalTelCslActivity.this, "评价提交失败");
            }else{
                BaseEntity entity =(BaseEntity) obj;
                if(entity.getCode() != 0){
                    ToastUtils.toast(EvalTelCslActivity.this, "评价提交失败");
                }else{
                    ToastUtils.toast(EvalTelCslActivity.this, "评价成功");
                    finish();
                }
            }
        }
        
        @Override
        public void onFail(String tag, int code, String message, Header[] headers) {
            ToastUtils.toast(EvalTelCslActivity.this, "评价提交失败");
            unLoading();
        }
    };

    /** 显示网络请求中的界面 */
    private void loading() {
        rl_loading_and_network.setVisibility(View.VISIBLE);
        pb_loading.setVisibility(View.VISIBLE);
        // Hides the network-error view so only the spinner shows; unLoading leaves that view
        // hidden.
        ll_net_fail.setVisibility(View.GONE);
    }

    /** 隐藏网络请求中的界面 */
    private void unLoading() {
        rl_loading_and_network.setVisibility(View.GONE);
        pb_loading.setVisibility(View.GONE);
    }

    /** 添加点击事件监听器 */
    private void setListener() {
        tv_submit_eval_btn.setOnClickListener(this);
    }

    /** 界面初始化 */
    private void initView() {
        tv_csl_master_name = (TextView) findViewById(R.id.tv_csl_master_name);
        tv_csl_master_title = (TextView) findViewById(R.id.tv_csl_master_title);
        iv_csl_master_v = (ImageView) findViewById(R.id.iv_csl_master_v);
        iv_csl_master_avatar = (CircleImageView) findViewById(R.id.iv_csl_master_avatar);
        tv_tel_csl_date = (TextView) findViewById(R.id.tv_tel_csl_date);
        tv_tel_csl_span = (TextView) findViewById(R.id.tv_tel_csl_span);
        tv_tel_csl_fee = (TextView) findViewById(R.id.tv_tel_csl_fee);
        et_eval_content = (EditText) findViewById(R.id.et_eval_content);
        tv_submit_eval_btn = (TextView) findViewById(R.id.tv_submit_eval_btn);
        eval_lvl_rg = (RadioGroup) findViewById(R.id.eval_lvl_rg);

        rl_loading_and_network = (RelativeLayout) findViewById(R.id.rl_loading_and_network);
        pb_loading = (ProgressBar) findViewById(R.id.pb_loading);
        ll_net_fail = (LinearLayout) findViewById(R.id.ll_net_fail);
    }

    /**
     * 设置咨询师信息
     */
    private void setMasterInfo() {
        // Non-null here, because check rejected data without a mechanic.
        Master master = data.getMechanic();
        ViewContentHelper.setText(tv_csl_master_name, master.getRealname());
        ViewContentHelper.setText(tv_csl_master_title, master.getTitle());
        ViewContentHelper.setImgUrl(iv_csl_master_avatar, master.getAvatar_file(), R.drawable.icon_none);
    }

    /**
     * 设置咨询信息
     */
    private void setConsultInfo() {
        TelCounselList.TelConsult consult = data.getConsult();
        ViewContentHelper.setText(tv_tel_csl_date, consult.getDate());
        // The duration gets the minutes suffix appended, so 15 becomes "15分钟".
        ViewContentHelper.setText(tv_tel_csl_span, consult.getCall_duration() + "分钟");
        ViewContentHelper.setText(tv_tel_csl_fee, consult.getMoney());
    }

    /** 设置界面显示内容 */
    private void setData() {
        setMasterInfo();
        setConsultInfo();
    }

}
