/*
 * Shows one crowdfunding item: a banner of images and videos, a price, a buy button and three
 * tabbed fragments. Opening the first tab creates the live fragment and triggers loadDetail, whose
 * result is stored in crowdDetail and fills the header, the banner, the share image and the button
 * state. The other two tabs read crowdDetail, so they open only after that load. A buy tap passes
 * status, login and address checks, shows a summary dialog and posts an order when the dialog
 * stops. A success reloads the detail to refresh the button. Pulling the header down by more than
 * 200 and releasing rebuilds the current tab.
 */
package cn.fennorix.pioneer.activity.home;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.activity.BackBaseActivity;
import cn.fennorix.pioneer.activity.common.LivePlayActivity;
import cn.fennorix.pioneer.activity.common.VideoPlayActivity;
import cn.fennorix.pioneer.activity.mine.AddrManageActivity;
import cn.fennorix.pioneer.api2.CrowdApi;
import cn.fennorix.pioneer.api2.OrderApi2;
import cn.fennorix.pioneer.api2.PayHelper;
import cn.fennorix.pioneer.callback.Callback;
import cn.fennorix.pioneer.callback.LifecycleCallback;
import cn.fennorix.pioneer.img.ImageUtils;
import cn.fennorix.pioneer.parser.AddrDetailParser;
import cn.fennorix.pioneer.parser.CrowdDetailParser;
import cn.fennorix.pioneer.parser.DetailImageParser;
import cn.fennorix.pioneer.parser.DialogPairParser;
import cn.fennorix.pioneer.parser.PayParser;
import cn.fennorix.pioneer.parser.UserDetailParser;
import cn.fennorix.pioneer.pragment.CrowdFundLiveFragment;
import cn.fennorix.pioneer.pragment.CrowdFundSuccessFragment;
import cn.fennorix.pioneer.pragment.OneYuanRuleFragment;
import cn.fennorix.pioneer.session.ObjectPrefs;
import cn.fennorix.pioneer.session.UserPrefs;
import cn.fennorix.pioneer.util.LoginHelper;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.util.UrlUtil;
import cn.fennorix.pioneer.widget.TabDetail;
import cn.fennorix.pioneer.widget.cycleView.ImageCycleView;
import cn.fennorix.pioneer.widget.dialog.MsgTipHelper;
import cn.fennorix.pioneer.widget.dialog.RuleTipDialog;
import cn.fennorix.pioneer.widget.dialog.ShareBottomDialog;

