/*
 * Keeps every link inside the same Tencent WebView, and after each page finishes loading it runs
 * ImageClickInjector so that clicks on the page's images reach the JavaScript bridge.
 */
package cn.fennorix.pioneer.social.tbs;

import com.tencent.smtt.export.external.interfaces.HttpAuthHandler;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class BrowserWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String s) {
        // Returning true after loading the URL here stops the WebView from handling the navigation
        // a second time.
        webView.loadUrl(s);
        return true;
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView webView, HttpAuthHandler httpAuthHandler, String s, String s1) {
        httpAuthHandler.useHttpAuthUsernamePassword();
    }

    @Override
    public void onPageFinished(WebView webView, String s) {
        super.onPageFinished(webView, s);
        // Runs after every finished page, so images in each newly loaded document get click
        // handlers.
        ImageClickInjector.injectImageClickScript(webView);
    }
}
