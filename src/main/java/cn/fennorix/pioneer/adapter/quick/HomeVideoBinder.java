/*
 * Fills one feed row for a live ("8") or replay ("9") item. It sets the header, the counters, the
 * cover image sized by template code, up to two top comments, a link to the essence comments, and
 * a share click. HomeItemBinder supplies the follow button and the row click. The holder's
 * associated object remembers the last item bound, so a repeat bind of the same object skips all
 * view work. A share that succeeds changes the item's sharesCount in place, so later binds of that
 * item show the new count.
 */
package cn.fennorix.pioneer.adapter.quick;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.img.loader.ImageLoader;
import cn.fennorix.pioneer.parser.ItemHomeParser;
import cn.fennorix.pioneer.util.ScreenUtils;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.util.DateUtil2;
import cn.fennorix.pioneer.util.UrlUtil;
import cn.fennorix.pioneer.widget.dialog.ShareBottomDialog;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Binds one live or replay feed item into a recycled row, skipping the work when the row already
 * shows this item.
 */
public class HomeVideoBinder {

    /**
     * The holder's associated object holds the item last bound into it. Binding the same item
     * again only stores the item again and leaves the views as they are.
     */
    public static void bind(Context context, BaseViewHolder helper, ItemHomeParser item) {
        Object obj = helper.getAssociatedObject();
        // This compares references, not contents, so a different item object with equal fields
        // still goes through the full bind.
        if(obj != item) {
            int colorLive = context.getResources().getColor(R.color.indigo_base);
            // "8" is a live item, "9" a replay item; other types are not bound here
            if (item.gameId != null && (item.gameId.equals("8") || item.gameId.equals("9"))) {
                // These two template codes hide the header row, which skips the title, follow
                // text, logo and follow button. The other template codes show and fill the header.
                if(item.templetCode.equals("MB2017005") || item.templetCode.equals("MB2017004")) {
                    helper.setVisible(R.id.ll_a,false);
                } else {
                    helper.setVisible(R.id.ll_a,true);
                    // The title prefers shopName. Only when shopName is empty does it fall back to
                    // a fixed label in the live colour, chosen by gameId.
                    if(!StringUtils.isEmpty(item.shopName)){
                        helper.setText(R.id.text_title, item.shopName);
                    } else if(item.gameId.equals("8")){
                        helper.setTextColor(R.id.text_title, colorLive);
                        helper.setText(R.id.text_title, "直播");
                    } else {
                        helper.setTextColor(R.id.text_title, colorLive);
                        helper.setText(R.id.text_title, "回放");
                    }
                    // The follow text is shown only for gameId "8" and hidden for "9".
                    if (item.gameId.equals("8")) {
                        helper.setVisible(R.id.text_follow, true);
                    } else {
                        helper.setVisible(R.id.text_follow, false);
                    }
                    ImageView logoView = helper.getView(R.id.image_logo);
                    // The logo URL comes from gameId rather than from the item's images, so all
                    // items with the same gameId share one logo.
                    ImageLoader.with(context).load(UrlUtil.getServerUrl(item.gameId)).asCircle()
                            .scaleMode(1).cacheMode(2)
                            .into(logoView).display();
                    HomeItemBinder.bindFollowButton(context, helper, item);
                }

                // playsCount is joined to a fixed suffix as given, with no numeric check.
                helper.setText(R.id.text_play_count, item.playsCount + "人观看");
                if(!StringUtils.isEmpty(item.interval)) {
                    helper.setVisible(R.id.text_interval, true);
                    helper.setText(R.id.text_interval, item.interval);
                }else{
                    helper.setVisible(R.id.text_interval, false);
                }
                if(!StringUtils.isEmpty(item.ministory)){
                    helper.setVisible(R.id.text_b3, true);
                    helper.setText(R.id.text_b3, item.ministory);
                }else{
                    helper.setVisible(R.id.text_b3, false);
                }
                //follow
                helper.setText(R.id.text_follow_num, "赞");
                // The fixed label set just above stays unless winsCount is numeric and positive:
                // "0" keeps the label, "12" shows 12. The comment and share counters below follow
                // the same pattern.
                if (StringUtils.isNumeric(item.winsCount) && Integer.parseInt(item.winsCount)>0) {
                    helper.setText(R.id.text_follow_num, item.winsCount);
                }
                //comment
                helper.setText(R.id.text_comment_num, "评论");
                if (StringUtils.isNumeric(item.reviewsCount) && Integer.parseInt(item.reviewsCount)>0) {
                    helper.setText(R.id.text_comment_num, item.reviewsCount);
                }
                //share
                helper.setText(R.id.text_share_num, "分享");
                if (StringUtils.isNumeric(item.sharesCount) && Integer.parseInt(item.sharesCount)>0) {
                    helper.setText(R.id.text_share_num, item.sharesCount);
                }
                ImageView imageView = helper.getView(R.id.image_b);
                // Two template codes get a square cover, with height equal to the screen's short
                // side and the square placeholder. All others get the aspect-based height and the
                // long placeholder. The height is animated because a recycled row may still have
                // another template's height.
                if (item.templetCode.equals("MB2017002") || item.templetCode.equals("MB2017004")) {
                    ScreenUtils.animateViewHeight(imageView, ScreenUtils.getShortSide(context));
                    ImageLoader.with(context).load(UrlUtil.getImageUrl(item.image))
                            .placeholder(R.drawable.place_holder_square1080).into(imageView).display();
                } else {
                    ScreenUtils.animateViewHeight(imageView, ScreenUtils.getAspectHeight(context));
                    ImageLoader.with(context).load(UrlUtil.getImageUrl(item.image))
                            .placeholder(R.drawable.place_holder_long1080).into(imageView).display();
                }
                HomeItemBinder.setItemClick(context, helper.itemView, 1, item.pageId, item.gameId, item.shopId);
                // At most the first two reviews are shown, each as nickname, separator, text. A
                // single review hides the second line, and an empty or null list hides the whole
                // block.
                if (item.reviewsList != null && item.reviewsList.size() > 0) {
                    helper.setVisible(R.id.ll_comment, true);
                    ItemHomeParser.VideoReviews comment = item.reviewsList.get(0);
                    helper.setText(R.id.comment1, comment.nickName + "：" + comment.reviews);
                    if (item.reviewsList.size() > 1) {
                        helper.setVisible(R.id.comment2, true);
                        ItemHomeParser.VideoReviews comment2 = item.reviewsList.get(1);
                        helper.setText(R.id.comment2, comment2.nickName + "：" + comment2.reviews);
                    } else {
                        helper.setVisible(R.id.comment2, false);
                    }
                } else {
                    helper.setVisible(R.id.ll_comment, false);
                }
                //all comment
                if(StringUtils.isNumeric(item.reviewsPassCount)){
                    // The link shows only for a positive numeric count, so "5" puts 5 into the
                    // link text. A count of "0" or a non-numeric value hides it.
                    int reviewsPassCount = Integer.parseInt(item.reviewsPassCount);
                    if(reviewsPassCount > 0){
                        helper.setVisible(R.id.text_all_comment, true);
                        helper.setText(R.id.text_all_comment, "查看" + reviewsPassCount + "条精华评论");
                    }else{
                        helper.setVisible(R.id.text_all_comment, false);
                    }
                }else{
                    helper.setVisible(R.id.text_all_comment, false);
                }
                // The share title is built once per full bind and captured by the click listener.
                // A live item gets its label, the month and day of startTime, and shopName between
                // '#' marks. A replay item gets its label followed by shopName.
                final StringBuffer builder = new StringBuffer();
                if (item.gameId.equals("8")) {
                    builder.append("直播|").append(DateUtil2.formatMonthDay(item.startTime)).append("#").append(item.shopName).append("#");
                }else{
                    builder.append("视频|").append(item.shopName);
                }
                helper.setOnClickListener(R.id.ll_share, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each click builds a new dialog from the item's current fields. The share
                        // URL comes from shopId and gameId, and the share image is image2 rather
                        // than the cover image.
                        new ShareBottomDialog(context)
                                .setTitle(builder.toString())
                                .setDescription(item.shortAd)
                                .setTargetUrl(UrlUtil.getShareUrl(item.shopId, item.gameId))
                                .setImageUrl(UrlUtil.getImageUrl(item.image2))
                                .setChannel(item.shopId)
                                .setSource(item.gameId)
                                .setResourceId(item.pageId)
                                .setSuccessListener(new ShareBottomDialog.ShareSuccessListener() {
                                    @Override
                                    public void onSuccess() {
                                        // On success the stored count goes up by one and is
                                        // written back to the row, so "4" becomes "5". A
                                        // non-numeric count is left unchanged.
                                        if (StringUtils.isNumeric(item.sharesCount)) {
                                            int sharesCount = Integer.parseInt(item.sharesCount);
                                            item.sharesCount = String.valueOf(sharesCount + 1);
                                            helper.setText(R.id.text_share_num, item.sharesCount);
                                        }
                                    }
                                })
                                .show();
                    }
                });
            } else {
                // Other game types return before the item is stored, so every later bind of
                // this holder runs the full check again.
                return;
            }
        }
        // Reached after a full bind and after a skipped repeat bind, but never for other game
        // types.
        helper.setAssociatedObject(item);
    }
}
