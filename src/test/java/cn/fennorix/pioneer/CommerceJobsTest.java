package cn.fennorix.pioneer;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import cn.fennorix.pioneer.activity.MainActivity;
import cn.fennorix.pioneer.activity.fans.FansDetailActivity;
import cn.fennorix.pioneer.activity.half.HalfDetailActivity;
import cn.fennorix.pioneer.activity.home.BidLiveActivity;
import cn.fennorix.pioneer.activity.home.BidRecordActivity;
import cn.fennorix.pioneer.activity.home.CrowdFundDetailActivity;
import cn.fennorix.pioneer.activity.home.CrowdPartActivity;
import cn.fennorix.pioneer.activity.home.GameActivity;
import cn.fennorix.pioneer.activity.home.IndianaDetailActivity;
import cn.fennorix.pioneer.activity.home.OnePartActivity;
import cn.fennorix.pioneer.activity.home.OneYuanDetailActivity;
import cn.fennorix.pioneer.activity.home.ShoppingCartActivity;
import cn.fennorix.pioneer.activity.mine.DeliveryActivity;
import cn.fennorix.pioneer.activity.mine.LoginActivity;
import cn.fennorix.pioneer.activity.mine.MineOrderActivity;
import cn.fennorix.pioneer.activity.mine.OrderDetailActivity;
import cn.fennorix.pioneer.activity.mine.PaySelectActivity;
import cn.fennorix.pioneer.activity.mine.RegisterActivity;
import cn.fennorix.pioneer.api2.PayHelper;
import cn.fennorix.pioneer.config.ServerUrls;
import cn.fennorix.pioneer.mvp.activity.VideoUpdateActivity;
import cn.fennorix.pioneer.parameter.CartOrderParam;
import cn.fennorix.pioneer.parser.RechargeParser;
import cn.fennorix.pioneer.session.UserPrefs;
import cn.fennorix.pioneer.social.tbs.CommonBrowserActivity;
import cn.fennorix.pioneer.social.tbs.InnerX5BrowserActivity;
import cn.fennorix.pioneer.social.tbs.JsBridge;
import cn.fennorix.pioneer.widget.dialog.login.LoginDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 34-42: auction, one-yuan, crowdfunding, discount goods, cart, 夺宝, web pages and the JS bridge, fans articles. */
public class CommerceJobsTest extends AppTest {

    @Test
    public void job34_auctionDepositBidAndAllBids() {
        login("13800000001", "123456");
        MainActivity main = startMain();
        orderTips(1);
        openCard(main.findViewById(R.id.rcv), "索尼降噪耳机 WH-1000XM5");
        BidLiveActivity bid = start(BidLiveActivity.class, nextStarted(main));
        pump("lot", () -> "缴保证金¥100".equals(text(bid, R.id.btn_bid)));
        assertEquals("¥1050", text(bid, R.id.text_price_current));
        assertEquals("1人参拍,1次报价", text(bid, R.id.text_auction_num));

        tapSettled(bid.findViewById(R.id.btn_bid));
        Dialog deposit = ShadowDialog.getLatestDialog();
        assertTrue(dialogTexts().contains("确定参拍"));
        assertFalse(deposit.findViewById(R.id.text_confirm).isClickable());
        confirmRule();
        pump("deposit", () -> "保证金缴纳成功".equals(latestToast()));
        assertEquals("立即报价", text(bid, R.id.btn_bid));
        assertTrue(server.snapshot("goods").contains("\"deposits\":[\"10003\",\"10001\"]"));
        assertTrue(server.snapshot("users").contains("\"ableBalance\":\"400.00\",\"freezeBalance\":\"100.00\""));

        assertEquals("1100", stepper(bid));
        tapSettled(bid.findViewById(R.id.tv_add));
        tapSettled(bid.findViewById(R.id.btn_bid));
        assertTrue(dialogTexts().containsAll(Arrays.asList("您的报价", "1150", "确定报价")));
        confirmRule();
        pump("bid notice", () -> dialogTexts().toString().contains("报价成功！\n索尼降噪耳机 WH-1000XM5（PM1001）\n您当前领先，竞拍剩余"));
        pump("price polled", () -> "¥1150".equals(text(bid, R.id.text_price_current)));
        assertEquals("2人参拍,2次报价", text(bid, R.id.text_auction_num));
        // One increment past the bid; a poll that saw the bid before its own reply came in has
        // already raised the stepper to 1200, and the reply adds its increment on top.
        assertTrue(stepper(bid), Arrays.asList("1200", "1250").contains(stepper(bid)));

        tapSettled(bid.findViewById(R.id.ll_to_all_auction));
        BidRecordActivity all = start(BidRecordActivity.class, nextStarted(bid));
        pump("all bids", () -> texts(all.getWindow().getDecorView()).containsAll(Arrays.asList("138****0001", "1150", "138****0003", "1050")));
    }

