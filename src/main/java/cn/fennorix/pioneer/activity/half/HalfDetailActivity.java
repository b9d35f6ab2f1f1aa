/*
 * Shows one item's detail screen. onCreate reads the shop_id and pageId extras, fetches the detail
 * when shop_id is non-empty, and adds a share menu. When the fetch returns, three fragments
 * (goods, detail, evaluations) fill a ViewPager linked to the tab strip, a share image is chosen
 * and the matching size entry is stored. Cart and buy clicks need a logged-in user. Buying opens
 * the parameter dialog, or goes straight to the order screen once size, color and crowd are
 * chosen; the dialog can also add the item to the cart. The cart badge is re-read from preferences
 * on each resume.
 */
package cn.fennorix.pioneer.activity.half;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.activity.BackBaseActivity;
import cn.fennorix.pioneer.activity.home.ShoppingCartActivity;
import cn.fennorix.pioneer.activity.mine.OrderDetailActivity;
import cn.fennorix.pioneer.api2.CartApi;
import cn.fennorix.pioneer.api2.SaleApi;
import cn.fennorix.pioneer.callback2.ErrorHandlingSubscriber;
import cn.fennorix.pioneer.session.UserPrefs;
import cn.fennorix.pioneer.parameter.CartOrderParam;
import cn.fennorix.pioneer.parser.CartAddParser;
import cn.fennorix.pioneer.parser.DetailImageParser;
import cn.fennorix.pioneer.parser.HalfDetailParser;
import cn.fennorix.pioneer.parser.ShopSizeParser;
import cn.fennorix.pioneer.pragment.HalfGoodsDetailFragment;
import cn.fennorix.pioneer.pragment.HalfGoodsFragment;
import cn.fennorix.pioneer.pragment.SignEvaluateFragment;
import cn.fennorix.pioneer.util.LoginHelper;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.util.ToastUtil;
import cn.fennorix.pioneer.util.UrlUtil;
import cn.fennorix.pioneer.widget.dialog.ParamsSelectDialog;
import cn.fennorix.pioneer.widget.dialog.ShareBottomDialog;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.umeng.socialize.UMShareAPI;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HalfDetailActivity extends BackBaseActivity implements ViewPager.OnPageChangeListener, OnTabSelectListener {
    @BindView(R.id.stl)
    SlidingTabLayout stl;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.text_cart_num)
    TextView textCartNum;

    /**
     * Filled only when the detail fetch succeeds; the pager adapter reads its count and pages from
     * this list, so the pager is empty until then.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * The third title is rewritten with the fetched count, e.g. evaluateCount "12" gives "评价(12)";
     * the array keeps length three, matching the three fragments index for index.
     */
    private final String[] tabTitles = {"商品",  "详情", "评价(0)"};
    /**
     * Set by updateParser to the shopSize entry whose shopId equals this screen's shopId; while it
     * is null, showParamDialog does nothing.
     */
    private ShopSizeParser selectedShopSize = null;
    private String shopId;
    private HalfDetailParser detailParser;
    int cartCount;
    private String shareImageUrl;
    private String pageId;
    /**
     * size, color, crowd and other hold the dialog's latest choice; if any of the first three is
     * null, the buy button reopens the dialog.
     */
    private String size;
    private String color;
    private String crowd;
    private String other;
    /**
     * Rebuilt with a single entry on each toOrderDetail call and handed to the order screen.
     */
    List<CartOrderParam> orderParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_half_detail);
        ButterKnife.bind(this);
        shopId = getIntent().getStringExtra("shop_id");
        pageId = getIntent().getStringExtra("pageId");
        // Without a shop_id nothing is fetched, so the fragments stay empty and detailParser stays
        // null; sharing then does nothing, and the buy flow does nothing after its login check.
        if (!StringUtils.isEmpty(shopId)) {
            loadDetail(shopId);
        }
        toolbar.inflateMenu(R.menu.share);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.share:
                        // Sharing waits for the fetched detail, because the link and title need
                        // its starId and shopName; shareImageUrl may still be null if no type "4"
                        // image was found.
                        if (detailParser != null) {
                            String shareUrl = UrlUtil.getShareCodeUrl(shopId, detailParser.starId,
                                    "4", UserPrefs.getMemberId(context), null);
                            new ShareBottomDialog(context).setTitle(detailParser.shopName)
                                    .setDescription(detailParser.shortAd).setTargetUrl(shareUrl)
                                    .setImageUrl(shareImageUrl).setChannel(shopId).setSource("3")
                                    .setResourceId(pageId).show();
                        }
                        break;
                }
                return true;
            }
        });
        showLoadingView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume so the badge reflects the stored count after returning from
        // another screen.
        cartCount = UserPrefs.getCartCount(context);
        textCartNum.setText(cartCount + "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result on to UMShareAPI, which the share flow uses to receive
        // results back from share targets.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private void loadDetail(String shopId) {
        addSubscribe(SaleApi.fetchHalfDetail(commonService, shopId),
                new ErrorHandlingSubscriber<HalfDetailParser>(context) {
                    @Override
                    public void onResult(HalfDetailParser result) {
                        if (!StringUtils.isEmpty(result.shopName)) {
                            tittleCenter.setText(result.shopName);
                        }
                        if (!StringUtils.isEmpty(result.evaluateCount)) {
                            tabTitles[2] = "评价(" + result.evaluateCount + ")";
                        }
                        fragments.add(HalfGoodsFragment.newInstance(result, shopId));
                        fragments.add(HalfGoodsDetailFragment.newInstance(result));
                        fragments.add(SignEvaluateFragment.newInstance(result.productNo));
                        // The adapter is set only after all three fragments are added, since
                        // getCount and getItem read the list directly.
                        viewpager.setAdapter(new DetailPagerAdapter(getSupportFragmentManager()));
                        // A limit of three keeps the views of every page alive while swiping
                        // between tabs.
                        viewpager.setOffscreenPageLimit(tabTitles.length);
                        // The tab strip takes its titles from the pager's adapter, so it is
                        // attached only after setAdapter.
                        stl.setViewPager(viewpager);
                        // The first image of type "4" is used as the share image
                        if (result.imglist2 != null && result.imglist2.size() > 0) {
                            for (DetailImageParser parser : result.imglist2) {
                                if ("4".equals(parser.type)) {
                                    shareImageUrl = UrlUtil.getImageUrl(parser.url);
                                    break;
                                }
                            }
                        }
                        updateParser(result);
                    }

                    @Override
                    public void showMessage(String message) {
                        ToastUtil.showShortToast(message);
                    }

                    @Override
                    public void onFinish() {
                        // Replaces the loading view shown at the end of onCreate once the request
                        // has finished.
                        showContentView();
                    }
                });
    }

    /**
     * Serves pages straight from the activity's fragments list and tabTitles, so both must keep
     * the same order and the same length.
     */
    private class DetailPagerAdapter extends FragmentPagerAdapter {
        public DetailPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    /**
     * Matching uses shopId equality and the first match wins; with no match, selectedShopSize
     * keeps its earlier value, which is null on the first load.
     */
    public void updateParser(HalfDetailParser parser) {
        this.detailParser = parser;
        if (detailParser.shopSize != null) {
            for (ShopSizeParser sizeParser : detailParser.shopSize) {
                if (!StringUtils.isEmpty(sizeParser.shopId) && sizeParser.shopId.equals(shopId)) {
                    selectedShopSize = sizeParser;
                    break;
                }
            }
        }
    }

    @OnClick({R.id.image_cart, R.id.btn_buy})
    public void onClick(View view) {
        // One login gate covers both buttons; a logged-out user only sees the login dialog.
        if (!UserPrefs.isLoggedIn(context)) {
            LoginHelper.showLoginDialog(context);
            return;
        }
        switch (view.getId()) {
            case R.id.image_cart://购物车
                startActivity(new Intent(context, ShoppingCartActivity.class));
                break;
            case R.id.btn_buy:
                // Only size, color and crowd are required here; other may stay null when buying
                // directly.
                if (size == null || color == null || crowd == null) {
                    showParamDialog();
                } else {
                    toOrderDetail();
                }
                break;

        }
    }

    @Override
    public void onTabSelect(int position) {
        // Shows the tab index as a long toast, e.g. "选择了2" for the evaluation tab.
        ToastUtil.showToast(context, "选择了"+position, Toast.LENGTH_LONG);
    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int position) {
        ToastUtil.showToast(context, "选择了"+position, Toast.LENGTH_LONG);

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * The dialog returns a map holding size, color, crowd, other and an int type. The first four
     * are stored and copied to the goods page before type decides between ordering and adding to
     * the cart.
     */
    public void showParamDialog() {
        if (selectedShopSize != null) {
            new ParamsSelectDialog(context, selectedShopSize, new ParamsSelectDialog.ParamsSelectListener() {
                @Override
                public void onParamsSelected(HashMap<String, Object> paramsMap) {
                    size = (String) paramsMap.get("size");
                    color = (String) paramsMap.get("color");
                    crowd = (String) paramsMap.get("crowd");
                    other = (String) paramsMap.get("other");
                    int type = (int) paramsMap.get("type");
                    // Index 0 is the goods page, because loadDetail's result handler adds it
                    // first.
                    HalfGoodsFragment fragment = (HalfGoodsFragment) fragments.get(0);
                    fragment.updateSelectedText(size, color, crowd, other);
                    // 1: buy now, 2: add to cart
                    if (type == 1) {
                        toOrderDetail();
                    } else if (type == 2) {
                        // Adds a quantity of one with the options just chosen.
                        addToCart(1);
                    }
                }
            }).showAnim(new com.flyco.animation.FlipEnter.FlipVerticalSwingEnter())
                    .show();
        }
    }

    /**
     * Builds a single-item order with number "1", priced at the fetched salePrice, and opens the
     * order screen with shopType "3" and path "2". Nothing happens before the detail has loaded.
     */
    public void toOrderDetail() {
        if (detailParser != null) {
            UserPrefs.getAccount(context);
            orderParams = new ArrayList<>();
            CartOrderParam orderParam = new CartOrderParam();
            orderParam.shopId = shopId;
            orderParam.size = size;
            orderParam.style = color;
            orderParam.crowd = crowd;
            orderParam.other2 = other;
            orderParam.number = "1";
            orderParam.amount = detailParser.salePrice;
            orderParam.no = detailParser.productNo;
            orderParams.add(orderParam);
            Intent intent = new Intent(context, OrderDetailActivity.class);
            // The whole list goes as one Serializable extra under the key "params".
            intent.putExtra("params", (Serializable) orderParams);
            intent.putExtra("shopType", "3");
            intent.putExtra("path", "2");
            startActivity(intent);
        }
    }

    private void addToCart(int amount) {
        // Repeats the login check, then needs a non-empty account and a loaded detail; if any is
        // missing it returns without a message.
        if (!UserPrefs.isLoggedIn(context)) {
            LoginHelper.showLoginDialog(context);
            return;
        }
        String account = UserPrefs.getAccount(context);
        if (StringUtils.isEmpty(account) || detailParser == null) {
            return;
        }
        CartApi.addToCart(context, account, detailParser.productNo, shopId, color, size,
                crowd, other, amount, new CartApi.CartAddCallback() {
                    @Override
                    public void onSuccess(CartAddParser parser) {
                        ToastUtil.showToast(context, "添加购物车成功", Toast.LENGTH_LONG);
                        // The server's count updates the badge text at once, but it is saved only
                        // if it parses as an int: "3" is stored as 3. A count that does not parse
                        // is shown but not stored, so the next onResume shows the older stored
                        // value.
                        if (!StringUtils.isEmpty(parser.count)) {
                            textCartNum.setText(parser.count);
                            try {
                                int cartNum = Integer.parseInt(parser.count);
                                UserPrefs.saveCartCount(context, cartNum);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    @Override
    public void finish() {
        // Every exit, including back navigation through finish, reports RESULT_OK to the caller
        // whether or not anything was bought.
        setResult(RESULT_OK);
        super.finish();
    }

    public void setCurrentItem(int index) {
        // Indexes outside 0 to 2, the three pages, are ignored.
        if (index >= 0 && index < 3) {
            viewpager.setCurrentItem(index);
        }
    }

}
