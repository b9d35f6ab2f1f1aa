/*
 * Shows one shop item and runs the purchase flow for it, using the "shop_id" intent extra. The
 * shop record loaded through ShopApi2 fills the banner, the buy button's state and the price. It
 * is also shared by the rule and history tabs and by buying, which all wait until it has loaded.
 * Three tabs swap fragments in one container, and pulling the zoom header far enough rebuilds the
 * current tab. Buying needs a login and an address id, which comes from the cached user data or
 * the address picker. A confirm dialog then posts the order and either refreshes the screen or
 * hands off to PayHelper.
 */
package cn.fennorix.pioneer.activity.home;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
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
import cn.fennorix.pioneer.adapter.CallNumberAdapter;
import cn.fennorix.pioneer.callback.Callback;
import cn.fennorix.pioneer.callback.LifecycleCallback;
import cn.fennorix.pioneer.session.ObjectPrefs;
import cn.fennorix.pioneer.session.UserPrefs;
import cn.fennorix.pioneer.img.ImageUtils;
import cn.fennorix.pioneer.api2.OrderApi2;
import cn.fennorix.pioneer.api2.PayHelper;
import cn.fennorix.pioneer.api2.ShopApi2;
import cn.fennorix.pioneer.api2.UserApi2;
import cn.fennorix.pioneer.parser.AddrDetailParser;
import cn.fennorix.pioneer.parser.DetailImageParser;
import cn.fennorix.pioneer.parser.DialogPairParser;
import cn.fennorix.pioneer.parser.OneLiveParser;
import cn.fennorix.pioneer.parser.PayParser;
import cn.fennorix.pioneer.parser.UserDetailParser;
import cn.fennorix.pioneer.pragment.OneYuanLiveFragment;
import cn.fennorix.pioneer.pragment.OneYuanPastFragment;
import cn.fennorix.pioneer.pragment.OneYuanRuleFragment;
import cn.fennorix.pioneer.util.LoginHelper;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.util.UrlUtil;
import cn.fennorix.pioneer.widget.AddAndSubView;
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

public class OneYuanDetailActivity extends BackBaseActivity {
    public static final String TAG = OneYuanDetailActivity.class.getSimpleName();

    /**
     * Holds only the banner entries of type "1" or "2", in the banner's order, so a banner click
     * position indexes this list directly.
     */
    private List<DetailImageParser> detailImages;
    private OneYuanLiveFragment liveFragment;
    private OneYuanRuleFragment ruleFragment;
    private OneYuanPastFragment pastFragment;

    private FragmentManager fragmentManager;
    private ProgressDialog payProgressDialog;

    /**
     * Stays null until the first shop load succeeds, and both the rule and history tabs and the
     * buy button check it before acting.
     */
    private OneLiveParser liveInfo;
    private UserDetailParser userDetail;
    private String shopId;
    private String detailUrl;
    /**
     * Starts from the cached user detail and is replaced by an address chosen in the picker; an
     * empty value sends the buy tap to the picker instead of the dialog.
     */
    private String addressId;

    /**
     * Price times 10 times quantity, recomputed by updateTotalPrice, and read by both the confirm
     * dialog and the order request.
     */
    private int needFaces = 0;

    @BindView(R.id.image_cycle_ad)
    ImageCycleView imageCycleAd;
    @BindView(R.id.text_operate)
    TextView textOperate;
    @BindView(R.id.text_need_face)
    TextView textNeedFace;
    @BindView(R.id.text_toLogin)
    TextView textToLogin;
    @BindView(R.id.text_able_face)
    TextView textAbleFace;
    @BindView(R.id.add_and_sub)
    AddAndSubView addAndSub;

    @BindView(R.id.text_call_message)
    TextView textCallMessage;
    @BindView(R.id.rcv_call1)
    RecyclerView rcvCall1;
    @BindView(R.id.rcv_call2)
    RecyclerView rcvCall2;
    @BindView(R.id.ll_call)
    LinearLayout llCall;
    @BindView(R.id.ll_operate)
    LinearLayout llOperate;

    @BindView(R.id.text_num)
    TextView textNum;
    @BindView(R.id.text_result2)
    TextView textResult2;
    @BindView(R.id.ll_formula)
    LinearLayout llFormula;
    @BindView(R.id.text_formula)
    TextView textFormula;

