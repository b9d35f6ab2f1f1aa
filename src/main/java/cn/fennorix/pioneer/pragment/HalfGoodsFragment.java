/*
 * Renders one half-price goods item in a fragment: an image and video carousel, shop name,
 * struck-through base price, sale price, a face-points discount row and a text line for the
 * selected options. newInstance stores a detail parser and goods id, and initView sizes the header
 * and calls fillData to show the parser. Pulling the zoom header further than 200 shows a progress
 * bar, and releasing the pull refetches the detail by goods id, re-renders it and passes the new
 * parser to the host activity. Tapping a carousel item of type "2" opens a player chosen by its
 * videoType. Refreshing and tapping the params row both cast the host to HalfDetailActivity.
 */
package cn.fennorix.pioneer.pragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.activity.common.LivePlayActivity;
import cn.fennorix.pioneer.activity.common.VideoPlayActivity;
import cn.fennorix.pioneer.activity.half.HalfDetailActivity;
import cn.fennorix.pioneer.img.ImageUtils;
import cn.fennorix.pioneer.api2.SaleApi;
import cn.fennorix.pioneer.callback2.ErrorHandlingSubscriber;
import cn.fennorix.pioneer.parser.DetailImageParser;
import cn.fennorix.pioneer.parser.HalfDetailParser;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.util.ToastUtil;
import cn.fennorix.pioneer.util.UrlUtil;
import cn.fennorix.pioneer.widget.cycleView.ImageCycleView;

import com.lzy.widget.PullZoomView;

import java.util.ArrayList;
import java.util.List;

public class HalfGoodsFragment extends BaseFragment {

    /*
    *  广告图片
    * */
    @BindView(R.id.image_cycle_ad)
    ImageCycleView imageCycleAd;
    @BindView(R.id.text_shop_name)
    TextView textShopName;
    @BindView(R.id.text_base_price)
    TextView textBasePrice;
    @BindView(R.id.text_price)
    TextView textPrice;
    @BindView(R.id.pzv)
    PullZoomView pzv;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    /**
     * Holds only the type "1" and "2" entries, in server order; the carousel click handler indexes
     * it by position, so it must be the same list handed to the carousel.
     */
    List<DetailImageParser> imageList;
    @BindView(R.id.fl_head_detail)
    FrameLayout flHeadDetail;
    private HalfDetailParser detailParser;
    @BindView(R.id.face_num)
    TextView faceNum;
    @BindView(R.id.ll_face)
    LinearLayout llFace;
    @BindView(R.id.text_select)
    TextView textSelect;
    private String goodsId;

