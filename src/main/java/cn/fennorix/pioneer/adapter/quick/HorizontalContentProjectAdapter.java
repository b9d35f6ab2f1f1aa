/*
 * Binds HorizontalContentParser items into item_image cells and sizes each image from the screen's
 * short side minus two 6dp edges. In mode 10 the first cell is a half-by-quarter rectangle with
 * rounded corners and the rest are quarter squares with a placeholder. Other modes use two-fifths
 * squares. Every cell's image gets the same click handling from HomeItemBinder, using the
 * adapter's type and source with the item's gameId and shopId.
 */
package cn.fennorix.pioneer.adapter.quick;

import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.img.loader.ImageLoader;
import cn.fennorix.pioneer.parser.HorizontalContentParser;
import cn.fennorix.pioneer.util.ScreenUtils;
import cn.fennorix.pioneer.util.UrlUtil;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HorizontalContentProjectAdapter extends QuickAdapter {

    /**
     * Same list instance that is passed to the superclass as the adapter data.
     */
    private List<HorizontalContentParser> items;
    /**
     * The value 10 selects the first-wide layout; any other value gives uniform two-fifths
     * squares.
     */
    private int mode; // 样式模式
    /**
     * type and source are passed unchanged to HomeItemBinder.setItemClick for every cell.
     */
    private int type;
    private String source;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (HorizontalContentParser) item);
    }

    public HorizontalContentProjectAdapter(List<HorizontalContentParser> items, int mode, int type, String source) {
        super(R.layout.item_image, items);

        this.items = items;
        this.mode = mode;
        this.type = type;
        this.source = source;
    }

    protected void bindItem(BaseViewHolder helper, HorizontalContentParser data) {
        // If the holder has no adapter position, this is RecyclerView.NO_POSITION (-1), which is
        // not 0, so the cell is sized as a quarter square.
        int position = helper.getAdapterPosition();

        ImageView imageView = helper.getView(R.id.imageView);
        // The cast holds only while the ImageView's parent in item_image is a FrameLayout.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) imageView.getLayoutParams();

        if (mode == 10) { // [图片规则：首张宽 1/2、高 1/4，其余 1/4 正方形]
            if (position == 0) {
                // At a 1080px short side and density 3, the usable width is 1080 - 2 × 18 =
                // 1044px, so the first cell is 522 × 261px.
                lp.width = getHalfWidth();
                lp.height = getQuarterWidth();
                imageView.setLayoutParams(lp);

                // Only the first cell uses corner(2), and it has no placeholder; the other cells
                // show the square placeholder while loading.
                ImageLoader.with(mContext)
                        .load(UrlUtil.getImageUrl(data.image))
                        .corner(2)
                        .into(imageView)
                        .start();

            } else {
                // With the same 1044px usable width, each remaining cell is a 261px square.
                lp.width = getQuarterWidth();
                lp.height = getQuarterWidth();
                imageView.setLayoutParams(lp);

                ImageLoader.with(mContext)
                        .load(UrlUtil.getImageUrl(data.image))
                        .placeholder(R.drawable.place_holder_square480)
                        .into(imageView)
                        .start();
            }

        } else { // [图片规则：其他模式均为 2/5 正方形]
            lp.width = getTwoFifthsWidth();
            lp.height = getTwoFifthsWidth();
            imageView.setLayoutParams(lp);

            ImageLoader.with(mContext)
                    .load(UrlUtil.getImageUrl(data.image))
                    .placeholder(R.drawable.place_holder_square480)
                    .into(imageView)
                    .start();
        }

        // The listener is attached to the image view and not to the row root.
        HomeItemBinder.setItemClick(mContext, imageView, type, source, data.gameId, data.shopId);
    }

    /**
     * 取布局内容的 1/4 长度
     */
    private int getQuarterWidth() {
        // Usable width is the short side less 6dp on each edge, and that width is split into
        // fractions.
        return (ScreenUtils.getShortSide(mContext) - ScreenUtils.dipToPx(mContext, 6.0F) * 2) * 1 / 4;
    }


    /**
     * 取布局内容的 1/2 长度
     */
    private int getHalfWidth() {
        return (ScreenUtils.getShortSide(mContext) - ScreenUtils.dipToPx(mContext, 6.0F) * 2) * 1 / 2;
    }


    /**
     * 取布局内容的 2/5 长度
     */
    private int getTwoFifthsWidth() {
        // Multiplying before dividing keeps precision: 1044 × 2 / 5 = 417, whereas 1044 / 5 × 2
        // would give 416.
        return (ScreenUtils.getShortSide(mContext) - ScreenUtils.dipToPx(mContext, 6.0F) * 2) * 2 / 5;
    }

}
