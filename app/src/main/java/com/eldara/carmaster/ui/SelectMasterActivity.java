/*
 * Hosts a React Native "SelectMaster" screen where the user picks technicians, then submits the
 * question gathered on the previous screen and moves on to payment. onCreate loads the JS bundle
 * from a saved path or the packaged asset and builds a ReactInstanceManager whose
 * AskResultPackager routes JS calls into the two callback fields. It also passes seriesId as the
 * initial prop. When JS calls toConsult, the selection is stored in fields and toCommitQues merges
 * it into a copy of the intent's question parameters and sends them with the images through
 * CmQuestionAskTask. On success the pay screen opens and both this screen and the question-entry
 * screen close, while MakeQuesHandler handles failure follow-ups and pay-status messages.
 */
package com.eldara.carmaster.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.eldara.carmaster.CarmasterApplication;
import com.eldara.carmaster.clicker.MainCfgClicker;
import com.eldara.carmaster.common.SharedPreferencesUtils;
import com.eldara.carmaster.pay.PayResult;
import com.eldara.carmaster.payutil.CmThirdPay;
import com.eldara.carmaster.rnmodule.AskResultPackager;
import com.eldara.carmaster.trans.CmQuestionAskTask;
import com.eldara.carmaster.utils.PayPatternDlg;
import com.eldara.carmaster.utils.ToastUtils;
import com.eldara.carmaster.utils.UpdateProfile;
import com.eldara.log.BCBLog;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.loopj.http.entity.AskEntity;
import com.loopj.http.entity.MasterHomePage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择技师界面
 */
public class SelectMasterActivity extends BaseActivity implements DefaultHardwareBackBtnHandler {
    /**
     * Lives as long as the activity: resume, pause and back presses are forwarded to it, and it is
     * destroyed in onDestroy.
     */
    private ReactInstanceManager reactInstanceManager;
    private ReactRootView rootView;
    private String seriesId;
    /**
     * Read once from the intent; never modified, so every submission starts from the same values.
     */
    private HashMap<String,String> quesParams;
    private List<String> imgs;
    private String masterArrStr;
    /**
     * Created in initData at the end of onCreate and nulled in onDestroy.
     */
    private MakeQuesHandler mHandler;
    /**
     * Filled only after a successful submission; the handler needs it before it can poll the pay
     * state.
     */
    private String question_id;
    private String couponId;

    private final int CODE_FOR_COUPON = 21;
    private final int CODE_RQST_DEPOSITE = 24;

    private float question_coupon = 0;
    private float question_coupon_limit = 0;
    private int mPayMethod = 2;
    private PayPatternDlg mPatternDlg;

    /**
     * Created on first submission and reused afterwards; the handler also uses it to start and
     * stop pay-state polling.
     */
    private CmQuestionAskTask mCommitTask;
    private CmThirdPay mThirdPay;
    private String localMechanics;
    /**
     * The goalprice from JS, sent as the "point" parameter.
     */
    private int sysGold;
    /**
     * The amount JS reports as point; it is scaled by ten before reaching the pay screen.
     */
    private double totalMoney;

    /**
     * The params must be a HashMap because onCreate casts the serializable extra back to HashMap;
     * images may be null.
     */
    public static void start(Context ctx, HashMap<String, String> params, String seriesId, ArrayList<String> images) {
        Intent toSelectMaster = new Intent(ctx, SelectMasterActivity.class);
        toSelectMaster.putExtra("seriesId", seriesId);
        toSelectMaster.putExtra("quesParams", params);
        toSelectMaster.putStringArrayListExtra("images", images);
        ctx.startActivity(toSelectMaster);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty saved path falls back to the bundle packaged in the app assets.
        String locFilePath = (String) SharedPreferencesUtils.getParam(this, "local_bundle_file", "");
        if (TextUtils.isEmpty(locFilePath)) {
            Log.d("[TextUtils.isEmpty]","TextUtils.isEmpty");
            locFilePath = "assets://index.android.bundle";
        }
        // The callback fields already hold their objects here, because field initializers run when
        // the activity is constructed.
        AskResultPackager packager = new AskResultPackager(relatedMasterCallback,this,askCallback);
        reactInstanceManager   = ReactInstanceManager.builder()
                .setApplication(getApplication())
                .setJSMainModuleName("index.android")
                .setJSBundleFile(locFilePath)
                .addPackage(packager)
                .setUseDeveloperSupport(false)
                .setInitialLifecycleState(LifecycleState.RESUMED)
                .build();
        rootView = new ReactRootView(this);
        //设定组件参数
        Bundle data = new Bundle();
        Intent intent = getIntent();
        // Each extra is read in its own try, so a bad one leaves only that field null.
        if (null != intent) {
            if (intent.hasExtra("seriesId")) {
                try {
                    seriesId = getIntent().getStringExtra("seriesId");
                } catch (Exception e) {
                    BCBLog.d("", e);
                }
            }
            if (intent.hasExtra("quesParams")) {
                try {
                    quesParams = (HashMap<String, String>) intent.getSerializableExtra("quesParams");
                } catch (Exception e) {
                    BCBLog.d("", e);
                }
            }
            if (intent.hasExtra("images")) {
                try {
                    imgs = intent.getStringArrayListExtra("images");
                } catch (Exception e) {
                    BCBLog.d("", e);
                }
            }
        }
        // seriesId is the only initial prop, and it is omitted when empty.
        if (!TextUtils.isEmpty(seriesId)) {
            data.putString("seriesId",seriesId);
        }
        // The name must match the component registered in the JS bundle.
        rootView.startReactApplication(reactInstanceManager, "SelectMaster", data);
        LinearLayout contentView = new LinearLayout(this);
        // Wrapping the React view gives a white background until the JS screen renders.
        contentView.setBackgroundColor(Color.WHITE); // 在RN加载完成之前显示为白
        contentView.addView(rootView);
        setContentView(contentView);
        initData();
    }

