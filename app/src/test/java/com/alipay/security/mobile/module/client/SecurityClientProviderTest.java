/*
 * Drives the security client end to end. The test fetches the shared client, then replaces a
 * static rpcService field by reflection with a fake RpcService. The fake records each request in
 * sent and answers with the result field, so the test first leaves result null and fills it before
 * the second report.
 */
package com.alipay.security.mobile.module.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;

import com.alipay.security.mobile.module.client.impl.SecurityClient;
import com.alipay.security.mobile.module.client.impl.SecurityClientImpl;
import com.alipay.security.mobile.module.client.model.AppListData;
import com.alipay.security.mobile.module.client.model.DeviceReportInfo;
import com.alipay.security.mobile.module.client.model.DeviceReportParams;
import com.alipay.tscenter.biz.rpc.vkeydfp.request.DeviceDataReportRequest;
import com.alipay.tscenter.biz.rpc.vkeydfp.result.AppListResult;
import com.alipay.tscenter.biz.rpc.vkeydfp.result.DeviceDataReportResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * The device-security client: one client for the process; a report sends every field (null ones as "") and its answer
 * is copied for the caller, or is null when the service gives none.
 */
@RunWith(RobolectricTestRunner.class)
public class SecurityClientProviderTest {
    private DeviceDataReportRequest sent;
    private DeviceDataReportResult result;

    @Test
    public void sendsAFilledReportAndCopiesTheAnswers() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // A null context yields no client.
        assertNull(SecurityClientProvider.getClient(null));
        SecurityClient client = SecurityClientProvider.getClient(app);
        // Passing a wrapper around the application context still returns the same object, so the
        // client is not tied to the Context instance passed in.
        assertSame(client, SecurityClientProvider.getClient(new ContextWrapper(app)));
        // the service that RPC would reach, seen from the client's side
        Field service = SecurityClientImpl.class.getDeclaredField("rpcService");
        service.setAccessible(true);
        // set(null, ...) targets a static field, so the fake serves every user of
        // SecurityClientImpl, not only client.
        service.set(null, new RpcService() {
            @Override
            public AppListResult queryAppList(String os, String userId, String token, String apdid) {
                AppListResult apps = new AppListResult();
                apps.success = true;
                apps.appListData = os + "," + userId;
                apps.appListVer = "3";
                return apps;
            }

            @Override
            public DeviceDataReportResult getDeviceDataReport(DeviceDataReportRequest request) {
                sent = request;
                return result;
            }

            @Override
            public boolean submitLog(String log) {
                return true;
            }
        });

        DeviceReportParams params = new DeviceReportParams();
        params.os = "android";
        // result is still null at this point, so the fake answers null and the client must return
        // null too.
        assertNull(client.reportDeviceData(params));
        assertEquals("android", sent.os);
        // apdid and lastTime were never set on params, yet they arrive as empty strings. dataMap
        // arrives non-null and empty.
        assertEquals("", sent.apdid);
        assertEquals("", sent.lastTime);
        assertTrue(sent.dataMap.isEmpty());

        result = new DeviceDataReportResult();
        result.success = true;
        result.apdid = "A1";
        result.vkeySwitch = "1";
        // The fake now returns a filled result, and the returned DeviceReportInfo must carry
        // success, apdid A1 and vkeySwitch 1.
        DeviceReportInfo info = client.reportDeviceData(params);
        assertTrue(info.success);
        assertEquals("A1", info.apdid);
        assertEquals("1", info.vkeySwitch);

        AppListData apps = client.queryAppList("android", "u1", "t1", "a1");
        assertTrue(apps.success);
        // The fake joins os and userId, so "android" and "u1" give "android,u1". This shows both
        // arguments reach the service in order.
        assertEquals("android,u1", apps.appListData);
        assertEquals("3", apps.appListVer);
    }
}