import com.lzy.widget.PullZoomView;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CrowdFundDetailActivity extends BackBaseActivity {
    private String shopId;
    private String crowdId;
    private String pageId;

    @BindView(R.id.image_cycle_ad)
    ImageCycleView imageCycleAd;
    @BindView(R.id.text_immediate)
    TextView textImmediate;
    @BindView(R.id.text_price)
    TextView textPrice;

    @BindView(R.id.pzv)
    PullZoomView pzv;
    @BindView(R.id.tab_detail)
    TabDetail tabDetail;
    @BindView(R.id.fl_head_detail)
    FrameLayout flHeadDetail;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    private FragmentManager fragmentManager;
    private CrowdFundLiveFragment liveFragment;
    private OneYuanRuleFragment ruleFragment;
    private CrowdFundSuccessFragment successFragment;

    private CrowdDetailParser crowdDetail;
    private UserDetailParser userDetail;

    /**
     * -1 means no tab is shown yet, so the first showTab(0) is not skipped by the same-tab check;
     * resetTabs also sets it back to -1 to force a rebuild.
     */
    private int currentTab = -1;//当前的Tab

    private List<DetailImageParser> imageList;
    /**
     * Taken from the cached user details or from the address picker result; a purchase is blocked
     * while it is empty.
     */
    private String addressId;
    private ProgressDialog progressDialog3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crowd_fund_detail);
        ButterKnife.bind(this);

        // Must follow ButterKnife.bind, because flHeadDetail is null until binding.
        ImageUtils.setBannerSizeKeepParams(context, flHeadDetail);
        shopId = getIntent().getStringExtra("shop_id");
        crowdId = getIntent().getStringExtra("crowd_id");
        pageId = getIntent().getStringExtra("pageId");
        // Assigned before setupViews, which calls showTab and needs the manager.
        fragmentManager = getSupportFragmentManager();

        setupViews();
    }

    /**
     * The checks run in order, each returning early: already paid ("1"), sale status empty, status
     * other than "5", not logged in, no address. Without an address the picker opens with request
     * code 1; onActivityResult stores the chosen id, and the user must tap again to reach the
     * dialog.
     */
    @OnClick({R.id.text_immediate})
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.text_immediate:
                if (crowdDetail != null) {
                    if (crowdDetail.isPay != null && crowdDetail.isPay.equals("1")) {
                        return;
                    }
                    if (StringUtils.isEmpty(crowdDetail.saleStatus)) {
                        return;
                    }
                    if (!crowdDetail.saleStatus.equals("5")) {
                        return;
                    }
                    if (!UserPrefs.isLoggedIn(context)) {
                        LoginHelper.showLoginDialog(context);
                        return;
                    }
                    if (StringUtils.isEmpty(addressId)) {
                        Intent intent = new Intent(context, AddrManageActivity.class);
                        intent.putExtra("select", true);
                        startActivityForResult(intent, 1);
                        return;
                    }
                    showBuyDialog();
                }
                break;
        }
    }

    private void setupViews() {
        toolbar.inflateMenu(R.menu.share);// 初始化右边的menu
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.share:
                        if (crowdDetail != null) {
                            // The link needs crowdDetail loaded; shareImageUrl may still be null
                            // if no image of type "4" was found.
                            String url = UrlUtil.getShareCodeUrl(crowdId, null, "7", UserPrefs.getMemberId(context), null);
                            new ShareBottomDialog(context).setTitle(crowdDetail.crowdName).setDescription(crowdDetail.shortAd).setTargetUrl(url).setImageUrl(shareImageUrl).setChannel(crowdId).setSource("6").setResourceId(pageId).show();
                        }
                        break;

                    default:
                        break;
                }
                return true;
            }
        });

        pzv.setOnPullZoomListener(new PullZoomView.OnPullZoomListener() {
            // Tracks the largest pull seen during one gesture. For example, offset 500 and y 250
            // give scrollY 250, which is above 200, so the spinner appears while the first tab is
            // shown.
            int scrollOffset = 0;
            @Override
            public void onPullZoom(int y, int offset) {
                int scrollY = offset - y;
                if (scrollOffset < scrollY) {
                    scrollOffset = scrollY;//scrollOffset是pzv滚动的最大高度
                }
                if (scrollOffset > 200 && progressBar.getVisibility() == View.GONE && currentTab==0) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onZoomFinish() {//当松开手时，如果滚动高度大于200，进行刷新数据操作
                if (scrollOffset > 200) {
                    resetTabs();
                }
                // Reset on every release so the next gesture starts its maximum from zero.
                scrollOffset = 0;
            }
        });

        tabDetail.setTabTexts("众筹", "众筹须知", "结束项目");
        tabDetail.setTabListener(new TabDetail.TabListener() {
            @Override
            public void onTabSelected(int position) {
                showTab(position);
            }
        });

        // Address defaults to the one saved with the cached user, if any.
        userDetail = ObjectPrefs.loadObject(context, UserDetailParser.class);
        if (userDetail != null) {
            addressId = userDetail.addressId;
        }
        showTab(0);
    }

    /**
     * The live tab builds its fragment on first show and starts the load. Tabs 1 and 2 return
     * early while crowdDetail is null, leaving currentTab and the tab indicator unchanged. Their
     * fragments are built from crowdDetail.playRule and crowdDetail.id.
     */
    private void showTab(int position) {
        if (currentTab == position) {
            return;
        }

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (position == 0) {
            if (liveFragment == null) {
                liveFragment = CrowdFundLiveFragment.newInstance();
                fragmentTransaction.add(R.id.frame_content, liveFragment);
                loadDetail();
            }
            // Hides every existing fragment, including the one about to be shown, and then shows
            // the target, so only one is visible after commit.
            hideFragments(fragmentTransaction);
            fragmentTransaction.show(liveFragment);
            fragmentTransaction.commit();

        } else if (position == 1) {
            if (crowdDetail == null) {
                return;
            }
            if (ruleFragment == null) {
                ruleFragment = OneYuanRuleFragment.newInstance(crowdDetail.playRule);
                fragmentTransaction.add(R.id.frame_content, ruleFragment);
            }
            hideFragments(fragmentTransaction);
            fragmentTransaction.show(ruleFragment);
            fragmentTransaction.commit();

        } else if (position == 2) {
            if (crowdDetail == null) {
                return;
            }
            if (successFragment == null) {
                successFragment = CrowdFundSuccessFragment.newInstance(crowdDetail.id);
                fragmentTransaction.add(R.id.frame_content, successFragment);
            }
            hideFragments(fragmentTransaction);
            fragmentTransaction.show(successFragment);
            fragmentTransaction.commit();
        }
        currentTab = position;
        tabDetail.setPosition(currentTab);
    }

    /**
     * 滚动栏在滚动到顶部Header再放手时调用
     */
    private void resetTabs() {
        // Keeps the tab to restore, removes only that tab's fragment, and clears currentTab so
        // showTab rebuilds it. For tab 0, this means a new live fragment and a fresh loadDetail.
        int tab = currentTab;
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (currentTab == 0 && liveFragment != null) {
            fragmentTransaction.remove(liveFragment).commit();
            liveFragment = null;
        }
        if (currentTab == 1 && ruleFragment != null) {
            fragmentTransaction.remove(ruleFragment).commit();
            ruleFragment = null;
        }
        if (currentTab == 2 && successFragment != null) {
            fragmentTransaction.remove(successFragment).commit();
            successFragment = null;
        }
        currentTab = -1;
        showTab(tab);
    }

    private void hideFragments(FragmentTransaction fragmentTransaction) {
        if(liveFragment != null) {
            fragmentTransaction.hide(liveFragment);
        }
        if (ruleFragment != null) {
            fragmentTransaction.hide(ruleFragment);
        }
        if (successFragment != null) {
            fragmentTransaction.hide(successFragment);
        }
    }

    private void loadDetail() {
        // On success the spinner is hidden and the result is handed to the live fragment and to
        // bindDetail. onEmpty only hides the spinner, leaving crowdDetail as it was.
        CrowdApi.requestCrowdShop(context, crowdId, shopId, new Callback<CrowdDetailParser>() {
            @Override
            public void onItem(CrowdDetailParser parser) {
                progressBar.setVisibility(View.GONE);
                crowdDetail = parser;
                // liveFragment is dereferenced directly, relying on it still existing when the
                // response arrives.
                liveFragment.setCrowdDetail(crowdDetail);
                liveFragment.showCrowdDetail(crowdDetail);
                bindDetail(parser);
            }

            @Override
            public void onEmpty() {
                progressBar.setVisibility(View.GONE);
            }
        }, CrowdDetailParser.class);
    }
    /**
     * Banner image used by the share dialog; null until bindDetail finds an imglist2 entry of type
     * "4".
     */
    private String shareImageUrl;
    private void bindDetail(CrowdDetailParser parser) {
        if (!StringUtils.isEmpty(parser.crowdName)) {
            tittleCenter.setText(parser.crowdName);
        }

        // Only entries of type "1" or "2" reach the banner, and bannerClickListener indexes this
        // same filtered list by position. Entries with an empty type are dropped.
        imageList = new ArrayList<>();
        if (parser.imglist != null && parser.imglist.size() > 0) {
            for (DetailImageParser imageParser: parser.imglist) {
                if (!StringUtils.isEmpty(imageParser.type)) {
                    if (imageParser.type.equals("1") || imageParser.type.equals("2")) {
                        imageList.add(imageParser);
                    }
                }
            }
        }

        if (parser.imglist2 != null && parser.imglist2.size() > 0) {
            for (DetailImageParser imageParser: parser.imglist2) {
                // The first match wins; later type "4" entries are ignored.
                if ("4".equals(imageParser.type)) {
                    shareImageUrl = UrlUtil.getImageUrl(imageParser.url);
                    break;
                }
            }
        }

        imageCycleAd.setImageList(imageList, bannerClickListener);
        if (!StringUtils.isEmpty(parser.price)) {
            textPrice.setText(parser.price);
        }
        refreshBuyButton();
    }

    private ImageCycleView.OnImageClickListener bannerClickListener = new ImageCycleView.OnImageClickListener() {
        @Override
        public void onItemClick(int position, View view) {
            // Type "1" entries do nothing on click. A type "2" entry needs a url and a videoType.
            // "0" opens VideoPlayActivity with the url passed through UrlUtil.getImageUrl, "10"
            // opens LivePlayActivity with the raw url, and "11" opens VideoPlayActivity with the
            // raw url. Any other videoType is ignored.
            DetailImageParser parser = imageList.get(position);
            if (parser != null && parser.type != null) {
                if (!parser.type.equals("1")) {//视频
                    if (parser.type.equals("2")) {
                        if (StringUtils.isEmpty(parser.url)) {
                            return;
                        }
                        if (StringUtils.isEmpty(parser.videoType)) {
                            return;
                        }
                        if (parser.videoType.equals("0")) {
                            Intent intent = new Intent(context, VideoPlayActivity.class);
                            intent.putExtra("url", UrlUtil.getImageUrl(parser.url));
                            startActivity(intent);
                        } else if (parser.videoType.equals("10")) {
                            Intent intent = new Intent(context, LivePlayActivity.class);
                            intent.putExtra("url", parser.url);
                            startActivity(intent);
                        } else if (parser.videoType.equals("11")) {
                            Intent intent = new Intent(context, VideoPlayActivity.class);
                            intent.putExtra("url", parser.url);
                            startActivity(intent);
                        }
                    }
                }
            }
        }
    };

    /**
     * Rows with empty values are left out. The quantity row is always "1份", and the price row is
     * flagged with vColor 1. If price is 12, that row reads "12元/份".
     */
    private void showBuyDialog() {
        List<DialogPairParser> list = new ArrayList<>();
        if (!StringUtils.isEmpty(crowdDetail.crowdCode)) {
            DialogPairParser parser = new DialogPairParser();
            parser.name = "众筹编号";
            parser.value = crowdDetail.crowdCode;
            list.add(parser);
        }
        if (!StringUtils.isEmpty(crowdDetail.crowdName)) {
            DialogPairParser parser = new DialogPairParser();
            parser.name = "众筹名称";
            parser.value = crowdDetail.crowdName;
            list.add(parser);
        }
        DialogPairParser parser1 = new DialogPairParser();
        parser1.name = "众筹份数";
        parser1.value = "1份";
        list.add(parser1);
        if (!StringUtils.isEmpty(crowdDetail.price)) {
            DialogPairParser parser2 = new DialogPairParser();
            parser2.name = "每份金额";
            parser2.value = crowdDetail.price + "元/份";
            parser2.vColor = 1;
            list.add(parser2);
        }
        if (!StringUtils.isEmpty(crowdDetail.endTime)) {
            DialogPairParser parser3 = new DialogPairParser();
            parser3.name = "结束时间";
            parser3.value = crowdDetail.endTime;
            list.add(parser3);
        }
        if (!StringUtils.isEmpty(crowdDetail.prizeTime)) {
            DialogPairParser parser4 = new DialogPairParser();
            parser4.name = "回报时间";
            parser4.value = crowdDetail.prizeTime;
            list.add(parser4);
        }

        (new RuleTipDialog(context, new LifecycleCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onStop() {
                // The order is posted only when the cached user, the detail and a price are all
                // present; otherwise closing the dialog does nothing. The request always asks for
                // one unit at the detail's price, using the current addressId.
                if (userDetail != null) {
                    if (crowdDetail != null) {
                        if (!StringUtils.isEmpty(crowdDetail.price)) {
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("gameId", 6);
                            params.put("number", 1);
                            params.put("amount", crowdDetail.price);
                            params.put("userName", userDetail.account);
                            params.put("addressId", addressId);
                            params.put("salesId", crowdDetail.id);
                            params.put("facePrice", 0);

                            progressDialog3 = new ProgressDialog(context);
                            progressDialog3.setMessage("抢购中...");
                            progressDialog3.setCancelable(true);
                            progressDialog3.setCanceledOnTouchOutside(false);
                            progressDialog3.show();

                            OrderApi2.postRequest(context, params, new Callback<PayParser>() {
                                @Override
                                public void onItem(PayParser item) {
                                    if (progressDialog3 != null) {
                                        progressDialog3.dismiss();
                                    }
                                    // Status "1" means the order is settled, so the detail is
                                    // reloaded to update the button. Any other status goes to
                                    // PayHelper to check the balance and pay.
                                    if (item.payStatus.equals("1")) {
                                        reloadDetail();
                                        MsgTipHelper.showMsgTip(context, "恭喜您参与成功！");
                                    } else {
                                        PayHelper.checkBalanceAndPay(context, item, "6", "众筹商品");
                                    }
                                }

                                @Override
                                public void onEmpty() {
                                    if (progressDialog3 != null) {
                                        progressDialog3.dismiss();
                                    }
                                }
                            }, PayParser.class);
                        }
                    }
                }
            }
        })).setRuleType(6).setPairs(list).setUrl(crowdDetail.playRule).show();
    }

    /**
     * 购买成功过后重新刷新详情
     */
    private void reloadDetail() {
        // Unlike loadDetail, this does not touch the banner or the title, and it checks that the
        // live fragment still exists before updating it.
        CrowdApi.requestCrowdShop(context, crowdId, shopId, new Callback<CrowdDetailParser>() {
            @Override
            public void onItem(CrowdDetailParser parser) {
                crowdDetail = parser;
                if (liveFragment != null) {
                    liveFragment.setCrowdDetail(crowdDetail);
                    liveFragment.showCrowdDetail(crowdDetail);
                }
                refreshBuyButton();
            }

            @Override
            public void onEmpty() {

            }
        }, CrowdDetailParser.class);
    }

    /**
     * If isPay is "1", the button is grey and reads "你已参与". Otherwise saleStatus picks the state:
     * "4" green, "5" the selector background, and "6" or above by string comparison grey. With
     * saleStatus "5", isPay "2" changes the label to "再买1份". Any other status leaves the button
     * unchanged.
     */
    private void refreshBuyButton() {
        if (crowdDetail != null) {
            int colorGrey = context.getResources().getColor(R.color.grey_base);
            int colorGreen = context.getResources().getColor(R.color.green_base);
            int colorRed = context.getResources().getColor(R.color.colorPrimary);

            if (!StringUtils.isEmpty(crowdDetail.isPay) && crowdDetail.isPay.equals("1")) {
                textImmediate.setBackgroundColor(colorGrey);
                textImmediate.setText("你已参与");
            } else {
                if (!StringUtils.isEmpty(crowdDetail.saleStatus)) {
                    if (crowdDetail.saleStatus.equals("4")) {
                        textImmediate.setBackgroundColor(colorGreen);
                        textImmediate.setText("即将开始");
                    } else if (crowdDetail.saleStatus.equals("5")) {
                        textImmediate.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.selector_color));
                        if (!StringUtils.isEmpty(crowdDetail.isPay) && crowdDetail.isPay.equals("2")) {
                            textImmediate.setText("再买1份");
                        } else {
                            textImmediate.setText("立即参与");
                        }
                    } else if (crowdDetail.saleStatus.compareTo("6") >= 0) {
                        textImmediate.setBackgroundColor(colorGrey);
                        textImmediate.setText("众筹结束");
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded first so the share SDK receives its own results whatever the request code.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the address picker started from onClick. A blank addressId in the
        // result keeps the previous value.
        if (requestCode == 1 && data != null) {
            AddrDetailParser parser = (AddrDetailParser) data.getSerializableExtra("addr");
            if (!StringUtils.isEmpty(parser.addressId)) {
                addressId = parser.addressId;
            }
        }
    }
}
