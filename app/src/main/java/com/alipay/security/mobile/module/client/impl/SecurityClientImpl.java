/*
 * A lazily created SecurityClient that turns caller-side model objects into request objects and
 * hands them to the RpcServiceImpl singleton. It then copies the returned result fields into model
 * objects. getInstance must run before any instance method, because only getInstance fills the
 * static rpcService; with the public constructor alone, that field is still null on first use. At
 * each mapping method, a null result from the service becomes a null return, so callers must
 * handle null.
 */
package com.alipay.security.mobile.module.client.impl;

import android.content.Context;

import com.alipay.security.mobile.module.client.RpcService;
import com.alipay.security.mobile.module.client.RpcServiceImpl;
import com.alipay.security.mobile.module.client.model.AppListData;
import com.alipay.security.mobile.module.client.model.DeviceReportInfo;
import com.alipay.security.mobile.module.client.model.DeviceReportParams;
import com.alipay.security.mobile.module.commonutils.SecurityUtils;
import com.alipay.tscenter.biz.rpc.vkeydfp.request.DeviceDataReportRequest;
import com.alipay.tscenter.biz.rpc.vkeydfp.result.AppListResult;
import com.alipay.tscenter.biz.rpc.vkeydfp.result.DeviceDataReportResult;

import java.util.HashMap;

public final class SecurityClientImpl implements SecurityClient {

    /**
     * Static and shared by every instance; it is assigned only in getInstance, together with the
     * instance itself.
     */
    private static RpcService rpcService = null;
    private static SecurityClient instance = null;

    /**
     * A null Context returns null and wires nothing. The first non-null call sets rpcService, and
     * every later call returns the same client whatever Context it is given.
     */
    public static SecurityClient getInstance(Context context) {
        if (context == null) {
            return null;
        }
        if (instance == null) {
            rpcService = RpcServiceImpl.getInstance(context);
            instance = new SecurityClientImpl();
        }
        return instance;
    }

    public SecurityClientImpl() {
    }

    @Override // com.alipay.security.mobile.module.client.impl.SecurityClient
    public final AppListData queryAppList(String os, String userId, String token, String apdid) {
        // A null result, which RpcServiceImpl.queryAppList produces, becomes a null return rather
        // than an AppListData.
        AppListResult appListResult = rpcService.queryAppList(os, userId, token, apdid);
        if (appListResult == null) {
            return null;
        }
        // The list data and version go in through the constructor; success and resultCode are
        // copied afterwards.
        AppListData appListData = new AppListData(appListResult.appListData, appListResult.appListVer);
        appListData.success = appListResult.success;
        appListData.resultCode = appListResult.resultCode;
        return appListData;
    }

    @Override // com.alipay.security.mobile.module.client.impl.SecurityClient
    public final DeviceReportInfo reportDeviceData(DeviceReportParams deviceReportParams) {
        // deviceReportParams must be non-null; a null argument throws NullPointerException at the
        // first field read.
        DeviceDataReportRequest deviceDataReportRequest = new DeviceDataReportRequest();
        // Each string field goes through the same normalize call; only dataMap is copied without
        // it.
        deviceDataReportRequest.os = SecurityUtils.normalize(deviceReportParams.os);
        deviceDataReportRequest.apdid = SecurityUtils.normalize(deviceReportParams.apdid);
        deviceDataReportRequest.pubApdid = SecurityUtils.normalize(deviceReportParams.pubApdid);
        deviceDataReportRequest.priApdid = SecurityUtils.normalize(deviceReportParams.priApdid);
        deviceDataReportRequest.token = SecurityUtils.normalize(deviceReportParams.token);
        deviceDataReportRequest.umidToken = SecurityUtils.normalize(deviceReportParams.umidToken);
        deviceDataReportRequest.version = SecurityUtils.normalize(deviceReportParams.version);
        deviceDataReportRequest.lastTime = SecurityUtils.normalize(deviceReportParams.lastTime);
        // A null dataMap is replaced by a new empty HashMap, so the request never carries null
        // there. A non-null map is shared rather than copied, so the caller's later changes show
        // up in the request.
        deviceDataReportRequest.dataMap = deviceReportParams.dataMap == null ? new HashMap() : deviceReportParams.dataMap;
        DeviceDataReportResult deviceDataReportResult = rpcService.getDeviceDataReport(deviceDataReportRequest);
        // The info object is created before the null check, so on a null result it is simply
        // dropped.
        DeviceReportInfo deviceReportInfo = new DeviceReportInfo();
        if (deviceDataReportResult == null) {
            return null;
        }
        // Nine fields are copied one by one; a field added to the result type is not carried over
        // unless a line is added here.
        deviceReportInfo.success = deviceDataReportResult.success;
        deviceReportInfo.resultCode = deviceDataReportResult.resultCode;
        deviceReportInfo.apdid = deviceDataReportResult.apdid;
        deviceReportInfo.token = deviceDataReportResult.token;
        deviceReportInfo.currentTime = deviceDataReportResult.currentTime;
        deviceReportInfo.version = deviceDataReportResult.version;
        deviceReportInfo.vkeySwitch = deviceDataReportResult.vkeySwitch;
        deviceReportInfo.bugTrackSwitch = deviceDataReportResult.bugTrackSwitch;
        deviceReportInfo.appListVer = deviceDataReportResult.appListVer;
        return deviceReportInfo;
    }

    /**
     * Returns exactly what the service reports; RpcServiceImpl.submitLog gives false once its
     * check completes.
     */
    @Override // com.alipay.security.mobile.module.client.impl.SecurityClient
    public final boolean submitLog(String log) {
        return rpcService.submitLog(log);
    }
}
