/*
 * Shows the live state of one crowdfunding item: title, code, total and sold shares with a
 * progress bar, time left, a status badge, a list of shops and up to three embedded web pages. The
 * detail arrives through setCrowdDetail. initView renders it if it was set beforehand, and
 * showCrowdDetail can be called again with new data once the views are bound. Tapping the ll_part
 * area opens CrowdPartActivity for the same item.
 */
package cn.fennorix.pioneer.pragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.activity.home.CrowdPartActivity;
import cn.fennorix.pioneer.adapter.ShopAdapter;
import cn.fennorix.pioneer.parser.CrowdDetailParser;
import cn.fennorix.pioneer.social.tbs.InnerX5WebView;
import cn.fennorix.pioneer.util.DateUtil2;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.util.UrlUtil;
import cn.fennorix.pioneer.widget.HorizontalProgress2;
import cn.fennorix.pioneer.widget.decoration.SpaceItemDecoration2;

import java.util.List;

/**
 *@Describe 众筹实时
 */

public class CrowdFundLiveFragment extends BaseFragment {

    @BindView(R.id.text_title)
    TextView textTitle;  //标题
    @BindView(R.id.text_code)
    TextView textCode;//众筹编号
    @BindView(R.id.progress)
    HorizontalProgress2 progress;//进度条
    @BindView(R.id.text_total)
    TextView textTotal;//总包
    @BindView(R.id.text_sale)
    TextView textSale;//已售
    @BindView(R.id.text_time)
    TextView textTime;//剩余时间
    @BindView(R.id.webView1)
    InnerX5WebView webView1;
    @BindView(R.id.webView2)
    InnerX5WebView webView2;
    @BindView(R.id.webView3)
    InnerX5WebView webView3;
    @BindView(R.id.image_state)
    ImageView imageState;
    @BindView(R.id.rcv_shop)
    RecyclerView rcvShop;
    @BindView(R.id.text_typeName)
    TextView textTypeName;

    /**
     * Set only by setCrowdDetail. Until then it is null, so initView draws nothing and onClick
     * does nothing.
     */
    private CrowdDetailParser crowdDetail;

    /**
     * Taken from the detail's shopInfo in setCrowdDetail. showCrowdDetail reads this field, not
     * the shop list of its argument.
     */
    private List<CrowdDetailParser.ShopDetail> shopList;

    /**
     * Takes no arguments; the detail has to be supplied later through setCrowdDetail.
     */
    public static CrowdFundLiveFragment newInstance() {
        CrowdFundLiveFragment fragment = new CrowdFundLiveFragment();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_crowd_live;

    }

