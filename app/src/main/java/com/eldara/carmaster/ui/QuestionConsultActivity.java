/*
 * Lets a signed-in user write a paid picture-and-text question to one chosen expert and submit it.
 * Starter methods pack the expert, price and optional car ids into an Intent; onCreate reads them,
 * loads the expert's details, the input hint and the question categories, and sets up voice
 * dictation. The question can be filled by typing, by voice (appended to the text box) and by
 * picking local images, and the user chooses a category plus a per-category value. Submitting
 * sends the text, images and chosen values through a reusable ask task, then opens payment and
 * closes the screen. Request codes link the screens it launches back to onActivityResult.
 */
package com.eldara.carmaster.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldara.carmaster.CarmasterApplication;
import com.eldara.carmaster.R;
import com.eldara.carmaster.bean.UserBean;
import com.eldara.carmaster.common.CouponTask;
import com.eldara.carmaster.common.SharedPreferencesUtils;
import com.eldara.carmaster.trans.CmQuestionAskTask;
import com.eldara.carmaster.utils.ImgItem;
import com.eldara.carmaster.utils.ToastUtils;
import com.eldara.carmaster.utils.ViewContentHelper;
import com.eldara.carmaster.widget.AutoLineLinerLayout;
import com.eldara.log.BCBLog;
import com.eldara.master.speech.util.JsonParser;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.loopj.http.bcb.CMHttpSender;
import com.loopj.http.bcb.CMJsonCallback;
import com.loopj.http.bcb.CMRequestType;
import com.loopj.http.data.Master;
import com.loopj.http.entity.AskEntity;
import com.loopj.http.entity.ClientConfig;
import com.loopj.http.entity.MakeQuestionDetail;
import com.loopj.http.entity.MasterGradeInfo;
import com.loopj.http.entity.MasterHomePage;
import com.loopj.http.entity.QuestionClassify;
import com.loopj.http.entity.TelCslDetail;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;

/**
 * Handles every registered click itself, so each clickable view must appear in onClick's switch or
 * its click will only hide the keyboard.
 */
