// Stand-in for Alipay's mobile RPC library: the RPC config; a is the gateway URL.
package com.alipay.android.phone.mrpc.core;

public class e {
    public String a;
}