    @Test
    public void job35_oneYuanBuyShares() {
        login("13800000001", "123456");
        MainActivity main = startMain();
        orderTips(1);
        openCard(main.findViewById(R.id.rcv), "iPhone 15 128G");
        OneYuanDetailActivity one = start(OneYuanDetailActivity.class, nextStarted(main));
        pump("shop", () -> "98".equals(text(one, R.id.text_left)));
        assertEquals("300个", text(one, R.id.text_able_face));
        tapSettled(one.findViewById(R.id.tv_add));
        tapSettled(one.findViewById(R.id.tv_add));
        assertEquals("30", text(one, R.id.text_need_face));

        tapSettled(one.findViewById(R.id.text_operate));
        assertTrue(dialogTexts().containsAll(Arrays.asList("参与份数", "3份", "需要面子", "30个", "可用面子", "300个")));
        confirmRule();
        pump("bought", () -> dialogTexts().contains("您已经成功抢购3份"));
        pump("refreshed", () -> "95".equals(text(one, R.id.text_left)) && "270个".equals(text(one, R.id.text_able_face)));
        assertEquals(3, count(server.snapshot("goods"), "{\"memberId\":\"10001\",\"account\":\"13800000001\",\"count\":\"1\""));

        tapSettled(one.findViewById(R.id.text_two));
        assertTrue(loaded(one.findViewById(R.id.frame_content)).endsWith("/staticHTML/rule/oneyuan.shtml"));
        tapSettled(one.findViewById(R.id.text_three));
        pump("past term", () -> texts(one.findViewById(R.id.frame_content)).containsAll(Arrays.asList("138****0002", "3")));

        tapSettled(one.findViewById(R.id.text_one));
        tapSettled(one.findViewById(R.id.ll_part_in));
        OnePartActivity parts = start(OnePartActivity.class, nextStarted(one));
        pump("everyone", () -> count(texts(parts.findViewById(R.id.rcv_part)).toString(), "138****") == 5);
        tapSettled(parts.findViewById(R.id.text_menu));
        pump("mine", () -> count(texts(parts.findViewById(R.id.rcv_part)).toString(), "138****0001") == 3
                && !texts(parts.findViewById(R.id.rcv_part)).contains("138****0003"));
    }

