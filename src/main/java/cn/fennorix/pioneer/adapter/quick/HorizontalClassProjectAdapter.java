/*
 * Binds HorizontalClassParser items into item_project rows, and the layout is chosen by the mode
 * given at construction. Mode 2 shows the thumbnail when there is one and sizes the row through
 * ScreenUtils fractions. Any other mode hides the image, sizes the row by ratio and colours the
 * title with the primary colour when its name matches the value stored in MinePrefs under
 * "tag_select_name".
 */
package cn.fennorix.pioneer.adapter.quick;

import android.view.View;
import android.widget.ImageView;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.img.loader.ImageLoader;
import cn.fennorix.pioneer.parser.HorizontalClassParser;
import cn.fennorix.pioneer.session.MinePrefs;
import cn.fennorix.pioneer.util.ScreenUtils;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.util.UrlUtil;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HorizontalClassProjectAdapter extends QuickAdapter {

    /**
     * Same list instance that is handed to the superclass as the adapter data.
     */
    private List<HorizontalClassParser> items;
    /**
     * Only the value 2 selects the image layout; every other value gives the text-only layout.
     */
    private int mode; // 列表模式

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (HorizontalClassParser) item);
    }

    public HorizontalClassProjectAdapter(List<HorizontalClassParser> items, int mode) {
        super(R.layout.item_project, items);

        this.items = items;
        this.mode = mode;
    }

    protected void bindItem(BaseViewHolder helper, HorizontalClassParser data) {
        helper.setText(R.id.text_title, data.areaName);

        ImageView itemImage = helper.getView(R.id.image_multi);
        if (mode == 2) {
            if (!StringUtils.isEmpty(data.areaThumb)) {
                itemImage.setVisibility(View.VISIBLE);
                ScreenUtils.setSquareByFraction(itemImage, 2, 13);

                ImageLoader.with(mContext)
                        .load(UrlUtil.getImageUrl(data.areaThumb))
                        .centerCrop()
                        .into(itemImage)
                        .start();
            } else {
                // GONE rather than INVISIBLE, so a row without a thumbnail leaves no empty image
                // space.
                itemImage.setVisibility(View.GONE);
            }

            ScreenUtils.setWidthByFraction(helper.itemView, 2, 11);

        } else {
            itemImage.setVisibility(View.GONE);
            ScreenUtils.setWidthByRatio(helper.itemView, 5);

            // The stored name is read on every bind, so a new selection shows only once rows are
            // rebound. Both branches set a colour, so a recycled row never keeps an earlier
            // highlight.
            String selectName = MinePrefs.getString("tag_select_name");
            if (!StringUtils.isEmpty(selectName) && selectName.equals(data.areaName)) {
                helper.setTextColor(R.id.text_title, mContext.getResources().getColor(R.color.colorPrimary));
            } else {
                helper.setTextColor(R.id.text_title, mContext.getResources().getColor(R.color.text));
            }

        }
    }
}
