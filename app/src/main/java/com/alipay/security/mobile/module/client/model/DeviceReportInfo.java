/*
 * A plain holder of public string fields; each field stays null until some caller assigns it.
 */
package com.alipay.security.mobile.module.client.model;

/** The device-report answer, copied from the service result. */
public class DeviceReportInfo extends ResultBase {
    public String apdid;
    public String token;
    public String currentTime;
    public String version;
    public String vkeySwitch;
    public String bugTrackSwitch;
    public String appListVer;
}
