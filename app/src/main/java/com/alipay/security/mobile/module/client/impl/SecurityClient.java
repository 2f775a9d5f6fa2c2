/*
 * Declares the same three operations as RpcService, but in terms of the client model types
 * AppListData, DeviceReportParams and DeviceReportInfo instead of the service request and result
 * types.
 */
package com.alipay.security.mobile.module.client.impl;

import com.alipay.security.mobile.module.client.model.AppListData;
import com.alipay.security.mobile.module.client.model.DeviceReportInfo;
import com.alipay.security.mobile.module.client.model.DeviceReportParams;

/** The device-security client as SecurityClientProvider hands it out. */
public interface SecurityClient {
    AppListData queryAppList(String os, String userId, String token, String apdid);

    DeviceReportInfo reportDeviceData(DeviceReportParams deviceReportParams);

    boolean submitLog(String log);
}
