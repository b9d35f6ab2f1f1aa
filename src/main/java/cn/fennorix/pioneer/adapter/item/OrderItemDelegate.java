/*
 * Binds order rows (itemType "-3") into a card whose look and actions come from three ItemParser
 * fields. GameId picks the header label, colour and icon, and which detail screen the image opens.
 * When size, color and crowd are all empty, a prefixed code line replaces the parameter chips.
 * postFlag "1" to "6" picks the status text, the grey styling and the operate button, and whether
 * that button shows depends on UserPrefs.getUserType being "0". Receipt confirmation goes through
 * a MsgTipDialog, the progressDialog field and OrderApi2, then opens MineOrderActivity and clears
 * other screens through ActivityStack.
 */
package cn.fennorix.pioneer.adapter.item;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zhy.adapter.recyclerview.base.ViewHolder;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.activity.half.HalfDetailActivity;
import cn.fennorix.pioneer.activity.home.BidLiveActivity;
import cn.fennorix.pioneer.activity.home.CrowdFundDetailActivity;
import cn.fennorix.pioneer.activity.home.IndianaDetailActivity;
import cn.fennorix.pioneer.activity.home.OneYuanDetailActivity;
import cn.fennorix.pioneer.activity.mine.DeliveryActivity;
import cn.fennorix.pioneer.activity.mine.LogisticsActivity;
import cn.fennorix.pioneer.activity.mine.MineOrderActivity;
import cn.fennorix.pioneer.activity.mine.OrderDetail2Activity;
import cn.fennorix.pioneer.callback.Callback;
import cn.fennorix.pioneer.session.UserPrefs;
import cn.fennorix.pioneer.img.ImageUtils;
import cn.fennorix.pioneer.img.loader.ImageLoader;
import cn.fennorix.pioneer.api2.OrderApi2;
import cn.fennorix.pioneer.parser.BaseParser;
import cn.fennorix.pioneer.parser.ItemParser;
import cn.fennorix.pioneer.util.ActivityStack;
import cn.fennorix.pioneer.util.DateUtil2;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.util.ToastUtil;
import cn.fennorix.pioneer.util.UrlUtil;
import cn.fennorix.pioneer.widget.dialog.MsgTipDialog;

/**
 * @function 订单
 **/

public class OrderItemDelegate implements com.zhy.adapter.recyclerview.base.ItemViewDelegate<ItemParser> {

    private Context context;
    /**
     * Kept as a field so the API callbacks in confirmReceipt can dismiss it; each confirmation
     * replaces it with a new dialog.
     */
    private ProgressDialog progressDialog;

