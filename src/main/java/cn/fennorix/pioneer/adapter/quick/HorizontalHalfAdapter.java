/*
 * Binds HorizontalHalfParser items into half-width cards for a horizontal list. Each bind first
 * sets the root's margins and width, then shows either the empty view or the product content.
 * Product content is the image, shop name and price, plus either a face-discount line or a
 * struck-through base price with the shop count, depending on faceNum. Only non-empty items get a
 * click handler from HomeItemBinder, with type 1 and the page source.
 */
package cn.fennorix.pioneer.adapter.quick;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.img.loader.ImageLoader;
import cn.fennorix.pioneer.parser.HorizontalHalfParser;
import cn.fennorix.pioneer.util.ScreenUtils;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.util.UrlUtil;
import cn.fennorix.pioneer.img.ImageUtils;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HorizontalHalfAdapter extends QuickAdapter {

    /**
     * Passed as the source argument to HomeItemBinder for every clickable card.
     */
    private String pageSource;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (HorizontalHalfParser) item);
    }

    public HorizontalHalfAdapter(List<HorizontalHalfParser> data, String pageSource) {
        super(R.layout.item_half, data);

        this.pageSource = pageSource;
    }

    protected void bindItem(BaseViewHolder helper, HorizontalHalfParser data) {
        int position = helper.getAdapterPosition();

        FrameLayout itemRoot = helper.getView(R.id.item_root);
        ImageView itemImage = helper.getView(R.id.image_half);

        // The cast holds only while item_root is the item's root view, since only views attached
        // directly to a RecyclerView carry RecyclerView.LayoutParams.
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemRoot.getLayoutParams();
        // The first card gets only a left margin and later cards get both. At 1080px and density
        // 3, each card is 513px wide, so the first occupies 18 + 513 = 531px and the second 18 +
        // 513 + 18 = 549px, filling exactly 1080px.
        if (position == 0) {
            lp.setMargins(ScreenUtils.dipToPx(mContext, 6.0F), 0, 0, 0);
        } else {
            lp.setMargins(ScreenUtils.dipToPx(mContext, 6.0F), 0, ScreenUtils.dipToPx(mContext, 6.0F), 0);
        }
        lp.width = getItemWidth();
        itemRoot.setLayoutParams(lp);


        // Both views are set visible or hidden in each branch, so a recycled card shows only the
        // state of its current item.
        if (data.emptyData) {
            helper.setVisible(R.id.ll_content, false);
            helper.setVisible(R.id.empty, true);

        } else {
            helper.setVisible(R.id.ll_content, true);
            helper.setVisible(R.id.empty, false);

            ImageUtils.setGridItemSize43(mContext, itemImage);

            ImageLoader.with(mContext)
                    .load(UrlUtil.getImageUrl(data.image))
                    .placeholder(R.drawable.place_holder_vertical480)
                    .into(itemImage)
                    .start();

            helper.setText(R.id.text_shop_name, data.shopName);

            // The price string is shown exactly as the parser holds it, between the currency sign
            // and the yuan suffix.
            helper.setText(R.id.text_price, "¥" + data.currentPrice + "元");

            // An empty or non-numeric faceNum counts as 0, which selects the shop branch below.
            int faceNum = StringUtils.isNumeric(data.faceNum) ? Integer.parseInt(data.faceNum) : 0;
            // A positive face count replaces the shop section with the discount line and shows the
            // face badge.
            if (faceNum > 0) {
                helper.setVisible(R.id.ll_shop, false);
                helper.setVisible(R.id.ll_face, true);
                helper.setText(R.id.face_num, "10个面子抵1元，最多可抵" + data.faceMaxPrice + "元");
                helper.setVisible(R.id.logo_face_bug, true);

            } else {
                helper.setVisible(R.id.ll_shop, true);
                helper.setVisible(R.id.ll_face, false);

                TextView textBasePrice = helper.getView(R.id.text_base_price);
                // setFlags replaces the whole flag set of the paint with strike-through alone, so
                // any other paint flags on this TextView are cleared.
                textBasePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                textBasePrice.setText("¥" + data.basePrice);

                helper.setText(R.id.text_shop_num, data.shopNum);
                helper.setVisible(R.id.logo_face_bug, false);
            }

            HomeItemBinder.setItemClick(mContext, itemRoot, 1, pageSource, data.gameId, data.shopId);
        }
    }

    /**
     * 计算条目宽度
     */
    private int getItemWidth() {
        // Two cards share the short side after three 6dp gaps; at 1080px and density 3, (1080 -
        // 54) / 2 = 513px.
        return (ScreenUtils.getShortSide(mContext) - ScreenUtils.dipToPx(mContext, 6.0F) * 3) * 1 / 2;
    }
}
