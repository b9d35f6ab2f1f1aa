/*
 * Binds one-yuan purchase rows (itemType "5") for a RecyclerView multi-type adapter. convert fills
 * the logo, follow label, banner, title, code, sold-percentage bar, price and a coloured status
 * block chosen by ShopStatus, then wires the click handlers. The follow label's handler asks for
 * the opposite of the item's current isFollow and passes it to toggleFollow. toggleFollow calls
 * GameApi and writes the server's answer back into the same ItemParser and label. The banner opens
 * OneYuanDetailActivity, and the share block opens a ShareBottomDialog; later binds read whatever
 * isFollow toggleFollow stored on the item.
 */
package cn.fennorix.pioneer.adapter.item;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.activity.home.OneYuanDetailActivity;
import cn.fennorix.pioneer.callback.ValueConsumer;
import cn.fennorix.pioneer.session.UserPrefs;
import cn.fennorix.pioneer.api2.GameApi;
import cn.fennorix.pioneer.img.ImageUtils;
import cn.fennorix.pioneer.img.loader.ImageLoader;
import cn.fennorix.pioneer.parser.CollectParser;
import cn.fennorix.pioneer.parser.ItemParser;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.util.ToastUtil;
import cn.fennorix.pioneer.util.UrlUtil;
import cn.fennorix.pioneer.widget.HorizontalProgress;
import cn.fennorix.pioneer.widget.dialog.ShareBottomDialog;

import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * The multi-type adapter asks isForViewType which rows this delegate owns, then calls convert to
 * bind each one into the item_one_yuan layout.
 */
public class OneYuanItemDelegate implements ItemViewDelegate<ItemParser> {

    /**
     * Used for resources, image loading, toasts, starting activities and the share dialog, and
     * held for as long as the delegate lives.
     */
    private Context context;

