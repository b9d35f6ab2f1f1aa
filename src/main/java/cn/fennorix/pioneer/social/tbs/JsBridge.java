/*
 * Exposes methods that page JavaScript can call to open native screens, read network and login
 * state, and drive the sharing, toolbar and payment UI of the hosting browser screen. Every method
 * works on the Context given at construction. Several cast it to Activity or check for
 * CommonBrowserActivity, so what a call does depends on which screen created the bridge. Bridge
 * calls arrive off the main thread, which is why UI work is posted with runOnUiThread.
 */
package cn.fennorix.pioneer.social.tbs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import cn.fennorix.pioneer.activity.home.GameActivity;
import cn.fennorix.pioneer.activity.home.OneYuanDetailActivity;
import cn.fennorix.pioneer.activity.mine.DeliveryActivity;
import cn.fennorix.pioneer.activity.mine.MineOrderActivity;
import cn.fennorix.pioneer.session.UserPrefs;
import cn.fennorix.pioneer.img.ImageUtils;
import cn.fennorix.pioneer.mvp.activity.VideoUpdateActivity;
import cn.fennorix.pioneer.api2.PayHelper;
import cn.fennorix.pioneer.parser.PayParser;
import cn.fennorix.pioneer.util.AccountUtil;
import cn.fennorix.pioneer.util.ActivityRouter;
import cn.fennorix.pioneer.util.JsonUtil;
import cn.fennorix.pioneer.util.LoginHelper;
import cn.fennorix.pioneer.util.NetworkUtil;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.util.ToastUtil;
import cn.fennorix.pioneer.util.UrlUtil;

public class JsBridge {

    /**
     * Hosting screen; toOneYuan, closeCurrentPage and refundBalance cast it to Activity without
     * checking, so they need it to be one.
     */
    private Context context;

    public JsBridge(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public void openImage(String images, int index) {
        // images is the comma-separated src list built by ImageClickInjector, and index is the
        // clicked image's position in it.
        ImageUtils.openImageViewer(context, images, index);
    }

    @JavascriptInterface
    public void payConfirm(String s) {
        // The argument is ignored; the method only shows a short toast.
        ToastUtil.showToast(context, "开始支付", Toast.LENGTH_SHORT);
    }

    @JavascriptInterface
    public boolean getNetWorkStatus() {
        return NetworkUtil.isNetworkAvailable(context);
    }


    @JavascriptInterface
    public boolean getLoginState() {
        return UserPrefs.isLoggedIn(context);
    }

    @JavascriptInterface
    public void toLogin() {
        // The saved login flag is cleared before the dialog opens, so the page is treated as
        // logged out whatever was stored.
        UserPrefs.saveLoginState(context, false);
        LoginHelper.showLoginDialog(context);
    }

    @JavascriptInterface
    public void toOneYuan() {
        Intent intent = new Intent(context, GameActivity.class);
        // Opens the game screen with game id 5 passed as a string extra, then finishes the current
        // screen so that back does not return to this page.
        intent.putExtra("gameId", "5");
        context.startActivity(intent);
        ((Activity) context).finish();
    }

    @JavascriptInterface
    public void toSpendFace(String shopId) {
        // User info is refreshed, only when logged in, through AccountUtil, even when shopId is
        // empty and no screen opens.
        AccountUtil.refreshUserInfo(context);
        if (!StringUtils.isEmpty(shopId)) {
            Intent intent = new Intent(context, OneYuanDetailActivity.class);
            intent.putExtra("shop_id", shopId);
            context.startActivity(intent);
        }
    }

    @JavascriptInterface
    public void toShopDetail(String shopId, String shopTitle) {
        ActivityRouter.navigateTo(context, shopTitle, shopId);
    }

    @JavascriptInterface
    public void toMineOrder(String id) {
        Intent intent;
        try {
            intent = new Intent(context, MineOrderActivity.class);
            // A non-numeric id makes parseInt throw; the catch only prints the trace, and no
            // screen opens.
            intent.putExtra("type", Integer.parseInt(id));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @JavascriptInterface
    public void closeCurrentPage() {
        ((Activity) context).finish();
    }

    @JavascriptInterface
    public void goTurnGoods(String id, String value) {
        if (!StringUtils.isEmpty(id)) {
            // UrlUtil turns the id into a page URL, which opens in InnerX5BrowserActivity with a
            // default title when value is empty.
            id = UrlUtil.getArticleUrl(id);
            Intent intent;
            intent = new Intent(context, InnerX5BrowserActivity.class);
            intent.putExtra("url", id);
            intent.putExtra("title", StringUtils.isEmpty(value) ? "商品详情" : value);
            context.startActivity(intent);
        }
    }

    @JavascriptInterface
    public void goAuctionGoods(String goodsId, String orderId, String type) {
        // All three values must be non-empty; otherwise the call does nothing.
        if (!(StringUtils.isEmpty(goodsId) || StringUtils.isEmpty(orderId)
                || StringUtils.isEmpty(type))) {
            Intent intent = new Intent(context, DeliveryActivity.class);
            intent.putExtra("orderId", orderId);
            intent.putExtra("shopId", goodsId);
            intent.putExtra("shopMode", type);
            context.startActivity(intent);
        }
    }

    @JavascriptInterface
    public void uploadShortVideo() {
        Intent intent = new Intent(context, VideoUpdateActivity.class);
        context.startActivity(intent);
    }

    @JavascriptInterface
    public void setShareTittle(final String desc, final String shareUrl) {
        // Two-argument form for pages that have no share image; it passes a null image URL.
        setShareTittle(desc, shareUrl, null);
    }

    @JavascriptInterface
    public void setShareTittle(final String title, final String shareUrl, final String imageUrl) {
        if (context instanceof CommonBrowserActivity) {
            final CommonBrowserActivity activity = (CommonBrowserActivity) context;
            // initShareView touches views, so it is posted to the UI thread; when the host is not
            // a CommonBrowserActivity the call is ignored.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.initShareView(title, shareUrl, imageUrl);
                }
            });

        }
    }

