/*
 * Binds mixed-content rows (itemType "-4"). Their GameId chooses a kind: "1", "5", "6", "8" and
 * "9" each set the header title, colour and icon, and the same ids later decide what a tap on the
 * picture opens. The picture is sized to the screen's short side, using the item's stored aspect
 * ratio when it is known. Otherwise a Glide listener measures the loaded image and writes its size
 * back into the ItemParser, so later binds take the sized path. Follow toggling works as in the
 * one-yuan delegate, except that crowd-funding items send CrowdId.
 */
package cn.fennorix.pioneer.adapter.item;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.activity.home.BidLiveActivity;
import cn.fennorix.pioneer.activity.home.CrowdFundDetailActivity;
import cn.fennorix.pioneer.activity.home.OneYuanDetailActivity;
import cn.fennorix.pioneer.callback.ValueConsumer;
import cn.fennorix.pioneer.api2.GameApi;
import cn.fennorix.pioneer.img.loader.ImageLoader;
import cn.fennorix.pioneer.mvp.activity.VideoBackActivity;
import cn.fennorix.pioneer.parser.CollectParser;
import cn.fennorix.pioneer.parser.ItemParser;
import cn.fennorix.pioneer.util.ScreenUtils;
import cn.fennorix.pioneer.util.ActivityRouter;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.util.ToastUtil;
import cn.fennorix.pioneer.util.UrlUtil;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class SpecialSingleItemDelegate implements ItemViewDelegate<ItemParser> {

    private Context context;

    public SpecialSingleItemDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_special_single;
    }

    @Override
    public boolean isForViewType(ItemParser item, int position) {
        // Requires a non-null itemType, since equals is called on it.
        return item.itemType.equals("-4");
    }

    @Override
    public void convert(final ViewHolder holder, final ItemParser item, int position) {

        //download link logo
        final ImageView stallLogoIv = holder.getView(R.id.image_logo);
        // An empty or unlisted GameId sets no title, colour or icon in this block. The LogoImgUrl
        // load below targets the same image_logo view that this block sets.
        if(!StringUtils.isEmpty(item.GameId)) {
            //竞拍
            if(item.GameId.equals("1")) {
                holder.setText(R.id.text_title, "竞拍");
                holder.setTextColor(R.id.text_title, context.getResources().getColor(R.color.colorPrimary));
                holder.setImageResource(R.id.image_logo, R.drawable.icon_bid);

            }
            //一元购
            else if(item.GameId.equals("5")) {
                holder.setText(R.id.text_title, "一元购");
                holder.setTextColor(R.id.text_title, context.getResources().getColor(R.color.red_base));
                holder.setImageResource(R.id.image_logo, R.drawable.icon_oneyuan);
            }
            //众筹
            else if(item.GameId.equals("6")) {

                holder.setText(R.id.text_title, "众筹");
                holder.setTextColor(R.id.text_title, context.getResources().getColor(R.color.green_700));
                holder.setImageResource(R.id.image_logo, R.drawable.icon_crowd_fund);
            }
            //直播
            else if(item.GameId.equals("8")) {
                holder.setText(R.id.text_title, "直播");
                holder.setTextColor(R.id.text_title, context.getResources().getColor(R.color.indigo_base));
                holder.setImageResource(R.id.image_logo, R.drawable.icon_live);
            }
            //回放
            else if(item.GameId.equals("9")) {
                holder.setText(R.id.text_title, "回放");
                holder.setTextColor(R.id.text_title, context.getResources().getColor(R.color.indigo_base));
                holder.setImageResource(R.id.image_logo, R.drawable.icon_play);
            }
        }

        if(!StringUtils.isEmpty(item.LogoImgUrl))
            ImageLoader.with(context).load(UrlUtil.getImageUrl(item.LogoImgUrl)).round().radius(2)
                   .into(stallLogoIv).start();

        if(!StringUtils.isEmpty(item.isFollow)) {
            if(item.isFollow.equals("1")) {
                holder.setText(R.id.text_follow, "已关注");
            } else {
                holder.setText(R.id.text_follow, "+ 关注");
            }
        }

        holder.setOnClickListener(R.id.text_follow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String isFollow = "1";
                if(!StringUtils.isEmpty(item.isFollow)) {
                    if(item.isFollow.equals("1")) {
                        isFollow = "0";
                    } else {
                        isFollow = "1";
                    }
                }

                // Crowd-funding items ("6") are keyed by CrowdId, so that id goes to GameApi in
                // place of ShopID. Every other kind, including an empty GameId, sends ShopID.
                if(!StringUtils.isEmpty(item.GameId) && item.GameId.equals("6")) {
                    toggleFollow(holder, item.GameId, item.CrowdId, isFollow, item);
                } else {
                    toggleFollow(holder, item.GameId, item.ShopID, isFollow, item);
                }
            }
        });

        //download item pic
        final ImageView itemPicIv = holder.getView(R.id.image_b);
        ViewGroup.LayoutParams layoutParams = itemPicIv.getLayoutParams();
        // Known size: the width is the screen's short side and the height keeps the picture's
        // ratio. For example, a short side of 1080 with an 800x600 picture gives 1080*600/800 =
        // 810.
        if(item.picWidth > 0 && item.picHeight > 0) {
            layoutParams.width = ScreenUtils.getShortSide(context);
            layoutParams.height = layoutParams.width * item.picHeight / item.picWidth;
            itemPicIv.setLayoutParams(layoutParams);
            Glide.with(context).load(UrlUtil.getImageUrl(item.NewfangImage)).crossFade()
                 .placeholder(R.color.bg_grey)
                 .into(itemPicIv);
        } else {
            // Unknown size: the view starts as a short-side square, and Glide is asked for a
            // square of that size with a square placeholder until the real size arrives.
            layoutParams.width = ScreenUtils.getShortSide(context);
            layoutParams.height = layoutParams.width;
            itemPicIv.setLayoutParams(layoutParams);

            Glide.with(context).load(UrlUtil.getImageUrl(item.NewfangImage))
                 .crossFade()
                 .listener(new RequestListener<String, GlideDrawable>() {
                     @Override
                     public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                         return false;
                     }

                     @Override
                     public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                         // Stores the decoded size on the item, so the next bind of this item
                         // takes the known-size branch, then reshapes the view right away.
                         // Returning false from both callbacks lets Glide go on and put the result
                         // into the view itself.
                         int width = resource.getIntrinsicWidth();
                         int height = resource.getIntrinsicHeight();
                         if(width > 0 && height > 0) {
                             item.picWidth = width;
                             item.picHeight = height;
                             layoutParams.width = ScreenUtils.getShortSide(context);
                             layoutParams.height = layoutParams.width * item.picHeight / item.picWidth;
                             itemPicIv.setLayoutParams(layoutParams);
                         }
                         return false;
                     }
                 })
                 .override(ScreenUtils.getShortSide(context), ScreenUtils.getShortSide(context))
                 .placeholder(R.drawable.place_holder_square1080)
                 .into(itemPicIv);
        }

        itemPicIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // intent stays null for GameId "8", which navigates through ActivityRouter on its
                // own. It also stays null for empty or unlisted ids, so those taps start nothing
                // here.
                Intent intent = null;
                if(!StringUtils.isEmpty(item.GameId)) {
                    //竞拍
                    if(item.GameId.equals("1")) {
                        intent = new Intent(context, BidLiveActivity.class);
                        intent.putExtra("shop_id", item.ShopID);
                    }
                    //一元购
                    else if(item.GameId.equals("5")) {
                        intent = new Intent(context, OneYuanDetailActivity.class);
                        intent.putExtra("shop_id", item.ShopID);
                    }
                    //众筹
                    else if(item.GameId.equals("6")) {
                        // Crowd-funding detail takes CrowdId under "crowd_id", while the other
                        // kinds pass ShopID as "shop_id".
                        intent = new Intent(context, CrowdFundDetailActivity.class);
                        intent.putExtra("crowd_id", item.CrowdId);
                    }
                    //直播
                    else if(item.GameId.equals("8")) {
                        ActivityRouter.navigateToShop(context, item.ShopID);
                    }
                    //回放
                    else if(item.GameId.equals("9")) {
                        // A replay carries a fixed game_id of "9" along with the shop id.
                        intent = new Intent(context, VideoBackActivity.class);
                        intent.putExtra("game_id", "9");
                        intent.putExtra("shop_id", item.ShopID);
                    }
                }

                if(intent != null) {
                    context.startActivity(intent);
                }
            }
        });

    }

    /**
     * Same flow as the one-yuan delegate: the reply's isFollow, not the requested value, is
     * written to the item and the label. Here shopId may hold a CrowdId.
     */
    private void toggleFollow(final ViewHolder holder, String gameId, String shopId, String isFollow, final ItemParser item) {
        GameApi.queryGame(context, gameId, shopId, isFollow, new ValueConsumer<CollectParser>() {
            @Override
            public void onItem(CollectParser data) {
                if(!StringUtils.isEmpty(data.isFollow)) {
                    if(data.isFollow.equals("1")) {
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
