/*
 * A mutable holder for a device report, with public fields that start null; dataMap carries any
 * extra key-value pairs.
 */
package com.alipay.security.mobile.module.client.model;

import java.util.Map;

/** What the client reports about the device. */
public class DeviceReportParams {
    public String os;
    public String apdid;
    public String pubApdid;
    public String priApdid;
    public String token;
    public String umidToken;
    public String version;
    public String lastTime;
    public Map<String, String> dataMap;
}
