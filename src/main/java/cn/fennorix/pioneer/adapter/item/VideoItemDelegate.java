/*
 * Binds live-stream rows (itemType "8") into a card with a fixed live header and a follow toggle.
 * It also shows view, like, comment and share counts, a time-to-start line, up to two comments, a
 * share dialog and a cover image, and the row click opens the shop. The ItemParser passed in
 * doubles as local state. The follow reply and a successful share write back into item.isFollow
 * and item.sharesCount and update the holder directly, so the next click or rebind starts from the
 * new values without a reload.
 */
package cn.fennorix.pioneer.adapter.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.zhy.adapter.recyclerview.base.ViewHolder;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.callback.ValueConsumer;
import cn.fennorix.pioneer.img.loader.ImageLoader;
import cn.fennorix.pioneer.api2.GameApi;
import cn.fennorix.pioneer.parser.CollectParser;
import cn.fennorix.pioneer.parser.ItemParser;
import cn.fennorix.pioneer.util.ActivityRouter;
import cn.fennorix.pioneer.util.DateUtil2;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.util.ToastUtil;
import cn.fennorix.pioneer.util.UrlUtil;
import cn.fennorix.pioneer.widget.dialog.ShareBottomDialog;

/**
 * @function 商品信息 直播
 **/

public class VideoItemDelegate implements com.zhy.adapter.recyclerview.base.ItemViewDelegate<ItemParser> {

    private Context context;

