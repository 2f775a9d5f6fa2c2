/*
 * Holds one process-wide gateway address, which RpcServiceImpl reads when it is first built. The
 * setter accepts any value, including null.
 */
package com.alipay.security.mobile.module.client.config;

public abstract class GatewayConfig {
    private static String gatewayUrl = "https://mobilegw.alipay.com/mgw.htm";

    public static String getGatewayUrl() {
        return gatewayUrl;
    }

    public static void setGatewayUrl(String url) {
        gatewayUrl = url;
    }
}
