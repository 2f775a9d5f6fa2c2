// Stand-in for Alipay's device-security RPC: the BugTrackMessageService service interface (the stand-in gateway serves none).
package com.alipay.tscenter.biz.rpc.deviceFp;

public interface BugTrackMessageService {
}
