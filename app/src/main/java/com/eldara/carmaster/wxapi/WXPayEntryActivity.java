/*
 * Receives the pay response that the WeChat SDK delivers to this activity, either when it is
 * created or as a new intent to a running instance. handleIntent passes the response to onResp,
 * which reports it and finishes, so the screen lives only while the answer is handed over.
 */
package com.eldara.carmaster.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.eldara.carmaster.AppSession;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat's pay result entry. The result goes to AppSession.wxHandler as message 2082, arg1 1 for
 * paid and 0 otherwise, and to the asking screens' receivers as the "wxpay" broadcast, its
 * boolean extra "result" true for paid.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String APP_ID = "YOUR_WECHAT_APP_ID";

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each instance creates its own API object to decode the incoming intents.
        api = WXAPIFactory.createWXAPI(this, APP_ID);
        // An intent that carries no WeChat answer closes the screen at once.
        if (!api.handleIntent(getIntent(), this))
            finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the answer being handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses other than payments are not passed on, but they still close the screen.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Any errCode other than ERR_OK, such as a user cancel, counts as not paid.
            sendBroadcast(new Intent("wxpay").putExtra("result", resp.errCode == BaseResp.ErrCode.ERR_OK));
            Handler handler = AppSession.wxHandler;
            // Read once into a local, so the check and the send use the same handler. With none
            // set, only the broadcast goes out.
            if (handler != null) {
                // Message.obtain takes a pooled message with this handler as its target.
                Message msg = Message.obtain(handler, 2082);
                msg.arg1 = resp.errCode == BaseResp.ErrCode.ERR_OK ? 1 : 0;
                handler.sendMessage(msg);
            }
        }
        finish();
    }
}
