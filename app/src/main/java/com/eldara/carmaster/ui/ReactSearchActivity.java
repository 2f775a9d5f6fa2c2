/*
 * Hosts the React Native component SearchComponent and maps its bridge callbacks to native
 * screens. onCreate reads the bundle path from shared preferences or uses the packaged asset,
 * builds a ReactInstanceManager with one AskResultPackager carrying both callback objects, and
 * starts the component with no initial properties. A text-ask request either loads the master's
 * homepage through MasterInfoCallback or, for a user with no uid, saves masterUid and continues
 * after the login result. The menu key, back, pause, resume and destroy are forwarded to the React
 * instance.
 */
package com.eldara.carmaster.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.eldara.carmaster.CarmasterApplication;
import com.eldara.carmaster.bean.QuestionBean;
import com.eldara.carmaster.common.SharedPreferencesUtils;
import com.eldara.carmaster.common.ShowDialog;
import com.eldara.carmaster.rnmodule.AskResultPackager;
import com.eldara.carmaster.rnmodule.CouponPackager;
import com.eldara.carmaster.rnmodule.ExploreCellClick;
import com.eldara.carmaster.utils.ToastUtils;
import com.eldara.log.BCBLog;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.loopj.http.bcb.CMHttpSender;
import com.loopj.http.bcb.CMJsonCallback;
import com.loopj.http.bcb.CMRequestType;
import com.loopj.http.entity.MasterHomePage;

import java.util.HashMap;

import org.apache.http.Header;

/**
 * Implementing DefaultHardwareBackBtnHandler lets the React instance give back a press it does not
 * consume via invokeDefaultOnBackPressed.
 */
public class ReactSearchActivity extends BaseActivity implements DefaultHardwareBackBtnHandler{

    private ReactInstanceManager mReactInstanceManager;
    private ReactRootView mReactRootView;
    /**
     * Only one loading dialog is kept: showLoading closes a visible one before replacing it.
     */
    private AlertDialog loadingDlg;
    /**
     * onObject, toMasterPage, toDetail and toLogin act; the remaining methods are empty.
     */
    private CouponPackager.ModuleCallback mCallback = new CouponPackager.ModuleCallback() {
        @Override
        public void onMapValue(HashMap<String, String> maps) {

        }

        @Override
        public void onObject(Object object) {

            // Anything but an ExploreCellClick with a non-empty URL is ignored.
            if (object != null && (object instanceof ExploreCellClick)) {
                ExploreCellClick tip = (ExploreCellClick) object;
                if (!TextUtils.isEmpty(tip.getUrl())) {
								ExploreCellClick cell = (ExploreCellClick) object;
                // When needAuthorized is nonzero and no uid is found, the login screen opens and
                // the web page is skipped; the cell must be tapped again after login.
                if (cell.getNeedAuthorized() != 0) {
                    String uid = null;
                    try {
                        // Any exception while reading the uid is logged and leaves it null, which
                        // counts as logged out.
                        uid = CarmasterApplication.getInstance().getUserBean().getUid();
                    } catch (Exception e) {
                        BCBLog.d("", e);
                    }
                    if (TextUtils.isEmpty(uid)) {
                        Intent intent = new Intent(ReactSearchActivity.this, LoginActivity.class);
                        ReactSearchActivity.this.startActivity(intent);
                        return;
                    }
                }
                WebViewActivity.startWithSign(ReactSearchActivity.this, tip.getUrl(), true);

                }
            }
        }

        @Override
        public void toMasterPage(String masterId) {
            UserDetailActivity.start(ReactSearchActivity.this,masterId);
        }

        @Override
        public void toDetail(String quesId) {
            QuestionDetialActivity.start(ReactSearchActivity.this,quesId);
        }

        @Override
        public void toSelectList(String ques_type) {

        }

        @Override
        public void toSelectCarById(String brand_id) {

        }

        @Override
        public void toSelectBrand() {

        }

        @Override
        public void shareToThird() {

        }

        @Override
        public void toLogin() {
            LoginActivity.start(ReactSearchActivity.this,false);
        }
    };

    /**
     * toTxtAsk is the only method here with behaviour; the others are empty.
     */
    private AskResultPackager.AskResultCallback askResultCallback = new AskResultPackager.AskResultCallback() {
        @Override
        public void toMain() {


        }

        @Override
        public void dispatchByLink(String linkUrl) {

        }

        @Override
        public void toReleatedQue(String quesType,String carModel) {

        }

        @Override
        public void toDetail() {

        }

        @Override
        public void toDetail(String quesId) {

        }

        @Override
        public void toTxtAsk(String masterId) {
            String uid = null;
            try {
                uid = CarmasterApplication.getInstance().getUserBean().getUid();
            } catch (Exception e) {
                BCBLog.d("",e);
            }
            if(TextUtils.isEmpty(uid)){
                // remember the master so the request can continue after login
                ReactSearchActivity.this.masterUid = masterId;
                // onActivityResult matches request code 100 and then requests the master stored in
                // masterUid.
                LoginActivity.startForResult(ReactSearchActivity.this, 100);
            } else {
                // the bridge calls this on its own thread, and the loading dialog needs the main one
                runOnUiThread(() -> getMasterInfo(masterId));
            }

        }

        @Override
        public void toShare(MasterHomePage.ShareInfo shareInfo) {
        }

    };


