/*
 * A process-wide singleton that implements RpcService. The constructor makes an o from the Context
 * and registers three service interface classes with it, each paired with the same e whose field a
 * holds the gateway address. getInstance builds the instance on its first call and returns that
 * same instance afterwards. None of the three request methods calls rpcFactory. queryAppList fills
 * a request and returns null, getDeviceDataReport returns a shared static result without reading
 * its argument, and submitLog passes the log to a check and returns false.
 */
package com.alipay.security.mobile.module.client;

import android.content.Context;

import com.alipay.android.phone.mrpc.core.ad;
import com.alipay.android.phone.mrpc.core.e;
import com.alipay.android.phone.mrpc.core.o;
import com.alipay.security.mobile.module.client.config.GatewayConfig;
import com.alipay.security.mobile.module.commonutils.ExceptionReporter;
import com.alipay.security.mobile.module.commonutils.SecurityUtils;
import com.alipay.tscenter.biz.rpc.deviceFp.BugTrackMessageService;
import com.alipay.tscenter.biz.rpc.vkeydfp.AppListCmdService;
import com.alipay.tscenter.biz.rpc.vkeydfp.DeviceDataReportService;
import com.alipay.tscenter.biz.rpc.vkeydfp.request.AppListCmdRequest;
import com.alipay.tscenter.biz.rpc.vkeydfp.request.DeviceDataReportRequest;
import com.alipay.tscenter.biz.rpc.vkeydfp.result.AppListResult;
import com.alipay.tscenter.biz.rpc.vkeydfp.result.DeviceDataReportResult;

public final class RpcServiceImpl implements RpcService {

    /**
     * Stays null when the o constructor throws, because the catch block only reports the
     * exception.
     */
    private ad rpcFactory = null;
    private Context context;
    /**
     * Set on the first getInstance call; the Context passed in later calls is not used.
     */
    private static RpcServiceImpl instance = null;
    /**
     * Returned as-is by getDeviceDataReport; it starts as null.
     */
    private static DeviceDataReportResult deviceDataReportResult = null;

    private RpcServiceImpl(Context context) {
        this.context = context;
        // An exception from construction or from any registration is reported and swallowed.
        // getInstance still returns an instance, and any registration after the failing step is
        // skipped.
        try {
            this.rpcFactory = new o(context);
            e config = new e();
            // The address is read once here. A later GatewayConfig.setGatewayUrl does not change
            // an instance that has already been built.
            config.a = GatewayConfig.getGatewayUrl();
            this.rpcFactory.a(BugTrackMessageService.class, config);
            this.rpcFactory.a(DeviceDataReportService.class, config);
            this.rpcFactory.a(AppListCmdService.class, config);
        } catch (Exception e) {
            ExceptionReporter.report(e);
        }
    }

    /**
     * The method modifier and the inner block both lock RpcServiceImpl.class, so concurrent first
     * calls create exactly one instance.
     */
    public static synchronized RpcServiceImpl getInstance(Context context) {
        RpcServiceImpl rpcServiceImpl;
        synchronized (RpcServiceImpl.class) {
            if (instance == null) {
                instance = new RpcServiceImpl(context);
            }
            rpcServiceImpl = instance;
        }
        return rpcServiceImpl;
    }

    @Override // com.alipay.security.mobile.module.client.RpcService
    public final AppListResult queryAppList(String os, String userId, String token, String apdid) {
        try {
            AppListCmdRequest appListCmdRequest = new AppListCmdRequest();
            appListCmdRequest.os = os;
            appListCmdRequest.apdid = apdid;
            appListCmdRequest.userId = userId;
            appListCmdRequest.token = token;
            // No service call is made; the thrown exception is caught and null is returned.
            throw null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The request is neither read nor sent. The caller gets the static deviceDataReportResult,
     * which stays null until something assigns it.
     */
    @Override // com.alipay.security.mobile.module.client.RpcService
    public final DeviceDataReportResult getDeviceDataReport(DeviceDataReportRequest deviceDataReportRequest) {
        return deviceDataReportResult;
    }

    /**
     * Whenever check returns normally, the result is false, whatever the log contains.
     */
    @Override // com.alipay.security.mobile.module.client.RpcService
    public final boolean submitLog(String log) {
        SecurityUtils.check(log);
        return false;
    }
}