    /**
     * Both values are kept only in fields, so an instance built without this method has a null
     * parser and fillData then leaves every view untouched.
     */
    public static HalfGoodsFragment newInstance(HalfDetailParser halfDetailParser, String goodsId) {

        HalfGoodsFragment newsGoodFragment = new HalfGoodsFragment();
        newsGoodFragment.detailParser = halfDetailParser;
        newsGoodFragment.goodsId = goodsId;
        return newsGoodFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_half_goods;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        // Sizes the header container before fillData fills the carousel inside it.
        ImageUtils.setBannerSizeKeepParams(context, flHeadDetail);
        fillData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * An empty shop name or price leaves the view's previous text, so after a refresh a value
     * missing from the new data keeps the old one on screen.
     */
    private void fillData() {
        if (detailParser != null) {

            setupImageAndZoom();

            if (!StringUtils.isEmpty(detailParser.shopName))
                textShopName.setText(detailParser.shopName);
            // setFlags replaces the paint's whole flag set with the strike-through flag alone, and
            // it is reapplied on every fill.
            textBasePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            if (!StringUtils.isEmpty(detailParser.basePrice))
                textBasePrice.setText("¥" + detailParser.basePrice);
            if (!StringUtils.isEmpty(detailParser.salePrice))
                textPrice.setText("¥" + detailParser.salePrice);

            // A null or non-numeric faceNum counts as 0 and hides the row; for example, "15" shows
            // it and "abc" hides it.
            int faceNumI = 0;
            if (StringUtils.isNumeric(detailParser.faceNum)) {
                faceNumI = Integer.parseInt(detailParser.faceNum);
            }
            if (faceNumI > 0) {
                llFace.setVisibility(View.VISIBLE);
                // faceMaxPrice is inserted as is, with no emptiness check.
                faceNum.setText("10个面子抵1元，最多可抵" + detailParser.faceMaxPrice + "元");
            } else {
                llFace.setVisibility(View.GONE);
            }
        }
    }

    private void setupImageAndZoom() {
        if (detailParser != null) {
            // A fresh list is built on each fill, so a refresh replaces the carousel's items and
            // the list the click handler reads.
            imageList = new ArrayList<>();
            if (detailParser.imglist != null && detailParser.imglist.size() > 0) {
                for (DetailImageParser detailImage : detailParser.imglist) {
                    if (!StringUtils.isEmpty(detailImage.type))
                        if (detailImage.type.equals("1") || detailImage.type.equals("2"))
                            imageList.add(detailImage);
                }
            }
            // Called even when no entry passed the filter, which hands the carousel an empty list.
            imageCycleAd.setImageList(imageList, imageClickListener);
        }

        // pulling the header further than 200 px reloads the detail when the pull ends
        pzv.setOnPullZoomListener(new PullZoomView.OnPullZoomListener() {
            @Override
            public void onPullZoom(int l, int t) {
                // scrollDistance keeps the largest t - l seen during one pull; for example,
                // callbacks with (0,150), (0,260) and (0,240) leave it at 260, which is above 200,
                // so the bar is shown and the detail is reloaded when the pull finishes.
                int height = t - l;
                if (scrollDistance < height) {
                    scrollDistance = height;
                }
                if (scrollDistance > 200 && progressBar.getVisibility() == View.GONE)
                    progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onZoomFinish() {
                if (scrollDistance > 200) {
                    loadDetail(goodsId);
                }
                // Reset after every pull, whether or not it triggered a reload, so the next pull
                // is measured from zero.
                scrollDistance = 0;
            }
        });
    }

    /**
     * Shared between the two pull callbacks, which carry the maximum distance from the pull to its
     * finish.
     */
    int scrollDistance = 0;

    private void loadDetail(String goodsId) {
        // The request is registered with the host activity; a result replaces the parser,
        // re-renders this fragment and is then forwarded to the host.
        activity.addSubscribe(SaleApi.fetchHalfDetail(activity.commonService, goodsId),

                new ErrorHandlingSubscriber<HalfDetailParser>(context) {
                    @Override
                    public void onResult(HalfDetailParser res) {
                        detailParser = res;
                        fillData();
                        // getActivity returns null once the fragment is detached, so the host
                        // update is skipped then; otherwise the host must be a HalfDetailActivity
                        // or the cast throws.
                        HalfDetailActivity activity = (HalfDetailActivity) getActivity();
                        if (activity != null) {
                            activity.updateParser(res);
                        }
                    }

                    @Override
                    public void showMessage(String message) {
                        ToastUtil.showShortToast(message);
                    }

                    @Override
                    public void onFinish() {
                        // Hides the bar that onPullZoom showed, on success or error.
                        progressBar.setVisibility(View.GONE);
                    }
                });
    }

    private ImageCycleView.OnImageClickListener imageClickListener = new ImageCycleView.OnImageClickListener() {
        @Override
        public void onItemClick(int position, View imageView) {

            // position is an index into imageList, the filtered list given to the carousel.
            DetailImageParser image = imageList.get(position);

            // Null entries, entries with no type and plain images (type "1") do nothing when
            // tapped.
            if (image == null || image.type == null || image.type.equals("1")) {
                return;
            } else if (image.type.equals("2")) {
                if (StringUtils.isEmpty(image.url) || StringUtils.isEmpty(image.videoType)) {
                    return;
                }
                // videoType "0" sends the url through UrlUtil.getImageUrl to the video player,
                // "10" sends the raw url to the live player, "11" sends it raw to the video
                // player, and any other value is ignored.
                if (image.videoType.equals("0")) {
                    Intent mIntent = new Intent(context, VideoPlayActivity.class);
                    mIntent.putExtra("url", UrlUtil.getImageUrl(image.url));
                    startActivity(mIntent);
                } else if (image.videoType.equals("10")) {
                    Intent mIntent = new Intent(context, LivePlayActivity.class);
                    mIntent.putExtra("url", image.url);
                    startActivity(mIntent);
                } else if (image.videoType.equals("11")) {
                    Intent mIntent = new Intent(context, VideoPlayActivity.class);
                    mIntent.putExtra("url", image.url);
                    startActivity(mIntent);
                }
            }
        }
    };

    /**
     * A non-empty selected string replaces the per-option parts; otherwise size, color and brand
     * are appended, each only when non-empty, for example size "M", color "" and brand "x" give
     * "已选择： 尺码 M , 适用人群 x".
     */
    public void updateSelectedText(String size, String color, String brand, String selected) {
        StringBuffer sb = new StringBuffer();
        sb.append("已选择： ");
        if (!StringUtils.isEmpty(selected)) {
            sb.append(selected);
        } else {
            if (!StringUtils.isEmpty(size)) {
                sb.append("尺码 ").append(size);
            }
            if (!StringUtils.isEmpty(color)) {
                sb.append(" , ").append("颜色 ").append(color);
            }
            if (!StringUtils.isEmpty(brand)) {
                sb.append(" , ").append("适用人群 ").append(brand);
            }
        }
        textSelect.setText(sb.toString());
    }

    @OnClick(R.id.ll_params)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_params:
                ((HalfDetailActivity) getActivity()).showParamDialog();
                break;
        }
    }
}