    /**
     * Written only when toTxtAsk has to wait for login and read after the login result; a later
     * ask before login returns replaces it.
     */
    private String masterUid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String locFilePath = (String) SharedPreferencesUtils.getParam(this, "local_bundle_file", "");
        if(TextUtils.isEmpty(locFilePath)) {
            Log.d("[TextUtils.isEmpty]","TextUtils.isEmpty");
            locFilePath = "assets://index.android.bundle";
        }

        mReactRootView = new ReactRootView(this);

        // Developer support is off and the initial state is RESUMED; the single AskResultPackager
        // exposes both callbacks to JavaScript.
        mReactInstanceManager = ReactInstanceManager.builder()
                .setApplication(getApplication())
                .setJSMainModuleName("index.android")
                .setJSBundleFile(locFilePath)
                .addPackage(new AskResultPackager(askResultCallback,this,mCallback))
                .setUseDeveloperSupport(false)
                .setInitialLifecycleState(LifecycleState.RESUMED)
                .build();

        // The component starts with null initial properties, so nothing from the launching intent
        // reaches JavaScript.
        mReactRootView.startReactApplication(mReactInstanceManager, "SearchComponent", null);

        // The white LinearLayout wrapper sets the background shown behind the React view.
        LinearLayout mLayoutContent = new LinearLayout(this);
        mLayoutContent.setBackgroundColor(Color.WHITE);
        mLayoutContent.addView(mReactRootView);
        setContentView(mLayoutContent);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unmounting comes before destroying the instance; both fields are nulled so the lifecycle
        // checks skip them afterwards.
        if (mReactRootView != null) {
            mReactRootView.unmountReactApplication();
            mReactRootView = null;
        }
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostDestroy(this);
            mReactInstanceManager.destroy();
            mReactInstanceManager = null;
        }

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean flag;
        // The menu key opens the developer options dialog and counts as handled; other keys use
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_MENU && mReactInstanceManager != null) {
            mReactInstanceManager.showDevOptionsDialog();
            flag = true;
        } else {
            flag = super.onKeyUp(keyCode, event);
        }

        return flag;
    }


    @Override
    public void onBackPressed() {
        // JavaScript gets the press first and hands it back through invokeDefaultOnBackPressed if
        // unhandled.
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // Goes straight to the superclass, since this class's onBackPressed would send the press
        // to React again.
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostResume(this, this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK for request code 100 continues the pending ask; the superclass receives
        // the result on both paths.
        if(100 == requestCode && RESULT_OK == resultCode){
            try {
                getMasterInfo(masterUid);
            } catch (Exception e) {
                BCBLog.d("",e);
            }finally {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * The question id is stored as a string under qid for QuestionDetialActivity.
     */
    public void toDetail(QuestionBean question) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("qid", question.getQuestion_id() + "");
        Intent in = new Intent(ReactSearchActivity.this, QuestionDetialActivity.class);
        in.putExtras(bundle);
        startActivity(in);
    }

    /**
     * uid is sent only when known and mechanic_uid always; the dialog shown before sending is
     * closed by MasterInfoCallback, or here if building or sending throws.
     */
    private void getMasterInfo(String masterUid) {
        try {
            HashMap<String,String> map = new HashMap<>();
            String uid = null;
            try {
                uid = CarmasterApplication.getInstance().getUserBean().getUid();
            } catch (Exception e) {
                BCBLog.d("",e);
            }
            if(!TextUtils.isEmpty(uid)){
                map.put("uid", uid);
            }
            map.put("mechanic_uid",masterUid);

            showLoading();
            new CMHttpSender(this).getWithTokenOnUI(this, CMRequestType.USER_MASTER_HOMEPAGE, map, "AdG2nkWKoYoz", new MasterInfoCallback());
        } catch (Exception e) {
            BCBLog.d("",e);
            dismissLoading();
        }

    }

    private void showLoading() {
        if(loadingDlg != null && loadingDlg.isShowing()){
            loadingDlg.dismiss();
        }
        loadingDlg = ShowDialog.showLoading(this);
    }

    private void dismissLoading() {
        if(loadingDlg != null && loadingDlg.isShowing()){
            loadingDlg.dismiss();
        }
    }



    /**
     * A master_homepage success with code 0 and a result opens QuestionConsultActivity with the
     * text-ask price; other cases under that tag and all failures show a toast.
     */
    class MasterInfoCallback implements CMJsonCallback{

        @Override
        public void onSuccess(String tag, Object modal, Header[] headers) {
            dismissLoading();
            // Successes under other tags only close the dialog.
            if(TextUtils.equals("master_homepage",tag)){
                if(modal != null && (modal instanceof MasterHomePage)){
                    MasterHomePage homePage = (MasterHomePage) modal;
                    if(homePage.getResult() != null && homePage.getCode() == 0){

                        try {
                            // An exception here, such as a null txt_ask, is logged without a
                            // toast.
                            QuestionConsultActivity.startFromConsult(homePage.getResult().getTxt_ask().getMoney(),ReactSearchActivity.this,homePage.getResult());
                        } catch (Exception e) {
                            BCBLog.d("",e);
                        }

                    } else {
                        networkFail();
                        return;
                    }
                } else {
                    networkFail();
                    return;
                }
            }
        }

        @Override
        public void onFail(String tag, int statusCode, String result, Header[] headers) {
            dismissLoading();
            networkFail();
        }

        /**
         * One fixed toast is used both for HTTP failures and for unusable responses.
         */
        private void networkFail() {
            ToastUtils.toast(ReactSearchActivity.this,"刷新失败");
        }
    }

}
