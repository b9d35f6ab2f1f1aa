/*
 * Binds list items whose itemType is "9" into a replay video card. The card holds a fixed title
 * and play icon, a follow toggle keyed by game and shop ids, viewer, like, comment and share
 * counts, up to two preview comments, a share dialog, and a cover image that is square by default.
 * Click handlers capture the item and holder, and both the follow reply and a successful share
 * mutate the item, so its counts and state survive a rebind. Tapping the row opens
 * VideoBackActivity for the item's ShopID.
 */
package cn.fennorix.pioneer.adapter.item;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.callback.ValueConsumer;
import cn.fennorix.pioneer.api2.GameApi;
import cn.fennorix.pioneer.mvp.activity.VideoBackActivity;
import cn.fennorix.pioneer.parser.CollectParser;
import cn.fennorix.pioneer.parser.ItemParser;
import cn.fennorix.pioneer.util.ScreenUtils;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.util.ToastUtil;
import cn.fennorix.pioneer.util.UrlUtil;
import cn.fennorix.pioneer.widget.dialog.ShareBottomDialog;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class VideoBackItemDelegate implements ItemViewDelegate<ItemParser> {

    private Context context;

    public VideoBackItemDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_video;
    }

    @Override
    public boolean isForViewType(ItemParser item, int position) {
        return item.itemType.equals("9");
    }

    @Override
    public void convert(final ViewHolder holder, final ItemParser item, int position) {
        // The title, its colour and the icon are constant for this type, so they are set on every
        // bind regardless of item data.
        holder.setTextColorRes(R.id.text_title, R.color.indigo_base);
        holder.setText(R.id.text_title, "回放");
        ((ImageView) holder.getView(R.id.image_logo)).setImageResource(R.drawable.icon_play);

        // An empty isFollow sets no label, so the view keeps its previous text.
        if(!StringUtils.isEmpty(item.isFollow)) {
            if (item.isFollow.equals("1")) {
                holder.setText(R.id.text_follow, "已关注");
            } else {
                holder.setText(R.id.text_follow, "+ 关注");
            }
        }
        holder.setOnClickListener(R.id.text_follow, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The requested status flips the current one: "1" requests "0", anything else or
                // empty requests "1".
                String status;
                if (StringUtils.isEmpty(item.isFollow)) {
                    status = "1";
                } else {
                    if (item.isFollow.equals("1")) {
                        status = "0";
                    } else {
                        status = "1";
                    }
                }
                // The game id and shop id go where the topic delegates pass the fixed type "0" and
                // the spec id.
                toggleFollow(holder, item.GameId, item.ShopID, status, item);
            }
        });

        // An empty viewer count is shown as zero viewers rather than hiding the text.
        if (!StringUtils.isEmpty(item.lookBacksCount)) {
            holder.setText(R.id.text_play_count, item.lookBacksCount + "人观看");
        } else {
            holder.setText(R.id.text_play_count, "0人观看");
        }
        // Optional texts are hidden when empty and shown with their value otherwise, which also
        // resets a recycled row.
        if (!StringUtils.isEmpty(item.interval)) {
            holder.setVisible(R.id.text_interval, true);
            holder.setText(R.id.text_interval, item.interval);
        } else {
            holder.setVisible(R.id.text_interval, false);
        }
        if (!StringUtils.isEmpty(item.contentsB3)) {
            holder.setVisible(R.id.text_b3, true);
            holder.setText(R.id.text_b3, item.contentsB3);
        } else {
            holder.setVisible(R.id.text_b3, false);
        }
        //视频点赞
        holder.setText(R.id.text_follow_num, "赞");
        // Each counter first shows its label word and is replaced by the number only when the
        // value is numeric and above zero, e.g. "0" keeps the label and "12" shows 12; non-numeric
        // values keep the label.
        if (StringUtils.isNumeric(item.winsCount)) {
            if (Integer.parseInt(item.winsCount) > 0) {
                holder.setText(R.id.text_follow_num, item.winsCount);
            }
        }
        //视频评论
        holder.setText(R.id.text_comment_num, "评论");
        if (StringUtils.isNumeric(item.ReviewsCount)) {
            if (Integer.parseInt(item.ReviewsCount) > 0) {
                holder.setText(R.id.text_comment_num, item.ReviewsCount);
            }
        }
        //视频分享
        holder.setText(R.id.text_share_num, "分享");
        if (StringUtils.isNumeric(item.sharesCount)) {
            if (Integer.parseInt(item.sharesCount) > 0) {
                holder.setText(R.id.text_share_num, item.sharesCount);
            }
        }
        // At most the first two reviews are shown, each as nickname and text; with one review the
        // second line is hidden, with none the whole block is.
        if (item.ReviewsList != null && item.ReviewsList.size() > 0) {
            holder.setVisible(R.id.ll_comment, true);
            ItemParser.VideoComment comment1 = item.ReviewsList.get(0);
            holder.setText(R.id.comment1, comment1.nickName + "：" + comment1.reviews);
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
        // The link to the remaining comments appears only for a numeric count above zero, e.g. "3"
        // gives a link naming 3 of them.
        if (StringUtils.isNumeric(item.ReviewsPassCount)) {
            int count = Integer.parseInt(item.ReviewsPassCount);
            if (count > 0) {
                holder.setVisible(R.id.text_all_comment, true);
                holder.setText(R.id.text_all_comment, "查看" + count + "条精华评论");
            } else {
                holder.setVisible(R.id.text_all_comment, false);
            }
        } else {
            holder.setVisible(R.id.text_all_comment, false);
        }

        holder.setOnClickListener(R.id.ll_share, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The share target and channel both use ShopID, and source "9" matches this
                // delegate's item type.
                new ShareBottomDialog(context).setTitle(item.ShopName)
                        .setDescription("拍品编号:" + item.ShopCode)
                        .setTargetUrl(UrlUtil.getShareUrl(item.ShopID, "9"))
                        .setImageUrl(UrlUtil.getImageUrl(item.image2))
                        .setChannel(item.ShopID).setSource("9")
                        .setSuccessListener(new ShareBottomDialog.ShareSuccessListener() {
                            @Override
                            public void onSuccess() {
                                // A successful share bumps the count in place, e.g. "4" becomes
                                // "5" on both item and label; a non-numeric count is left
                                // untouched.
                                if (StringUtils.isNumeric(item.sharesCount)) {
                                    int count = Integer.parseInt(item.sharesCount);
                                    count = count + 1;
                                    item.sharesCount = String.valueOf(count);
                                    holder.setText(R.id.text_share_num, item.sharesCount);
                                }
                            }
                        }).show();
            }
        });

        final ImageView imageB = holder.getView(R.id.image_b);
        final ViewGroup.LayoutParams layoutParams = imageB.getLayoutParams();
        // Known dimensions give the exact height directly, e.g. a short side of 1080 with a
        // 1920x1080 picture gives 1080*1080/1920 = 607 after integer division.
        if (item.picWidth > 0 && item.picHeight > 0) {
            layoutParams.width = ScreenUtils.getShortSide(context);
            layoutParams.height = layoutParams.width * item.picHeight / item.picWidth;
            imageB.setLayoutParams(layoutParams);
            Glide.with(context).load(UrlUtil.getImageUrl(item.NewfangImage)).crossFade().placeholder(R.color.bg_grey).into(imageB);
        } else {
            // Unknown dimensions start as a square box with a square placeholder and a square load
            // override. The listener then measures the drawable, reshapes the view and stores the
            // size on the item for the next bind.
            layoutParams.width = ScreenUtils.getShortSide(context);
            layoutParams.height = layoutParams.width;
            imageB.setLayoutParams(layoutParams);
            Glide.with(context).load(UrlUtil.getImageUrl(item.NewfangImage)).crossFade().listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String s, Target<GlideDrawable> j, boolean b) {
                    // Returning false lets Glide go on with its normal error handling.
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable zhibo, String s, Target<GlideDrawable> j, boolean b, boolean b1) {
                    int width = zhibo.getIntrinsicWidth();
                    int height = zhibo.getIntrinsicHeight();
                    if (width > 0 && height > 0) {
                        item.picWidth = width;
                        item.picHeight = height;
                        layoutParams.width = ScreenUtils.getShortSide(context);
                        layoutParams.height = layoutParams.width * item.picHeight / item.picWidth;
                        imageB.setLayoutParams(layoutParams);
                    }
                    // Returning false lets Glide still set the drawable after the resize.
                    return false;
                }
            }).override(ScreenUtils.getShortSide(context), ScreenUtils.getShortSide(context)).placeholder(R.drawable.place_holder_square1080).into(imageB);
        }

        // The row click is set on itemView, apart from the follow and share children, which carry
        // their own listeners.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, VideoBackActivity.class);
                intent.putExtra("shop_id", item.ShopID);
                context.startActivity(intent);
            }
        });

    }

    /**
     * Handles the reply as the topic delegates do, but gameId and shopId fill the request; an
     * empty reply isFollow changes neither item nor label.
     */
    private void toggleFollow(final ViewHolder holder, String gameId, String shopId, String status, final ItemParser item) {
        GameApi.queryGame(context, gameId, shopId, status, new ValueConsumer<CollectParser>() {
            @Override
            public void onItem(CollectParser r) {
                if(!StringUtils.isEmpty(r.isFollow)){
                    if (r.isFollow.equals("1")) {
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
