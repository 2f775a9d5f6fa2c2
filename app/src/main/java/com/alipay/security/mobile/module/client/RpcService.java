/*
 * Declares the three remote calls of the device-security service: fetch an app list for an os,
 * user, token and apdid, send a device data report, and submit a log string for a boolean answer.
 */
package com.alipay.security.mobile.module.client;

import com.alipay.tscenter.biz.rpc.vkeydfp.request.DeviceDataReportRequest;
import com.alipay.tscenter.biz.rpc.vkeydfp.result.AppListResult;
import com.alipay.tscenter.biz.rpc.vkeydfp.result.DeviceDataReportResult;

/** The device-security RPC calls the client makes. */
public interface RpcService {
    AppListResult queryAppList(String os, String userId, String token, String apdid);

    DeviceDataReportResult getDeviceDataReport(DeviceDataReportRequest deviceDataReportRequest);

    boolean submitLog(String log);
}
