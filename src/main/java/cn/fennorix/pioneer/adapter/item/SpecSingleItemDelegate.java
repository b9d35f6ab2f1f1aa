/*
 * Binds list items whose itemType is "-2" into a topic card with a title and logo header, a follow
 * toggle and a large clickable cover image, without a horizontal shop strip. The follow click
 * computes the opposite status and hands it to toggleFollow, whose asynchronous reply updates
 * item.isFollow and the label together. Cover sizing writes the measured picture size back into
 * the item, so a first bind may measure while later binds size the view exactly.
 */
package cn.fennorix.pioneer.adapter.item;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.activity.home.SpecialActivity;
import cn.fennorix.pioneer.callback.ValueConsumer;
import cn.fennorix.pioneer.api2.GameApi;
import cn.fennorix.pioneer.img.loader.ImageLoader;
import cn.fennorix.pioneer.parser.CollectParser;
import cn.fennorix.pioneer.parser.ItemParser;
import cn.fennorix.pioneer.parser.SpecMultiParser;
import cn.fennorix.pioneer.util.ActivityRouter;
import cn.fennorix.pioneer.util.ScreenUtils;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.util.ToastUtil;
import cn.fennorix.pioneer.util.TransitionUtil;
import cn.fennorix.pioneer.util.UrlUtil;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class SpecSingleItemDelegate implements ItemViewDelegate<ItemParser> {

    /**
     * Must be an Activity by the time the cover is clicked, because the click handler casts it for
     * the snapshot transition.
     */
    private Context context;

    public SpecSingleItemDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_special_single;
    }

    @Override
    public boolean isForViewType(ItemParser item, int position) {
        return item.itemType.equals("-2");
    }

    @Override
    public void convert(final ViewHolder holder, final ItemParser item, final int position) {
        if (!StringUtils.isEmpty(item.SpecName)) {
            holder.setText(R.id.text_title, item.SpecName);
        } else {
            holder.setText(R.id.text_title, "");
        }
        ImageView logoView = holder.getView(R.id.image_logo);
        if (!StringUtils.isEmpty(item.LogoImgUrl)) {
            logoView.setVisibility(View.VISIBLE);
            ImageLoader.with(context).load(UrlUtil.getImageUrl(item.LogoImgUrl)).applyDefaults().setType(2).into(logoView).start();
        } else {
            logoView.setVisibility(View.GONE);
        }
        // The header row ll_a is hidden only when both the name and the logo URL are empty.
        if (StringUtils.isEmpty(item.SpecName) && StringUtils.isEmpty(item.LogoImgUrl)) {
            holder.setVisible(R.id.ll_a, false);
        } else {
            holder.setVisible(R.id.ll_a, true);
        }

        // An empty isFollow sets no label at all, so the row keeps whatever text the view already
        // held.
        if(!StringUtils.isEmpty(item.isFollow)) {
            if (item.isFollow.equals("1")) {
                holder.setText(R.id.text_follow, "已关注");
            } else {
                holder.setText(R.id.text_follow, "+ 关注");
            }
        }
        holder.setOnClickListener(R.id.text_follow, new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The requested status is the flip of the current one: "1" requests "0", while
                // "0", any other value or an empty value requests "1".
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
                // The type is fixed at "0" with the spec id as target; the label waits for the
                // server reply.
                toggleFollow(holder, "0", item.SpecID, status, item);
            }
        });

        final ImageView imageB = holder.getView(R.id.image_b);
        final ViewGroup.LayoutParams layoutParams = imageB.getLayoutParams();
        // Known dimensions give the exact height directly, e.g. a short side of 720 with a
        // 1200x800 picture gives 720*800/1200 = 480.
        if (item.picWidth > 0 && item.picHeight > 0) {
            layoutParams.width = ScreenUtils.getShortSide(context);
            layoutParams.height = layoutParams.width * item.picHeight / item.picWidth;
            imageB.setLayoutParams(layoutParams);
            Glide.with(context).load(UrlUtil.getImageUrl(item.LongImgUrl)).crossFade().placeholder(R.color.bg_grey).into(imageB);
        } else {
            layoutParams.width = ScreenUtils.getShortSide(context);
            layoutParams.height = ScreenUtils.getCoverHeight(context);
            imageB.setLayoutParams(layoutParams);
            Glide.with(context).load(UrlUtil.getImageUrl(item.LongImgUrl)).crossFade().listener(new RequestListener<String, GlideDrawable>() {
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
                    // Returning false lets Glide still set the drawable on imageB after the
                    // resize.
                    return false;
                }
            }).override(ScreenUtils.getShortSide(context), ScreenUtils.getCoverHeight(context)).placeholder(R.drawable.place_holder_long1080).into(imageB);
        }

        imageB.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A single shop, or two leading entries sharing a shopId, opens that shop
                // directly; anything else, or an exception such as a null shopId, falls through to
                // the topic page.
                if (item.ShopImageList != null) {
                    if (item.ShopImageList.size() == 1) {
                        openGame(item.ShopImageList.get(0));
                        return;
                    } else if (item.ShopImageList.size() > 1) {
                        try {
                            if (item.ShopImageList.get(0).shopId.equals(item.ShopImageList.get(1).shopId)) {
                                openGame(item.ShopImageList.get(0));
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
                Intent intent = new Intent(context, SpecialActivity.class);
                intent.putExtra("specId", item.SpecID);
                intent.putExtra("specName", item.SpecName);
                TransitionUtil.startActivityWithSnapshot((Activity)context, intent, imageB);
            }
        });
    }


    //toggle attention to the specialties
    private void toggleFollow(final ViewHolder holder, String type, String id, String status, final ItemParser item) {
        // The reply's isFollow decides the outcome: "1" shows the followed label, any other
        // non-empty value shows the unfollowed one. Either way the item is updated so the next
        // click flips correctly; an empty reply changes nothing.
        GameApi.queryGame(context, type, id, status, new ValueConsumer<CollectParser>() {
            @Override
            public void onItem(CollectParser r) {
                if(!StringUtils.isEmpty(r.isFollow)) {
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

    /**
     * Opens the game screen for one shop entry using its GameId and shopId.
     */
    private void openGame(SpecMultiParser specMultiParser) {
        ActivityRouter.navigateTo(context, specMultiParser.GameId, specMultiParser.shopId);
    }
}
