/*
 * Returns the shared SecurityClient for a non-null Context and returns null for a null Context,
 * creating nothing in that case.
 */
package com.alipay.security.mobile.module.client;

import android.content.Context;

import com.alipay.security.mobile.module.client.impl.SecurityClient;
import com.alipay.security.mobile.module.client.impl.SecurityClientImpl;

public abstract class SecurityClientProvider {
    public static SecurityClient getClient(Context context) {
        if (context == null) {
            return null;
        }
        return SecurityClientImpl.getInstance(context);
    }
}