    @BindView(R.id.pzv)
    PullZoomView pzv;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.fl_head_detail)
    FrameLayout flHeadDetail;
    @BindView(R.id.tab_detail)
    TabDetail tabDetail;

    /**
     * -1 means no tab is shown, which makes the next showTab call act even when it asks for the
     * tab last shown.
     */
    private int currentTab = -1;
    /**
     * The largest single scroll step seen during the current pull gesture; onZoomFinish resets it
     * to 0.
     */
    int maxPullOffset = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_yuan_detail);
        ButterKnife.bind(this);
        // Sizes the banner container before any data arrives, so the header keeps its height while
        // loading.
        ImageUtils.setBannerSizeKeepParams(context, flHeadDetail);
        shopId = getIntent().getStringExtra("shop_id");
        fragmentManager = getSupportFragmentManager();
        // setupViews ends by showing tab 0, which creates the live fragment and starts the first
        // shop load.
        setupViews();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs when the screen regains focus while the user is logged in but the login prompt is
        // still showing. The refresh hides that prompt, so later focus changes skip this.
        if (hasFocus && UserPrefs.isLoggedIn(context) && textToLogin.getVisibility() == View.VISIBLE) {
            refreshUserInfo();
        }
    }

    @OnClick({R.id.text_operate, R.id.text_toLogin})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_operate:
                // Only sale status "5" starts a purchase; taps with any other status, or before
                // data loads, do nothing.
                if (liveInfo != null && !StringUtils.isEmpty(liveInfo.saleStatus)
                    && liveInfo.saleStatus.equals("5")) {
                    if (!UserPrefs.isLoggedIn(context)) {
                        LoginHelper.showLoginDialog(context);
                        return;
                    }
                    // With no address the picker opens under request code 1. onActivityResult only
                    // stores the chosen address, so the user must tap again to reach the confirm
                    // dialog.
                    if (StringUtils.isEmpty(addressId)) {
                        Intent intent = new Intent(context, AddrManageActivity.class);
                        intent.putExtra("select", true);
                        startActivityForResult(intent, 1);
                    } else {
                        showConfirmDialog();
                    }
                }
                return;
            case R.id.text_toLogin:
                LoginHelper.showLoginDialog(context);
                return;
        }
    }

    private void setupViews() {
        toolbar.inflateMenu(R.menu.share);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.share:
                        if (liveInfo != null) {
                            // detailUrl is the first type-4 image found by bindDetail and stays
                            // null if there was none; sharing is skipped until liveInfo has
                            // loaded.
                            String url = UrlUtil.getShareCodeUrl(shopId, null, "6", UserPrefs.getMemberId(context), null);
                            new ShareBottomDialog(context)
                                    .setTitle(liveInfo.shopName)
                                    .setDescription(liveInfo.shortAd)
                                    .setTargetUrl(url)
                                    .setImageUrl(detailUrl)
                                    .setChannel(shopId)
                                    .setSource("5").show();
                        }
                        break;
                }
                return true;
            }
        });

        addAndSub.setTextChangeListener(new AddAndSubView.TextChangeListener() {
            @Override
            public void onTextChanged2(String text) {
                // Each quantity change recomputes needFaces and its label.
                updateTotalPrice();
            }
        });
        tabDetail.setTabTexts("1元购", "抢购规则", "往期揭晓");
        tabDetail.setTabListener(new TabDetail.TabListener() {
            @Override
            public void onTabSelected(int position) {
                showTab(position);
            }
        });

        // The cached user detail provides the initial address id before any login refresh.
        userDetail = ObjectPrefs.loadObject(context, UserDetailParser.class);
        if (userDetail != null) addressId = userDetail.addressId;

        pzv.setOnPullZoomListener(new PullZoomView.OnPullZoomListener() {
            @Override
            public void onPullZoom(int oldScrollY, int scrollY) {
                // The step between two scroll positions; for example, going from 100 to 350 gives
                // 250, which exceeds 200 and shows the progress bar, but only on tab 0.
                int abst = scrollY - oldScrollY;
                if (maxPullOffset < abst) maxPullOffset = abst;
                if (maxPullOffset > 200 && progressBar.getVisibility() == View.GONE
                        && currentTab == 0) progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onZoomFinish() {
                // Only a pull whose largest step exceeded 200 rebuilds the tab. The offset is
                // reset either way, so every gesture starts from 0.
                if (maxPullOffset > 200) {
                    reloadTab();
                }
                maxPullOffset = 0;
            }
        });
        showTab(0);
    }

    /**
     * Ignores a request for the tab already shown. Tab 0 is created, and its data fetched, only
     * when its fragment is null. Tabs 1 and 2 return before committing while liveInfo is null, so
     * currentTab and the tab indicator stay as they were.
     */
    private void showTab(int position) {
        if (currentTab != position) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            if (position == 0) {
                if (liveFragment == null) {
                    liveFragment = OneYuanLiveFragment.newInstance(shopId);
                    ft.add(R.id.frame_content, liveFragment);
                    // The shop fetch is tied to creating the live fragment, so a rebuild of tab 0
                    // through reloadTab fetches the shop again.
                    loadLiveInfo();
                }
                hideAllFragments(ft);
                ft.show(liveFragment);
                ft.commit();
            } else if (position == 1) {
                if (liveInfo == null) return;
                if (ruleFragment == null) {
                    // The rule fragment is built from the loaded playRule, which is why this tab
                    // needs liveInfo first.
                    ruleFragment = OneYuanRuleFragment.newInstance(liveInfo.playRule);
                    ft.add(R.id.frame_content, ruleFragment);
                }
                hideAllFragments(ft);
                ft.show(ruleFragment);
                ft.commit();
            } else if (position == 2) {
                if (liveInfo == null) return;
                if (pastFragment == null) {
                    pastFragment = OneYuanPastFragment.newInstance(shopId);
                    ft.add(R.id.frame_content, pastFragment);
                }
                hideAllFragments(ft);
                ft.show(pastFragment);
                ft.commit();
            }
            currentTab = position;
            tabDetail.setPosition(position);
        }
    }

    /**
     * Removes the current tab's fragment and nulls its reference, then sets currentTab to -1 so
     * showTab(oldTab) passes its same-tab check and builds a new fragment. Only the branch that
     * matches currentTab commits the transaction.
     */
    private void reloadTab() {
        int oldTab = currentTab;
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (currentTab == 0 && liveFragment != null) {
            ft.remove(liveFragment).commit();
            liveFragment = null;
        }
        if (currentTab == 1 && ruleFragment != null) {
            ft.remove(ruleFragment).commit();
            ruleFragment = null;
        }
        if (currentTab == 2 && pastFragment != null) {
            ft.remove(pastFragment).commit();
            pastFragment = null;
        }

        currentTab = -1;
        showTab(oldTab);
    }

    /**
     * Every fragment that exists is hidden before the chosen one is shown, so only one is visible
     * in the shared container.
     */
    private void hideAllFragments(FragmentTransaction ft) {
        if (liveFragment != null) ft.hide(liveFragment);
        if (ruleFragment != null) ft.hide(ruleFragment);
        if (pastFragment != null) ft.hide(pastFragment);
    }

    /**
     * On success this hides the pull progress bar, stores the shop, pushes it into the live
     * fragment and fills the header. An empty result only hides the progress bar.
     */
    private void loadLiveInfo() {
        ShopApi2.loadShop(context, shopId, new Callback<OneLiveParser>() {
            @Override
            public void onItem(OneLiveParser item) {
                progressBar.setVisibility(View.GONE);
                liveInfo = item;
                liveFragment.setParser(liveInfo);
                liveFragment.showData(liveInfo);
                bindDetail(liveInfo);
            }

            @Override
            public void onEmpty() {
                progressBar.setVisibility(View.GONE);
            }
        }, OneLiveParser.class);
    }

    /**
     * Reloads the shop data without touching the progress bar, e.g. after a purchase.
     */
    private void refreshLiveInfo() {
        ShopApi2.loadShop(context, shopId, new Callback<OneLiveParser>() {
            @Override
            public void onItem(OneLiveParser item) {
                liveInfo = item;
                liveFragment.setParser(liveInfo);
                liveFragment.showData(liveInfo);
                // Unlike loadLiveInfo, this redoes only the sale status; the title, banner and
                // user panel are left as they are.
                updateSaleStatus();
            }

            @Override
            public void onEmpty() {

            }
        }, OneLiveParser.class);
    }

    /**
     * Sets the title if there is a name. The banner list is rebuilt from imglist keeping types "1"
     * and "2", and the share image is the first type-4 entry of imglist2.
     */
    private void bindDetail(OneLiveParser liveInfo) {
        if (!StringUtils.isEmpty(liveInfo.shopName)) {
            tittleCenter.setText(liveInfo.shopName);
        }

        detailImages = new ArrayList<>();
        if (liveInfo.imglist != null && liveInfo.imglist.size() > 0) {
            for (DetailImageParser image : liveInfo.imglist) {
                if (!StringUtils.isEmpty(image.type) &&
                        (image.type.equals("1") || image.type.equals("2"))) {
                    detailImages.add(image);
                }
            }
        }
        if (liveInfo.imglist2 != null && liveInfo.imglist2.size() > 0) {
            for (DetailImageParser image : liveInfo.imglist2) {
                // The break keeps the first type-4 match. If none matches, detailUrl keeps
                // whatever value it had before.
                if ("4".equals(image.type)) {
                    detailUrl = UrlUtil.getImageUrl(image.url);
                    break;
                }
            }
        }
        // Sale status and the user panel come after the banner. refreshUserInfo ends in
        // updateTotalPrice, which can only compute once liveInfo holds a price.
        imageCycleAd.setImageList(detailImages, imageClickListener);
        updateSaleStatus();
        refreshUserInfo();
    }

    /**
     * Type "1" entries do nothing on click. A type "2" entry with both a url and a videoType opens
     * a player: "0" opens VideoPlayActivity with the url passed through UrlUtil.getImageUrl, "10"
     * opens LivePlayActivity with the raw url, and "11" opens VideoPlayActivity with the raw url.
     * Any other videoType is ignored.
     */
    private ImageCycleView.OnImageClickListener imageClickListener = new ImageCycleView.OnImageClickListener() {
        @Override
        public void onItemClick(int position, View view) {
            DetailImageParser image = detailImages.get(position);
            if (image != null && image.type != null) {
                if (!image.type.equals("1")) {
                    if (image.type.equals("2")) {
                        if (!StringUtils.isEmpty(image.url) && !StringUtils.isEmpty(image.videoType)) {
                            if (image.videoType.equals("0")) {
                                Intent intent = new Intent(context, VideoPlayActivity.class);
                                intent.putExtra("url", UrlUtil.getImageUrl(image.url));
                                startActivity(intent);
                            } else if (image.videoType.equals("10")) {
                                Intent intent = new Intent(context, LivePlayActivity.class);
                                intent.putExtra("url", image.url);
                                startActivity(intent);
                            } else if (image.videoType.equals("11")) {
                                Intent intent = new Intent(context, VideoPlayActivity.class);
                                intent.putExtra("url", image.url);
                                startActivity(intent);
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * Status "4" disables the button. Statuses comparing at or above "6" are compared by
     * characters, so "7" and "60" qualify but "10" does not, because '1' sorts before '6'. Any
     * other status leaves the views unchanged.
     */
    private void updateSaleStatus() {
        if (liveInfo != null && !StringUtils.isEmpty(liveInfo.saleStatus)) {
            if (liveInfo.saleStatus.equals("4")) { //即将开抢
                textOperate.setBackgroundColor(context.getResources().getColor(R.color.grey_base));
                textOperate.setText("即将开抢");
                textOperate.setEnabled(false);

            } else if (liveInfo.saleStatus.compareTo("6") >= 0) {
                // A non-empty freeNum other than "0" only disables the button; an empty or "0"
                // value swaps the operate bar for the result panel.
                if (!StringUtils.isEmpty(liveInfo.freeNum) &&
                        !liveInfo.freeNum.equals("0")) {
                    textOperate.setBackgroundColor(context.getResources().getColor(R.color.grey_base));
                    textOperate.setText("已结束");
                    textOperate.setEnabled(false);

                } else { //提示揭晓结果
                    llCall.setVisibility(View.VISIBLE);
                    llOperate.setVisibility(View.GONE);

                    List<String> datas = new ArrayList<>();
                    if (!StringUtils.isEmpty(liveInfo.term)) {
                        textCallMessage.setText("排列五" + liveInfo.term + "开奖号码");
                    }
                    if (!StringUtils.isEmpty(liveInfo.totalNum)) {
                        textNum.setText("÷" + liveInfo.totalNum + "=");
                    }
                    // hasPublic "1" shows the formula text and takes one digit from each of the
                    // first five characters of lotteryResult. A shorter string is padded with null
                    // through the caught exception, so "123" gives 1, 2, 3, null, null.
                    if (!StringUtils.isEmpty(liveInfo.hasPublic) && liveInfo.hasPublic.equals("1")) {
                        llFormula.setVisibility(View.GONE);
                        textFormula.setVisibility(View.VISIBLE);
                        if (!StringUtils.isEmpty(liveInfo.calStr)) {
                            textFormula.setText(liveInfo.calStr);
                        }
                        if (!StringUtils.isEmpty(liveInfo.result)) {
                            textResult2.setText(liveInfo.result);
                        }
                        if (!StringUtils.isEmpty(liveInfo.lotteryResult)) {
                            for (int i = 0; i < 5; i++) {
                                try {
                                    datas.add(String.valueOf(liveInfo.lotteryResult.charAt(i)));
                                } catch (IndexOutOfBoundsException e) {
                                    e.printStackTrace();
                                    datas.add(null);
                                }
                            }
                        } else {
                            for (int i = 0; i < 5; i++) {
                                datas.add(null);
                            }
                        }
                    } else {
                        // Not yet published: five null entries, "Y" as the result, and rcvCall2
                        // gets the list with false as the last argument. rcvCall2 receives an
                        // adapter only in this branch.
                        for (int i = 0; i < 5; i++) {
                            datas.add(null);
                        }
                        textResult2.setText("Y");
                        rcvCall2.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                        rcvCall2.setAdapter(new CallNumberAdapter(context, R.layout.item_one_call_num, datas, false));
                    }
                    // rcvCall1 gets the same list with true as the last argument in both branches,
                    // so the two rows can share one list object.
                    rcvCall1.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                    rcvCall1.setAdapter(new CallNumberAdapter(context, R.layout.item_one_call_num, datas, true));
                }
            }
        }
    }

    /**
     * Resets the quantity to 1 on every call, including after a purchase or a focus refresh, and
     * re-reads the cached user detail. The available-face text changes only when ableFace is
     * non-empty; otherwise the earlier text remains.
     */
    private void refreshUserInfo() {
        addAndSub.setMinNum(1);
        addAndSub.setNum(1);
        addAndSub.clearEditFocus();

        userDetail = ObjectPrefs.loadObject(context, UserDetailParser.class);
        if (userDetail != null && !StringUtils.isEmpty(userDetail.ableFace)) {
            textAbleFace.setText(userDetail.ableFace + "个");
        }
        if (!UserPrefs.isLoggedIn(context)) {
            textToLogin.setVisibility(View.VISIBLE);
            textAbleFace.setVisibility(View.GONE);
        } else {
            textToLogin.setVisibility(View.GONE);
            textAbleFace.setVisibility(View.VISIBLE);
        }
        updateTotalPrice();
    }

    /**
     * Reached only from the buy tap after liveInfo was checked. Code and name rows appear only
     * when non-empty, while quantity, needed faces and available faces are always listed;
     * available faces show "0" when no user detail is cached.
     */
    private void showConfirmDialog() {
        List<DialogPairParser> pairs = new ArrayList<>();
        if (!StringUtils.isEmpty(liveInfo.shopCode)) {
            DialogPairParser pair1 = new DialogPairParser();
            pair1.name = "商品编号";
            pair1.value = liveInfo.shopCode;
            pairs.add(pair1);
        }
        if (!StringUtils.isEmpty(liveInfo.shopName)) {
            DialogPairParser pair2 = new DialogPairParser();
            pair2.name = "商品名称";
            pair2.value = liveInfo.shopName;
            pairs.add(pair2);
        }
        DialogPairParser pair3 = new DialogPairParser();
        pair3.name = "参与份数";
        pair3.value = addAndSub.getNum() + "份";
        pairs.add(pair3);

        DialogPairParser pair4 = new DialogPairParser();
        pair4.name = "需要面子";
        pair4.value = needFaces + "个";
        pair4.vColor = 1;
        pairs.add(pair4);

        String ableFaces = userDetail != null ? userDetail.ableFace : "0";
        DialogPairParser pair5 = new DialogPairParser();
        pair5.name = "可用面子";
        pair5.value = ableFaces + "个";
        pairs.add(pair5);

        new RuleTipDialog(context, new LifecycleCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onStop() {
                // The order is posted from the dialog callback's onStop and only when user detail
                // and shop data exist. For price "1" and quantity 3, needFaces is 30, so amount is
                // 3 and facePrice is 30.
                if (userDetail != null && liveInfo != null) {
                    // The quantity is captured before the request so the success message reports
                    // the amount ordered, even though refreshUserInfo later resets the stepper to
                    // 1.
                    final String number = addAndSub.getNum();
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("gameId", 5);
                    params.put("number", number);
                    params.put("amount", needFaces / 10);
                    params.put("userName", userDetail.account);
                    params.put("addressId", addressId);
                    params.put("salesId", liveInfo.id);
                    params.put("facePrice", needFaces);

                    payProgressDialog = new ProgressDialog(context);
                    payProgressDialog.setMessage("抢购中...");
                    payProgressDialog.setCancelable(true);
                    // The progress dialog can be dismissed with back but not by touching outside
                    // it.
                    payProgressDialog.setCanceledOnTouchOutside(false);
                    payProgressDialog.show();

                    OrderApi2.postRequest(context, params, new Callback<PayParser>() {
                        @Override
                        public void onItem(PayParser item) {
                            if (payProgressDialog != null) payProgressDialog.dismiss();
                            // Payment status "1" refreshes the shop and the user panel and shows a
                            // success tip; any other status goes to PayHelper.checkBalanceAndPay
                            // with the response.
                            if (item.payStatus.equals("1")) {//付款成功
                                refreshLiveInfo();
                                reloadUserDetail();
                                MsgTipHelper.showMsgTip(context, "您已经成功抢购" + number + "份");
                            } else {
                                PayHelper.checkBalanceAndPay(context, item, "5", "一元购商品");
                            }
                        }

                        @Override
                        public void onEmpty() {
                            if (payProgressDialog != null) payProgressDialog.dismiss();
                        }
                    }, PayParser.class);

                }
            }
        }).setRuleType(5).setPairs(pairs).setUrl(liveInfo.playRule).show();
    }

    /**
     * For price "0.5" and quantity 4, d*10*k is 20.0, so needFaces becomes 20. If parsing fails,
     * the exception is caught and needFaces and its label keep their previous values. Without a
     * loaded price nothing changes, so needFaces stays 0 before the first load.
     */
    private void updateTotalPrice() {
        if (liveInfo != null && !StringUtils.isEmpty(liveInfo.price)) {
            String price = liveInfo.price;
            try {
                String snum = addAndSub.getNum();
                double d = Double.valueOf(price);
                int k = Integer.parseInt(snum);
                needFaces = (int) (d * 10 * k);
                textNeedFace.setText(needFaces + "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * On a successful automatic login this calls refreshUserInfo, which reads the user detail from
     * ObjectPrefs again instead of using the detail passed to the callback; a failure changes
     * nothing.
     */
    private void reloadUserDetail() {
        UserApi2.autoLoginWithCallback(context,
                new UserApi2.LoginCallback() {
                    @Override
                    public void onLoginSuccess(UserDetailParser detail) {
                        refreshUserInfo();
                    }

                    @Override
                    public void onFailure() {

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are forwarded to the Umeng share API before the request code is checked, so
        // share flows receive their results whatever the code.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the address picker; a return without data is ignored, and an empty
        // addressId keeps the previous address.
        if (requestCode == 1 && data != null) {
            AddrDetailParser addr = (AddrDetailParser) data.getSerializableExtra("addr");
            if (!StringUtils.isEmpty(addr.addressId)) {
                addressId = addr.addressId;
            }
        }
    }
}