    public VideoItemDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_video;
    }

    @Override
    public boolean isForViewType(ItemParser item, int position) {
        return item.itemType.equals("8");
    }

    @Override
    public void convert(final ViewHolder holder, final ItemParser item, int position) {
        // 直播
        holder.setTextColorRes(R.id.text_title, R.color.indigo_base);
        // The header is fixed to the live label, colour and icon whatever the GameId.
        holder.setText(R.id.text_title, "直播");
        ((ImageView) holder.getView(R.id.image_logo)).setImageResource(R.drawable.icon_live);

        // 是否关注
        if (!StringUtils.isEmpty(item.isFollow)) {
            if (item.isFollow.equals("1")) {
                holder.setText(R.id.text_follow, "已关注");
            } else {
                holder.setText(R.id.text_follow, "+ 关注");
            }
        }
        holder.setOnClickListener(R.id.text_follow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target state is the opposite of item.isFollow read at click time: "1" sends
                // "0", and anything else or empty sends "1".
                String follow;
                if (!StringUtils.isEmpty(item.isFollow)) {
                    if (item.isFollow.equals("1")) {
                        follow = "0";
                    } else {
                        follow = "1";
                    }
                } else {
                    follow = "1";
                }
                // Passes item.GameId and item.ShopID with the target state; the holder and item go
                // along so the reply can update them.
                followShop(holder, item.GameId, item.ShopID, follow, item);
            }
        });

        // 人观看
        if (!StringUtils.isEmpty(item.lookBacksCount)) {
            // An empty lookBacksCount shows "0人观看" instead.
            holder.setText(R.id.text_play_count, item.lookBacksCount + "人观看");
        } else {
            holder.setText(R.id.text_play_count, "0人观看");
        }

        // 距离开始or开始了多久
        long temp = DateUtil2.getMillisUntilStripped(item.startTime);
        long absTemp = Math.abs(temp);
        long sec_time = absTemp / 1000;
        long min = sec_time / 60;
        long sec = sec_time % 60;
        String intervalStr = min + "\'" + sec + "\'\'";

        if (temp < 0) {  // 已开始XXX分钟XXX秒
            holder.setTextColor(R.id.text_interval, context.getResources().getColor(R.color.white));
            holder.setText(R.id.text_interval, intervalStr);
        } else { // 距离开始XXX分钟XXX秒
            holder.setTextColor(R.id.text_interval, context.getResources().getColor(R.color.green_700));
            holder.setText(R.id.text_interval, intervalStr + "开始");
        }

        // b3
        if (!StringUtils.isEmpty(item.contentsB3)) {
            holder.setVisible(R.id.text_b3, true);
            holder.setText(R.id.text_b3, item.contentsB3);
        } else {
            holder.setVisible(R.id.text_b3, false);
        }

        // 喜欢
        holder.setText(R.id.text_follow_num, "赞");
        if (StringUtils.isNumeric(item.winsCount) && Integer.parseInt(item.winsCount) > 0) {
            holder.setText(R.id.text_follow_num, item.winsCount);
        }

        // 评论
        holder.setText(R.id.text_comment_num, "评论");
        if (StringUtils.isNumeric(item.ReviewsCount) && Integer.parseInt(item.ReviewsCount) > 0) {
            holder.setText(R.id.text_comment_num, item.ReviewsCount);
        }

        // 分享
        holder.setText(R.id.text_share_num, "分享");
        if (StringUtils.isNumeric(item.sharesCount) && Integer.parseInt(item.sharesCount) > 0) {
            holder.setText(R.id.text_share_num, item.sharesCount);
        }

        // At most the first two comments show, and a single comment hides the second line.
        if (item.ReviewsList != null && item.ReviewsList.size() > 0) {
            holder.setVisible(R.id.ll_comment, true);
            ItemParser.VideoComment comment = item.ReviewsList.get(0);
            // Each line is written as nickName, a full-width colon, then the review text.
            holder.setText(R.id.comment1, comment.nickName + "：" + comment.reviews);

            if (item.ReviewsList.size() > 1) {
                holder.setVisible(R.id.comment2, true);
                ItemParser.VideoComment comment2 = item.ReviewsList.get(1);
                holder.setText(R.id.comment2, comment2.nickName + "：" + comment2.reviews);
            } else {
                holder.setVisible(R.id.comment2, false);
            }
        } else {
            holder.setVisible(R.id.ll_comment, false);
        }

        // The link appears only for a numeric ReviewsPassCount above 2; 5 gives "查看全部5条评论".
        if (StringUtils.isNumeric(item.ReviewsPassCount)) {
            int allCount = Integer.parseInt(item.ReviewsPassCount);
            if (allCount > 2) {
                holder.setVisible(R.id.text_all_comment, true);
                holder.setText(R.id.text_all_comment, "查看全部" + allCount + "条评论");
            } else {
                holder.setVisible(R.id.text_all_comment, false);
            }
        } else {
            holder.setVisible(R.id.text_all_comment, false);
        }

        // 分享
        holder.setOnClickListener(R.id.ll_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share dialog takes ShopName, ShopCode, a share URL and image2, with ShopID
                // as channel and "8" as source.
                new ShareBottomDialog(context).setTitle(item.ShopName).setDescription("拍品编号:" + item.ShopCode)
                        .setTargetUrl(UrlUtil.getShareUrl(item.ShopID, "8"))
                        .setImageUrl(UrlUtil.getImageUrl(item.image2)).setChannel(item.ShopID).setSource("8")
                        .setSuccessListener(new ShareBottomDialog.ShareSuccessListener() {
                            @Override
                            public void onSuccess() {
                                // A non-numeric sharesCount skips the increment; otherwise "3"
                                // becomes "4" in both the item and the label.
                                if (StringUtils.isNumeric(item.sharesCount)) {
                                    int shareCount = Integer.parseInt(item.sharesCount);
                                    item.sharesCount = String.valueOf(shareCount + 1);
                                    holder.setText(R.id.text_share_num, item.sharesCount);
                                }
                            }
                        }).show();
            }
        });

        ImageView ivB = (ImageView) holder.getView(R.id.image_b);
        // The cover comes from NewfangImage, with a square placeholder shown while it loads.
        ImageLoader.with(context).load(UrlUtil.getImageUrl(item.NewfangImage))
                .placeholder(R.drawable.place_holder_square1080).into(ivB).start();

        // 跳转至详情
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row opens the shop through ActivityRouter using ShopID.
                ActivityRouter.navigateToShop(context, item.ShopID);
            }
        });
    }

    /**
     * Sends the target follow state through GameApi.queryGame and goes by the reply: only the
     * returned isFollow decides the toast, label and item.isFollow, and an empty one changes
     * nothing.
     */
    private void followShop(final ViewHolder holder, final String gameId, String shopId, String follow, final ItemParser item) {
        GameApi.queryGame(context, gameId, shopId, follow, new ValueConsumer<CollectParser>() {
            @Override
            public void onItem(CollectParser data) {
                if (!StringUtils.isEmpty(data.isFollow)) {
                    if (data.isFollow.equals("1")) {
                        ToastUtil.showToast(context, "关注成功", Toast.LENGTH_LONG);
                        item.isFollow = "1";
                        holder.setText(R.id.text_follow, "已关注");
                    } else {
                        ToastUtil.showToast(context, "取消关注成功", Toast.LENGTH_LONG);
                        item.isFollow = "0";
                        holder.setText(R.id.text_follow, "+ 关注");
                    }
                }
            }
        }, CollectParser.class);
    }
}
