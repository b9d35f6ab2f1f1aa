/*
 * Shows a detail page for one shop: an optional banner image at the top and an article loaded into
 * the web view, inside a pull-zoom container. Everything comes from the launching intent's
 * "shop_id", "imgUrl" and "shop_name" extras and is set once in onCreate.
 */
package cn.fennorix.pioneer.activity.home;

import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.activity.BackBaseActivity;
import cn.fennorix.pioneer.img.ImageUtils;
import cn.fennorix.pioneer.parser.DetailImageParser;
import cn.fennorix.pioneer.social.tbs.InnerX5WebView;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.util.UrlUtil;
import cn.fennorix.pioneer.widget.cycleView.ImageCycleView;

import com.lzy.widget.PullZoomView;

import java.util.ArrayList;
import java.util.List;

public class IndianaDetailActivity extends BackBaseActivity {
    @BindView(R.id.pzv)
    PullZoomView pzv;
    @BindView(R.id.image_cycle_ad)
    ImageCycleView imageCycleAd;
    @BindView(R.id.fl_head_detail)
    FrameLayout flHeadDetail;
    @BindView(R.id.webView)
    InnerX5WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_indiana_detail);
        ButterKnife.bind(this);
        String shopId = getIntent().getStringExtra("shop_id");
        String imgUrl = getIntent().getStringExtra("imgUrl");
        String title = getIntent().getStringExtra("shop_name");
        if (!StringUtils.isEmpty(title)) {
            tittleCenter.setText(title);
        }
        // Only a null imgUrl skips the banner. Otherwise the header frame is sized to banner
        // proportions and the carousel gets a one-entry list holding that image.
        if (imgUrl != null) {
            ImageUtils.setBannerSizeKeepParams(context, flHeadDetail);
            List<DetailImageParser> imageUrls = new ArrayList<>();
            DetailImageParser urlParser = new DetailImageParser();
            urlParser.url = imgUrl;
            urlParser.type = "1";
            imageUrls.add(urlParser);
            imageCycleAd.setImageList(imageUrls, null);
        }
        // No page is loaded when shop_id is missing or empty; otherwise its article URL is built
        // from the id.
        if (!StringUtils.isEmpty(shopId)) {
            String articleUrl = UrlUtil.getArticleUrl(shopId);
            webView.loadUrl(articleUrl);
        }
        // Both callbacks are empty, so pulling zooms the header without triggering any action
        // here.
        pzv.setOnPullZoomListener(new PullZoomView.OnPullZoomListener() {
            @Override
            public void onZoomFinish() {
            }

            @Override
            public void onPullZoom(int originHeight, int currentHeight) {
            }
        });
    }
}
