/*
 * An X5 WebView that, when inflated with attributes, installs a BrowserWebViewClient, a default
 * chrome client, an ImageJsBridge exposed as fennoRix, and the configureSettings values. The
 * context-only constructor skips all of this.
 */
package cn.fennorix.pioneer.social.tbs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * 腾讯的X5内核页面
 */
public class X5WebView extends WebView {

    public X5WebView(Context context, AttributeSet attr) {
        super(context,attr);
        setWebViewClient(new BrowserWebViewClient());
        setWebChromeClient(new WebChromeClient());
        // Page scripts can call fennoRix.openImage with a URL and position to open the image
        // viewer.
        addJavascriptInterface(new ImageJsBridge(context), "fennoRix");
        configureSettings();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void configureSettings() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // With no caching, every load is fetched from the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportMultipleWindows(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSavePassword(false);
    }

    public X5WebView(Context context) {
        super(context);
    }
}