public class QuestionConsultActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The extra keys written here must match the ones setVisible reads; with this variant
     * seriesId, brand_id and model_id are absent and fall back as setVisible describes.
     */
    public static void startFromConsult(float price,Activity activity,MasterHomePage.MasterHomePageResult master){
        Intent intent = new Intent(activity,QuestionConsultActivity.class);
        intent.putExtra("master",master);
        intent.putExtra("price",price);
        activity.startActivity(intent);
    }
    /**
     * Passes the car series, brand and model ids along with the expert so the question is tied to
     * that car instead of the user's saved one.
     */
    public static void startFromConsult(float price  , Activity activity  , String seriesId , String brand_id ,String model_id ,MasterHomePage.MasterHomePageResult master){
        Intent intent = new Intent(activity,QuestionConsultActivity.class);
        intent.putExtra("master",master);
        intent.putExtra("price",price);
        intent.putExtra("seriesId",seriesId);
        intent.putExtra("brand_id",brand_id);
        intent.putExtra("model_id",model_id);
        activity.startActivity(intent);
    }
    private RelativeLayout rl_ques_consult_root;
    private ImageView iv_question_master_avatar;
    private TextView tv_question_master_name;
    private EditText et_question_content;
    private TextView tv_ques_car_brand;
    private LinearLayout ll_consult_mult_input;
    private LinearLayout ll_back;
    private ImageView iv_consult_img;
    private ImageView iv_consult_voice;
    private AutoLineLinerLayout ll_ques_img_layout;
    private ImageView iv_ques_img_input;
    private ImageView iv_ques_voice_input;
    private TextView tv_response_time;
    private TextView tv_money;
    private TextView tv_brand;
    private RelativeLayout rl_makequestion_classify;
    private LinearLayout ll_question_style;
    private ImageView iv_question_master_title;
    private TextView tv_select_title;

    /**
     * Request codes checked in onActivityResult; 1005 (image selector) and 11 are compared there
     * as literals instead.
     */
    private final int CODE_FOR_BRAND = 1004;
    private final int CODE_FOR_DEPOSIT = 1006;
    private final int CODE_RQST_LOGIN = 25;

    private RecognizerDialog iatDialog;
    private SharedPreferences mSharedPreferences;
    private CMHttpSender mSender;
    /**
     * Price read from the Intent and rounded to one decimal in setVisible, then shown in tv_money
     * and turned into an int for the payment screen.
     */
    private float mPrice = 0.0f;
    /**
     * Paths of the locally selected images; replaced as a whole by each selector result and
     * uploaded by the commit task, and its size is compared with the uploaded count to report
     * failures.
     */
    private ArrayList<String> mLocImages = new ArrayList<>();
    /**
     * Checked before submitting; while false, clickSubmit only shows a wait message.
     */
    private boolean isUploadFinish = true;
    /**
     * Created on the first submit and reused for later ones; destroyed in onDestroy.
     */
    public CmQuestionAskTask mCommitTask;
    private boolean isPayResult = false;
    private String question_id;
    /**
     * Ids default to "0" so the request always has a value even when no car was passed or
     * selected.
     */
    private String seriesId = "0";
    private int mPayMethod = 0;
    private int is_local_mechanic = 0;
    private String brand_id = "0";
    private String model_id = "0";
    /**
     * Id of the selected question category; 0, 9/10 and 11/12 decide both the selector title and
     * which request key carries select_value.
     */
    private int currentTagId = 0;
    /**
     * Values returned by the selector screen (request code 11); cleared whenever another category
     * is tapped, so a value never carries over to a different category.
     */
    private String select_value;
    private String left;
    private String right;
    private View decorView;
    private String seriesName;
    private RecognizerListener mRecognizerListener;

    //    专家
    private MasterHomePage.MasterHomePageResult mMaster;
    private String selectType = "";

    private TextView tv_ques_select_text;

    /**
     * Shared by the recognizer and the dialog; a nonzero init code is only logged, and voice input
     * is still offered afterwards.
     */
    private InitListener mInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            if (code != 0) {
                BCBLog.d("ifly errCode=" + code);
            }
        }
    };

    /**
     * Order matters: setVisible reads the price and the expert before setListener prints the price
     * and initData uses the expert's uid. setVisible may call finish(), but that does not end
     * onCreate, so the later calls still run and rely on their own try/catch blocks.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_question);
        initView();
        setVisible();
        setListener();
        setEditTextHint();
        initData();
        getQuestionClassify();
        CouponTask.getCouponList();
    }


    /**
     * Two independent if-chains run for each result, so one request code can reach at most one
     * branch in each chain.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is RESULT_OK. The keyboard is hidden in a try because getCurrentFocus() can return
        // null; the selector's list then replaces mLocImages and the thumbnail row is rebuilt from
        // it.
        if (1005 == requestCode) {
            if (-1 == resultCode) {
                try {
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                } catch (Exception e) {
                    BCBLog.d("", e);
                }
                ArrayList<String> images = data.getStringArrayListExtra(CmImgSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST);
                mLocImages = images;
                ImgItem imgItem = new ImgItem(mLocImages, ll_ques_img_layout);
                imgItem.updateImgInfo2(this, iv_ques_img_input, null);
            }
        } else if (11 == requestCode) {
            // A back press may return no Intent, so nothing is changed then; the tag text is only
            // shown when it is non-empty.
            if (data == null)
                return;
            select_value = data.getStringExtra("value");
            String tag = data.getStringExtra("tag");
            left = data.getStringExtra("left");
            right = data.getStringExtra("right");
            if (!TextUtils.isEmpty(tag)) {
                tv_ques_select_text.setText(tag);
            }
        }

        if (CODE_FOR_BRAND == requestCode) {
            // Only a result carrying an "id" changes the series, so cancelling keeps the previous
            // choice and label.
            if (data != null && data.hasExtra("id")) {
                seriesName = data.getStringExtra("name");
                seriesId = data.getStringExtra("id");
                ViewContentHelper.setText(tv_ques_car_brand, seriesName);
            }
        } else if (CODE_RQST_LOGIN == requestCode) {
            setSeriesInfo();
            if (CarmasterApplication.getInstance().getUserBean() != null) {
                getQuestionClassify();
            }
        }
    }

    /**
     * Without a signed-in user this opens login and resumes in onActivityResult under
     * CODE_RQST_LOGIN; otherwise it fetches the ask config, which QuestionDetailCallBack turns
     * into category buttons.
     */
    private void getQuestionClassify() {
        try {
            UserBean userBean = CarmasterApplication.getInstance().getUserBean();
            if (userBean == null) {
                LoginActivity.startForResult(this, CODE_RQST_LOGIN);
            } else {
                HashMap<String, String> params = new HashMap<>();
                params.put("uid", userBean.getUid() + "");
                sender.getWithTokenOnUI(getApplication(), CMRequestType.USER_GET_ASK_CONFIG, params, "YOUR_API_KEY", new QuestionDetailCallBack());
            }
        } catch (Exception e) {
            BCBLog.d("", e);
        }
    }

    /**
     * Maps the category id to the selector title and selectType: 0 gives type "1", 9 or 10 give
     * "2", 11 or 12 give "3"; any other id leaves both as they were.
     */
    private void showSelectButton() {
        if (currentTagId == 0) {//发生场景
            tv_select_title.setText("发生场景");
            selectType = "1";
        } else if (currentTagId == 9 || currentTagId == 10) {//爱车里程
            tv_select_title.setText("爱车里程");
            selectType = "2";
        } else if (currentTagId == 11 || currentTagId == 12) {//配件部位
            tv_select_title.setText("配件部位");
            selectType = "3";
        }
    }

    /**
     * Needs mMaster from setVisible; a missing user or expert throws inside the try and the
     * details request is simply not sent.
     */
    private void initData() {
        mSender = new CMHttpSender(this);
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("uid", CarmasterApplication.getInstance().getUserBean().getUid());
            params.put("mechanic_uid", mMaster.getUid());
            mSender.getWithTokenOnUI(this, CMRequestType.USER_MULTI_COUNSEL, params, "YOUR_API_KEY", detailCallback);
        } catch (Exception e) {
            BCBLog.d("", e);
        }
    }

    private CMJsonCallback detailCallback = new CMJsonCallback() {
        @Override
        public void onSuccess(String tag, Object obj, Header[] headers) {
            // On a nonzero code only the server message is toasted. The response time is set
            // inside its own try because getMechanic() may be null there, which would throw when
            // read directly.
            if (null != obj && obj instanceof TelCslDetail) {
                TelCslDetail data = (TelCslDetail) obj;
                if (data.getCode() != 0) {
                    ToastUtils.toast(QuestionConsultActivity.this, "" + data.getMessage());
                } else {
                    TelCslDetail.TelCslDtlResult result = data.getResult();
                    if (null == result) {
                        return;
                    }
                    Master mechanic = result.getMechanic();
                    if (null != mechanic) {
                        String mem = mechanic.getMem();
                        tv_brand.setText("擅长：" + mem);
                    }
                    try {
                        ViewContentHelper.setText(tv_response_time, "响应: " + result.getMechanic().getRespond_time());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }

        @Override
        public void onFail(String tag, int code, String message, Header[] headers) {

        }
    };

    /**
     * The hint is cached under "question_hint"; only when that cache is empty is the client config
     * requested, and configCallback fills the cache, so later launches set the hint without a
     * request.
     */
    private void setEditTextHint() {
        if (TextUtils.isEmpty((String) SharedPreferencesUtils.getParam(this, "question_hint", ""))) {
            // 从客户端配置接口获取提问框提示词
            try {
                CMHttpSender sender = new CMHttpSender(this);
                sender.getWithTokenOnUI(this, CMRequestType.CLIENT_CONFIG, new HashMap<String, String>(), "YOUR_API_KEY", configCallback);
            } catch (Exception e) {
                BCBLog.d("", e);
                et_question_content.setHint("");
            }
        } else {
            String hint = (String) SharedPreferencesUtils.getParam(this, "question_hint", "");
            et_question_content.setHint(hint);
        }
    }

    /**
     * Builds one equal-width tab per category inside ll_question_style and keeps the highlighted
     * tab, currentTagId and the selector title in step.
     */
    public class QuestionDetailCallBack implements CMJsonCallback {
        @Override
        public void onSuccess(String tag, Object obj, Header[] headers) {

            // Responses with any other tag are ignored; on a nonzero code nothing is changed.
            if ("question_detail".equals(tag)) {
                if (obj != null) {
                    MakeQuestionDetail de = (MakeQuestionDetail) obj;
                    int code = de.getCode();
                    if (code == 0) {
                        MakeQuestionDetail.DetailResult result = de.getResult();
                        if (result != null) {
                            List<QuestionClassify> categories = result.getCategories();
                            if (categories != null) {
                                if (categories.size() > 0) {
                                    // The first category is the default, so its id becomes the
                                    // current one and its tab is drawn in the selected style.
                                    currentTagId = categories.get(0).getId();
                                    rl_makequestion_classify.setVisibility(View.VISIBLE);
                                    int size = categories.size();
                                    for (int index = 0; index < size; index++) {
                                        QuestionClassify classify = categories.get(index);
                                        final int id = classify.getId();
                                        String name = classify.getName();
                                        final TextView categorie = new TextView(getApplicationContext());
                                        categorie.setGravity(Gravity.CENTER);
                                        categorie.setTextSize(11f);
                                        categorie.setText(name);
                                        if (index == 0) {
//                                            默认选中
                                            categorie.setTextColor(getResources().getColor(R.color.ff4b0c));
                                            categorie.setBackgroundResource(R.drawable.rectangle_select);
                                        } else {
                                            categorie.setBackgroundResource(R.drawable.rectangle_default);
                                            categorie.setTextColor(getResources().getColor(R.color.tv6));
                                        }
                                        // The click handler casts every child of ll_question_style
                                        // to TextView, so that layout must hold only these
                                        // category tabs. It resets all tabs, clears the previous
                                        // selection values, then highlights this one.
                                        categorie.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                for (int index = 0; index < ll_question_style.getChildCount(); index++) {
                                                    TextView childAt = (TextView) ll_question_style.getChildAt(index);
                                                    childAt.setBackgroundResource(R.drawable.rectangle_default);
                                                    childAt.setTextColor(getResources().getColor(R.color.tv6));
                                                }
                                                tv_ques_select_text.setText("");
                                                select_value = "";
                                                left = "";
                                                right = "";
                                                currentTagId = id;
                                                categorie.setBackgroundResource(R.drawable.rectangle_select);
                                                categorie.setTextColor(getResources().getColor(R.color.ff4b0c));

                                                showSelectButton();
                                            }
                                        });
                                        // Width 0 with weight 1 shares the row equally among tabs;
                                        // -2 is WRAP_CONTENT height, and every tab but the first
                                        // gets a 20px left gap.
                                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, -2);
                                        if (index != 0) {
                                            params.setMargins(20, 0, 0, 0);
                                        }
                                        params.weight = 1;
                                        categorie.setLayoutParams(params);
                                        ll_question_style.addView(categorie);
                                    }
                                } else {
                                    rl_makequestion_classify.setVisibility(View.GONE);
                                    return;
                                }
                            } else {
                                rl_makequestion_classify.setVisibility(View.GONE);
                            }
                            showSelectButton();
                        }
                    }
                }
            }
        }

        @Override
        public void onFail(String tag, int code, String message, Header[] headers) {
            ToastUtils.toast(QuestionConsultActivity.this, message);
        }
    }

    /**
     * Stops pending requests and the ask task before the Activity goes away, so their callbacks do
     * not touch destroyed views.
     */
    @Override
    protected void onDestroy() {
        if (mSender != null) {
            mSender.cancelAll();
        }
        if (mCommitTask != null) {
            mCommitTask.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden before every click; the catch covers a null current focus.
        try {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            BCBLog.d("", e);
        }
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.iv_ques_voice_input:
//                文字输入框进入语音模式
                startVoiceInput();
                break;
            // Hides the input panel and opens the selector with the current images preselected;
            // its result comes back under request code 1005.
            case R.id.iv_ques_img_input:
                ll_consult_mult_input.setVisibility(View.GONE);
                CmImgSelectorActivity.startForResult(1005, 3, true, mLocImages, this);
                break;
            case R.id.rl_submit_qus:
                clickSubmit();
                break;
        }

    }


    /**
     * Checks run in order: upload state first, then text length, and only then the user id and the
     * request.
     */
    private void clickSubmit() {
        if (!isUploadFinish) {
            ToastUtils.toast(this, "请稍等,图片正在上传中");
            return;
        }
        if (!isValidText()) {
            ToastUtils.toast(this, "您需要多输入一些才能提交哟");
            return;
        }
        submit();
    }

    /**
     * Parameters are applied before each session, so preference changes take effect on the next
     * use. The pref_key_iat_show setting, default true, chooses the dialog; otherwise the
     * recognizer listens directly and a nonzero return code is reported to the user.
     */
    private void startVoiceInput() {
        setIatParam();
        boolean isShowDialog = mSharedPreferences.getBoolean(getString(R.string.pref_key_iat_show), true);
        if (isShowDialog) {
            iatDialog.setListener(recognizerDialogListener);
            iatDialog.show();
        } else {
            int ret = mIat.startListening(mRecognizerListener);
            if (ret != 0) {
                ToastUtils.toast(this, "听写失败,错误码：" + ret);
            } else {
                ToastUtils.toast(this, getString(R.string.text_begin));
            }
        }
    }

    private RecognizerDialogListener recognizerDialogListener = new RecognizerDialogListener() {
        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            if (results != null && results.getResultString() != null) {
                String text = JsonParser.parseIatResult(results.getResultString());
                et_question_content.append(text);
                et_question_content.setSelection(et_question_content.length());
            }

        }

        /**
         * 识别回调错误.
         */
        @Override
        public void onError(SpeechError error) {

        }

    };


    /**
     * Requires at least 10 characters after trimming; for example "  abc  " trims to 3 and fails,
     * while ten characters surrounded by spaces pass.
     */
    private boolean isValidText() {
        String content = et_question_content.getText().toString();
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(content.trim()) || content.trim().length() < 10) {
            return false;
        }
        return true;
    }

    /**
     * The uid is read inside a try because the user bean may be null; the trimmed text is sent as
     * the description.
     */
    private void submit() {
        String uid = null;
        try {
            uid = CarmasterApplication.getInstance().getUserBean().getUid();
        } catch (Exception e) {
            BCBLog.d("", e);
        }
        if (TextUtils.isEmpty(uid)) {
            ToastUtils.toast(this, "数据异常");
            return;
        }
        String value = et_question_content.getText().toString().trim();
        submitToServer(uid, value);
    }


    /**
     * The expert uid is wrapped in a one-element JSON array; it is sent under "local_mechanics"
     * when is_local_mechanic is 1 and under "mechanics" otherwise.
     */
    private void submitToServer(String uid, String description) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        String masterArrStr = null;
        try {
            JSONArray array = new JSONArray();
            array.put(mMaster.getUid());
            masterArrStr = array.toString();
        } catch (Exception e) {
            BCBLog.d("", e);
        }
        if (TextUtils.isEmpty(masterArrStr)) {
            ToastUtils.toast(this, "数据异常");
            return;
        }
        if (1 == is_local_mechanic) {
            params.put("local_mechanics", masterArrStr);
        } else {
            params.put("mechanics", masterArrStr);
        }

        // The key follows the category: 0 sends select_value in brackets as "fault_conditions"
        // (for example "3,5" becomes "[3,5]"), 9 or 10 send it unwrapped as "kilometers", and 11
        // or 12 send it bracketed as "car_part_ids"; other ids send no selection.
        if (currentTagId == 0) {
            params.put("fault_conditions", "[" + select_value + "]");
        } else if (currentTagId == 9 || currentTagId == 10) {
            params.put("kilometers", select_value);
        } else if (currentTagId == 11 || currentTagId == 12) {
            params.put("car_part_ids", "[" + select_value + "]");
        }
        params.put("content", description);//问题描述
        params.put("series_id", seriesId);
        params.put("brand_id", brand_id);
        params.put("model_id", model_id);
        params.put("category_id", String.valueOf(currentTagId));
        // The task is kept after the first submit so a repeated submit reuses it, along with its
        // callback.
        if (null == mCommitTask) {
            mCommitTask = new CmQuestionAskTask(this, requestCallback);
        }
        mCommitTask.request(mLocImages, params);
    }

    private CmQuestionAskTask.RequestQuesCallback requestCallback = new CmQuestionAskTask.RequestQuesCallback() {
        @Override
        public void onSuccess(int num, AskEntity ask, int type) {
            // Only type 1 leads on to payment; other success types are ignored here.
            if (type == 1) {
                askNext(num, ask);
            }
        }

        @Override
        public void onFail(String msg) {
            if (TextUtils.isEmpty(msg)) {
                ToastUtils.toast(QuestionConsultActivity.this, "请求失败");
            } else {
                ToastUtils.toast(QuestionConsultActivity.this, msg);
            }

        }

        @Override
        public void onPaySuccess() {

        }
    };


    /**
     * Opens payment first and then reports image uploads: num is the count of images uploaded, so
     * with 3 selected and num 2 the toast says one failed. The finally block closes the screen
     * even if reading the result throws.
     */
    private void askNext(int num, AskEntity ask) {
        try {
            question_id = ask.getResult().getQuestion_id();
            // The price is multiplied by 10 and truncated; for example 12.3 becomes 123.
            int price = (int) (mPrice * 10);
            SelectPayActivity.startPayActivity(this, 1, price, question_id, false, false);

            // When every image uploaded, a toast appears only for a "balance" pay type; with
            // failures the count is shown either way, with a success prefix only for balance.
            if (num == mLocImages.size()) {
                if (TextUtils.equals(ask.getResult().getPay_type(), "balance")) {
                    ToastUtils.toast(this, "问题提交成功");
                }

            } else {
                if (TextUtils.equals(ask.getResult().getPay_type(), "balance")) {
                    ToastUtils.toast(this, "问题提交成功, 有" + (mLocImages.size() - num) + "张图上传失败");
                } else {
                    ToastUtils.toast(this, "有" + (mLocImages.size() - num) + "张图上传失败");
                }
            }
        } catch (Exception e) {
            BCBLog.d("", e);
        } finally {
            finish();
        }

    }

    /**
     * Any missing, wrongly typed or failed response leaves the hint empty; only a non-empty
     * question text is cached and shown.
     */
    private CMJsonCallback configCallback = new CMJsonCallback() {
        @Override
        public void onSuccess(String tag, Object obj, Header[] headers) {
            if (null == obj || !(obj instanceof ClientConfig)) {
                et_question_content.setHint("");
                return;
            }
            ClientConfig data = (ClientConfig) obj;
            if (data.getCode() != 0) {
                et_question_content.setHint("");
            } else {
                String hintStr = null;
                try {
                    hintStr = data.getResult().getQuestion();
                } catch (Exception e) {
                    BCBLog.d("", e);
                }
                if (TextUtils.isEmpty(hintStr)) {
                    et_question_content.setHint("");
                } else {
                    SharedPreferencesUtils.setParam(QuestionConsultActivity.this, "question_hint", hintStr);
                    et_question_content.setHint(hintStr);
                }
            }
        }

        @Override
        public void onFail(String tag, int code, String message, Header[] headers) {
            et_question_content.setHint("");
        }
    };

    /**
     * Besides the click listeners, this creates the recognizer, its dialog, the preferences store
     * and the HTTP sender that startVoiceInput and initData need, so it must run before either.
     */
    private void setListener() {
        // mPrice is already rounded by setVisible, so for example 12.34 from the Intent prints as
        // "¥12.3".
        ViewContentHelper.setText(tv_money, "¥" + mPrice);
        rl_ques_consult_root.setOnClickListener(this);
        ll_back.setOnClickListener(this);
        iv_consult_img.setOnClickListener(this);
        iv_consult_voice.setOnClickListener(this);
        iv_ques_img_input.setOnClickListener(this);
        iv_ques_voice_input.setOnClickListener(this);
        findViewById(R.id.rl_submit_qus).setOnClickListener(this);
        // Used only when the dialog preference is off; results are appended the same way as in the
        // dialog listener, and volume changes toast on each update.
        mRecognizerListener = new RecognizerListener() {

            @Override
            public void onBeginOfSpeech() {
                ToastUtils.toast(QuestionConsultActivity.this, "开始说话");
            }

            @Override
            public void onError(SpeechError error) {

            }

            @Override
            public void onEndOfSpeech() {
                // 此回调表示：检测到了语音的尾端点，已经进入识别过程，不再接受语音输入
                ToastUtils.toast(QuestionConsultActivity.this, "结束说话");
            }

            @Override
            public void onResult(RecognizerResult results, boolean isLast) {
                if (results != null && results.getResultString() != null) {
                    String text = JsonParser.parseIatResult(results.getResultString());
                    et_question_content.append(text);
                    et_question_content.setSelection(et_question_content.length());
                }
            }

            @Override
            public void onVolumeChanged(int volume) {
                ToastUtils.toast(QuestionConsultActivity.this, "当前正在说话，音量大小：" + volume);
            }

            @Override
            public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

            }
        };

        mIat = SpeechRecognizer.createRecognizer(this, mInitListener);
        iatDialog = new RecognizerDialog(this, mInitListener);
        mSharedPreferences = getSharedPreferences("com.iflytek.setting", Activity.MODE_PRIVATE);
        mSender = new CMHttpSender(this);
        new IntentFilter("wxpay");

    }

    /**
     * Closes the screen when no user id or no expert is available; otherwise it reads the Intent
     * extras and fills the expert's avatar, name and grade icon.
     */
    private void setVisible() {
        String uid = null;
        try {
            uid = CarmasterApplication.getInstance().getUserBean().getUid();
        } catch (Exception e) {
        }
        if (TextUtils.isEmpty(uid)) {
            finish();
            return;
        }
        try {
            mPrice = getIntent().getFloatExtra("price", 0.0f);
            // Rounds half-up to one decimal, for example 9.96 becomes 10.0 and 12.34 becomes 12.3.
            mPrice = new BigDecimal(mPrice).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();

            // When the three-argument starter was used, these extras are absent. A missing series
            // is then taken from the user's own, and missing ids keep their "0" defaults.
            seriesId = getIntent().getStringExtra("seriesId");
            setSeriesInfo();
            if (seriesId == null) {
                seriesId = "0";
            }
            if (getIntent().getStringExtra("brand_id") != null) {
                brand_id = getIntent().getStringExtra("brand_id");
            }
            if (getIntent().getStringExtra("model_id") != null) {
                model_id = getIntent().getStringExtra("model_id");
            }
            mMaster = (MasterHomePage.MasterHomePageResult) getIntent().getSerializableExtra("master");
            seriesName = CarmasterApplication.getInstance().getUserBean().getSeries_name();
        } catch (Exception e) {
            BCBLog.d("", e);
        }
        // is_local_mechanic copied here decides which key submitToServer uses for the expert.
        if (mMaster == null) {
            finish();
        } else {
            is_local_mechanic = mMaster.getIs_local_mechanic();
            ViewContentHelper.setImgUrl(iv_question_master_avatar, mMaster.getAvatar_file_small(), R.drawable.icon_none);
            ViewContentHelper.setText(tv_question_master_name, mMaster.getRealname());
            MasterGradeInfo grade_info = mMaster.getGrade_info();
            if (grade_info != null) {
                if (!TextUtils.isEmpty(grade_info.getIcon())) {
                    ImageLoader.getInstance().displayImage(grade_info.getIcon(), iv_question_master_title, options);
                }
            }
        }
    }

    /**
     * Looks up all views, so it must run before anything touches them; the setSeriesInfo call at
     * the end sees the default "0" series id and therefore changes nothing.
     */
    private void initView() {
        rl_ques_consult_root = (RelativeLayout) findViewById(R.id.rl_ques_consult_root);
        iv_question_master_avatar = (ImageView) findViewById(R.id.iv_question_master_avatar);
        tv_question_master_name = (TextView) findViewById(R.id.tv_question_master_name);
        iv_question_master_title = (ImageView) findViewById(R.id.iv_question_master_title);
        et_question_content = (EditText) findViewById(R.id.et_question_content);
        tv_ques_car_brand = (TextView) findViewById(R.id.tv_ques_car_brand);
        ll_consult_mult_input = (LinearLayout) findViewById(R.id.ll_consult_mult_input);
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        iv_consult_img = (ImageView) findViewById(R.id.iv_consult_img);
        iv_consult_voice = (ImageView) findViewById(R.id.iv_consult_voice);
        ll_ques_img_layout = (AutoLineLinerLayout) findViewById(R.id.ll_ques_img_layout);
        iv_ques_img_input = (ImageView) findViewById(R.id.iv_ques_img_input);
        iv_ques_voice_input = (ImageView) findViewById(R.id.iv_ques_voice_input);
        tv_response_time = (TextView) findViewById(R.id.tv_response_time);
        tv_money = (TextView) findViewById(R.id.tv_money);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_brand = (TextView) findViewById(R.id.tv_brand);
        tv_title.setText("图文咨询");
        rl_makequestion_classify = (RelativeLayout) findViewById(R.id.rl_makequestion_classify);
        ll_question_style = (LinearLayout) findViewById(R.id.ll_question_style);
        tv_ques_select_text = (TextView) findViewById(R.id.tv_ques_select_text);
        tv_select_title = (TextView) findViewById(R.id.tv_select_title);
        decorView = getWindow().getDecorView().findViewById(android.R.id.content);
        setSeriesInfo();
    }

    /**
     * Acts only when seriesId is null or empty. With no user or a saved series id below 1 the
     * label shows the placeholder; otherwise the user's series id is taken and the label shows
     * brand name followed by series name.
     */
    private void setSeriesInfo() {
        if (TextUtils.isEmpty(seriesId)) {
            if (CarmasterApplication.getInstance().getUserBean() == null) {
                tv_ques_car_brand.setText("车型");
            } else {
                if (CarmasterApplication.getInstance().getUserBean().getSeries_id() < 1) {
                    tv_ques_car_brand.setText("车型");
                } else {
                    seriesId = CarmasterApplication.getInstance().getUserBean().getSeries_id() + "";
                    ViewContentHelper.setText(tv_ques_car_brand, CarmasterApplication.getInstance().getUserBean().getBrand_name() + CarmasterApplication.getInstance().getUserBean().getSeries_name());
                }
            }
        }
    }


    private SpeechRecognizer mIat;

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Rebuilds every dictation parameter from the "com.iflytek.setting" preferences, with defaults
     * when a key is missing.
     */
    private void setIatParam() {
        // 清空参数
        mIat.setParameter("params", null);
        // 设置听写引擎
        mIat.setParameter("engine_type", "cloud");
        // 设置返回结果格式
        mIat.setParameter("result_type", "json");

        // For example the default "mandarin" gives language zh_cn with accent mandarin, while
        // "en_us" sets English and no accent.
        String lag = mSharedPreferences.getString("iat_language_preference",
                "mandarin");
        if (lag.equals("en_us")) {
            // 设置语言
            mIat.setParameter("language", "en_us");
        } else {
            // 设置语言
            mIat.setParameter("language", "zh_cn");
            // 设置语言区域
            mIat.setParameter("accent", lag);
        }
        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter("vad_bos", mSharedPreferences.getString("iat_vadbos_preference", "4000"));

        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mIat.setParameter("vad_eos", mSharedPreferences.getString("iat_vadeos_preference", "1000"));

        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter("asr_ptt", mSharedPreferences.getString("iat_punc_preference", "1"));

        // 设置音频保存路径，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
        mIat.setParameter("asr_audio_path", Environment.getExternalStorageDirectory() + "/iflytek/wavaudio.pcm");
    }
}
