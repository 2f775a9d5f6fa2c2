// Stand-in for Alipay's mobile RPC library: the factory; no gateway is reachable here, so every service call throws.
package com.alipay.android.phone.mrpc.core;

import android.content.Context;

import java.lang.reflect.Proxy;

public class o implements ad {
    public o(Context context) {
    }

    @Override
    public <T> T a(Class<T> service, e config) {
        String url = config == null ? null : config.a;
        return service.cast(Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, (p, m, args) -> {
            // Service methods throw here; the library's proxy sends them to the gateway at
            // config.a.
            if (m.getDeclaringClass() == Object.class) return m.invoke(this, args);
            throw new IllegalStateException("no RPC gateway here: " + url);
        }));
    }
}
