// Stand-in for Alipay's device-security RPC: the app-list query.
package com.alipay.tscenter.biz.rpc.vkeydfp.request;

public class AppListCmdRequest {
    public String os;
    public String apdid;
    public String userId;
    public String token;
}