    public OneYuanItemDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_one_yuan;
    }

    @Override
    public boolean isForViewType(ItemParser item, int position) {
        // itemType must be non-null, since equals is called on it. Any value other than "5" leaves
        // the row to another delegate.
        return item.itemType.equals("5"); //一元购商品
    }

    @Override
    public void convert(final ViewHolder holder, final ItemParser item, int position) {

        //download link logo
        final ImageView stallLogoIv = holder.getView(R.id.image_logo);
        if(!StringUtils.isEmpty(item.LogoImgUrl))
            ImageLoader.with(context).load(UrlUtil.getImageUrl(item.LogoImgUrl)).round().radius(2)
                   .into(stallLogoIv).start();

        // Only "1" counts as followed, and any other non-empty value shows the follow prompt. When
        // isFollow is empty the label is not set on this bind.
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
                // Requests the opposite state: a current "1" asks for "0", and anything else,
                // including empty, asks for "1". The label changes only after the server reply
                // reaches toggleFollow.
                String isFollow = "1";
                if(!StringUtils.isEmpty(item.isFollow)) {
                    if(item.isFollow.equals("1")) {
                        isFollow = "0";
                    } else {
                        isFollow = "1";
                    }
                }
                toggleFollow(holder, item.GameId, item.ShopID, isFollow, item);
            }
        });

        //download item pic
        final ImageView itemPicIv = holder.getView(R.id.image_b);
        ImageUtils.setBannerImageSize(context, itemPicIv);
        ImageLoader.with(context).load(UrlUtil.getImageUrl(item.image5)).into(itemPicIv).start();
        //set listener
        itemPicIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen receives the shop id under the "shop_id" extra.
                Intent intent = new Intent(context, OneYuanDetailActivity.class);
                intent.putExtra("shop_id", item.ShopID);
                context.startActivity(intent);
            }
        });

        //set item title
        if(!StringUtils.isEmpty(item.ShopName)) {
            holder.setText(R.id.text_title, item.ShopName);
        }

        //set item code
        if(!StringUtils.isEmpty(item.ShopCode)) {
            holder.setText(R.id.text_shopCode, "商品编号："+item.ShopCode);
        }

        //set progress
        if(!StringUtils.isEmpty(item.ShopNumber) && !StringUtils.isEmpty(item.SaleNumber)) {
            try {
                // Integer percent sold, rounded down: 37 sold of 120 gives 3700/120 = 30. A zero
                // or non-numeric count throws and is caught, which leaves the bar as it was. The
                // total text after the try block is still set.
                int progress = Integer.parseInt(item.SaleNumber)*100/Integer.parseInt(item.ShopNumber);
                HorizontalProgress pb = (HorizontalProgress)holder.getView(R.id.progress);
                pb.setProgress(progress);
            } catch (Exception e) {
                e.printStackTrace();
            }
            //set total tickets
            holder.setText(R.id.text_total, item.ShopNumber);
        }

        //set price
        if(!StringUtils.isEmpty(item.ShopPrice)) {
            holder.setText(R.id.text_price, item.ShopPrice+"元/份");
        }

        // These colours are looked up on every bind, and one of them is applied to the status
        // value text according to the branch taken below.
        int greenColor = context.getResources().getColor(R.color.green_base);
        int primaryColor = context.getResources().getColor(R.color.colorPrimary);
        int redColor = context.getResources().getColor(R.color.red_base);
        int greyColor = context.getResources().getColor(R.color.grey_base);

        //status
        LinearLayout llStatusD = holder.getView(R.id.ll_d);
        TextView statusTv = holder.getView(R.id.text_top);
        TextView statusValue = holder.getView(R.id.text_bottom);
        // ShopStatus chooses one of three looks: "4" is not started (green), "5" is selling (red),
        // and anything at or above "6" is ended (grey or primary colour). An empty status leaves
        // the block untouched.
        if(!StringUtils.isEmpty(item.ShopStatus)) {
            //未开拍
            if(item.ShopStatus.equals("4")) {
                llStatusD.setBackgroundResource(R.drawable.shape_corner_stroke_green);
                statusTv.setBackgroundResource(R.drawable.shape_top_corner_green);
                statusValue.setTextColor(greenColor);

                // startTime is split into its first word and its second part. The first word
                // becomes the top line through toChineseDate, and the second part gets the 开抢
                // suffix. Either line is skipped when its helper returns null.
                String topText = StringUtils.toChineseDate(StringUtils.firstWord(item.startTime));
                String bottomText = StringUtils.getSecondPart(item.startTime);
                if(topText != null)
                    holder.setText(R.id.text_top, topText);
                if(bottomText != null) {
                    holder.setText(R.id.text_bottom, bottomText+"开抢");
                }
            }
            //抢购中
            else if(item.ShopStatus.equals("5")) {
                llStatusD.setBackgroundResource(R.drawable.shape_corner_stroke_red);
                statusTv.setBackgroundResource(R.drawable.shape_top_corner_red);
                statusValue.setTextColor(redColor);

                statusTv.setText("抢购中");
                if(!StringUtils.isEmpty(item.FreeNumber)) {
                    holder.setText(R.id.text_bottom, "剩余"+item.FreeNumber+"份");
                }
            }
            //结束(状态 6 及以上)
            else if(item.ShopStatus.compareTo("6") >= 0) {

                // Reached through a lexicographic String compareTo, so "6" through "9" land here.
                // endTime and hasPublicTime are split like startTime: the first word fills the top
                // line and the second part fills the bottom line.
                String bottomTime = StringUtils.firstWord(item.endTime);
                String topTime = StringUtils.getSecondPart(item.endTime);

                String uncoverTime = StringUtils.firstWord(item.hasPublicTime);
                String uncoverDate = StringUtils.getSecondPart(item.hasPublicTime);

                //还有剩余份数，显示结束时间
                if(!StringUtils.isEmpty(item.FreeNumber) && !item.FreeNumber.equals("0")) {
                    // This case is checked first, so a FreeNumber that is non-empty and not "0"
                    // shows the end time even when hasPublic is "1".
                    llStatusD.setBackgroundResource(R.drawable.shape_corner_stroke_gray);
                    statusTv.setBackgroundResource(R.drawable.shape_top_corner_deep_gray);
                    statusValue.setTextColor(greyColor);

                    if(bottomTime != null)
                        holder.setText(R.id.text_top, bottomTime);
                    if(topTime != null)
                        holder.setText(R.id.text_bottom, topTime+"结束");
                }
                //已揭晓，显示揭晓时间
                else if(!StringUtils.isEmpty(item.hasPublic) && item.hasPublic.equals("1"))       {

                    // Reached when no shares remain (FreeNumber is empty or "0") and hasPublic is
                    // "1"; the reveal time is shown.
                    llStatusD.setBackgroundResource(R.drawable.shape_corner_stroke_gray);
                    statusTv.setBackgroundResource(R.drawable.shape_top_corner_deep_gray);
                    statusValue.setTextColor(greyColor);

                    if(uncoverTime != null) holder.setText(R.id.text_top, uncoverTime);
                    if(uncoverDate != null) {
                        holder.setText(R.id.text_bottom, uncoverDate+"揭晓");
                    }
                } else {
                    //显示 待揭晓
                    llStatusD.setBackgroundResource(R.drawable.shape_corner_stroke_color);
                    // Fallback when no shares remain and hasPublic is not "1". The placeholder
                    // 数据获取中 is replaced by the Chinese-formatted first word of hasPublicTime
                    // whenever that conversion returns non-null.
                    statusTv.setBackgroundResource(R.drawable.shape_top_corner_color);
                    statusValue.setTextColor(primaryColor);
                    statusValue.setText("数据获取中");
                    statusTv.setText("待揭晓");

                    //Compute date
                    if(uncoverTime != null) {
                        String chineseDate = StringUtils.toChineseDate(uncoverTime);
                        if(chineseDate != null) {
                            statusValue.setText(chineseDate);
                        }
                    }
                }
            }
        }

        // The share listener is attached only when both id and name exist, because the dialog uses
        // them for its title, its channel and the share URL.
        if(!StringUtils.isEmpty(item.ShopID) && !StringUtils.isEmpty(item.ShopName)) {
            holder.setOnClickListener(R.id.ll_e, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The share URL is built from the shop id, a fixed "6" and the member id read
                    // from UserPrefs.
                    String shareUrl = UrlUtil.getShareCodeUrl(item.ShopID, null, "6", UserPrefs.getMemberId(context),
                                                        null);
                    new ShareBottomDialog(context)
                            .setTitle(item.ShopName)
                            .setDescription("商品编号:"+item.ShopCode)
                            .setTargetUrl(shareUrl)
                            .setImageUrl(UrlUtil.getImageUrl(item.image5))
                            .setChannel(item.ShopID)
                            .setSource("5").show();
                }
            });
        }
    }

    /**
     * Sends the requested follow state with the game and shop ids. The callback uses the isFollow
     * in the reply rather than the requested value, and updates both the shared item and the
     * label. The next bind and the next click therefore read the new state. An empty isFollow in
     * the reply changes nothing.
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