    @Test
    public void job36_crowdfundingJoinAndShare() {
        login("13800000001", "123456");
        MainActivity main = startMain();
        orderTips(1);
        openCard(main.findViewById(R.id.rcv), "手作陶瓷杯");
        CrowdFundDetailActivity crowd = start(CrowdFundDetailActivity.class, nextStarted(main));
        pump("crowd", () -> "原创手作陶瓷杯众筹".equals(text(crowd, R.id.tittle_center)) && "立即参与".equals(text(crowd, R.id.text_immediate)));
        tapSettled(crowd.findViewById(R.id.text_immediate));
        assertTrue(dialogTexts().containsAll(Arrays.asList("众筹份数", "1份", "每份金额", "99.00元/份")));
        confirmRule();
        pump("joined", () -> dialogTexts().contains("恭喜您参与成功！"));
        pump("button", () -> "你已参与".equals(text(crowd, R.id.text_immediate)));
        assertTrue(server.snapshot("users").contains("\"ableBalance\":\"401.00\""));

        tapSettled(crowd.findViewById(R.id.text_two));
        assertTrue(loaded(crowd.findViewById(R.id.frame_content)).endsWith("/staticHTML/rule/crowd.shtml"));
        tapSettled(crowd.findViewById(R.id.text_one));
        tapSettled(crowd.findViewById(R.id.ll_part));
        CrowdPartActivity parts = start(CrowdPartActivity.class, nextStarted(crowd));
        pump("supporters", () -> texts(parts.findViewById(R.id.rcv_part)).containsAll(Arrays.asList("138****0001", "138****0003")));

        ((Toolbar) crowd.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.share, 0);
        tapSettled(ShadowDialog.getLatestDialog().findViewById(R.id.ll_wechat_friend));
        pump("share recorded", () -> server.snapshot("shares").contains("\"gameId\":\"6\",\"pageId\":\"P1\",\"account\":\"13800000001\""));
    }

    @Test
    public void job37_discountGoodsSpecCartAndBuyNow() {
        login("13800000001", "123456");
        MainActivity main = startMain();
        orderTips(1);
        openCard(main.findViewById(R.id.rcv), "纯棉运动T恤");
        HalfDetailActivity half = start(HalfDetailActivity.class, nextStarted(main));
        pump("detail", () -> texts(half.getWindow().getDecorView()).containsAll(Arrays.asList("¥99.50", "评价(1)", "面料舒服，尺码标准")));
        assertEquals("3", text(half, R.id.text_cart_num));
        assertTrue(data(half.findViewById(R.id.webview_story)).contains("精梳棉面料，透气速干。"));

        tapSettled(half.findViewById(R.id.ll_params));
        Dialog spec = ShadowDialog.getLatestDialog();
        pick(spec.findViewById(R.id.rcv_size), "L");
        pick(spec.findViewById(R.id.rcv_color), "白色");
        assertEquals("5件", ((TextView) spec.findViewById(R.id.text_num)).getText().toString());
        tapSettled(spec.findViewById(R.id.text_add));
        pump("added", () -> "添加购物车成功".equals(latestToast()));
        assertEquals("4", text(half, R.id.text_cart_num));
        assertEquals("已选择： 尺码 L , 颜色 白色", text(half, R.id.text_select));
        assertTrue(server.snapshot("cart").contains("\"shopId\":\"3001\",\"no\":\"P3001\",\"style\":\"白色\",\"size\":\"L\""));

        tapSettled(half.findViewById(R.id.btn_buy));
        Intent buy = nextStarted(half);
        CartOrderParam line = ((List<CartOrderParam>) buy.getSerializableExtra("params")).get(0);
        assertEquals(Arrays.asList("3001", "L", "白色", "1"), Arrays.asList(line.shopId, line.size, line.style, line.number));
        OrderDetailActivity order = start(OrderDetailActivity.class, buy);
        pump("preview", () -> "¥99.50".equals(text(order, R.id.text_shop)));
        assertEquals("面子换购:-¥10.00", text(order, R.id.text_sub));
    }