    public OrderItemDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_mine_order;
    }

    @Override
    public boolean isForViewType(ItemParser item, int position) {
        // itemType must be non-null here, since equals is called on it directly.
        return item.itemType.equals("-3");
    }

    @Override
    public void convert(ViewHolder holder, final ItemParser item, int position) {
        // GameId "1", "3", "5", "6" and "7" each set label, colour and icon; any other or empty
        // value leaves those views as the layout or an earlier binding set them.
        if (!StringUtils.isEmpty(item.GameId)) {
            if (item.GameId.equals("1")) {
                holder.setText(R.id.text_name, "竞拍");
                holder.setTextColor(R.id.text_name, context.getResources().getColor(R.color.colorPrimary));
                holder.setImageResource(R.id.image_logo, R.drawable.icon_bid);
            } else if (item.GameId.equals("3")) {
                holder.setText(R.id.text_name, "面粉");
                holder.setTextColor(R.id.text_name, context.getResources().getColor(R.color.purple_base));
                holder.setImageResource(R.id.image_logo, R.drawable.icon_half);
            } else if (item.GameId.equals("5")) {
                holder.setText(R.id.text_name, "一元购");
                holder.setTextColor(R.id.text_name, context.getResources().getColor(R.color.red_base));
                holder.setImageResource(R.id.image_logo, R.drawable.icon_oneyuan);
            } else if (item.GameId.equals("6")) {
                holder.setText(R.id.text_name, "众筹");
                holder.setTextColor(R.id.text_name, context.getResources().getColor(R.color.green_700));
                holder.setImageResource(R.id.image_logo, R.drawable.icon_crowd_fund);
            } else if (item.GameId.equals("7")) {
                holder.setText(R.id.text_name, "夺宝");
                holder.setTextColor(R.id.text_name, context.getResources().getColor(R.color.blue_base));
                holder.setImageResource(R.id.image_logo, R.drawable.icon_indiana);
            }
        }

        // IMG
        ImageView ivB = (ImageView) holder.getView(R.id.image_b);
        // Sizes the image view through ImageUtils before the loader fills it from the URL built
        // from image5.
        ImageUtils.setBannerImageSize(context, ivB);
        ImageLoader.with(context).load(UrlUtil.getImageUrl(item.image5))
                .into(ivB).start();
        // The image opens a detail screen unless postType is exactly "0", so an empty postType
        // still gets the click. An empty GameId opens nothing.
        if (StringUtils.isEmpty(item.postType) || !item.postType.equals("0")) {
            ivB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (StringUtils.isEmpty(item.GameId)) return;
                    // GameId is read from the captured item at click time, and each game opens its
                    // own detail screen keyed by shop_id.
                    if (item.GameId.equals("1")) {
                        // 竞拍
                        Intent intent = new Intent(context, BidLiveActivity.class);
                        intent.putExtra("shop_id", item.shopId);
                        context.startActivity(intent);
                    } else if (item.GameId.equals("3")) {
                        // 面粉
                        Intent intent = new Intent(context, HalfDetailActivity.class);
                        intent.putExtra("shop_id", item.shopId);
                        context.startActivity(intent);
                    } else if (item.GameId.equals("5")) {
                        // 一元购
                        Intent intent = new Intent(context, OneYuanDetailActivity.class);
                        intent.putExtra("shop_id", item.shopId);
                        context.startActivity(intent);
                    } else if (item.GameId.equals("6")) {
                        // 众筹
                        Intent intent = new Intent(context, CrowdFundDetailActivity.class);
                        intent.putExtra("shop_id", item.shopId);
                        context.startActivity(intent);
                    } else if (item.GameId.equals("7")) {
                        // 夺宝
                        Intent intent = new Intent(context, IndianaDetailActivity.class);
                        // Only the game "7" screen also receives the image path and shop name; the
                        // others get shop_id alone.
                        intent.putExtra("shop_id", item.shopId);
                        intent.putExtra("imgUrl", item.image5);
                        intent.putExtra("shop_name", item.ShopName);
                        context.startActivity(intent);
                    }
                }
            });
        }

        // 名称
        if (!StringUtils.isEmpty(item.ShopName)) {
            holder.setText(R.id.text_title, item.ShopName);
        }

        // 参数
        if (StringUtils.isEmpty(item.size) && StringUtils.isEmpty(item.color) && StringUtils.isEmpty(item.crowd)) {
            holder.getView(R.id.ll_params).setVisibility(View.GONE);

            if (!StringUtils.isEmpty(item.ShopCode) && !StringUtils.isEmpty(item.GameId)) {
                if (item.GameId.equals("1")) {
                    holder.setText(R.id.text_code, "拍品编号：" + item.ShopCode);
                } else if (item.GameId.equals("6")) {
                    holder.setText(R.id.text_code, "众筹编号：" + item.ShopCode);
                } else if (item.GameId.equals("7")) {
                    holder.setText(R.id.text_code, "奖品编号：" + item.ShopCode);
                } else {
                    holder.setText(R.id.text_code, "商品编号：" + item.ShopCode);
                }
            }
        } else {
            holder.getView(R.id.ll_params).setVisibility(View.VISIBLE);
        }
        // Each chip is toggled on its own, so a recycled row never keeps a chip from an earlier
        // order.
        if (!StringUtils.isEmpty(item.size)) {
            holder.setVisible(R.id.fl_size, true);
            holder.setText(R.id.text_size, item.size);
        } else {
            holder.setVisible(R.id.fl_size, false);
        }
        if (!StringUtils.isEmpty(item.color)) {
            holder.setVisible(R.id.fl_color, true);
            holder.setText(R.id.text_color, item.color);
        } else {
            holder.setVisible(R.id.fl_color, false);
        }
        if (!StringUtils.isEmpty(item.crowd)) {
            holder.setVisible(R.id.fl_crowd, true);
            holder.setText(R.id.text_crowd, item.crowd);
        } else {
            holder.setVisible(R.id.fl_crowd, false);
        }

        // 订单编号
        if (!StringUtils.isEmpty(item.SalesOrder)) {
            holder.setText(R.id.text_order, item.SalesOrder);
            // Tapping the order number opens the order-detail screen; the pay button below reuses
            // the same binding.
            bindOrderClick(holder.getView(R.id.text_order), item.SalesOrder, item.shopId, item.GameId);
        }

        // 物流
        if (!StringUtils.isEmpty(item.postOrderId)) {
            holder.setText(R.id.text_express, item.postOrderId);
            // Only a non-empty postOrderId gets a tracking click.
            holder.setOnClickListener(R.id.text_express, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The logistics screen gets the order id, shop id and GameId under the keys
                    // orderId, shopId and shopMode.
                    Intent intent = new Intent(context, LogisticsActivity.class);
                    intent.putExtra("orderId", item.SalesOrder);
                    intent.putExtra("shopId", item.shopId);
                    intent.putExtra("shopMode", item.GameId);
                    context.startActivity(intent);
                }
            });
        } else {
            // Clears the text so a recycled row shows no tracking number from another order.
            holder.setText(R.id.text_express, "");
        }

        if (!StringUtils.isEmpty(item.endTime)) {
            // The endTime string goes through DateUtil2.formatElapsedFromNow and is shown after
            // the "剩 " prefix.
            holder.setText(R.id.text_bottom, "剩 " + DateUtil2.formatElapsedFromNow(item.endTime));
        }

        // A recycled row may still carry a finished order's grey, so the layout's look comes back
        // first and flags 4 to 6 grey it again below.
        holder.setBackgroundRes(R.id.ll_d, R.drawable.shape_round_corner_deep_gray);
        holder.setBackgroundRes(R.id.text_top, 0);
        holder.setTextColorRes(R.id.text_bottom, R.color.white);
        // An empty or unlisted postFlag leaves the status text and operate button as last bound;
        // flags 1 to 3 keep the default styling just restored.
        if (!StringUtils.isEmpty(item.postFlag)) {
            if (item.postFlag.equals("1")) {
                // 立即支付

                holder.setText(R.id.text_top, "待付款");
                holder.setText(R.id.btn_operate, "立即支付");
                // User type "0" takes the buyer branch, which alone sees the pay button; any other
                // type is handled as seller and the button hides.
                if (UserPrefs.getUserType(context).equals("0")) {
                    holder.setVisible(R.id.btn_operate, true);
                    if (!StringUtils.isEmpty(item.SalesOrder)) {
                        bindOrderClick(holder.getView(R.id.btn_operate), item.SalesOrder, item.shopId, item.GameId);
                    }
                } else { // 卖家
                    holder.setVisible(R.id.btn_operate, false);
                }

            } else if (item.postFlag.equals("2")) {
                // 确认发货

                if (StringUtils.isEmpty(item.GameId) || !item.GameId.equals("6")) {
                    holder.setText(R.id.text_top, "待发货");
                } else {
                    // 众筹
                    holder.setText(R.id.text_top, "待回报");
                }

                holder.setText(R.id.btn_operate, "确认发货");
                // Here the roles flip: buyers lose the button, and sellers get it wired to
                // DeliveryActivity with the same extras the logistics screen uses.
                if (UserPrefs.getUserType(context).equals("0")) {// 买家
                    holder.setVisible(R.id.btn_operate, false);
                } else {   // 卖家
                    holder.setOnClickListener(R.id.btn_operate, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, DeliveryActivity.class);
                            intent.putExtra("orderId", item.SalesOrder);
                            intent.putExtra("shopId", item.shopId);
                            intent.putExtra("shopMode", item.GameId);
                            context.startActivity(intent);
                        }
                    });
                    holder.setVisible(R.id.btn_operate, true);
                }

            } else if (item.postFlag.equals("3")) {
                // 确认收货

                if (!StringUtils.isEmpty(item.GameId) && item.GameId.equals("6")) {
                    holder.setText(R.id.text_top, "回报中");
                    holder.setText(R.id.btn_operate, "回报确认");
                } else {
                    holder.setText(R.id.text_top, "待收货");
                    holder.setText(R.id.btn_operate, "确认收货");
                }

                // Only buyers get the confirm button; the listener captures SalesOrder and shopId
                // for confirmReceipt.
                if (UserPrefs.getUserType(context).equals("0")) {   // 买家
                    holder.setVisible(R.id.btn_operate, true);
                    holder.setOnClickListener(R.id.btn_operate, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmReceipt(item.SalesOrder, item.shopId);
                        }
                    });
                } else {    // 卖家
                    holder.setVisible(R.id.btn_operate, false);
                }

            } else if (item.postFlag.equals("4") || item.postFlag.equals("5") || item.postFlag.equals("6")) {
                // Holds a colour value from getColor, not a resource id, and is applied directly
                // as the bottom text colour.
                int resId = context.getResources().getColor(R.color.grey_base);
                // Views are fetched once and reused by the flag branches below.
                final LinearLayout llD = (LinearLayout) holder.getView(R.id.ll_d);
                final TextView tvTop = (TextView) holder.getView(R.id.text_top);
                final TextView tvBottom = (TextView) holder.getView(R.id.text_bottom);
                // A grey frame, grey header and grey bottom text mark a closed order, and the
                // operate button hides for flags 4, 5 and 6 alike.
                llD.setBackgroundResource(R.drawable.shape_corner_stroke_gray);
                tvTop.setBackgroundResource(R.drawable.shape_top_corner_deep_gray);
                tvBottom.setTextColor(resId);
                holder.setVisible(R.id.btn_operate, false);

                if (item.postFlag.equals("4")) {

                    // Flag "4" shows "已回报" for GameId "6" and "已收货" otherwise, with the receipt
                    // time below.
                    if (!StringUtils.isEmpty(item.GameId) && item.GameId.equals("6")) {
                        holder.setText(R.id.text_top, "已回报");
                    } else {
                        tvTop.setText("已收货");
                    }
                    if (!StringUtils.isEmpty(item.receiptTime)) {
                        // A null result from StringUtils.firstWord leaves the bottom text
                        // unchanged.
                        String time = StringUtils.firstWord(item.receiptTime);
                        if (time != null) {
                            tvBottom.setText(time);
                        }
                    }

                } else if (item.postFlag.equals("5")) {
                    // Flag "5" writes "付款超时" regardless of endTime and shows endTime below only
                    // when it is present.
                    tvTop.setText("付款超时");
                    if (!StringUtils.isEmpty(item.endTime)) {
                        String time = StringUtils.firstWord(item.endTime);
                        if (time != null) {
                            tvBottom.setText(time);
                        }
                    }
                } else if (item.postFlag.equals("6")) {
                    // Flag "6" writes its "发货超时" header only when endTime is present; otherwise
                    // the header keeps its previous text.
                    if (!StringUtils.isEmpty(item.endTime)) {
                        tvTop.setText("发货超时");
                        String time = StringUtils.firstWord(item.endTime);
                        if (time != null) {
                            tvBottom.setText(time);
                        }
                    }
                }
            }
        }
    }

    /**
     * Attaches a click that opens OrderDetail2Activity with shopId, orderId and gameId extras;
     * both the order-number text and the pay button use it, so both lead to the same screen.
     */
    private void bindOrderClick(View v, final String orderId, final String shopId, final String gameId) {
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OrderDetail2Activity.class);
                intent.putExtra("shopId", shopId);
                intent.putExtra("orderId", orderId);
                intent.putExtra("gameId", gameId);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Asks for confirmation first; nothing is sent unless the user taps confirm, and cancel does
     * nothing.
     */
    private void confirmReceipt(final String orderId, final String shopId) {
        MsgTipDialog dialog = new MsgTipDialog(context, new MsgTipDialog.MsgTipCallback() {
            @Override
            public void onConfirm() {
                // The progress dialog appears only after confirm and is dismissed first in both
                // callbacks.
                progressDialog = new ProgressDialog(context);
                progressDialog.setMessage("确认收货中...");
                progressDialog.show();
                // Sends orderId and shopId through OrderApi2.loadOrderInfo and parses the reply as
                // a BaseParser.
                OrderApi2.loadOrderInfo(context, orderId, shopId, new Callback<BaseParser>() {
                    @Override
                    public void onItem(BaseParser data) {
                        if (progressDialog != null)
                            progressDialog.dismiss();
                        // On success a long toast reports the receipt, then the order list opens.
                        ToastUtil.showToast(context, "确认收货成功!", Toast.LENGTH_LONG);
                        // 跳到我的订单页面
                        Intent intent = new Intent(context, MineOrderActivity.class);
                        // The value 4 is passed as an int extra named type to MineOrderActivity.
                        intent.putExtra("type", 4);
                        context.startActivity(intent);
                        // Runs after startActivity, so the order screen is already requested when
                        // ActivityStack.finishAllExceptMain runs.
                        ActivityStack.getInstance().finishAllExceptMain();
                    }

                    @Override
                    public void onEmpty() {
                        if (progressDialog != null)
                            progressDialog.dismiss();
                    }
                }, BaseParser.class);
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.setContent("是否确认收货？").show();
    }
}
