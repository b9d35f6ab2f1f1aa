/*
 * Fills a recycled news-feed card from a home item: images, title, text, counters, author and
 * editor, a tap route and an optional interval label. The whole bind is skipped when the holder
 * already shows this item. Item type 14 loads a second image and gives both images a height from
 * the quarter-width formula, type 13 sets the single image to half the width, and other types keep
 * the layout's height.
 */
package cn.fennorix.pioneer.adapter.quick;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.img.loader.ImageLoader;
import cn.fennorix.pioneer.parser.ItemHomeParser;
import cn.fennorix.pioneer.util.ActivityRouter;
import cn.fennorix.pioneer.util.ScreenUtils;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.util.UrlUtil;
import cn.fennorix.pioneer.widget.custom.TitleTimeView;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 资讯流
 */
public class InfoItemBinder {

    /**
     * Binds a news-feed item, skipping the rebind when the holder already shows it. Only item types 13
     * and 14 change image height.
     */
    public static void bindInfoItem(final Context context, BaseViewHolder holder, final ItemHomeParser item) {

        // holder缓存实质是缓存View窗口上所有View的引用，在item复用是减少findViewById()操作，
        Object tag = holder.getAssociatedObject();//用于存储上次展示的数据项
        //仅在数据项变化时重新绑定
        if (tag != item) {

            ImageView imageView1 = holder.getView(R.id.image);
            ImageLoader.with(context)
                    .load(UrlUtil.getImageUrl(item.image))
                    .into(imageView1)
                    .display();

            //itemType 14 显示两张图，13 调整单图高度
            if (item.getItemType() == 14) {
                ImageView imageView2 = holder.getView(R.id.image1);
                ImageLoader.with(context)
                        .load(UrlUtil.getImageUrl(item.image1))
                        .into(imageView2)
                        .display();

                // Both images of a type-14 card get the same height.
                adjustThirdHeight(context, imageView1);
                adjustThirdHeight(context, imageView2);
            } else if (item.getItemType() == 13) {
                adjustHalfHeight(context, imageView1);
            }

            TitleTimeView titleTimeView = holder.getView(R.id.title_time);
            //gameId为19时标题后显示创建日期
            if (!StringUtils.isEmpty(item.gameId) && item.gameId.equals("19")) {
                // Only gameId "19" shows a time next to the title: the first word of cretime.
                // Other items pass null.
                titleTimeView.setTitleAndTime(item.shopName, StringUtils.firstWord(item.cretime));
            } else {
                titleTimeView.setTitleAndTime(item.shopName, null);
            }

            //内容
            holder.setText(R.id.text_content, item.ministory);

            //评论数量
            holder.setText(R.id.text_comment, item.reviews);
            //点击数量
            holder.setText(R.id.text_click, item.clickCount);
            holder.setText(R.id.text_author, "记者：" + item.author);
            holder.setText(R.id.text_editor, "编辑：" + item.editor);

            //item点击事件
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Routes with gameId as the action type and shopId as the value, on the same
                    // path home cards use.
                    ActivityRouter.navigateWithPage(context, item.gameId, item.shopId, item.pageId);
                }
            });

            // Visibility is set in both branches so a recycled card does not keep an old interval
            // label.
            if (!StringUtils.isEmpty(item.interval)) {
                holder.setVisible(R.id.text_interval, true);
                holder.setText(R.id.text_interval, item.interval);
            } else {
                holder.setVisible(R.id.text_interval, false);
            }


        }
        holder.setAssociatedObject(item);
    }

    private static void adjustThirdHeight(Context context, ImageView imageView) {
        // Two images side by side with three 8dp gaps. For example, a 1080px short side at density
        // 3 gives (1080 - 72) / 2 = 504 wide and 252 high.
        int screenWidth = ScreenUtils.getShortSide(context) - ScreenUtils.dipToPx(context, 8.0F) * 3;
        screenWidth = screenWidth / 2;
        int height = screenWidth / 2;
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.height = height;
        imageView.setLayoutParams(params);
    }

    private static void adjustHalfHeight(Context context, ImageView imageView) {
        //减去两侧间隔
        int screenWidth = ScreenUtils.getShortSide(context) - ScreenUtils.dipToPx(context, 8.0F) * 2;
        // Height is half the width left after two side gaps. For example, 1080px at density 3
        // gives (1080 - 48) / 2 = 516.
        int height = screenWidth / 2;
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.height = height;
        imageView.setLayoutParams(params);
    }

}