    @Test
    public void job38_cartDeleteCheckoutAndPay() {
        login("13800000001", "123456");
        MainActivity main = startMain();
        orderTips(1);
        openCard(main.findViewById(R.id.rcv), "纯棉运动T恤");
        HalfDetailActivity half = start(HalfDetailActivity.class, nextStarted(main));
        tapSettled(half.findViewById(R.id.image_cart));
        ShoppingCartActivity cart = start(ShoppingCartActivity.class, nextStarted(half));
        pump("cart", () -> "去结算(2)".equals(text(cart, R.id.text_to_order)));
        assertEquals("¥239.00", text(cart, R.id.text_total));
        RecyclerView rows = cart.findViewById(R.id.rcv_cart);
        assertTrue(texts(laidOutRow(rows, 0)).contains("真空保温杯 500ml"));
        // The vacuum flask set to 3 keeps its number when the list redraws after a delete.
        tapSettled(laidOutRow(rows, 0).findViewById(R.id.tv_add));
        assertEquals("¥284.00", text(cart, R.id.text_total));

        tapSettled(laidOutRow(rows, 1).findViewById(R.id.text_delete));
        tapSettled(ShadowDialog.getLatestDialog().findViewById(R.id.text_confirm));
        pump("deleted", () -> "去结算(1)".equals(text(cart, R.id.text_to_order)));
        assertFalse(server.snapshot("cart").contains("60001"));
        assertEquals("3", text(laidOutRow(rows, 0), R.id.et_add_and_sub));
        assertEquals("¥135.00", text(cart, R.id.text_total));
        // The sold-out shirt takes the deleted row's view: its check stays grey when tapped.
        ImageView soldOut = laidOutRow(rows, 1).findViewById(R.id.image_check);
        tapSettled(soldOut);
        assertEquals(R.drawable.check_gray, shadowOf(soldOut.getDrawable()).getCreatedFromResId());

        tapSettled(cart.findViewById(R.id.text_to_order));
        OrderDetailActivity order = start(OrderDetailActivity.class, nextStarted(cart));
        pump("preview", () -> "¥135.00".equals(text(order, R.id.text_shop)));
        assertEquals("收货地址:北京市北京市朝阳区建国路88号", text(order, R.id.text_addr));
        tapSettled(order.findViewById(R.id.btn_comfirm));
        assertTrue(dialogTexts().toString().contains("待付金额：¥120.00"));
        tapSettled(ShadowDialog.getLatestDialog().findViewById(R.id.text_confirm));
        pump("paid", () -> "支付成功！".equals(latestToast()));
        MineOrderActivity orders = start(MineOrderActivity.class, nextStarted(order));
        assertEquals(3, orders.getIntent().getIntExtra("type", 0));
        assertTrue(texts(laidOutRow(orders.findViewById(R.id.rcv), 0)).containsAll(Arrays.asList("待发货", "真空保温杯 500ml")));
        assertTrue(server.snapshot("users").contains("\"ableBalance\":\"380.00\""));
        assertFalse(server.snapshot("cart").contains("60002"));
    }

    @Test
    public void job39_indianaDetailFromAnOrder() throws Exception {
        login("13800000003", "abc123");
        MainActivity main = startMain();
        tapSettled(main.findViewById(R.id.linear4));
        tapSettled(laidOutRow(main.findViewById(R.id.rcvPart), 3));
        MineOrderActivity orders = start(MineOrderActivity.class, nextStarted(main));
        View prize = laidOutRow(orders.findViewById(R.id.rcv), 0);
        assertTrue(texts(prize).containsAll(Arrays.asList("夺宝", "夺宝奖品 小米手环8", "奖品编号：DB7001")));
        tapSettled(prize.findViewById(R.id.image_b));
        IndianaDetailActivity detail = start(IndianaDetailActivity.class, nextStarted(orders));
        assertEquals("夺宝奖品 小米手环8", text(detail, R.id.tittle_center));
        String url = loaded(detail.findViewById(R.id.webView));
        assertEquals(ServerUrls.SERVER_HOST + "/staticHTML/Goods/7001.shtml?isShowImg=0", url);
        assertTrue(get(url).contains("幸运转盘一等奖"));
    }

