/*
 * A WebView that holds its own thin progress bar as a child view and opens every link inside
 * itself. The chrome client shows the bar while a page loads and feeds it the load percentage. At
 * 100 it schedules a hide 200 ms later through the handler, so the full bar shows briefly before
 * it disappears.
 */
package cn.fennorix.pioneer.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * <Pre>
 * 自定义WebView
 * 
 * </Pre>
 * 
 */
public class ProgressWebView extends WebView {
    private WebViewProgressBar progressBar;
    private Handler handler;
    private WebView webView;
    /**
     * Posted after a load reaches 100; hides the bar.
     */
    private Runnable hideRunnable = new Runnable() {

        @Override
        public void run() {
            progressBar.setVisibility(GONE);
        }
    };

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        progressBar = new WebViewProgressBar(context);
        progressBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        progressBar.setVisibility(GONE);
        addView(progressBar);
        // Created in the constructor, so it posts hideRunnable to that thread's looper, where the
        // view was built.
        handler = new Handler();
        webView = this;
        setWebChromeClient(new ProgressChromeClient());
        setWebViewClient(new UrlLoadingClient());
    }

    private class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar fills and its hide is delayed; any other value shows the bar again if
            // a previous load hid it.
            if (newProgress == 100) {
                progressBar.setProgress(100);
                handler.postDelayed(hideRunnable, 200);
            } else {
                if (progressBar.getVisibility() == GONE)
                    progressBar.setVisibility(VISIBLE);
            }
            // Keeps a just-started load visible as a sliver, for example 2 becomes 5; the clamped
            // value also goes to super.
            if (newProgress < 5) newProgress = 5;
            progressBar.setProgress(newProgress);
            super.onProgressChanged(view, newProgress);
        }
    }

    private class UrlLoadingClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps navigation in this view instead of
            // handing it to another app.
            webView.loadUrl(url);//让其在webview中打开链接
            return true;
        }
    }
}
