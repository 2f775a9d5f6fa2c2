package com.alipay.security.mobile.module.client;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.alipay.security.mobile.module.client.impl.SecurityClient;
import com.alipay.security.mobile.module.client.model.DeviceReportParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The device-security client has no gateway here, so a report or query gets no answer. */
@RunWith(RobolectricTestRunner.class)
public class SecurityClientProviderTest {
    @Test
    public void reportAndQueryGetNoAnswer() {
        SecurityClient client = SecurityClientProvider.getClient(RuntimeEnvironment.getApplication());
        assertNotNull(client);
        DeviceReportParams params = new DeviceReportParams();
        params.os = "android";
        assertNull(client.reportDeviceData(params));
        assertNull(client.queryAppList("android", "u1", "t1", "a1"));
        assertFalse(client.submitLog("log line"));
        assertNull(SecurityClientProvider.getClient(null));
    }
}