    @Test
    public void job40_browserPageAndItsJsBridge() throws Exception {
        login("13800000001", "123456");
        MainActivity main = startMain();
        orderTips(1);
        CommonBrowserActivity page = start(CommonBrowserActivity.class, banner(main, CommonBrowserActivity.class));
        View x5 = page.findViewById(R.id.webview);
        String url = loaded(x5);
        assertTrue(url, url.startsWith(ServerUrls.SERVER_HOST + "/staticHTML/rule/half.shtml?"));
        assertTrue(url, url.contains("isApp=true") && url.contains("SF_DevName=Android") && url.contains("version=3"));
        String session = url.replaceAll(".*[?&]sessionId=([^&]*).*", "$1");
        assertTrue(get(ServerUrls.SERVER_HOST + "/Order/paying.html?sessionId=" + session).contains("订单 SO2025000001：待付 ¥45.00"));
        pageLoads(x5, url);
        assertEquals("折惠规则", text(page, R.id.tittle_center));

        JsBridge js = (JsBridge) shadowOf(web(x5)).getJavascriptInterface("fennoRix");
        assertTrue(js.getLoginState() && js.getNetWorkStatus());
        js.payConfirm("{}");
        assertEquals("开始支付", latestToast());
        js.setGameIdAndShopId("3", "3001");
        // A share the page starts names no page: it is recorded all the same, and the page is told.
        js.startShare("好物分享", "限时五折", "http://share.example/half.html", ServerUrls.SERVER_HOST + "/images/goods/3001.jpg");
        tapSettled(ShadowDialog.getLatestDialog().findViewById(R.id.ll_wechat_friend));
        pump("page share recorded", () -> server.snapshot("shares").contains("{\"objectId\":\"3001\",\"gameId\":\"3\",\"pageId\":\"\""));
        pump("page told", () -> "javascript:shareSucessBlock()".equals(loaded(x5)));
        js.setShareTittle("折惠规则", "五折好物", ServerUrls.SERVER_HOST + "/images/goods/3001.jpg");
        ((Toolbar) page.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.share, 0);
        tapSettled(ShadowDialog.getLatestDialog().findViewById(R.id.ll_wechat_friend));
        pump("share recorded", () -> server.snapshot("shares").contains("{\"objectId\":\"3001\",\"gameId\":\"3\",\"pageId\":\"P1\""));
        js.startShare("好物分享", "限时五折", "http://share.example/half.html", ServerUrls.SERVER_HOST + "/images/goods/3001.jpg");
        tapSettled(ShadowDialog.getLatestDialog().findViewById(R.id.ll_copy));
        String copied = ((ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
        assertTrue(copied, copied.startsWith("http://share.example/half.html?") && copied.contains("shareUserId=10001"));
        js.startShare("好物分享", "");
        tapSettled(ShadowDialog.getLatestDialog().findViewById(R.id.ll_copy));
        copied = ((ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
        assertTrue(copied, copied.startsWith(ServerUrls.SERVER_HOST + "/staticHTML/rule/half.shtml?"));
        js.setShowTitleTool("0");
        assertEquals(View.GONE, page.findViewById(R.id.toolbar).getVisibility());
        js.setShowTitleTool("1");
        assertEquals(View.VISIBLE, page.findViewById(R.id.toolbar).getVisibility());

        js.toMineOrder("2");
        assertEquals(2, opened(page, MineOrderActivity.class).getIntExtra("type", 0));
        js.toShopDetail("1001", "1");
        assertEquals("1001", opened(page, BidLiveActivity.class).getStringExtra("shop_id"));
        js.toSpendFace("5001");
        assertEquals("5001", opened(page, OneYuanDetailActivity.class).getStringExtra("shop_id"));
        js.goTurnGoods("3001", "T恤详情");
        Intent goods = opened(page, InnerX5BrowserActivity.class);
        assertEquals(ServerUrls.SERVER_HOST + "/staticHTML/Goods/3001.shtml?isShowImg=0", goods.getStringExtra("url"));
        assertEquals("T恤详情", goods.getStringExtra("title"));
        js.goAuctionGoods("3001", "SO2025000002", "3");
        assertEquals("SO2025000002", opened(page, DeliveryActivity.class).getStringExtra("orderId"));
        js.uploadShortVideo();
        opened(page, VideoUpdateActivity.class);
        js.openImage("images/goods/3001.jpg,images/goods/3001b.jpg", 1);
        settle(10);
        android.support.v4.app.Fragment viewer = page.getSupportFragmentManager().findFragmentByTag("ViewPagerFragment");
        assertEquals(Arrays.asList("images/goods/3001.jpg", "images/goods/3001b.jpg"), viewer.getArguments().getStringArrayList("imgs"));
        assertEquals(1, viewer.getArguments().getInt("position"));

        RechargeParser[] charge = new RechargeParser[1];
        PayHelper.requestRecharge(page, "13800000001", "30", new PayHelper.RechargeCallback() {
            public void onSuccess(RechargeParser parser) {
                charge[0] = parser;
            }

            public void onError() {
            }
        });
        pump("payment on the server", () -> charge[0] != null);
        js.refundBalance("{\"payId\":\"" + charge[0].chargeDe.payId + "\",\"amount\":\"" + charge[0].chargeDe.amount + "\",\"shopName\":\"面子充值\"}");
        pump("pay screen", () -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals("10", opened(page, PaySelectActivity.class).getStringExtra("type"));

        js.updateUserInfo();
        page.sendBroadcast(new Intent("LIVE_PAY_FINISH"));
        settle(10);
        assertEquals("javascript:rechargeSucessBlock()", loaded(x5));
        js.toLogin();
        assertFalse(UserPrefs.isLoggedIn(page));
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
        UserPrefs.saveLoginState(page, true);
        page.sendBroadcast(new Intent("login_success"));
        settle(10);
        assertTrue(loaded(x5).startsWith(ServerUrls.SERVER_HOST + "/staticHTML/rule/half.shtml?"));

        js.toOneYuan();
        assertEquals("5", opened(page, GameActivity.class).getStringExtra("gameId"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void job41_fansArticleLikeAndComment() {
        login("13800000001", "123456");
        MainActivity main = startMain();
        tapSettled(main.findViewById(R.id.linear3));
        View tab = main.getSupportFragmentManager().getFragments().get(2).getView();
        RecyclerView fans = tab.findViewById(R.id.rcv);
        pump("fans feed", () -> fans.getAdapter() != null && fans.getAdapter().getItemCount() > 1
                && !((in.srain.cube.views.ptr.PtrFrameLayout) tab.findViewById(R.id.ptr_frame)).isRefreshing());
        settle(2000);
        for (int i = 0; i < fans.getAdapter().getItemCount(); i++) {
            if (texts(laidOutRow(fans, i)).contains("我的居家好物清单")) laidOutRow(fans, i).performClick();
        }
        FansDetailActivity post = startLaidOut(FansDetailActivity.class, nextStarted(main));
        RecyclerView comments = post.findViewById(R.id.rcv_all);
        pump("article", () -> "小明".equals(text(post, R.id.tittle_center)));
        assertTrue(data(laidOutRow(comments, 0).findViewById(R.id.webview)).contains("入手半年的五件好物。"));
        assertEquals("0", text(post, R.id.text_praise));
        assertTrue(texts(laidOutRow(comments, 1)).containsAll(Arrays.asList("小红 1楼", "收藏了", "0")));

        tapSettled(post.findViewById(R.id.ll_priase));
        pump("liked", () -> "1".equals(text(post, R.id.text_praise)));
        tapSettled(laidOutRow(comments, 1).findViewById(R.id.image_follow));
        pump("comment liked", () -> "1".equals(((TextView) laidOutRow(comments, 1).findViewById(R.id.text_follow_num)).getText().toString()));
        String posts = server.snapshot("goods");
        assertTrue(posts.contains("\"clickCount\":\"36\",\"likes\":[\"10001\"]"));
        assertTrue(server.snapshot("comments").contains("\"msg\":\"收藏了\",\"time\":") && server.snapshot("comments").contains("\"likes\":[\"10001\"]}"));

        ((EditText) post.findViewById(R.id.et_comment)).setText("保温杯确实好用");
        tapSettled(post.findViewById(R.id.text_send));
        pump("comment", () -> "评论成功!".equals(latestToast()));
        pump("listed", () -> texts(laidOutRow(comments, 1)).containsAll(Arrays.asList("小明 2楼", "保温杯确实好用")));
        assertTrue(server.snapshot("comments").contains("\"targetId\":\"1902\",\"parentId\":\"\",\"memberId\":\"10001\""));
    }

    @Test
    public void job42_titledPages() throws Exception {
        MainActivity main = startMain();
        tapSettled(main.findViewById(R.id.linear4));
        tapSettled(main.findViewById(R.id.btn_login));
        LoginActivity login = start(LoginActivity.class, nextStarted(main));
        tapSettled(login.findViewById(R.id.text_register));
        RegisterActivity register = start(RegisterActivity.class, nextStarted(login));
        tapSettled(register.findViewById(R.id.text_agreement));
        InnerX5BrowserActivity agreement = start(InnerX5BrowserActivity.class, nextStarted(register));
        assertEquals("示例用户使用协议", text(agreement, R.id.tittle_center));
        View x5 = agreement.findViewById(R.id.webview);
        assertEquals(ServerUrls.USER_AGREEMENT_URL, loaded(x5));
        assertTrue(get(loaded(x5)).contains("注册即表示您同意遵守本协议"));
        pageLoads(x5, loaded(x5));

        login("13800000001", "123456");
        BidLiveActivity bid = start(BidLiveActivity.class, new Intent().putExtra("shop_id", "1001"));
        pump("lot", () -> "缴保证金¥100".equals(text(bid, R.id.btn_bid)));
        tapSettled(bid.findViewById(R.id.btn_bid));
        Dialog deposit = ShadowDialog.getLatestDialog();
        tapSettled(deposit.findViewById(R.id.text_rule));
        InnerX5BrowserActivity rule = start(InnerX5BrowserActivity.class, nextStarted(bid));
        assertEquals("竞拍规则", text(rule, R.id.tittle_center));
        assertEquals(ServerUrls.SERVER_HOST + "/staticHTML/rule/auction.shtml", loaded(rule.findViewById(R.id.webview)));
        assertTrue(get(loaded(rule.findViewById(R.id.webview))).contains("每次出价须比当前价高出一个加价幅度"));
        assertTrue(deposit.findViewById(R.id.text_confirm).isClickable());
    }

    // ---- helpers (CommerceRulesTest uses them too)

    static void tapSettled(View view) {
        settle(0);
        view.performClick();
        settle(10);
    }

    /** Lets ms of app time pass, a task at a time. */
    static void settle(long ms) {
        long until = SystemClock.uptimeMillis() + ms;
        do {
            step();
        } while (SystemClock.uptimeMillis() < until || !shadowOf(Looper.getMainLooper()).isIdle());
    }

    static String stepper(Activity a) {
        return ((EditText) a.findViewById(R.id.et_add_and_sub)).getText().toString();
    }

    static List<String> dialogTexts() {
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** Ticks the rule box of the latest RuleTipDialog and confirms it. */
    static void confirmRule() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        tapSettled(dialog.findViewById(R.id.image_check));
        tapSettled(dialog.findViewById(R.id.text_confirm));
    }

    static int count(String s, String part) {
        return s.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    /** Taps the picture of the feed card (or the row of a card's inner list) that shows name. */
    static void openCard(RecyclerView feed, String name) {
        for (int i = 0; i < feed.getAdapter().getItemCount(); i++) {
            View card = laidOutRow(feed, i);
            if (!texts(card).contains(name)) continue;
            RecyclerView inner = inner(card);
            if (inner == null) {
                card.findViewById(R.id.image_b).performClick();
            } else {
                for (int j = 0; j < inner.getAdapter().getItemCount(); j++) {
                    if (texts(laidOutRow(inner, j)).contains(name)) laidOutRow(inner, j).performClick();
                }
            }
            return;
        }
        throw new AssertionError("no card " + name);
    }

    private static RecyclerView inner(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = inner(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    /** Taps the Home banner page that opens the given screen, and gives its Intent. */
    private static Intent banner(MainActivity main, Class<?> target) {
        ViewPager pager = laidOutRow(main.findViewById(R.id.rcv), 0).findViewById(R.id.adv_pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).findViewById(R.id.iv).performClick();
            Intent started = nextStarted(main);
            if (started != null && started.getComponent().getClassName().equals(target.getName())) return started;
        }
        throw new AssertionError("no banner to " + target.getSimpleName());
    }

    static View laidOutRow(RecyclerView rv, int position) {
        View[] found = new View[1];
        pump("row " + position, () -> {
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 20000);
            RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
            found[0] = holder == null ? null : holder.itemView;
            return found[0] != null;
        });
        return found[0];
    }

    /** Taps the choice named name in a ParamsSelectDialog group. */
    private static void pick(RecyclerView group, String name) {
        for (int i = 0; i < group.getAdapter().getItemCount(); i++) {
            if (texts(laidOutRow(group, i)).contains(name)) tapSettled(laidOutRow(group, i).findViewById(R.id.text_name));
        }
    }

    /** The next started Intent, which must open the given screen. */
    static Intent opened(Activity from, Class<?> target) {
        Intent intent = nextStarted(from);
        assertEquals(target.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The system WebView inside the X5 stand-in. */
    static android.webkit.WebView web(View x5) {
        return (android.webkit.WebView) ((ViewGroup) x5).getChildAt(0);
    }

    /** The last URL the X5 view (or the first one under a view) was told to load. */
    static String loaded(View view) {
        View x5 = view instanceof com.tencent.smtt.sdk.WebView ? view : firstShown(view, com.tencent.smtt.sdk.WebView.class);
        return shadowOf(web(x5)).getLastLoadedUrl();
    }

    static String data(View view) {
        View x5 = view instanceof com.tencent.smtt.sdk.WebView ? view : firstShown(view, com.tencent.smtt.sdk.WebView.class);
        return shadowOf(web(x5)).getLastLoadDataWithBaseURL().data;
    }

    private static View firstShown(View v, Class<?> type) {
        if (type.isInstance(v) && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = firstShown(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The Robolectric WebView loads nothing: hand the page's end and its title to the clients as the engine would. */
    static void pageLoads(View x5, String url) throws Exception {
        ShadowWebView shadow = shadowOf(web(x5));
        shadow.getWebViewClient().onPageFinished(web(x5), url);
        String html = get(url);
        shadow.getWebChromeClient().onReceivedTitle(web(x5), html.replaceAll("(?s).*<title>(.*)</title>.*", "$1"));
    }

    static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Starts a screen whose first reply needs views made at its first layout (FansDetailActivity's
     * list header): its requests wait until the screen is laid out, as on a device, where the
     * first frame comes before the server's answer.
     */
    static <T extends Activity> T startLaidOut(Class<T> type, Intent intent) {
        rx.schedulers.TestScheduler io = new rx.schedulers.TestScheduler();
        rx.plugins.RxJavaHooks.setOnIOScheduler(s -> io);
        T activity;
        try {
            activity = start(type, intent);
            View root = activity.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
        } finally {
            rx.plugins.RxJavaHooks.setOnIOScheduler(null);
        }
        io.triggerActions();
        return activity;
    }
}
