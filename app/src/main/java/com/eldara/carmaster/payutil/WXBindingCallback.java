/*
 * One callback method; true asks for binding and false for unbinding.
 */
package com.eldara.carmaster.payutil;

/** Binding or unbinding WeChat, asked from JS (TMReactBridgeManager.bindWechat). */
public interface WXBindingCallback {
    void BindorUnbind(boolean bind);
}
