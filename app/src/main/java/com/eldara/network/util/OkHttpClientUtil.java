/*
 * Rebuilds an OkHttpClient's TLS set-up from the platform's default trust store. The given client
 * is left as it is, and it is returned unchanged whenever the set-up cannot be made.
 */
package com.eldara.network.util;

import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

/**
 * OkHttp client set-up shared by the Retrofit clients.
 */
public class OkHttpClientUtil {

    /** A copy of client whose TLS trusts the platform's default certificate authorities. */
    public static OkHttpClient getDefaultSSLClient(OkHttpClient client) {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the system's default trusted certificates.
            factory.init((KeyStore) null);
            X509TrustManager trustManager = null;
            // The first X509 trust manager is taken, because OkHttp's sslSocketFactory needs one
            // alongside the socket factory.
            for (TrustManager tm : factory.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    trustManager = (X509TrustManager) tm;
                    break;
                }
            }
            if (trustManager == null) {
                return client;
            }
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, null);
            // newBuilder keeps the client's connection pool, dispatcher and other settings; only
            // the socket factory and trust manager change.
            return client.newBuilder().sslSocketFactory(sslContext.getSocketFactory(), trustManager).build();
        } catch (GeneralSecurityException e) {
            return client;
        }
    }
}
