/*
 * Delegates hostname checks by looking up the default verifier on every call, so a later change to
 * HttpsURLConnection's default is picked up.
 */
package com.yn.player;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Passes every check to the platform default verifier, whose result stands.
 */
public final class PlatformHostnameVerifier implements HostnameVerifier {

    @Override
    public final boolean verify(String server, SSLSession ssl) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(server, ssl);
    }
}
