// Stand-in for Alipay's mobile RPC library: the RPC factory type (name as the caller uses it).
package com.alipay.android.phone.mrpc.core;

public interface ad {
    <T> T a(Class<T> service, e config);
}
