/*
 * Binds short-video rows (itemType "99"). convert loads the cover, shows or hides the interval
 * label, and fills the title and play count with fallbacks. It also shows a positive wins count or
 * "0", and opens VideoBackActivity with the shop id when the row is tapped.
 */
package cn.fennorix.pioneer.adapter.item;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.img.loader.ImageLoader;
import cn.fennorix.pioneer.mvp.activity.VideoBackActivity;
import cn.fennorix.pioneer.parser.ItemParser;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.util.UrlUtil;

import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ShortVideoItemDelegate implements ItemViewDelegate<ItemParser> {

    private Context context;

    public ShortVideoItemDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_short_video;
    }

    @Override
    public boolean isForViewType(ItemParser item, int position) {
        // itemType must be non-null here, because equals is called on it directly.
        return item.itemType.equals("99"); //短视频
    }

    @Override
    public void convert(final ViewHolder holder, final ItemParser item, int position) {

        //download item pic
        final ImageView itemPicIv = holder.getView(R.id.image_b);
        ImageLoader.with(context).load(UrlUtil.getImageUrl(item.image5)).into(itemPicIv).start();

        // Visibility is set on both paths, so a recycled row never keeps an interval label from an
        // earlier item.
        if(!StringUtils.isEmpty(item.interval)) {
            holder.setVisible(R.id.text_interval, true);
            holder.setText(R.id.text_interval, item.interval);
        } else {

            holder.setVisible(R.id.text_interval, false);
        }

        //标题
        if(!StringUtils.isEmpty(item.ShopName)) {
            holder.setText(R.id.text_title, item.ShopName);
        } else {
            holder.setText(R.id.text_title, "无标题");
        }

        //播放次数
        if(!StringUtils.isEmpty(item.lookBacksCount)) {
            holder.setText(R.id.text_play_count, item.lookBacksCount+"次播放");
        } else {
            holder.setText(R.id.text_play_count, "0次播放");
        }

        // Starts at "0" and is replaced only when winsCount passes isNumeric and parses above
        // zero. So "12" shows 12, while "", "abc" or "0" show 0. The isNumeric check runs before
        // parseInt.
        holder.setText(R.id.text_follow_num, "0");
        if(StringUtils.isNumeric(item.winsCount) && Integer.parseInt(item.winsCount) > 0) {
            holder.setText(R.id.text_follow_num, item.winsCount);
        }

        //点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the shop id is passed here; unlike the replay path in the special-single
                // delegate, no game_id extra is sent.
                Intent intent = new Intent(context, VideoBackActivity.class);
                intent.putExtra("shop_id", item.ShopID);
                context.startActivity(intent);
            }
        });
    }
}
