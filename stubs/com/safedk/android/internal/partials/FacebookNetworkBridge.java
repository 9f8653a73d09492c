// Stand-in for SafeDK, an ad-monitoring SDK; a game links the real SDK in its place.
package com.safedk.android.internal.partials;

import android.webkit.WebView;

public class FacebookNetworkBridge {
    public static void webviewLoadDataWithBaseURL(WebView webView, String baseUrl, String data,
            String mimeType, String encoding, String historyUrl) {
        webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }
}