    private void initData() {
        mHandler = new MakeQuesHandler(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != reactInstanceManager) {
            // Passing this as the back handler lets JS fall back to invokeDefaultOnBackPressed.
            reactInstanceManager.onHostResume(this, this);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != reactInstanceManager) {
            reactInstanceManager.onHostPause();
        }
    }

    @Override
    protected void onDestroy() {
        if (mPatternDlg != null) {
            mPatternDlg.dismissDlg();
        }
        
        // Pending messages are dropped first so none runs against the closing screen; the view is
        // then unmounted before its instance is destroyed.
        if(mHandler != null){
        	mHandler.removeCallbacksAndMessages(null);
        	mHandler = null;
        }

        if (rootView != null) {
            rootView.unmountReactApplication();
            rootView = null;
        }
        if (null != reactInstanceManager) {
            reactInstanceManager.onHostDestroy(this);
            reactInstanceManager.destroy();
            reactInstanceManager = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back presses go to JS first; JS returns control through invokeDefaultOnBackPressed when
        // it does not consume them.
        if (reactInstanceManager == null) {
            super.onBackPressed();
        } else {
            reactInstanceManager.onBackPressed();
        }
    }


    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    // 组装参数并提交问题
    private void toCommitQues() {
        // quesParams is null when the extra was missing or failed the cast.
        if (null == quesParams) {
            ToastUtils.toast(this ,"数据异常");
            return;
        }
        // Works on a copy, so the defaults and selection added below never change quesParams.
        HashMap<String, String> params = new HashMap<String, String>();
        try{
            params.putAll(quesParams);
            String category_id = params.get("category_id");
            // A missing or empty category_id is sent as "0".
            if (TextUtils.isEmpty(category_id)) {
                params.put("category_id","0");
            }
        } catch (Exception e) {
            ToastUtils.toast(this ,"数据异常");
            BCBLog.d("",e);
            return;
        }
        if (!TextUtils.isEmpty(masterArrStr)) {
            params.put("mechanics", masterArrStr);
        }
        // Always sent, even when zero; goalprice 0 gives "0".
        params.put("point", ""+ sysGold);
        if (!TextUtils.isEmpty(localMechanics)) {
            params.put("local_mechanics", localMechanics);
        }

        if (mCommitTask == null) {
            mCommitTask = new CmQuestionAskTask(this, requestCallback);
        }
        mCommitTask.request(imgs,params);
    }

    private CmQuestionAskTask.RequestQuesCallback requestCallback = new CmQuestionAskTask.RequestQuesCallback() {

        @Override
        public void onSuccess(int num, AskEntity ask,int trans) {
            // Only trans value 1 leads to the pay screen; other values are ignored.
            if (1 == trans) {
                SubmitQuestionOver(num,ask);
            }
        }

        @Override
        public void onFail(String errStr) {
            // Message 13 asks the handler to refresh the account balance.
            if (mHandler != null) {
                mHandler.sendEmptyMessage(13);
            }
            if (TextUtils.isEmpty(errStr)) {
                ToastUtils.toast(SelectMasterActivity.this ,"请求失败");
            } else {
                ToastUtils.toast(SelectMasterActivity.this ,errStr);
            }
        }

        @Override
        public void onPaySuccess() {

        }
    };

    /**
     * Opens the pay screen with type 3 and an amount of totalMoney times ten, truncated: 12.35
     * gives 123.5, passed as 123. It then clears the saved draft description, closes the
     * question-entry screen through its static instance, and closes this one. num is the number of
     * images uploaded, so with 3 images and num 2 the toast reports one failed image. Success text
     * appears only for the "balance" pay type.
     */
    private void SubmitQuestionOver(int num, AskEntity askMsg) {
        question_id = askMsg.getResult().getQuestion_id();
        SelectPayActivity.startPayActivity(SelectMasterActivity.this, 3, (int) (totalMoney * 10.0), question_id, false);
        if (null != QuestionAddActivity.instance) {
            QuestionAddActivity.instance.hasSubmitQuestion = true;
            QuestionAddActivity.instance.finish();
        }
        SharedPreferencesUtils.setParam(this, "ques_description", "");
        finish();
        if (null != imgs && num != imgs.size()) {
            if (TextUtils.equals(askMsg.getResult().getPay_type(),"balance")) {
                ToastUtils.toast(this , "问题提交成功, 有" + (imgs.size() - num) + "张图上传失败");
            } else {
                ToastUtils.toast(this , "有" + (imgs.size() - num) + "张图上传失败");
            }
        } else {
            if (TextUtils.equals(askMsg.getResult().getPay_type(), "balance")) {
                ToastUtils.toast(this ,"问题提交成功");
            }
        }
    }

    /**
     * Message codes: 1 carries an Alipay result string, 12 a toast text, 13 requests a balance
     * refresh, and 2082 reports a pay state in arg1.
     */
    class MakeQuesHandler extends Handler {
        private WeakReference<SelectMasterActivity> ref;

        public MakeQuesHandler(SelectMasterActivity ques) {
            super();
            ref = new WeakReference<SelectMasterActivity>(ques);
        }

        @Override
        public void handleMessage(Message data) {
            // The whole switch is guarded, so a malformed obj is logged instead of crashing, and
            // the base handler still runs in finally.
            try {
                if (null == ref) return;
                SelectMasterActivity ques = ref.get();
                if (null == ques) return;
                switch (data.what) {
                case 1:// 支付宝支付结果
                    PayResult payResult = new PayResult((String) data.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        if (TextUtils.isEmpty(question_id)) break;
                        if (null != mCommitTask) mCommitTask.startGetPayState(question_id);
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(ques, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ques, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 12:
                    try {
                        ToastUtils.toast(ques ,data.obj.toString());
                    } catch (Exception e) {
                        BCBLog.d("",e);
                    }
                    break;
                case 13: // 更新账户余额
                    try {
                        UpdateProfile.updateProfileByWeb(CarmasterApplication.getInstance().getUserBean().getUid());
                    } catch (Exception e) {
                        BCBLog.d("",e);
                    }
                    break;
                case 2082:
                    // Any arg1 other than 1 clears the saved pay flag and stops polling; a value
                    // of 1 changes nothing.
                    if (1 != data.arg1) {
                        if (null != mCommitTask) {
                            SharedPreferencesUtils.setParam(ques, "pay_state_key", false);
                            mCommitTask.stopPoll();
                        }
                    }
                    break;
                default:
                    break;
                }
            } catch (Exception e) {
                BCBLog.d("",e);
            }finally{
                super.handleMessage(data);
            }
        }
    }


    /**
     * Only dispatchByLink acts; it runs the link string through MainCfgClicker with a null view.
     */
    private AskResultPackager.AskResultCallback askCallback = new AskResultPackager.AskResultCallback() {
        @Override
        public void toMain() {
        }

        @Override
        public void toDetail(String ask_id) {

        }

        @Override
        public void toDetail() {

        }

        @Override
        public void toTxtAsk(String quesMsg) {

        }

        @Override
        public void dispatchByLink(String msgMaster) {
            new MainCfgClicker(msgMaster,SelectMasterActivity.this).onClick(null);
        }

        @Override
        public void toReleatedQue(String serId,String orign_title) {

        }

        @Override
        public void toShare(MasterHomePage.ShareInfo sharinfo) {

        }
    };

    /**
     * The selection is stored before the check so toCommitQues can read it. The submission is
     * blocked only when all three conditions hold: no remote masters (empty, "[]" or point <= 0),
     * no local mechanics (empty or "[]"), and goalprice <= 0. For example, masters "[]", local
     * "[]" and goalprice 5 still submit. Remote masters with point 0, local "[]" and goalprice 0
     * show the "no technician selected" toast.
     */
    private AskResultPackager.RelatedMasterCallback relatedMasterCallback = new AskResultPackager.RelatedMasterCallback() {
        @Override
        public void toConsult(int goalprice, String masters, String local_mechanics, double point) {
            BCBLog.d("to consult:sysGold=" + sysGold + ", masters=" + masters + ",consultMoney=" + point);
            totalMoney = point;
            masterArrStr = masters;
            sysGold = goalprice;
            SelectMasterActivity.this.localMechanics =  local_mechanics;
            if (TextUtils.isEmpty(masters) || "[]".equals(masters) || point <= 0) {
                if (TextUtils.isEmpty(local_mechanics) || "[]".equals(local_mechanics)) {
                    if (goalprice <= 0) {
                        Message msg = new Message();
                        msg.what = 12;
                        msg.obj = "您还没有选择技师哦~";
                        // The handler shows message 12 as a toast on the main thread.
                        mHandler.sendMessage(msg);
                    } else {
                        toCommitQues();
                    }
                    return;
                }
            }
            toCommitQues();
        }

    };
}
