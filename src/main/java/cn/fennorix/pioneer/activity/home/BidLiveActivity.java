/*
 * Shows one auction item, fetched by shop id through ShopApi, either as a pre-sale announcement
 * panel or as a live bidding panel. It lets a logged-in user who has an address pay a deposit and
 * submit bids. loadData stores the response in bidParser and picks the panel. showLivePanel starts
 * a Handler loop that calls refreshAuction every refreshDelay milliseconds, which copies live
 * fields into bidParser and redraws through refreshBidList. Taps on the bid and announce views go
 * through login, address and deposit checks before opening dialogs whose confirmations call
 * ShopApi. bidParser, hasDeposit, isSaleOver and addressId are the state shared by these paths.
 */
package cn.fennorix.pioneer.activity.home;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.activity.BackBaseActivity;
import cn.fennorix.pioneer.activity.common.LivePlayActivity;
import cn.fennorix.pioneer.activity.common.VideoPlayActivity;
import cn.fennorix.pioneer.activity.mine.AddrManageActivity;
import cn.fennorix.pioneer.adapter.BidHighlightAdapter;
import cn.fennorix.pioneer.callback.Callback;
import cn.fennorix.pioneer.callback.LifecycleCallback;
import cn.fennorix.pioneer.callback.ValueConsumer;
import cn.fennorix.pioneer.config.ServerUrls;
import cn.fennorix.pioneer.img.ImageUtils;
import cn.fennorix.pioneer.api2.PayHelper;
import cn.fennorix.pioneer.api2.ShopApi;
import cn.fennorix.pioneer.parser.AddrDetailParser;
import cn.fennorix.pioneer.parser.BaseParser;
import cn.fennorix.pioneer.parser.BidLiveParser;
import cn.fennorix.pioneer.parser.BidRecordParser;
import cn.fennorix.pioneer.parser.DetailImageParser;
import cn.fennorix.pioneer.parser.DialogPairParser;
import cn.fennorix.pioneer.parser.PayParser;
import cn.fennorix.pioneer.parser.UserDetailParser;
import cn.fennorix.pioneer.session.ObjectPrefs;
import cn.fennorix.pioneer.session.UserPrefs;
import cn.fennorix.pioneer.social.tbs.InnerX5WebView;
import cn.fennorix.pioneer.util.DateUtil2;
import cn.fennorix.pioneer.util.LoginHelper;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.util.ToastUtil;
import cn.fennorix.pioneer.util.UrlUtil;
import cn.fennorix.pioneer.widget.AddAndSubView;
import cn.fennorix.pioneer.widget.TabDetail;
import cn.fennorix.pioneer.widget.cycleView.ImageCycleView;
import cn.fennorix.pioneer.widget.dialog.MsgTipDialog;
import cn.fennorix.pioneer.widget.dialog.RuleTipDialog;
import cn.fennorix.pioneer.widget.dialog.ShareBottomDialog;

import com.lzy.widget.PullZoomView;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

public class BidLiveActivity extends BackBaseActivity {

