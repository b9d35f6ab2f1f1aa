/*
 * A platform WebView that sets itself up in its layout constructor with a client, a default chrome
 * client, a JsBridge registered as fennoRix, and fixed settings. The client keeps link navigation
 * inside this view. After each page finishes, it hands the view to
 * ImageUtils.enableImageClickInWebView.
 */
package cn.fennorix.pioneer.social.tbs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.fennorix.pioneer.img.ImageUtils;

/**
 * 内置的Web 页面
 */
public class InnerWebView extends WebView {
    public InnerWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(pageClient);
        setWebChromeClient(new WebChromeClient());
        addJavascriptInterface(new JsBridge(context), "fennoRix");
        configureSettings();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void configureSettings() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // LOAD_NO_CACHE makes every load go to the network rather than the HTTP cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportMultipleWindows(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSavePassword(false);
    }

    private WebViewClient pageClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps navigation in this view instead of
            // passing it to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            ImageUtils.enableImageClickInWebView(view);
        }
    };
}
