/*
 * Shows the read-only line items of an order: shop name, image, optional size, colour, crowd and
 * other fields, quantity and price. Unlike the cart list, it attaches no listeners and keeps no
 * list reference. Each optional block is made visible with its value or hidden. The image view is
 * sized by ImageUtils.setBannerImageSize before the image loads.
 */
package cn.fennorix.pioneer.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.CommonAdapter;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.img.ImageUtils;
import cn.fennorix.pioneer.img.loader.ImageLoader;
import cn.fennorix.pioneer.parser.CartOrderDetailParser;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.util.UrlUtil;

import java.util.List;

public class CartOrderAdapter extends CommonAdapter<CartOrderDetailParser> {
    private Context context;

    public CartOrderAdapter(Context context, int layoutId, List<CartOrderDetailParser> datas) {
        super(context, layoutId, datas);
        this.context = context;
    }

    @Override
    public void convert(ViewHolder holder, CartOrderDetailParser parser, int position) {
        if (parser != null) {
            //门店名
            if (!StringUtils.isEmpty(parser.shopName)) {
                holder.setText(R.id.text_title, parser.shopName);
            }

            //门店图片
            ImageView imageView = (ImageView) holder.getView(R.id.image_order);
            // Sizing runs on every bind, even without an image URL, so the view's size is set
            // whether or not a picture is loaded.
            ImageUtils.setBannerImageSize(context, imageView);

            if (!StringUtils.isEmpty(parser.imgUrl)) {
                ImageLoader.with(context).load(UrlUtil.getImageUrl(parser.imgUrl)).into(imageView).start();
            }

            //尺寸
            if (!StringUtils.isEmpty(parser.size)) {
                // Visibility is set in both branches, so a recycled row never shows a block left
                // over from another item.
                holder.setVisible(R.id.fl_size, true);
                holder.setText(R.id.text_size, parser.size);
            } else {
                holder.setVisible(R.id.fl_size, false);
            }

            //颜色
            if (!StringUtils.isEmpty(parser.style)) {
                holder.setVisible(R.id.fl_color, true);
                holder.setText(R.id.text_color, parser.style);
            } else {
                holder.setVisible(R.id.fl_color, false);
            }

            //适合人群
            if (!StringUtils.isEmpty(parser.crowd)) {
                holder.setVisible(R.id.fl_crowd, true);
                holder.setText(R.id.text_crowd, parser.crowd);
            } else {
                holder.setVisible(R.id.fl_crowd, false);
            }

            //其它
            if (!StringUtils.isEmpty(parser.other2)) {
                holder.setVisible(R.id.fl_other, true);
                holder.setText(R.id.text_other, parser.other2);
            } else {
                holder.setVisible(R.id.fl_other, false);
            }

            //设置数量
            if (!StringUtils.isEmpty(parser.number)) {
                // Quantity and price are written as received, with no arithmetic, unlike the cart
                // rows, which compute a line total.
                holder.setText(R.id.text_num, parser.number);
            }

            //设置价格
            if (!StringUtils.isEmpty(parser.price)) {
                holder.setText(R.id.text_shop_cost, "" + parser.price);
            }
        }
    }
}