    @BindView(R.id.text_auction_num)
    TextView textAuctionNum;
    @BindView(R.id.text_count_down)
    TextView textCountDown;
    @BindView(R.id.rcv_bid_auction)
    RecyclerView rcvBidAuction;
    @BindView(R.id.text_deposit)
    TextView textDeposit;
    @BindView(R.id.text_add_price)
    TextView textAddPrice;
    @BindView(R.id.text_price_start)
    TextView textPriceStart;
    @BindView(R.id.text_price_current)
    TextView textPriceCurrent;
    @BindView(R.id.add_and_sub)
    AddAndSubView addAndSub;
    @BindView(R.id.btn_bid)
    Button btnBid;
    @BindView(R.id.text_count_down_name)
    TextView textCountDownName;
    @BindView(R.id.ll_live)
    LinearLayout llLive;
    @BindView(R.id.webview_story)
    InnerX5WebView webviewStory;
    @BindView(R.id.image_cycle_ad)
    ImageCycleView imageCycleAd;
    @BindView(R.id.webView_rule)
    InnerX5WebView webViewRule;
    @BindView(R.id.webView_delivery)
    InnerX5WebView webViewDelivery;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.pzv)
    PullZoomView pzv;
    @BindView(R.id.ll_bottom_live)
    LinearLayout llBottomLive;
    @BindView(R.id.ll_bottom_announce)
    LinearLayout llBottomAnnounce;
    @BindView(R.id.text_bid_time2)
    TextView textBidTime2;
    @BindView(R.id.text_base_price2)
    TextView textBasePrice2;
    @BindView(R.id.text_add_price2)
    TextView textAddPrice2;
    @BindView(R.id.ll_live_data)
    LinearLayout llLiveData;
    @BindView(R.id.text_announce)
    TextView textAnnounce;
    @BindView(R.id.fl_head_detail)
    FrameLayout flHeadDetail;
    @BindView(R.id.tab_detail)
    TabDetail tabDetail;
    @BindView(R.id.flContent)
    FrameLayout flContent;

    /**
     * pageId is only passed on as the share resource id. shopId keys every ShopApi request made
     * here.
     */
    private String pageId;
    private String shopId;
    /**
     * Starts from the stored user profile and is replaced by an address picked in the address
     * manager. An empty value blocks bidding and redirects the user to address selection.
     */
    private String addressId;
    private String shopTitle;
    /**
     * Image URL used when sharing, taken from the first imglist2 entry whose type is "4". It stays
     * null if there is none.
     */
    private String shareUrl;
    private UserDetailParser userDetail;
    /**
     * Last full shop response. The polling refresh overwrites only its live fields, so static
     * fields such as deposit and rules keep the values from loadData.
     */
    private BidLiveParser bidParser;

    /**
     * Shared by the deposit and bid flows, and each flow replaces it. A callback dismisses
     * whichever dialog is current at that moment.
     */
    private ProgressDialog progressDialog2;
    /**
     * Set once the sale status is neither "4" nor "5". After that, bid-button taps are ignored.
     */
    private boolean isSaleOver = false;
    /**
     * True when the user is treated as having paid the deposit. Both panels set it from isPay, and
     * a successful deposit payment sets it.
     */
    private boolean hasDeposit = false;
    /**
     * Starts at -1 so that the first switchTab(0) is not skipped by the unchanged-index check.
     */
    private int tabPosition = -1;

    /**
     * Created lazily by the first showLivePanel. A non-null handler means the polling loop is
     * already running.
     */
    private Handler handler;
    /**
     * Polling interval in milliseconds between live refreshes.
     */
    private static int refreshDelay = 1000;
    /**
     * Largest pull distance seen during the current pull gesture. It is reset to 0 when the zoom
     * ends.
     */
    int pullDistance = 0;

    /**
     * Carousel items from the last load. The click listener indexes into this list by carousel
     * position, so it must match what was given to imageCycleAd.
     */
    List<DetailImageParser> detailImages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bid_live);

        ButterKnife.bind(this);

        ImageUtils.setBannerSizeKeepParams(context, flHeadDetail);

        pageId = getIntent().getStringExtra("pageId");
        shopId = getIntent().getStringExtra("shop_id");

        // initView runs after ButterKnife.bind, because it uses the bound toolbar, pzv, tabDetail
        // and recycler view.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads every time the activity resumes, so state changed elsewhere, such as a deposit
        // paid through the payment flow, is picked up on return.
        loadData(shopId, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Removes the pending self-reposting refresh. Without this the loop would keep calling
            // refreshAuction after the activity is gone.
            handler.removeCallbacks(refreshTask);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the share SDK so that share dialogs started from the menu
        // receive their outcome.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes from openAddressManage. A returned address replaces addressId only
        // when its id is non-empty, so the previous address is kept otherwise.
        if (requestCode == 1 && data != null) {
            AddrDetailParser addr = (AddrDetailParser) data.getSerializableExtra("addr");
            if (!StringUtils.isEmpty(addr.addressId)) {
                addressId = addr.addressId;
            }
        }
    }

    private void initView() {
        toolbar.inflateMenu(R.menu.share);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.share:
                        // Sharing is silently ignored until the first load has filled bidParser.
                        if (bidParser != null) {
                            String targetUrl = UrlUtil.getShareCodeUrl(shopId, bidParser.starId, "2",
                                    UserPrefs.getMemberId(context), null);
                            new ShareBottomDialog(context)
                                    .setTitle(bidParser.shopName)
                                    .setDescription(bidParser.shortAd)
                                    .setTargetUrl(targetUrl)
                                    .setImageUrl(shareUrl)
                                    .setChannel(shopId)
                                    .setSource("1")
                                    .setResourceId(pageId)
                                    .show();
                        }
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
        pzv.setOnPullZoomListener(new PullZoomView.OnPullZoomListener() {
            @Override
            public void onPullZoom(int l, int t) {
                // Tracks the largest value of t - l within one gesture. For example, t = 250 and l
                // = 20 give 230, which passes the 200 threshold and reveals the progress bar.
                int finalDis = t - l;
                if (pullDistance < finalDis) {
                    pullDistance = finalDis;
                }
                if (pullDistance > 200) {
                    if (progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onZoomFinish() {
                // A reload happens only if the gesture ever passed 200, even if the user eased
                // back before release. pullDistance is reset so the next gesture starts from zero.
                if (pullDistance > 200) {
                    loadData(shopId, null);
                }
                pullDistance = 0;
            }
        });

        // The three tab labels map to indices 0, 1 and 2, which switchTab turns into the live
        // layout, the rule web view and the delivery web view.
        tabDetail.setTabTexts("竞价", "竞价规则", "付款发货");
        tabDetail.setTabListener(new TabDetail.TabListener() {
            @Override
            public void onTabSelected(int position) {
                switchTab(position);
            }
        });

        // A stored profile gives the default delivery address. Without one, addressId stays null
        // and the first bid tap opens the address manager.
        userDetail = (UserDetailParser) ObjectPrefs.loadObject(context, UserDetailParser.class);
        if (userDetail != null) {
            addressId = userDetail.addressId;
        }

        // Three columns, matching the three rows that refreshBidList always builds as
        // placeholders.
        final GridLayoutManager manager = new GridLayoutManager(context, 3);
        rcvBidAuction.setLayoutManager(manager);
    }


    /**
     * tip is a server message to show after the data arrives. onResume and pull-to-refresh pass
     * null, while the first-bid path passes the bid response so the message is built from fresh
     * data.
     */
    private void loadData(final String shopId, final String tip) {
        ShopApi.getShopInfo(context, shopId, new Callback<BidLiveParser>() {
            @Override
            public void onItem(BidLiveParser parser) {
                progressBar.setVisibility(View.GONE);
                // bidParser is assigned before the panel methods run, because they read it rather
                // than the parameter.
                bidParser = parser;

                if (tip != null) {
                    showTipDialog(tip);
                }

                // Sale status "4" shows the announcement panel and any other non-empty status
                // shows the live panel. An empty status leaves both panels as they were.
                if (!StringUtils.isEmpty(parser.saleStatus)) {
                    if (parser.saleStatus.equals("4")) {
                        showAnnouncePanel();
                    } else {
                        showLivePanel();
                    }
                }
                if (!StringUtils.isEmpty(parser.shopName)) {
                    tittleCenter.setText(parser.shopName);
                    shopTitle = parser.shopName;
                }
                // Rebuilt on each load. Only imglist entries of type "1" or "2" reach the
                // carousel, so positions in detailImages match carousel positions.
                detailImages = new ArrayList<>();
                if (parser.imglist != null && parser.imglist.size() > 0) {
                    for (DetailImageParser img : parser.imglist) {
                        if (!StringUtils.isEmpty(img.type) && (img.type.equals("1") || img.type.equals("2"))) {
                            detailImages.add(img);
                        }
                    }
                }
                if (parser.imglist2 != null && parser.imglist2.size() > 0) {
                    for (DetailImageParser img : parser.imglist2) {
                        if ("4".equals(img.type)) {
                            shareUrl = UrlUtil.getImageUrl(img.url);
                            break;
                        }
                    }
                }
                imageCycleAd.setImageList(detailImages, cycleClickListener);

                // Fills the countdown, counters and bid grid from the freshly loaded data without
                // waiting for the first poll.
                refreshBidList();
                webviewStory.loadUrl(UrlUtil.getArticleUrl(shopId));
                if (!StringUtils.isEmpty(parser.playRule)) {
                    String url = ServerUrls.SERVER_HOST + parser.playRule;
                    webViewRule.loadUrl(url);
                }
                webViewDelivery.loadUrl(ServerUrls.REFUND_URL);

                // Every successful load returns the view to the bidding tab. switchTab does
                // nothing if that tab is already showing.
                switchTab(0);
            }

            @Override
            public void onEmpty() {
                progressBar.setVisibility(View.GONE);
            }
        }, BidLiveParser.class);
    }

    private void showAnnouncePanel() {
        llBottomAnnounce.setVisibility(View.VISIBLE);
        llBottomLive.setVisibility(View.GONE);
        llLiveData.setVisibility(View.GONE);
        if (!StringUtils.isEmpty(bidParser.startTime)) {
            textBidTime2.setText(bidParser.startTime);
        }
        if (!StringUtils.isEmpty(bidParser.basePrice)) {
            // Fields with an empty value keep whatever text they already had.
            textBasePrice2.setText("¥" + bidParser.basePrice);
        }
        if (!StringUtils.isEmpty(bidParser.addPrice)) {
            textAddPrice2.setText("最低" + bidParser.addPrice + "元");
        }
        //isPay 为 "0" 表示未缴纳保证金
        if (!StringUtils.isEmpty(bidParser.isPay) && bidParser.isPay.equals("0")
                && !StringUtils.isEmpty(bidParser.deposit)) {
            // The user counts as unpaid only when isPay is "0" and a deposit amount exists. Any
            // other combination, including an empty deposit, is shown as paid.
            hasDeposit = false;
            textAnnounce.setText("缴纳保证金\n¥" + bidParser.deposit);
        } else {
            hasDeposit = true;
            textAnnounce.setText("已缴保证金\n¥" + bidParser.deposit);
            textAnnounce.setBackgroundColor(context.getResources().getColor(R.color.grey_base));
        }
    }

    private void showLivePanel() {
        llBottomAnnounce.setVisibility(View.GONE);
        llBottomLive.setVisibility(View.VISIBLE);
        llLiveData.setVisibility(View.VISIBLE);
        if (!StringUtils.isEmpty(bidParser.saleStatus)) {
            // Only status "5" lets the user bid or pay. Every other status ends the sale for this
            // screen and greys out the button.
            if (bidParser.saleStatus.equals("5")) {
                if (!StringUtils.isEmpty(bidParser.isPay) && bidParser.isPay.equals("0")
                        && !StringUtils.isEmpty(bidParser.deposit)) {
                    hasDeposit = false;
                    btnBid.setText("缴保证金¥" + bidParser.deposit);
                } else {
                    btnBid.setText("立即报价");
                    hasDeposit = true;
                }
            } else {
                isSaleOver = true;
                btnBid.setText("竞拍结束");
                btnBid.setBackgroundResource(R.drawable.shape_round_corner_deep_gray);
            }
        }
        if (!StringUtils.isEmpty(bidParser.deposit)) {
            textDeposit.setText("¥" + bidParser.deposit);
        }
        if (!StringUtils.isEmpty(bidParser.addPrice)) {
            textAddPrice.setText("最低" + bidParser.addPrice + "元");
            // The stepper's increment is the minimum raise. A non-numeric addPrice makes parseInt
            // throw here.
            addAndSub.setAmplitudeNum(Integer.parseInt(bidParser.addPrice));
        }
        if (!StringUtils.isEmpty(bidParser.basePrice)) {
            textPriceStart.setText("¥" + bidParser.basePrice);
        }
        if (!StringUtils.isEmpty(bidParser.currentPrice) && !StringUtils.isEmpty(bidParser.addPrice)) {
            textPriceCurrent.setText("¥" + bidParser.currentPrice);
            int curPrice = Integer.parseInt(bidParser.currentPrice);
            int addPrice = Integer.parseInt(bidParser.addPrice);
            // If the user has already bid, the minimum is one increment above the current price,
            // otherwise it is the current price. For example, current 500 and increment 20 with
            // isBid "1" give a minimum of 520, and give 500 otherwise.
            if (!StringUtils.isEmpty(bidParser.isBid) && bidParser.isBid.equals("1")) {
                addAndSub.setMinNum(curPrice + addPrice);
            } else {
                addAndSub.setMinNum(curPrice);
            }
        }
        // Repeated loads call this panel again, and the null check keeps the loop to a single
        // chain. Announcement-only items never start polling.
        if (handler == null) {
            handler = new Handler();
            handler.postDelayed(refreshTask, refreshDelay);
        }
    }

    /**
     * Runs on the handler's thread, fetches live data, then schedules itself again, so polling
     * continues until onDestroy removes it.
     */
    Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            refreshAuction();
            handler.postDelayed(this, refreshDelay);
        }
    };

    private void refreshAuction() {
        // getShopDetail is used only for its live figures. Nothing changes if the first full load
        // has not yet set bidParser.
        ShopApi.getShopDetail(context, shopId, new ValueConsumer<BidLiveParser>() {
            @Override
            public void onItem(BidLiveParser item) {
                //只更新直播中的信息
                if (bidParser != null) {
                    bidParser.auctionPersons = item.auctionPersons;
                    bidParser.followCount = item.followCount;
                    bidParser.currentPrice = item.currentPrice;
                    bidParser.auctionCount = item.auctionCount;
                    bidParser.bidlist = item.bidlist;
                    bidParser.nowTime = item.nowTime;

                    refreshBidList();
                }
            }
        }, BidLiveParser.class);
    }

    /**
     * Redraws the countdown, participant counts and top bids, and raises the stepper minimum if
     * the current price has moved past the user's entry. It is called both after a full load and
     * after each poll.
     */
    private void refreshBidList() {
        if (bidParser != null) {
            if (!StringUtils.isEmpty(bidParser.endTime)) {
                // The countdown is shown when endRule is empty, when endRule without its first
                // character is not "1", or when the bid list is null or has bids. Only a non-null,
                // empty list under that rule shows the fixed text, for example "报价成功后24小时截止" when
                // endHour is empty.
                if (StringUtils.isEmpty(bidParser.endRule) || !bidParser.endRule.substring(1).equals("1")) {
                    textCountDownName.setText("截止倒计时 ");
                    textCountDown.setText(DateUtil2.formatElapsedFromNow(bidParser.endTime));
                } else if (bidParser.bidlist == null || bidParser.bidlist.size() > 0) {
                    textCountDownName.setText("截止倒计时 ");
                    textCountDown.setText(DateUtil2.formatElapsedFromNow(bidParser.endTime));
                } else {
                    textCountDownName.setText("截止时间 ");
                    String endHour = "24";
                    if (!StringUtils.isEmpty(bidParser.endHour)) {
                        endHour = bidParser.endHour;
                    }
                    textCountDown.setText("报价成功后" + endHour + "小时截止");
                }
            }
            if (!StringUtils.isEmpty(bidParser.auctionCount)
                    && !StringUtils.isEmpty(bidParser.auctionPersons)) {
                textAuctionNum.setText(bidParser.auctionPersons + "人参拍,"
                        + bidParser.auctionCount + "次报价");
            }

            // Three empty records are created first so the grid always has three cells. The i-th
            // received bid overwrites the fields of the i-th placeholder.
            List<BidRecordParser> list = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                list.add(new BidRecordParser());
            }
            if (bidParser.bidlist != null && bidParser.bidlist.size() > 0) {
                for (int i = 0; i < bidParser.bidlist.size(); i++) {
                    BidRecordParser bid = bidParser.bidlist.get(i);
                    list.get(i).account = bid.account;
                    list.get(i).price = bid.price;
                    list.get(i).time = bid.time;
                }
            }
            // A new adapter is set on every refresh instead of updating the existing one.
            BidHighlightAdapter adapter = new BidHighlightAdapter(context, R.layout.item_bid_auction, list);
            rcvBidAuction.setAdapter(adapter);

            if (!StringUtils.isEmpty(bidParser.currentPrice)) {
                textPriceCurrent.setText("¥" + bidParser.currentPrice);
                int currentPrice = Integer.parseInt(bidParser.currentPrice);
                try {
                    int addPrice = Integer.parseInt(bidParser.addPrice);
                    //当前所报金额
                    int nowBidPrice = Integer.parseInt(addAndSub.getNum());
                    // The minimum is only ever raised here, never lowered. For example, with bids
                    // present, current 1000, increment 50 and a stepper value of 1020, the minimum
                    // becomes 1050, while a value of 1100 is left alone.
                    if (bidParser.bidlist != null && bidParser.bidlist.size() > 0) {
                        if (nowBidPrice < currentPrice + addPrice) {
                            addAndSub.setMinNum(currentPrice + addPrice);
                        }
                    } else {
                        if (nowBidPrice < currentPrice) {
                            addAndSub.setMinNum(currentPrice);
                        }
                    }
                } catch (Exception e) {
                    // If addPrice or the stepper value cannot be parsed, the minimum falls back to
                    // the bare current price.
                    addAndSub.setMinNum(currentPrice);
                }
            }
        }
    }

    private ImageCycleView.OnImageClickListener cycleClickListener = new ImageCycleView.OnImageClickListener() {
        @Override
        public void onItemClick(int position, View view) {
            DetailImageParser imageParser = detailImages.get(position);
            // The two type checks reduce to type "2". Only such entries with a non-empty url and
            // videoType open a player, and taps on other images do nothing.
            if (imageParser != null && imageParser.type != null
                    && !imageParser.type.equals("1") && imageParser.type.equals("2") && !StringUtils.isEmpty(imageParser.url)
                    && !StringUtils.isEmpty(imageParser.videoType)) {
                // videoType "0" passes the url through UrlUtil.getImageUrl, while "10" and "11"
                // pass it unchanged. "10" opens the live player and the other two open the video
                // player. Other values do nothing.
                if (imageParser.videoType.equals("0")) {
                    Intent intent = new Intent(BidLiveActivity.this.context, VideoPlayActivity.class);
                    intent.putExtra("url", UrlUtil.getImageUrl(imageParser.url));
                    BidLiveActivity.this.startActivity(intent);
                } else if (imageParser.videoType.equals("10")) {
                    Intent intent = new Intent(BidLiveActivity.this.context, LivePlayActivity.class);
                    intent.putExtra("url", imageParser.url);
                    BidLiveActivity.this.startActivity(intent);
                } else if (imageParser.videoType.equals("11")) {
                    Intent intent = new Intent(BidLiveActivity.this.context, VideoPlayActivity.class);
                    intent.putExtra("url", imageParser.url);
                    BidLiveActivity.this.startActivity(intent);
                }
            }
        }
    };

    @OnClick({R.id.btn_bid, R.id.text_announce, R.id.ll_to_all_auction})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_to_all_auction:
                Intent intent = new Intent(context, BidRecordActivity.class);
                intent.putExtra("title", shopTitle);
                intent.putExtra("shop_id", shopId);
                startActivity(intent);
                break;
            case R.id.btn_bid:
                // Taps after the sale has ended do nothing. Otherwise the checks run in order:
                // login, then address, then deposit, and only the first failing check acts.
                if (!isSaleOver) {
                    if (!UserPrefs.isLoggedIn(context)) {
                        LoginHelper.showLoginDialog(context);
                    } else if (StringUtils.isEmpty(addressId)) {
                        openAddressManage();
                    } else {
                        if (hasDeposit) {
                            try {
                                if (!StringUtils.isEmpty(bidParser.currentPrice) && !StringUtils.isEmpty(bidParser.addPrice)) {
                                    int nowBidPrice = Integer.parseInt(addAndSub.getNum());
                                    int currentPrice = Integer.parseInt(bidParser.currentPrice);
                                    int addPrice = Integer.parseInt(bidParser.addPrice);
                                    // A bid must differ from the current price by a whole number
                                    // of increments. For example, current 1000 and increment 50:
                                    // 1120 gives a remainder of 20 and is rejected, while 1100
                                    // passes.
                                    if ((nowBidPrice - currentPrice) % addPrice != 0) {
                                        ToastUtil.showShortToast("你的报价不符合竞拍规则，请重新报价");
                                        return;
                                    }
                                    // Once bids exist, the first step must be at least one
                                    // increment. With no bids yet, the current price itself is an
                                    // allowed bid.
                                    if (bidParser.bidlist != null && bidParser.bidlist.size() > 0) {
                                        if (nowBidPrice < currentPrice + addPrice) {
                                            ToastUtil.showShortToast("你的报价不符合竞拍规则，请重新报价");
                                            return;
                                        }
                                    } else {
                                        if (nowBidPrice < currentPrice) {
                                            ToastUtil.showShortToast("你的报价不符合竞拍规则，请重新报价");
                                            return;
                                        }
                                    }
                                    // The stepper value is read again here, so the dialog shows
                                    // the amount that was just validated.
                                    showBidDialog(addAndSub.getNum());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            showDepositDialog();
                        }
                    }
                }
                break;
            case R.id.text_announce:
                if (!UserPrefs.isLoggedIn(context)) {
                    LoginHelper.showLoginDialog(context);
                } else if (StringUtils.isEmpty(addressId)) {
                    openAddressManage();
                } else if (!hasDeposit) {
                    showDepositDialog();
                }
                break;
            default:
                break;
        }
    }

    private void showDepositDialog() {
        // Nothing is shown without a loaded item and a deposit amount, so the payment request
        // always has an amount.
        if (bidParser != null && !StringUtils.isEmpty(bidParser.deposit)) {
            String content = "         需要交纳竞拍保证金¥"
                    + bidParser.deposit + "元，竞拍成功此保证金转为部分竞拍成功款，剩余款项须在24小时内支付补足，否则竞拍保证金¥"
                    + bidParser.deposit + "交按竞拍约定转为违约金不预归还。";

            new RuleTipDialog(context, new LifecycleCallback() {
                @Override
                public void onStart() {
                }

                // The payment request starts in the dialog's onStop callback. onStart is left
                // empty.
                @Override
                public void onStop() {
                    progressDialog2 = new ProgressDialog(context);
                    progressDialog2.setMessage("保证金缴纳中...");
                    progressDialog2.setCancelable(true);
                    progressDialog2.setCanceledOnTouchOutside(false);
                    progressDialog2.show();
                    //支付保证金
                    ShopApi.payDeposit(context, shopId, bidParser.deposit, new ShopApi.PayCallback() {
                        @Override
                        public void onSuccess(PayParser payResultParser) {
                            if (progressDialog2 != null) {
                                progressDialog2.dismiss();
                            }
                            // A response carrying memberDetail counts as paid, and the button or
                            // announce text is updated in place. Any other response goes to
                            // PayHelper to check the balance and complete the payment, with the
                            // shop name copied in for display.
                            if (payResultParser.memberDetail != null) {
                                ToastUtil.showToast(context, "保证金缴纳成功", Toast.LENGTH_LONG);
                                // Status "5" means the live panel is showing, so only its button
                                // text changes. Otherwise the announce view is switched to the
                                // paid style.
                                if (!StringUtils.isEmpty(bidParser.saleStatus) && bidParser.saleStatus.equals("5")) {
                                    btnBid.setText("立即报价");
                                } else if (!StringUtils.isEmpty(bidParser.deposit)) {
                                    textAnnounce.setText("已缴保证金\n¥" + bidParser.deposit);
                                    textAnnounce.setBackgroundColor(context.getResources().getColor(R.color.grey_base));
                                }
                                hasDeposit = true;
                            } else {
                                payResultParser.shopName = bidParser.shopName;
                                PayHelper.checkBalanceAndPay(context, payResultParser, "2", "缴纳保证金");
                            }
                        }

                        @Override
                        public void onFailure() {
                            if (progressDialog2 != null) {
                                progressDialog2.dismiss();
                            }
                        }
                    });
                }
            }).setRuleType(1).setContent(content).setUrl(bidParser.playRule).show();
        }
    }

    /**
     * price is the already validated amount sent to getShopPrice. The dialog shows key-value rows,
     * adding shop code, name and bid amount only when their data is present.
     */
    private void showBidDialog(final String price) {
        List<DialogPairParser> pairs = new ArrayList<>();
        if (!StringUtils.isEmpty(bidParser.shopCode)) {
            DialogPairParser pair = new DialogPairParser();
            pair.name = "商品编号";
            pair.value = bidParser.shopCode;
            pairs.add(pair);
        }
        if (!StringUtils.isEmpty(bidParser.shopName)) {
            DialogPairParser pair = new DialogPairParser();
            pair.name = "商品名称";
            pair.value = bidParser.shopName;
            pairs.add(pair);
        }
        DialogPairParser pair1 = new DialogPairParser();
        pair1.name = "竞价状态";
        pair1.value = "竞价中";
        pairs.add(pair1);

        DialogPairParser pair2 = new DialogPairParser();
        pair2.name = "您的参与";
        pair2.value = "等待报价";
        pairs.add(pair2);

        if (!StringUtils.isEmpty(bidParser.currentPrice)) {
            DialogPairParser pair3 = new DialogPairParser();
            pair3.name = "您的报价";
            pair3.value = addAndSub.getNum();
            pairs.add(pair3);
        }
        String endValue;
        // Uses the same end-rule branches as refreshBidList, so the dialog and the countdown label
        // agree on whether a timer or the fixed-hours text applies.
        if (StringUtils.isEmpty(bidParser.endRule) || !bidParser.endRule.substring(1).equals("1")) {
            endValue = "还剩" + DateUtil2.formatElapsedFromNow(bidParser.endTime);
        } else if (bidParser.bidlist == null || bidParser.bidlist.size() > 0) {
            endValue = "还剩" + DateUtil2.formatElapsedFromNow(bidParser.endTime);
        } else {
            String endHour = "24";
            if (!StringUtils.isEmpty(bidParser.endHour)) {
                endHour = bidParser.endHour;
            }
            endValue = "报价成功后" + endHour + "小时截止";
        }
        DialogPairParser pair4 = new DialogPairParser();
        pair4.name = "距离结束";
        pair4.value = endValue;
        pair4.vColor = 1;
        pairs.add(pair4);

        new RuleTipDialog(context, new LifecycleCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onStop() {
                progressDialog2 = new ProgressDialog(context);
                progressDialog2.setMessage("报价中...");
                progressDialog2.setCancelable(true);
                progressDialog2.setCanceledOnTouchOutside(false);
                progressDialog2.show();
                ShopApi.getShopPrice(context, shopId, price, new ShopApi.ShopCallback() {
                    @Override
                    public void onSuccess(BaseParser baseParser) {
                        if (progressDialog2 != null) {
                            progressDialog2.dismiss();
                        }
                        // After a successful bid, the next allowed bid is the stepper value plus
                        // one increment. For example, a bid of 1100 with increment 50 sets the
                        // minimum to 1150.
                        String curPrice = addAndSub.getNum();
                        if (!StringUtils.isEmpty(bidParser.addPrice)) {
                            int currentPrice = Integer.parseInt(curPrice);
                            int addPrice = Integer.parseInt(bidParser.addPrice);
                            addAndSub.setMinNum(currentPrice + addPrice);

                            if (!StringUtils.isEmpty(baseParser.responseMessage)) {
                                //首次报价：刷新数据后弹出通知
                                if ("0".equals(bidParser.auctionCount)) {
                                    loadData(shopId, baseParser.responseMessage);
                                } else {
                                    showTipDialog(baseParser.responseMessage);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure() {
                        if (progressDialog2 != null) {
                            progressDialog2.dismiss();
                        }
                    }
                });
            }
        }).setRuleType(2).setPairs(pairs).setUrl(bidParser.playRule).show();
    }

    /**
     * Fills placeholders in a server message with item data and colours the inserted
     * remaining-time text red. The dialog appears only when bidParser and endTime are both
     * present.
     */
    private void showTipDialog(String tipMsg) {
        // Replaces "</br>" line-break markers with newlines before the placeholders are filled.
        String msg = tipMsg.replace("</br>", "\n");
        if (bidParser != null) {
            if (!StringUtils.isEmpty(bidParser.shopCode)) {
                msg = msg.replace("#shopCode#", bidParser.shopCode);
            }
            if (!StringUtils.isEmpty(bidParser.shopName)) {
                msg = msg.replace("#shopName#", bidParser.shopName);
            }
            if (!StringUtils.isEmpty(bidParser.endTime)) {
                String timeStr = "剩余" + DateUtil2.formatElapsedFromNow(bidParser.endTime);
                // The index is taken before replacing, so it marks where the time text is
                // inserted. For "A#time#B", start is 1 and the span covers [1, 1 +
                // timeStr.length()). Only the first occurrence is coloured, and a missing
                // placeholder gives -1 and no span.
                int start = msg.indexOf("#time#");
                int end = start + timeStr.length();
                msg = msg.replace("#time#", timeStr);
                SpannableString ss = new SpannableString(msg);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.red_base));
                if (start >= 0) {
                    ss.setSpan(colorSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }

                new MsgTipDialog(context, new MsgTipDialog.MsgTipCallback() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {
                    }
                }).setSpannableContent(ss).setHideCancel(true).setConfirmText("我知道了！").show();
            }
        }
    }

    /**
     * Indices 0 to 2 each show one content view and hide the other two. Any other index only
     * updates tabPosition and the tab indicator.
     */
    private void switchTab(int index) {
        if (tabPosition != index) {
            tabPosition = index;
            if (index == 0) {
                llLive.setVisibility(View.VISIBLE);
                webViewRule.setVisibility(View.GONE);
                webViewDelivery.setVisibility(View.GONE);
            } else if (index == 1) {
                llLive.setVisibility(View.GONE);
                webViewRule.setVisibility(View.VISIBLE);
                webViewDelivery.setVisibility(View.GONE);
            } else if (index == 2) {
                llLive.setVisibility(View.GONE);
                webViewRule.setVisibility(View.GONE);
                webViewDelivery.setVisibility(View.VISIBLE);
            }
            tabDetail.setPosition(index);
        }
    }

    private void openAddressManage() {
        Intent addrIntent = new Intent(context, AddrManageActivity.class);
        addrIntent.putExtra("select", true);
        // Request code 1 is the one onActivityResult checks. The "select" flag asks the address
        // manager to return the chosen address in the "addr" extra.
        startActivityForResult(addrIntent, 1);
    }
}
