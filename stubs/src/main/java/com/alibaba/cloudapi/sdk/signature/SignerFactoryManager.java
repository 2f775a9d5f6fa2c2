// Stand-in for the Aliyun API-gateway SDK: init is recorded; the app signs its own requests.
package com.alibaba.cloudapi.sdk.signature;

public class SignerFactoryManager {
    /** True once init ran. */
    public static volatile boolean initialized;

    public static void init() {
        initialized = true;
    }
}
