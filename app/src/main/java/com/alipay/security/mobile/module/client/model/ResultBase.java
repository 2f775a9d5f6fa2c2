/*
 * Defaults shared by result models: not successful, with an empty result code until a subclass or
 * caller sets them.
 */
package com.alipay.security.mobile.module.client.model;

public abstract class ResultBase {
    public boolean success = false;
    public String resultCode = "";
}