    @JavascriptInterface
    public void setGameIdAndShopId(final String gameId, final String shopId) {
        if (context instanceof CommonBrowserActivity) {
            CommonBrowserActivity activity = (CommonBrowserActivity) context;
            // Unlike the share calls, this runs directly on the bridge thread.
            activity.setGameIdAndShopId(gameId, shopId);
        }
    }

    @JavascriptInterface
    public void startShare(String title, String shareUrl){
        // Short form that has no description or image.
        startShare(title,null,shareUrl,null);
    }

    @JavascriptInterface
    public void startShare(final String title, final String desc, final String shareUrl, final String image) {
        if (context instanceof CommonBrowserActivity) {
            final CommonBrowserActivity activity = (CommonBrowserActivity) context;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The activity method takes image before shareUrl, so the last two arguments
                    // change places here.
                    activity.startShare(title, desc, image, shareUrl);
                }
            });

        }
    }

    @JavascriptInterface
    public void setShowTitleTool(final String s) {
        if (context instanceof CommonBrowserActivity) {
            final CommonBrowserActivity activity = (CommonBrowserActivity) context;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.showToolbar(s);
                }
            });

        }
    }

    @JavascriptInterface
    public void refundBalance(String s) {
        Log.d("TestApplication", "refundBalance: " + s);
        // s must be non-null, and an empty string does nothing; a JSON that parses to null also
        // does nothing.
        if (!s.isEmpty()) {
            final PayParser payParser;
            payParser = JsonUtil.parseObject(s.toString(), PayParser.class);
            if (payParser != null) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The payment chooser is launched on the UI thread with the fixed code 10.
                        PayHelper.launchPaySelectAlt(context, payParser, "10", null);
                    }
                });
            }
        }
    }

    @JavascriptInterface
    public void updateUserInfo() {
        // Runs only when the context is an Activity, because runOnUiThread is needed to post the
        // refresh.
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AccountUtil.refreshUserInfo(context);
                }
            });
        }
    }

}
