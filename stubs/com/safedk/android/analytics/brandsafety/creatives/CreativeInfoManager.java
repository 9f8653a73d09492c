// Stand-in for SafeDK, an ad-monitoring SDK; a game links the real SDK in its place.
package com.safedk.android.analytics.brandsafety.creatives;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.safedk.android.utils.Logger;

/** Notes what an ad's WebView loads; the responses pass through unchanged. */
public class CreativeInfoManager {
    public static void onResourceLoaded(String sdkPackage, WebView webView, String url) {
        Logger.d(sdkPackage + " resource " + url);
    }

    public static void onWebViewPageFinished(String sdkPackage, WebView webView, String url) {
        Logger.d(sdkPackage + " page finished " + url);
    }

    public static WebResourceResponse onWebViewResponseWithHeaders(String sdkPackage, WebView webView,
            WebResourceRequest request, WebResourceResponse response) {
        Logger.d(sdkPackage + " response " + request.getUrl());
        return response;
    }

    public static WebResourceResponse onWebViewResponse(String sdkPackage, WebView webView, String url,
            WebResourceResponse response) {
        Logger.d(sdkPackage + " response " + url);
        return response;
    }

    public static void onOverrideUrlLoading(String sdkPackage, WebView webView, String url, boolean overridden) {
        Logger.d(sdkPackage + " override " + url + " " + overridden);
    }
}
