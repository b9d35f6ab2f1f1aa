/*
 * Binds list items whose itemType is "-1" into a topic card with several parts: a title and logo
 * header, a follow toggle, a large cover image sized from the picture's aspect ratio, and a
 * horizontal strip of shop entries. Clicking follow sends the opposite status through
 * toggleFollow, whose reply updates both the label and item.isFollow, so later clicks and rebinds
 * use the new state. Clicking the cover routes either straight to one shop through openGame or to
 * SpecialActivity. Binding mutates the item (picWidth, picHeight, isFollow), so the item carries
 * measured and toggled state between binds.
 */
package cn.fennorix.pioneer.adapter.item;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.activity.home.SpecialActivity;
import cn.fennorix.pioneer.adapter.SpecMultiAdapter;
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

public class SpecMultiItemDelegate implements ItemViewDelegate<ItemParser> {

    /**
     * Must be an Activity by the time the cover is clicked, because the click handler casts it for
     * the transition.
     */
    private Context context;

    public SpecMultiItemDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_special_multi;
    }

    @Override
    public boolean isForViewType(ItemParser item, int position) {
        return item.itemType.equals("-1");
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
        // The header row ll_a is hidden only when both the name and the logo URL are empty; either
        // one alone keeps it visible.
        if (StringUtils.isEmpty(item.SpecName) && StringUtils.isEmpty(item.LogoImgUrl)) {
            holder.setVisible(R.id.ll_a, false);
        } else {
            holder.setVisible(R.id.ll_a, true);
        }

        // With an empty isFollow, the follow label shows the not-followed text on this bind.
        if(!StringUtils.isEmpty(item.isFollow)) {
            if (item.isFollow.equals("1")) {
                holder.setText(R.id.text_follow, "已关注");
            } else {
                holder.setText(R.id.text_follow, "+ 关注");
            }
        } else {
            holder.setText(R.id.text_follow, "+ 关注");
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
                // The type is fixed at "0" and the spec id is the target; the label does not
                // change until the server reply arrives.
                toggleFollow(holder, "0", item.SpecID, status, item);
            }
        });

        final ImageView imageB = holder.getView(R.id.image_b);
        final ViewGroup.LayoutParams layoutParams = imageB.getLayoutParams();
        // Known dimensions give the exact height in one pass, e.g. a short side of 1080 with a
        // 750x1334 picture gives 1080*1334/750 = 1920 after integer division.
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
                    // Returning false lets Glide still place the drawable into imageB.
                    return false;
                }
            }).override(ScreenUtils.getShortSide(context), ScreenUtils.getCoverHeight(context)).placeholder(R.drawable.place_holder_long1080).into(imageB);
        }

        imageB.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A single shop, or two leading entries with the same shopId, goes straight to
                // that shop; anything else, or an exception such as a null shopId, falls through
                // to the topic page.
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

        // A null list clears the adapter so a recycled row does not keep showing the previous
        // item's strip.
        if (item.ShopImageList != null) {
            RecyclerView recyclerView = holder.getView(R.id.rcv_multi);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(new SpecMultiAdapter(context, R.layout.item_mutli_small, item.ShopImageList));
        } else {
            RecyclerView recyclerView = holder.getView(R.id.rcv_multi);
            recyclerView.setAdapter(null);
        }
    }

    /**
     * Sends the requested status and applies the server's answer: a reply isFollow of "1" shows
     * the followed label, any other non-empty value shows the unfollowed one, and an empty reply
     * leaves both item and label as they were.
     */
    private void toggleFollow(final ViewHolder holder, String type, String id, String status, final ItemParser item) {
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