    @Override
    protected void initView(Bundle rootView) {

        // Draws only when setCrowdDetail ran before the view was created; otherwise nothing is
        // shown here.
        if (crowdDetail != null) {
            showCrowdDetail(crowdDetail);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @BindView fields from the inflated view. showCrowdDetail dereferences those
        // fields, so they must be bound before it runs.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Needs a non-null detail, since shopInfo is read at once. It does not redraw anything, so a
     * change made after the view exists also needs a call to showCrowdDetail.
     */
    public void setCrowdDetail(CrowdDetailParser crowdDetail) {
        this.crowdDetail = crowdDetail;
        shopList = crowdDetail.shopInfo;


    }

    public void showCrowdDetail(CrowdDetailParser crowdDetail) {
        // 1是总需份数   2是限量购
        int total = 0;

        if (!StringUtils.isEmpty(crowdDetail.crowdName)) {
            textTitle.setText(crowdDetail.crowdName);
        }

        if (!StringUtils.isEmpty(crowdDetail.crowdCode)) {
            textCode.setText("众筹编号:" + crowdDetail.crowdCode);
        }


        // Type "1" takes the total from crowdMin and shows 总需; type "2" takes it from crowdMax and
        // shows 限量. For example, type "2" with crowdMax "500" gives 500份. A non-numeric value is
        // caught and leaves total at 0, so textTotal keeps its previous text while the label is
        // still set.
        if (!StringUtils.isEmpty(crowdDetail.crowdType)) {
            try {
                if (crowdDetail.crowdType.equals("1")) {
                    textTypeName.setText("总需");
                    if (!StringUtils.isEmpty(crowdDetail.crowdMin)) {
                        total = Integer.parseInt(crowdDetail.crowdMin);
                    }

                } else if (crowdDetail.crowdType.equals("2")) {
                    textTypeName.setText("限量");
                    if (!StringUtils.isEmpty(crowdDetail.crowdMax)) {
                        total = Integer.parseInt(crowdDetail.crowdMax);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        if (total != 0) {
            textTotal.setText(total + "份");
        }

        int sale = 0;
        if (!StringUtils.isEmpty(crowdDetail.salesNumber)) {
            try {
                sale = Integer.parseInt(crowdDetail.salesNumber);
                // The percentage is rounded down by integer division: 125 sold out of 500 gives
                // 125 * 100 / 500 = 25.
                progress.setProgress(sale * 100 / total);

                textSale.setText(sale + "份");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!StringUtils.isEmpty(crowdDetail.endTime)) {
            String leftTime = DateUtil2.formatRemainingFromNow(crowdDetail.endTime);
            textTime.setText(leftTime);
        }

        if (!StringUtils.isEmpty(crowdDetail.saleStatus)) {

            // Any status not covered below leaves the badge unchanged. The last branch compares
            // strings, so "6" and "7" both count as ended. The finished badge needs sale to reach
            // total and to be non-zero, so 0 sold of a total of 0 shows one_end.
            if (crowdDetail.saleStatus.equals("4")) {
                //二次竞拍
                imageState.setImageResource(R.drawable.one_for_buy);


            } else if (crowdDetail.saleStatus.equals("5")) {
                // 竞拍中
                imageState.setImageResource(R.drawable.crowding);

            } else if (crowdDetail.saleStatus.compareTo("6") >= 0) {
                // 已结束

                if (sale >= total && sale != 0) {
                    // 众筹完成
                    imageState.setImageResource(R.drawable.crowd_finished);

                } else {
                    // 众筹结束
                    imageState.setImageResource(R.drawable.one_end);
                }

            }
        }

        // Only a non-empty list gets a layout manager, spacing decoration and a ShopAdapter over
        // shopList.
        if (shopList != null) {
            if (shopList.size() > 0) {
                rcvShop.setLayoutManager(new LinearLayoutManager(context));
                rcvShop.addItemDecoration(new SpaceItemDecoration2(context, 8.0F));
                rcvShop.setAdapter(new ShopAdapter(context, R.layout.item_crowd_shop, shopList));
            }
        }


        // Each of the first three shops gets a web view made visible and loaded with the article
        // URL for its shopId. A fourth or later shop appears only in the list, and web views with
        // no matching shop keep their layout visibility.
        if (shopList != null) {
            if (shopList.size() >= 1) {
                webView1.setVisibility(View.VISIBLE);
                webView1.loadUrl(UrlUtil.getArticleUrl(shopList.get(0).shopId));
            }

            if (shopList.size() >= 2) {
                webView2.setVisibility(View.VISIBLE);
                webView2.loadUrl(UrlUtil.getArticleUrl(shopList.get(1).shopId));
            }

            if (shopList.size() >= 3) {
                webView3.setVisibility(View.VISIBLE);
                webView3.loadUrl(UrlUtil.getArticleUrl(shopList.get(2).shopId));
            }
        }


    }

    @OnClick(R.id.ll_part)
    public void onClick() {
        // The tap is ignored when no detail is set. Otherwise the item's id and name are passed
        // under the keys "id" and "crowd_name".
        if (crowdDetail != null) {
            Intent intent = new Intent(context, CrowdPartActivity.class);
            intent.putExtra("id", crowdDetail.id);
            intent.putExtra("crowd_name", crowdDetail.crowdName);
            context.startActivity(intent);
        }
    }
}
