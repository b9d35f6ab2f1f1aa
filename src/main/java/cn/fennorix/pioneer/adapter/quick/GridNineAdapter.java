/*
 * Binds each HorizontalClassParser item into a square image cell with a title below it. The image
 * size is worked out from the screen's short side on every bind, and the thumbnail is requested
 * only when the item has one.
 */
package cn.fennorix.pioneer.adapter.quick;

import android.view.ViewGroup;
import android.widget.ImageView;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.img.loader.ImageLoader;
import cn.fennorix.pioneer.parser.HorizontalClassParser;
import cn.fennorix.pioneer.util.ScreenUtils;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.util.UrlUtil;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class GridNineAdapter extends QuickAdapter {

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (HorizontalClassParser) item);
    }

    public GridNineAdapter(List data) {
        super(R.layout.item_grid_nine, data);
    }

    protected void bindItem(BaseViewHolder helper, HorizontalClassParser data) {
        ImageView itemImage = helper.getView(R.id.image);

        // Three columns share the short side after three 32dp gaps are taken off, and integer
        // division drops any remainder; at 1080px with density 3, 32dp is 96px, so (1080 - 288) /
        // 3 = 264px.
        int itemWidth = (ScreenUtils.getShortSide(mContext) - ScreenUtils.dipToPx(mContext, 32.0F) * 3) / 3;
        ViewGroup.LayoutParams itemImageParams = itemImage.getLayoutParams();
        itemImageParams.width = itemWidth;
        itemImageParams.height = itemWidth;
        itemImage.setLayoutParams(itemImageParams);

        // With an empty thumbnail no load request is made and the placeholder is never set.
        if (!StringUtils.isEmpty(data.areaThumb)) {
            ImageLoader.with(mContext)
                    .load(UrlUtil.getImageUrl(data.areaThumb))
                    .placeholder(R.drawable.place_holder_square480)
                    .into(itemImage)
                    .start();
        }

        helper.setText(R.id.text_title, data.areaName);
    }
}
