/*
 * WebViewClient whose page-start and page-finish callbacks only call the base class, so pages load
 * with default WebView handling.
 */
package com.yn.player;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class PlayerWebViewClient extends WebViewClient {

    @Override
    public final void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
    }

    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
    }
}
