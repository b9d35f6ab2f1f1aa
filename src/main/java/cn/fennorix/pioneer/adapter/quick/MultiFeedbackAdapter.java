/*
 * Shows a feedback conversation in which each item's view type selects item_feed_user (1) or
 * item_feed_background (2). Each bind sets the text, then decides whether to show the history tip
 * by comparing this item's date with the next item's date. Today's time is shown as a formatted
 * clock time, and older times are shown as the raw string. Up to two images are loaded with Glide,
 * and tapping either one opens the photo viewer over all images of that item.
 */
package cn.fennorix.pioneer.adapter.quick;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.img.ImageUtils;
import cn.fennorix.pioneer.img.anim.PhotoView;
import cn.fennorix.pioneer.parser.FeedbackItemParser;
import cn.fennorix.pioneer.util.DateUtil;
import cn.fennorix.pioneer.util.ScreenUtils;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.util.UrlUtil;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MultiFeedbackAdapter extends BaseMultiItemQuickAdapter {

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (FeedbackItemParser) item);
    }

    public MultiFeedbackAdapter(List data) {
        // Types are mapped to layouts after the superclass is built, and each item supplies its
        // own type number.
        super(data);
        addItemType(1, R.layout.item_feed_user);
        addItemType(2, R.layout.item_feed_background);
    }

    protected void bindItem(final BaseViewHolder helper, FeedbackItemParser item) {

        int position = helper.getAdapterPosition();

        TextView textContent = helper.getView(R.id.text_content);
        helper.setText(R.id.text_content, item.content);

        // The tip is hidden first on every bind, so a recycled holder only shows it when the rule
        // below sets it again.
        helper.setVisible(R.id.tip_history, false);
        // The tip shows on the last item older than today before a dated-today item, or on the
        // final item if that is older. For dates [yesterday, yesterday, today], only index 1 gets
        // it; for [yesterday, yesterday], index 1 gets it as the last item.
        if (!DateUtil.isTodayOrLater(DateUtil.parseDateTime(item.time))) { // 非今天
            if (position < getData().size() - 1) {
                List<FeedbackItemParser> data = getData();
                if (DateUtil.isTodayOrLater(DateUtil.parseDateTime(data.get(position + 1).time))) {
                    helper.setVisible(R.id.tip_history, true);
                }
            } else {
                helper.setVisible(R.id.tip_history, true);
            }
        }

        Log.d(TAG, "getAdapterPosition: " + helper.getAdapterPosition());

        // When time is empty, neither time view is touched in this bind.
        if (!StringUtils.isEmpty(item.time)) {
            if (DateUtil.isTodayOrLater(DateUtil.parseDateTime(item.time))) { // 今天
                helper.setVisible(R.id.text_time, true);
                helper.setVisible(R.id.text_history, false);
                helper.setText(R.id.text_time, DateUtil.formatTime(DateUtil.parseDateTime(item.time)));

            } else { // 非今天
                helper.setVisible(R.id.text_time, false);
                helper.setVisible(R.id.text_history, true);
                helper.setText(R.id.text_history, item.time);
            }
        }

        LinearLayout llImage = helper.getView(R.id.ll_image);
        // The minimum width is reset to 0 before any image checks, so a recycled row without
        // images does not keep an earlier minimum.
        textContent.setMinWidth(0);
        if (StringUtils.isEmpty(item.image1) && StringUtils.isEmpty(item.image2)) { // 无图片
            llImage.setVisibility(View.GONE);
        } else {
            if (!StringUtils.isEmpty(item.image1) && !StringUtils.isEmpty(item.image2)) { // 两张图
                // Two images set a 152dp minimum text width, and one image sets 64dp.
                textContent.setMinWidth(ScreenUtils.dipToPx(mContext, 152.0F));
            } else { // 一张图
                textContent.setMinWidth(ScreenUtils.dipToPx(mContext, 64.0F));
            }

            final PhotoView image1View = helper.getView(R.id.image1);
            final PhotoView image2View = helper.getView(R.id.image2);

            // A new list is built for each bind and captured by both listeners. It is filled after
            // the listeners are set, but it is complete before any tap can run them.
            final List<String> imageUrls = new ArrayList<>();

            image1View.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPreview(imageUrls, image1View, 0);
                }
            });

            image2View.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Since image2's URL is always added last, size() - 1 points at it: index 1
                    // with both images, index 0 when only image2 exists.
                    openPreview(imageUrls, image2View, imageUrls.size() - 1);
                }
            });

            llImage.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(item.image1)) {
                image1View.setVisibility(View.VISIBLE);
                imageUrls.add(UrlUtil.getImageUrl(item.image1));
                Glide.with(mContext).load(UrlUtil.getImageUrl(item.image1)).centerCrop().into(image1View);
            } else {
                image1View.setVisibility(View.GONE);
            }

            if (!StringUtils.isEmpty(item.image2)) {
                image2View.setVisibility(View.VISIBLE);
                imageUrls.add(UrlUtil.getImageUrl(item.image2));
                Glide.with(mContext).load(UrlUtil.getImageUrl(item.image2)).centerCrop().into(image2View);
            } else {
                image2View.setVisibility(View.GONE);
            }
        }

        switch (helper.getItemViewType()) {
            case 1:
                break;

            case 2:
                break;
        }

    }


    /**
     * An empty list opens nothing; otherwise the viewer starts at the given index and is anchored
     * to the tapped view.
     */
    private void openPreview(List<String> paths, PhotoView photoView, int position) {
        if (paths.size() > 0) {
            ImageUtils.openPhotoViewer(mContext, paths, photoView, position);
        }
    }
}
