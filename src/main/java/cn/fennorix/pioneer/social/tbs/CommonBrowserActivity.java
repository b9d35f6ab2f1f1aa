/*
 * Opens the intent's url in an InnerX5WebView, either full screen or as a bottom dialog, and adds
 * session and device parameters before loading it. onCreate reads the extras, picks the theme,
 * binds the view, then runs setupViews followed by loadPageUrl. A receiver registered in
 * setupViews reloads the page after login and calls a page script after payment. The share methods
 * open a ShareBottomDialog for the bare target URL, and a successful share is reported back to the
 * page.
 */
package cn.fennorix.pioneer.social.tbs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fennorix.pioneer.App;
import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.activity.BackBaseActivity;
import cn.fennorix.pioneer.config.DeviceInfo;
import cn.fennorix.pioneer.session.UserPrefs;
import cn.fennorix.pioneer.util.GzipUtil;
import cn.fennorix.pioneer.util.LoginHelper;
import cn.fennorix.pioneer.util.ScreenUtils;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.util.UrlUtil;
import cn.fennorix.pioneer.widget.dialog.ShareBottomDialog;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.UMShareAPI;

import java.net.URLEncoder;
import java.util.HashMap;

/**
 * 通用Web浏览的页面
 */
public class CommonBrowserActivity extends BackBaseActivity {

    @BindView(R.id.webview)
    InnerX5WebView webview;

