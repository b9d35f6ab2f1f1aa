/*
 * Binds past-broadcast rows: a name text, a cover image loaded through the app's ImageLoader with
 * a square placeholder, and a click listener that chooses which screen to open from the item's
 * videoType and gameId.
 */
package cn.fennorix.pioneer.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.activity.common.VideoPlayActivity;
import cn.fennorix.pioneer.img.loader.ImageLoader;
import cn.fennorix.pioneer.mvp.activity.LivePlay2Activity;
import cn.fennorix.pioneer.mvp.activity.VideoBackActivity;
import cn.fennorix.pioneer.parser.LivePastParser;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.util.UrlUtil;

import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class LivePastAdapter extends HeaderFooterAdapter<LivePastParser.ItemPastParser> {

    private Context context;

    public LivePastAdapter(Context ctx, int layoutId, List<LivePastParser.ItemPastParser> datas) {
        super(ctx, layoutId, datas);
        this.context = ctx;
    }

    @Override
    public void convert(ViewHolder holder, final LivePastParser.ItemPastParser item, int position) {
        ImageView imageView = (ImageView)holder.getView(R.id.imageView);
        // Writing "" when the name is absent keeps a recycled row from showing the previous item's
        // name.
        if (!StringUtils.isEmpty(item.liveName)){
            holder.setText(R.id.text_name, item.liveName);
        } else {
            holder.setText(R.id.text_name, "");
        }
        ImageLoader.with(context).load(UrlUtil.getImageUrl(item.imgUrl)).placeholder(R.drawable.place_holder_square480).into(imageView).show();

        /*
        点击事件
         */
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing opens unless both liveUrl and videoType are non-empty, even on the
                // videoType "1" paths that never pass liveUrl on.
                if (!StringUtils.isEmpty(item.liveUrl) && !StringUtils.isEmpty(item.videoType)){
                    if (item.videoType.equals("1")){
                        // With videoType "1" an empty gameId opens nothing; gameId "8" goes to
                        // LivePlay2Activity with shop_id and game_id, and any other gameId to
                        // VideoBackActivity with shop_id only.
                        if (!StringUtils.isEmpty(item.gameId)){
                            if (item.gameId.equals("8")){
                                Intent intent = new Intent(context, LivePlay2Activity.class);
                                intent.putExtra("shop_id", item.shopId);
                                intent.putExtra("game_id", item.gameId);
                                context.startActivity(intent);
                            }else{
                                Intent intent = new Intent(context, VideoBackActivity.class);
                                intent.putExtra("shop_id", item.shopId);
                                context.startActivity(intent);
                            }
                        }
                    }else{
                        // Every videoType other than "1" plays liveUrl directly in
                        // VideoPlayActivity under the "url" extra.
                        Intent intent = new Intent(context, VideoPlayActivity.class);
                        intent.putExtra("url", item.liveUrl);
                        context.startActivity(intent);
                    }
                }
            }
        });
    }
}
