// Stand-in for the Tencent X5 (TBS) SDK WebChromeClient: the callback the app overrides, with the X5 types.
// The X5 WebView stand-in calls it from the android.webkit.WebChromeClient of the system WebView it wraps.
package com.tencent.smtt.sdk;

public class WebChromeClient {
    public void onReceivedTitle(WebView view, String title) {
    }
}
