/*
 * Binds VideoAndBuyItem records into a grid whose row layout is picked by each item's type code,
 * as registered in the constructor. Each row first gets its shop name and current price. A branch
 * on the row's view type then sizes the image, fills the remaining labels and loads the picture
 * from the address built by UrlUtil. Missing price and click values are shown as 0 rather than
 * left blank.
 */
package cn.fennorix.pioneer.adapter.quick;

import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.img.ImageUtils;
import cn.fennorix.pioneer.img.loader.ImageLoader;
import cn.fennorix.pioneer.parser.VideoAndBuyItem;
import cn.fennorix.pioneer.util.DateUtil2;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.util.UrlUtil;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MultiVideoAndBuyAdapter extends BaseMultiItemQuickAdapter<VideoAndBuyItem, BaseViewHolder> {
    public MultiVideoAndBuyAdapter(List<VideoAndBuyItem> data) {
        super(data);
        // item types: 1 = bid, 2 = half price, 3 = crowd funding
        addItemType(1, R.layout.item_video_and_buy_bid);
        addItemType(2, R.layout.item_video_and_buy_half);
        addItemType(3, R.layout.item_video_and_buy_crowd);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoAndBuyItem item) {
        convertVideoAndBuy(helper, item);
    }

    /**
     * The views are looked up before the branch, so all three layouts must contain image,
     * text_base_price, text_shop_name and text_price.
     */
    protected void convertVideoAndBuy(BaseViewHolder viewHolder, VideoAndBuyItem videoAndBuyItem) {
        ImageView imgIcon = (ImageView) viewHolder.getView(R.id.image);
        TextView priceView = (TextView)viewHolder.getView(R.id.text_base_price);
        viewHolder.setText(R.id.text_shop_name, videoAndBuyItem.shopName);
        // A null currentPrice shows as "¥0元". basePrice and clickNums get the same "0" default
        // below.
        viewHolder.setText(R.id.text_price, "¥" + (videoAndBuyItem.currentPrice != null ? videoAndBuyItem.currentPrice : "0") + "元");
        String basePrice = videoAndBuyItem.basePrice != null ? videoAndBuyItem.basePrice : "0";
        String clickNums = videoAndBuyItem.clickNums != null ? videoAndBuyItem.clickNums : "0";
        // A type code other than 1, 2 or 3 matches no case, so this method sets only the shop name
        // and current price for it.
        switch (viewHolder.getItemViewType()) {
            case 1:
                // The square sizing matches the square placeholder used for this type's image.
                ImageUtils.setGridItemSquare(mContext, imgIcon);
                priceView.setText("¥" + basePrice + "元");
                viewHolder.setText(R.id.text_click_num, clickNums + "人");
                ImageLoader.with(mContext).load(UrlUtil.getImageUrl(videoAndBuyItem.imgUrl))
                        .placeholder(R.drawable.place_holder_square480).target(imgIcon).display();
                break;
            case 2:
                // The 4:3 sizing goes with the vertical placeholder loaded at the end of this
                // case.
                ImageUtils.setGridItemSize43(mContext ,imgIcon);
                // A faceNum that StringUtils.isNumeric rejects keeps the count at 0. For example,
                // "abc" gives 0, and the row takes the shop branch.
                int faceCount = 0;
                if (StringUtils.isNumeric(videoAndBuyItem.faceNum)) {
                    faceCount = Integer.parseInt(videoAndBuyItem.faceNum);
                }
                // Each branch sets every toggled view explicitly, because rows are reused and
                // would otherwise keep the previous item's visibility.
                if(faceCount > 0){
                    viewHolder.setVisible(R.id.ll_shop,false);
                    viewHolder.setVisible(R.id.ll_face,true);
                    viewHolder.setText(R.id.face_num,"10个面子抵1元，最多可抵"+videoAndBuyItem.faceMaxPrice+"元");
                    viewHolder.setVisible(R.id.logo_face_bug,true);
                }else{
                    viewHolder.setVisible(R.id.ll_shop,true);
                    viewHolder.setVisible(R.id.ll_face,false);
                    priceView.setText("¥" + basePrice + "元");
                    // The base price is struck through in this branch only, next to the current
                    // price set above.
                    priceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    viewHolder.setText(R.id.text_shop_num, videoAndBuyItem.shopNum);
                    viewHolder.setVisible(R.id.logo_face_bug,false);
                }
                ImageLoader.with(mContext).load(UrlUtil.getImageUrl(videoAndBuyItem.imgUrl))
                        .placeholder(R.drawable.place_holder_vertical480).target(imgIcon).display();
                break;
            case 3:
                ImageUtils.setGridItemSquare(mContext, imgIcon);
                // Crowd-funding rows reuse the base price view to show the time left until
                // endTime, as formatted by DateUtil2.
                priceView.setText(DateUtil2.formatRemainingFromNow(videoAndBuyItem.endTime));
                viewHolder.setText(R.id.text_click_num, clickNums + "人");
                ImageLoader.with(mContext).load(UrlUtil.getImageUrl(videoAndBuyItem.imgUrl))
                        .placeholder(R.drawable.place_holder_square480).target(imgIcon).display();
                break;
        }
    }
}
