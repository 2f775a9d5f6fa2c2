/*
 * Receives callbacks from the WeChat OpenSDK. onCreate registers the app and hands the launching
 * intent to the SDK, which calls onReq for requests from WeChat and onResp for results of earlier
 * calls. Requests carrying a URL-encoded JSON action open a Flutter page or fall back to
 * MainActivity. Auth responses save the returned code to shared preferences and show a toast, and
 * the activity finishes after handling.
 */
package com.eldara.carmaster.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.eldara.base.ui.util.statusbar.StatusBarUtil;
import com.eldara.carmaster.AppSession;
import com.eldara.carmaster.common.SharedPreferencesUtils;
import com.eldara.carmaster.flutter.FlutterBoostManager;
import com.eldara.carmaster.ui.MainActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.net.URLDecoder;

import org.json.JSONObject;

/**
 * 微信OpenSDK的入口Activity
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private String APP_ID = "YOUR_WECHAT_APP_ID";//微信开放平台申请的APPID
    private String AppSecret = "YOUR_WECHAT_APP_SECRET";//微信开放平台申请的APPID Secret

    /**
     * Created in onCreate with this activity's app ID; handleIntent dispatches to onReq or onResp.
     */
    private IWXAPI api;

    public WXEntryActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StatusBarUtil.setTranslucent(this);
        super.onCreate(savedInstanceState);
        instance = WXEntryActivity.this;
        api = WXAPIFactory.createWXAPI(this, APP_ID, false);
        api.registerApp(APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Only a show-message request from WeChat is handled here, with its extra info in
        // messageExt.
        if (baseReq.getType() == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX
                && (baseReq instanceof ShowMessageFromWX.Req)) {
            String extInfo = ((ShowMessageFromWX.Req) baseReq).message.messageExt;
            try {
                // messageExt is URL-encoded JSON such as
                // {"action":"open_file","node":...,"node_id":...,"page_index":2}. A missing key, a
                // non-numeric page_index or malformed JSON throws into the catch below.
                extInfo = URLDecoder.decode(extInfo, "UTF-8");
                JSONObject jsonObject = new JSONObject(extInfo);
                String action = jsonObject.getString("action");
                if ("open_file".equals(action)) {
                    String nodeName = jsonObject.getString("node");
                    String nodeId = jsonObject.getString("node_id");
                    int pageIndex = jsonObject.getInt("page_index");

                    FlutterBoostManager.INSTANCE.getBoostFlutterDelegate().openDocDetail(
                            nodeId, nodeName, pageIndex
                    );
                } else if ("open_super_ai_shared".equals(action)) {
                    FlutterBoostManager.INSTANCE.getBoostFlutterDelegate().openSuperAIHome();
                } else {
                    openMainAndFinish();
                }
            } catch (Exception e) {
                e.printStackTrace();
                openMainAndFinish();
                // openMainAndFinish has already finished the activity, so return skips the finish
                // below.
                return;
            }
            finish();
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        String result = "";
        String code = "";
        int type = resp.getType();
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                result = "授权登录成功，正在跳转";
                if (!TextUtils.isEmpty(AppSession.wxHintStr)) {
                    result = AppSession.wxHintStr;
                }
                // Type 1 is the only response the code casts to SendAuth.Resp to read the auth
                // code.
                if (type == 1) {
                    code = ((SendAuth.Resp) resp).code;
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = "授权操作已取消";
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = "1";
                break;
            default:
                result = "2";
                break;
        }
        // For auth responses the code is stored under "code" even when it is empty, so a cancelled
        // or denied auth replaces an earlier code with an empty string; other response types only
        // finish.
        if (type == 1) {
            SharedPreferencesUtils.setParam(this, "code", code);
            Toast.makeText(this, result, Toast.LENGTH_LONG).show();
        }
        finish();
    }

    private void openMainAndFinish() {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity in the task and closes the
        // activities above it, instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }
}
