// Stand-in for the Tencent X5 (TBS) SDK WebViewClient: the callbacks the app overrides, with the X5 types.
// The X5 WebView stand-in calls them from the android.webkit.WebViewClient of the system WebView it wraps.
package com.tencent.smtt.sdk;

import com.tencent.smtt.export.external.interfaces.HttpAuthHandler;

public class WebViewClient {
    /** False lets the WebView load the URL itself. */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageFinished(WebView view, String url) {
    }

    /** By default the request is cancelled, as in the system WebView. */
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        handler.cancel();
    }
}
