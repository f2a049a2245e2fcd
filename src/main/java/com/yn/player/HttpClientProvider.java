/*
 * Lazily builds one OkHttp client on the first call and returns the cached one afterwards. TLS
 * trust comes from the platform default, and fixed timeouts are applied. The static instance field
 * is a shared slot for a provider, and mType is kept exactly as given.
 */
package com.yn.player;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

/**
 * Holds the OkHttp client that NetworkMonitor.fetch sends its requests with; instance is the one
 * provider that fetch creates.
 */
public class HttpClientProvider {
    public static HttpClientProvider instance;
    public int mType;
    public OkHttpClient client;

    public HttpClientProvider(int i) {
        this.mType = i;
    }

    /**
     * Builds the client once and caches it.
     * Trust comes from the platform default store, because init is given a null KeyStore.
     */
    public final OkHttpClient getHttpClient() throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException {
        // Building happens only on a call that finds no client yet; every later call skips
        // straight to the return.
        if (this.client == null) {
            // The builder starts from OkHttp's defaults, and each setting below replaces one only
            // if every step before it succeeded.
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            try {
                // getDefaultAlgorithm names the platform's own trust algorithm, so none is
                // hard-coded.
                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                trustManagerFactory.init((KeyStore) null);
                TrustManager[] trustManagerArr = trustManagerFactory.getTrustManagers();
                SSLContext sslContext = SSLContext.getInstance("TLS");
                // Null key managers mean no client certificate is presented during the handshake.
                sslContext.init(null, trustManagerArr, new SecureRandom());
                SSLSocketFactory socketFactory = sslContext.getSocketFactory();
                // Assumes the first trust manager is an X509TrustManager.
                X509TrustManager trustManager = (X509TrustManager) trustManagerArr[0];
                // The socket factory and the trust manager come from the same trust managers, so
                // the handshake and OkHttp's own chain checks use the same anchors.
                builder.sslSocketFactory(socketFactory, trustManager);
                TimeUnit unit = TimeUnit.MILLISECONDS;
                // Connect timeout is 15 s; read and write timeouts are 25 s.
                builder.connectTimeout(15000L, unit);
                builder.readTimeout(25000L, unit);
                builder.writeTimeout(25000L, unit);
            } catch (Exception e) {
                // ignored: the client is built with whatever was set so far
            }

            // The client is cached even when TLS setup threw part-way, so later calls return the
            // same instance.
            this.client = builder.build();
        }

        // Callers must still handle the declared checked exceptions, although every call that
        // could raise them sits inside the catch above.
        return this.client;
    }
}
