/*
 * Hosts the React Native component NewSearchComponent and turns calls from its JavaScript side
 * into native navigation. onCreate builds a ReactInstanceManager from a bundle path kept in shared
 * preferences, registers one AskResultPackager that carries both callback objects, and starts the
 * component with extras copied from the launching intent. The callbacks open detail, master, login
 * and web screens. A text-ask request either fetches the master's homepage or, when no user id is
 * known, stores masterUid and continues from the login result in onActivityResult. The lifecycle
 * overrides forward back, pause, resume and destroy to the React instance.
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
import com.eldara.carmaster.clicker.MainCfgClicker;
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
 * Implementing DefaultHardwareBackBtnHandler lets the React instance return a back press it does
 * not consume through invokeDefaultOnBackPressed.
 */
public class ReactNewSearchActivity extends BaseActivity implements DefaultHardwareBackBtnHandler{

    /**
     * Created in onCreate and nulled in onDestroy; the key, back, pause and resume overrides check
     * it for null before forwarding.
     */
    private ReactInstanceManager mReactInstanceManager;
    private ReactRootView mReactRootView;
    /**
     * The single loading dialog: showLoading closes any visible one before creating a new one, so
     * at most one is shown by this activity at a time.
     */
    private AlertDialog loadingDlg;
    /**
     * Receives object-level events from the JavaScript side; onObject, toMasterPage, toDetail and
     * toLogin act, and the other methods are empty, so those events do nothing on this screen.
     */
    private CouponPackager.ModuleCallback mCallback = new CouponPackager.ModuleCallback() {
        @Override
        public void onMapValue(HashMap<String, String> maps) {

        }

        @Override
        public void onObject(Object object) {

            // Only an ExploreCellClick with a non-empty URL leads anywhere; other objects and
            // blank URLs are ignored.
            if (object != null && (object instanceof ExploreCellClick)) {
                ExploreCellClick tip = (ExploreCellClick) object;
                if (!TextUtils.isEmpty(tip.getUrl())) {
								ExploreCellClick cell = (ExploreCellClick) object;
                // A nonzero needAuthorized value requires a logged-in user: with no uid the login
                // screen opens and the web page is not shown, so the cell must be tapped again
                // after login.
                if (cell.getNeedAuthorized() != 0) {
                    String uid = null;
                    try {
                        // Any exception in this chain, such as a null link in it, is logged and
                        // leaves uid null, which is handled the same as being logged out.
                        uid = CarmasterApplication.getInstance().getUserBean().getUid();
                    } catch (Exception e) {
                        BCBLog.d("", e);
                    }
                    if (TextUtils.isEmpty(uid)) {
                        Intent intent = new Intent(ReactNewSearchActivity.this, LoginActivity.class);
                        ReactNewSearchActivity.this.startActivity(intent);
                        return;
                    }
                }
                // Reached for cells that need no authorization, or when a uid was found.
                WebViewActivity.startWithSign(ReactNewSearchActivity.this, tip.getUrl(), true);

                }
            }
        }

        @Override
        public void toMasterPage(String masterId) {
            UserDetailActivity.start(ReactNewSearchActivity.this,masterId);
        }

        @Override
        public void toDetail(String quesId) {
            QuestionDetialActivity.start(ReactNewSearchActivity.this,quesId);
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
            LoginActivity.start(ReactNewSearchActivity.this,false);
        }
    };

