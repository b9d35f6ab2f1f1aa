/*
 * Shows product tiles, each with a title and a rounded-corner image loaded through Glide. Tapping
 * the image passes GameId and shopId to ActivityRouter.navigateTo. Every image is made square and
 * sized so that four tiles and five 8dp gaps fill the screen's short side.
 */
package cn.fennorix.pioneer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.img.RoundedCornersTransformation;
import cn.fennorix.pioneer.parser.SpecMultiParser;
import cn.fennorix.pioneer.util.ActivityRouter;
import cn.fennorix.pioneer.util.ScreenUtils;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.util.UrlUtil;

import com.bumptech.glide.Glide;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class SpecMultiAdapter extends HeaderFooterAdapter<SpecMultiParser> {

    private Context context;

    public SpecMultiAdapter(Context context, int layoutId, List<SpecMultiParser> datas) {
        super(context, layoutId, datas);
        this.context = context;
    }

    @Override
    public void convert(ViewHolder holder, final SpecMultiParser data, final int position) {
        if (!StringUtils.isEmpty(data.shopName)) {
            holder.setText(R.id.text_title, data.shopName);
        }

        ImageView imageView = (ImageView) holder.getView(R.id.image_multi);
        setSquareSize(imageView);
        // Glide applies RoundedCornersTransformation to the loaded bitmap before placing it in the
        // view.
        Glide.with(context)
                .load(UrlUtil.getImageUrl(data.image))
                .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new RoundedCornersTransformation(context)})
                .into(imageView);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityRouter.navigateTo(context,data.GameId,data.shopId);
            }
        });
    }


    private void setSquareSize(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // width = (short side − 5 × 8dp) / 4. If the short side is 1080px and 8dp converts to
        // 24px, the width is (1080 − 120) / 4 = 240px. Integer division drops any remainder.
        params.width = (ScreenUtils.getShortSide(context)
                - ScreenUtils.dipToPx(context, 8.0F) * 5) / 4;
        // Setting the height equal to the width keeps the tile square.
        params.height = params.width;
        view.setLayoutParams(params);
    }
}