    /**
     * Holds the url extra as given. loadPageUrl and the share code append parameters to new
     * strings, so this field never carries the session or device values.
     */
    private String targetUrl;
    private String pageTitle;
    private String pageId;
    /**
     * Guards initShareView so the share menu is inflated and wired only once.
     */
    private boolean shareViewInitialized = false;
    /**
     * gameId and shopId come from the target URL's query in setupViews, or from
     * setGameIdAndShopId, and become the share dialog's source and channel.
     */
    String gameId = null;
    String shopId = null;
    boolean toolbarVisible = true;
    boolean isDialog = false;

    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // login_success reloads through loadPageUrl so the new session value goes to the page.
            // LIVE_PAY_FINISH calls the page's rechargeSucessBlock function.
            if (action.equals("login_success")) {
                loadPageUrl();
            } else if (action.equals("LIVE_PAY_FINISH")) {
                webview.loadUrl("javascript:rechargeSucessBlock()");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent data = getIntent();
        if (data != null) {
            targetUrl = data.getStringExtra("url");
            pageTitle = data.getStringExtra("title");
            toolbarVisible = data.getBooleanExtra("isShowToolbar", true);
            isDialog = data.getBooleanExtra("is_dialog", false);
            pageId = data.getStringExtra("pageId");
        }
        // The theme is chosen before super.onCreate and setContentView, because a theme applied
        // after the views exist would not restyle them.
        if (isDialog) {
            setTheme(R.style.ActivityDialogTheme);
            setSwipeEnabled(false);
            setFinishOnTouchOutside(true);
            Window window = getWindow();
            window.setGravity(Gravity.BOTTOM);
        } else {
            setTheme(R.style.BackTheme);
        }
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.activity_inner_x5_browser);
        // bind needs the layout from setContentView. setupViews and loadPageUrl then rely on
        // webview being set.
        ButterKnife.bind(CommonBrowserActivity.this);
        setupViews();
        loadPageUrl();
    }

    private void setupViews() {
        if (isDialog) {
            applyStatusBar(true);
            // The root view is made as wide as the screen's short side and as tall as its long
            // side less 112 dp. For example, if dipToPx uses density 3, then 112 dp is 336 px, so
            // a 1920x1080 screen gives 1080 by 1584.
            ViewGroup.LayoutParams layoutParams = rootActivity.getLayoutParams();
            layoutParams.height = ScreenUtils.getLongSide(context) - ScreenUtils.dipToPx(context, 112.0F);
            layoutParams.width = ScreenUtils.getShortSide(context);
            rootActivity.setLayoutParams(layoutParams);
        }

        if (toolbarVisible) {
            toolbar.setVisibility(View.VISIBLE);
        } else {
            toolbar.setVisibility(View.GONE);
        }

        // A title from the intent wins. Otherwise a fixed default shows, which TitleChromeClient
        // may later replace.
        if (!StringUtils.isEmpty(pageTitle)) {
            tittleCenter.setText(pageTitle);
        } else {
            tittleCenter.setText("体面");
        }
        showLoadingView();
        registerLoginReceiver();
        // Both clients are set before onCreate calls loadPageUrl, so the first page's title and
        // finish events are handled. The loading view stays until pageClient calls
        // showContentView.
        webview.setWebViewClient(pageClient);
        webview.setWebChromeClient(new TitleChromeClient());

        //基础参数
        if (!StringUtils.isEmpty(targetUrl)) {
            // Only the raw target URL is parsed. A missing key leaves the field null.
            HashMap<String, Object> baseUrlParams = UrlUtil.parseQueryParams(targetUrl);
            if (baseUrlParams.containsKey("gameId")) {
                gameId = (String) baseUrlParams.get("gameId");
            }
            if (baseUrlParams.containsKey("shopId")) {
                shopId = (String) baseUrlParams.get("shopId");
            }
        }
    }

    public void initShareView(final String title, final String description, final String imageUrl) {
        // The flag is set before the task is posted to the UI thread, so a second call made before
        // that task runs is also ignored. Posting lets callers on any thread change the toolbar.
        if (!shareViewInitialized) {
            shareViewInitialized = true;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    toolbar.inflateMenu(R.menu.share);
                    toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            switch (item.getItemId()) {
                                case R.id.share:
                                    // The shared link is targetUrl plus shareUserId and version=3,
                                    // without the sessionId and device values that loadPageUrl
                                    // adds.
                                    HashMap<String, Object> params = new HashMap<>();
                                    params.put("shareUserId", UserPrefs.getMemberId(App.getApplication()));
                                    params.put("version", 3);
                                    new ShareBottomDialog(context)
                                            .setTitle(title)
                                            .setDescription(description)
                                            .setImageUrl(imageUrl)
                                            .setTargetUrl(UrlUtil.appendParams(targetUrl, params))
                                            .setChannel(shopId)
                                            .setSource(gameId)
                                            .setSuccessListener(shareListener)
                                            .setResourceId(pageId)
                                            .show();
                                    break;
                            }
                            return true;
                        }
                    });
                }
            });
        }
    }

    public void startShare(String title, String description, String imageUrl, String shareUrl) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("shareUserId", UserPrefs.getMemberId(App.getApplication()));
        params.put("version", 3);

        //被分享的地址没有默认分享目前打开的地址
        String realShareUrl = shareUrl.isEmpty() ? targetUrl : shareUrl;

        new ShareBottomDialog(context)
                .setTitle(title)
                .setDescription(description)
                .setImageUrl(imageUrl)
                .setTargetUrl(UrlUtil.appendParams(realShareUrl, params))
                .setChannel(shopId)
                .setSource(gameId)
                .setSuccessListener(shareListener)
                .show();
    }

    ShareBottomDialog.ShareSuccessListener shareListener = new ShareBottomDialog.ShareSuccessListener() {
        @Override
        public void onSuccess() {
            // A successful share from either dialog calls the page's shareSucessBlock function.
            webview.loadUrl("javascript:shareSucessBlock()");
        }
    };

    public void showToolbar(String showToolbar) {
        // "1" shows the toolbar, any other non-empty value hides it, and null or empty leaves it
        // unchanged.
        if (!StringUtils.isEmpty(showToolbar)) {
            if (showToolbar.equals("1")) {
                toolbar.setVisibility(View.VISIBLE);
            } else {
                toolbar.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Replaces the values parsed from the URL. The share menu listener reads these fields on each
     * click, so a later call still changes its channel and source.
     */
    public void setGameIdAndShopId(String gameId, String shopId) {
        this.gameId = gameId;
        this.shopId = shopId;
    }

    private void loadPageUrl() {
        if (targetUrl != null) {
            // The session value is gzip-compressed and then URL-encoded so it can travel as the
            // sessionId query value.
            String encode = LoginHelper.getSessionValue(context);
            String gzipStr = GzipUtil.gzipCompress(encode);
            String sessionId = URLEncoder.encode(gzipStr);
            HashMap<String, Object> params = new HashMap<>();
            //应用内部参数
            params.put("version", 3);
            params.put("sessionId", sessionId);
            params.put("isApp", true);
            params.put("SF_Version", DeviceInfo.versionCode);
            params.put("SF_DevName", "Android");
            params.put("agentMessage", UrlUtil.buildSignedQuery());
            params.put("addressMac", DeviceInfo.simSerial);
            params.put("OSver", DeviceInfo.releaseVersion);
            params.put("OSname", DeviceInfo.brand);

            // Optional device values are added only when non-empty, so missing ones drop out of
            // the query instead of being sent blank.
            if (!StringUtils.isEmpty(DeviceInfo.deviceId)) {
                params.put("DevId", DeviceInfo.deviceId);
            }
            if (!StringUtils.isEmpty(DeviceInfo.ipAddress)) {
                params.put("addrIp", DeviceInfo.ipAddress);
            }
            if (!StringUtils.isEmpty(DeviceInfo.macAddress)) {
                params.put("SimSerialNum", DeviceInfo.macAddress);
            }
            if (isDialog) {
                params.put("video", "yes");
            }
            webview.loadUrl(UrlUtil.appendParams(targetUrl, params));
        }
    }

    WebViewClient pageClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            showContentView();
        }
    };

    private void registerLoginReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("login_success");
        intentFilter.addAction("LIVE_PAY_FINISH");
        // Registered on context here and unregistered in onDestroy. Without that matching
        // unregister, the receiver would outlive the activity.
        context.registerReceiver(actionReceiver, intentFilter);
    }

    private class TitleChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView webView, String newTitle) {
            super.onReceivedTitle(webView, newTitle);
            // The page's title is used only when no title came with the intent, and an empty page
            // title is ignored.
            if (StringUtils.isEmpty(pageTitle) && !StringUtils.isEmpty(newTitle)) {
                tittleCenter.setText(newTitle);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to UMShareAPI so share flows that return through an activity result can
        // complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // Back walks the webview history first. The base activity gets the key only when there
            // is no page to go back to.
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
    public void finish() {
        super.finish();
        if (isDialog) {
            // Called right after finish, this makes dialog mode exit with R.anim.bottom_out and
            // gives the activity below no enter animation.
            overridePendingTransition(0, R.anim.bottom_out);
        }
    }

    @Override
    protected void onDestroy() {
        if (webview != null) {
            webview.destroy();
        }
        if (actionReceiver != null) {
            context.unregisterReceiver(actionReceiver);
        }
        super.onDestroy();
    }
}
