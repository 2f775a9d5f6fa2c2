// Stand-in for Alipay's device-security RPC: the app-list answer.
package com.alipay.tscenter.biz.rpc.vkeydfp.result;

public class AppListResult {
    public boolean success;
    public String resultCode;
    public String appListData;
    public String appListVer;
}
