/*
 * Shows item images as square tiles sized from the screen's short side, each loaded with a square
 * placeholder. A tap routes through ActivityRouter.navigateTo with the item's GameId and shopId.
 */
package cn.fennorix.pioneer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zhy.adapter.recyclerview.base.ViewHolder;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.img.loader.ImageLoader;
import cn.fennorix.pioneer.parser.SpecMultiParser;
import cn.fennorix.pioneer.util.ActivityRouter;
import cn.fennorix.pioneer.util.ScreenUtils;
import cn.fennorix.pioneer.util.UrlUtil;

import java.util.List;

public class SpecImageAdapter extends HeaderFooterAdapter<SpecMultiParser> {
    private Context context;

    public SpecImageAdapter(Context context, int layoutId, List<SpecMultiParser> datas) {
        super(context, layoutId, datas);
        this.context = context;
    }

    @Override
    public void convert(ViewHolder holder, final SpecMultiParser item, int position) {
        ImageView imageView = (ImageView) holder.getView(R.id.imageView);
        // 图片设为正方形
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // Both sides get the same computed value on every bind, so each tile stays square whatever
        // the layout file declares.
        params.width = getImageSize();
        params.height = getImageSize();
        imageView.setLayoutParams(params);

        ImageLoader.with(context).load(UrlUtil.getImageUrl(item.image)).placeholder(R.drawable.place_holder_square480).into(imageView).start();

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityRouter.navigateTo(context, item.GameId, item.shopId);
            }
        });
    }

    // 获取图片宽高
    private int getImageSize() {
        // Subtracts two 6dp margins from the short screen side, then takes two fifths with integer
        // division. Example: a short side of 1080 px, with 6dp as 18 px, gives (1080 - 36) * 2 / 5
        // = 417.
        return (ScreenUtils.getShortSide(context) - ScreenUtils.dipToPx(context, 6.0F) * 2) * 2 / 5;
    }
}
