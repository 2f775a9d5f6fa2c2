// Stand-in for Alipay's device-security RPC: the AppListCmdService service interface (the stand-in gateway serves none).
package com.alipay.tscenter.biz.rpc.vkeydfp;

public interface AppListCmdService {
}
