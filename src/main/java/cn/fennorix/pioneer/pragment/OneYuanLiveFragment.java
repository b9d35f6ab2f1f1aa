/*
 * Shows one item: its name, code, price, how much of the total is already taken as a progress bar,
 * and a status badge. It also loads the URL that UrlUtil.getArticleUrl builds from the shop id
 * into a web view. A caller creates it with newInstance and may hand it parsed data with
 * setParser. initView then renders that data through showData and loads the page. Tapping the
 * participate row opens OnePartActivity with the shop id and name, but only once parser data is
 * present.
 */
package cn.fennorix.pioneer.pragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.activity.home.OnePartActivity;
import cn.fennorix.pioneer.parser.OneLiveParser;
import cn.fennorix.pioneer.social.tbs.InnerX5WebView;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.util.UrlUtil;
import cn.fennorix.pioneer.widget.HorizontalProgress;

public class OneYuanLiveFragment extends BaseFragment {


    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.text_shop_code)
    TextView textShopCode;
    @BindView(R.id.progress)
    HorizontalProgress progress;
    @BindView(R.id.text_total)
    TextView textTotal;
    @BindView(R.id.text_left)
    TextView textLeft;
    @BindView(R.id.image_state)
    ImageView imageState;
    @BindView(R.id.webView)
    InnerX5WebView webView;
    @BindView(R.id.text_price)
    TextView textPrice;
    /**
     * Null until setParser is called; initView and onClick both skip their work while it is null.
     */
    private OneLiveParser parser;
    private String shopId;

    public static OneYuanLiveFragment newInstance(String shopId) {
        OneYuanLiveFragment fragment = new OneYuanLiveFragment();
        fragment.shopId = shopId;
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_one_live;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // setParser only stores the data and does not render it, so data supplied before the view
        // is built is rendered here.
        if (parser != null) {
            showData(parser);
        }
        webView.loadUrl(UrlUtil.getArticleUrl(shopId));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick({R.id.ll_part_in})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_part_in:
                if (parser != null) {
                    Intent intent = new Intent(context, OnePartActivity.class);
                    intent.putExtra("shop_id", shopId);
                    intent.putExtra("shop_name", parser.shopName);
                    context.startActivity(intent);
                }
                break;
        }
    }

    public void setParser(OneLiveParser parser) {
        this.parser = parser;
    }

    public void showData(OneLiveParser live) {
        if (!StringUtils.isEmpty(live.shopName)) textTitle.setText(live.shopName);
        if (!StringUtils.isEmpty(live.shopCode)) textShopCode.setText(live.shopCode);
        if (!StringUtils.isEmpty(live.totalNum) && !StringUtils.isEmpty(live.freeNum)) {
            textTotal.setText(live.totalNum);
            textLeft.setText(live.freeNum);
            try {
                int left = Integer.parseInt(live.freeNum);
                int total = Integer.parseInt(live.totalNum);
                // Share already taken, rounded down: a total of 50 with 20 left gives
                // (50-20)*100/50 = 60. Non-numeric text or a total of 0 throws, and the catch logs
                // it and leaves the bar as it was.
                int percent = (total - left) * 100 / total;
                progress.setProgress(percent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!StringUtils.isEmpty(live.price)) textPrice.setText(live.price + "元/份");
        if (!StringUtils.isEmpty(live.saleStatus)) {
            // Status codes are compared as strings: 4 and 5 pick their own badges, and any other
            // value falls through to the ordering test below.
            if (live.saleStatus.equals("4")) {
                imageState.setImageResource(R.drawable.one_for_buy);
            } else if (live.saleStatus.equals("5")) {
                imageState.setImageResource(R.drawable.one_buying);
            } else if (live.saleStatus.compareTo("6") >= 0) {
                // A remaining count other than '0' picks one_end. With none left, a hasPublic of
                // '1' picks have_announced, and anything else picks one_for_announce.
                if (!StringUtils.isEmpty(live.freeNum) && !live.freeNum.equals("0")) {
                    imageState.setImageResource(R.drawable.one_end);
                } else {
                    if (!StringUtils.isEmpty(live.hasPublic) && live.hasPublic.equals("1")) {
                        imageState.setImageResource(R.drawable.have_announced);
                    } else {
                        imageState.setImageResource(R.drawable.one_for_announce);
                    }
                }
            }
        }
    }
}
