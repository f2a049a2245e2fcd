/*
 * Delegates every X509 check to the platform's default trust manager, which platformTrustManager
 * fetches anew on each call. A lookup failure surfaces as a CertificateException. The check
 * methods pass it on, and getAcceptedIssuers turns it into an empty array.
 */
package com.yn.player;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Every check goes to the platform's default X509 trust manager, so its accept and reject
 * decisions apply unchanged.
 */
public final class PlatformTrustManager implements X509TrustManager {
    @Override
    public final void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // A lookup failure here rejects the client chain, just as a failed check would.
        platformTrustManager().checkClientTrusted(chain, authType);
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // Each server check pays for a fresh factory; the chain and auth type go through
        // unchanged.
        platformTrustManager().checkServerTrusted(chain, authType);
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        try {
            return platformTrustManager().getAcceptedIssuers();
        } catch (CertificateException e) {
            // If the platform manager cannot be obtained, no issuers are reported.
            return new X509Certificate[0];
        }
    }

    // Certificate checks go to the system's default trust store.
    private static X509TrustManager platformTrustManager() throws CertificateException {
        try {
            // A new factory is built on every call; nothing is cached.
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default trust anchors.
            factory.init((KeyStore) null);
            // The first X509TrustManager in the array wins, and managers of other types are
            // skipped.
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            // Wrapping keeps the checked type that the check methods declare, with the original
            // error kept as the cause.
            throw new CertificateException(e);
        }
        // Reached only when the factory returns no X509TrustManager.
        throw new CertificateException("No default X509TrustManager");
    }
}
