/*
 * Creates and registers a WeChat API handle and returns it to the caller.
 */
package com.eldara.carmaster.wxapi;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public abstract class WXRegister {
    public static IWXAPI WXRegisterTAPP(Context context) {
        String APP_ID = "YOUR_WECHAT_APP_ID";//微信开放平台申请的APPID
        // true turns on the SDK's signature check, unlike the false passed in the entry activity.
        IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID, true);
        // 将该app注册到微信
        api.registerApp(APP_ID);
        return api;
    }
}
