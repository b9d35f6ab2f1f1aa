/*
 * Shows the url extra in an InnerX5WebView, with the title extra in the toolbar. onCreate sets the
 * layout, binds the webview, reads the extras, wires the views and then loads. The loading view
 * stays until pageClient's onPageFinished calls showContentView. Back walks the webview history
 * first, and onDestroy destroys the webview.
 */
package cn.fennorix.pioneer.social.tbs;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.activity.BackBaseActivity;
import cn.fennorix.pioneer.util.StringUtils;

import com.tencent.smtt.sdk.WebView;

public class InnerX5BrowserActivity extends BackBaseActivity {

    @BindView(R.id.webview)
    InnerX5WebView webview;

    private String title;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.activity_inner_x5_browser);
        // Binding must follow setContentView, since the webview is found in the inflated layout.
        ButterKnife.bind(InnerX5BrowserActivity.this);
        Intent data = getIntent();
        if (data != null) {
            url = data.getStringExtra("url");
            title = data.getStringExtra("title");
        }
        setupViews();
        // With no url extra nothing loads, so the loading view remains.
        if (url != null) {
            webview.loadUrl(url);
        }
    }

    private void setupViews() {
        toolbar.setVisibility(View.VISIBLE);
        if (!StringUtils.isEmpty(title)) {
            tittleCenter.setText(title);
        } else {
            tittleCenter.setText("体面");
        }
        showLoadingView();
        // This replaces the client installed by the InnerX5WebView constructor. pageClient is also
        // a BrowserWebViewClient and calls super, so it keeps that behaviour and only adds the
        // switch to content.
        webview.setWebViewClient(pageClient);
    }

    BrowserWebViewClient pageClient = new BrowserWebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            showContentView();
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (webview != null && webview.canGoBack()) {
                webview.goBack();
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (webview != null) {
            webview.destroy();
        }
        super.onDestroy();
    }
}
