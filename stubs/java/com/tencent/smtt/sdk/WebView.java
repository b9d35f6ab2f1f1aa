// Stand-in for the Tencent X5 (TBS) SDK WebView: like the real one a FrameLayout, here wrapping a system
// android.webkit.WebView that fills it. Loading, history, settings and JavaScript interfaces are handed
// on to that WebView, and its android.webkit client callbacks are handed back to the X5 WebViewClient /
// WebChromeClient set on this view, with this view and the X5 HttpAuthHandler in their signatures.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.smtt.export.external.interfaces.HttpAuthHandler;

public class WebView extends FrameLayout {
    private final android.webkit.WebView webView;
    private final WebSettings settings;

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new android.webkit.WebView(context);
        addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        settings = new WebSettings(webView.getSettings());
    }

    public WebSettings getSettings() {
        return settings;
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    public void addJavascriptInterface(Object object, String name) {
        webView.addJavascriptInterface(object, name);
    }

    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public void goBack() {
        webView.goBack();
    }

    public void destroy() {
        removeView(webView);
        webView.destroy();
    }

    public void setWebViewClient(final WebViewClient client) {
        webView.setWebViewClient(client == null ? null : new android.webkit.WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                return client.shouldOverrideUrlLoading(WebView.this, url);
            }

            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                client.onPageFinished(WebView.this, url);
            }

            @Override
            public void onReceivedHttpAuthRequest(android.webkit.WebView view,
                    final android.webkit.HttpAuthHandler handler, String host, String realm) {
                // The handler passed to the app offers only cancel and useHttpAuthUsernamePassword
                // of the system handler, so unlike the X5 HttpAuthHandler it gives no way to
                // proceed with a user name and password.
                client.onReceivedHttpAuthRequest(WebView.this, new HttpAuthHandler() {
                    @Override
                    public boolean useHttpAuthUsernamePassword() {
                        return handler.useHttpAuthUsernamePassword();
                    }

                    @Override
                    public void cancel() {
                        handler.cancel();
                    }
                }, host, realm);
            }
        });
    }

    public void setWebChromeClient(final WebChromeClient client) {
        webView.setWebChromeClient(client == null ? null : new android.webkit.WebChromeClient() {
            @Override
            public void onReceivedTitle(android.webkit.WebView view, String title) {
                client.onReceivedTitle(WebView.this, title);
            }
        });
    }
}