    /**
     * Handles results of the ask flow; dispatchByLink and toTxtAsk are the only methods here with
     * behaviour.
     */
    private AskResultPackager.AskResultCallback askResultCallback = new AskResultPackager.AskResultCallback() {
        @Override
        public void toMain() {


        }

        @Override
        public void dispatchByLink(String linkUrl) {

            try {
                // MainCfgClicker is built from the link and clicked with a null view; any
                // exception it throws is logged and not passed back to the caller.
                new MainCfgClicker(linkUrl,ReactNewSearchActivity.this).onClick(null);
            } catch (Exception e) {
                BCBLog.d("",e);
            }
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
                ReactNewSearchActivity.this.masterUid = masterId;
                // Request code 100 is matched in onActivityResult, which continues with the stored
                // masterUid once login returns RESULT_OK.
                LoginActivity.startForResult(ReactNewSearchActivity.this, 100);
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
     * Written only when toTxtAsk has to wait for login, and read in onActivityResult; if several
     * asks arrive before login returns, the last master id wins.
     */
    private String masterUid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A non-empty path saved under local_bundle_file is used; otherwise the bundle packaged in
        // assets is loaded.
        String locFilePath = (String) SharedPreferencesUtils.getParam(this, "local_bundle_file", "");
        if(TextUtils.isEmpty(locFilePath)) {
            Log.d("[TextUtils.isEmpty]","TextUtils.isEmpty");
            locFilePath = "assets://index.android.bundle";
        }

        mReactRootView = new ReactRootView(this);

        // Developer support is off and the initial state is RESUMED; the AskResultPackager is what
        // exposes askResultCallback and mCallback to JavaScript.
        mReactInstanceManager = ReactInstanceManager.builder()
                .setApplication(getApplication())
                .setJSMainModuleName("index.android")
                .setJSBundleFile(locFilePath)
                .addPackage(new AskResultPackager(askResultCallback,this,mCallback))
                .setUseDeveloperSupport(false)
                .setInitialLifecycleState(LifecycleState.RESUMED)
                .build();

        Bundle initBundle = new Bundle();
        Intent intent = getIntent();
        String mZfrom = intent.getStringExtra("from");
        // Only a launch with from equal to makequestion passes data to the component; any other
        // launch starts it with an empty bundle. Extras missing from the intent are stored as null
        // values.
        if ("makequestion".equals(mZfrom)) {
            initBundle.putString("from", mZfrom);
            initBundle.putString("description", intent.getStringExtra("description"));
            initBundle.putString("seriesId", intent.getStringExtra("seriesId"));
            initBundle.putString("brand_id", intent.getStringExtra("brand_id"));
            initBundle.putString("brandName", intent.getStringExtra("brandName"));
        }


        // The name given here has to match the component the JavaScript bundle registers.
        mReactRootView.startReactApplication(mReactInstanceManager, "NewSearchComponent", initBundle);

        // Wrapping the root view in a LinearLayout with a white background gives the screen a
        // white backdrop behind the React content.
        LinearLayout mLayoutContent = new LinearLayout(this);
        mLayoutContent.setBackgroundColor(Color.WHITE);
        mLayoutContent.addView(mReactRootView);
        setContentView(mLayoutContent);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean flag;
        // The menu key opens the React developer options dialog and reports the event as handled;
        // every other key gets the default handling.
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
        if (mReactInstanceManager != null) {
            // JavaScript gets the press first; if it does not consume it, the instance calls
            // invokeDefaultOnBackPressed.
            mReactInstanceManager.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // Calls the superclass directly, because calling this class's onBackPressed would hand the
        // press back to React again.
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
    protected void onDestroy() {
        // The root view is unmounted before the instance is destroyed, and both fields are nulled
        // so later null checks skip them.
        super.onDestroy();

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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return for request code 100 continues the pending text ask; the
        // superclass still receives the result in every case, through finally or the else branch.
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
     * Opens question detail with the question id converted to a string and stored under qid.
     */
    public void toDetail(QuestionBean question) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("qid", question.getQuestion_id() + "");
        Intent in = new Intent(ReactNewSearchActivity.this, QuestionDetialActivity.class);
        in.putExtras(bundle);
        startActivity(in);
    }

    /**
     * Builds the homepage query: uid is added only when known, mechanic_uid always. The loading
     * dialog is shown before sending and closed by MasterInfoCallback; if building or sending
     * throws, it is closed here instead.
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
     * Handles the homepage response: a success tagged master_homepage with code 0 and a result
     * opens QuestionConsultActivity with the text-ask price; other cases under that tag, and every
     * failure, show a toast.
     */
    class MasterInfoCallback implements CMJsonCallback{

        @Override
        public void onSuccess(String tag, Object modal, Header[] headers) {
            dismissLoading();
            // A success under any other tag does nothing more than close the dialog.
            if(TextUtils.equals("master_homepage",tag)){
                if(modal != null && (modal instanceof MasterHomePage)){
                    MasterHomePage homePage = (MasterHomePage) modal;
                    if(homePage.getResult() != null && homePage.getCode() == 0){

                        try {
                            // An exception here, such as a null txt_ask, is only logged; the
                            // dialog is already closed and no toast is shown.
                            QuestionConsultActivity.startFromConsult(homePage.getResult().getTxt_ask().getMoney(),ReactNewSearchActivity.this,homePage.getResult());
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
         * The same fixed toast serves HTTP failures and unusable responses.
         */
        private void networkFail() {
            ToastUtils.toast(ReactNewSearchActivity.this,"刷新失败");
        }
    }

}
