/*
 * Renders the products of one order, one row per OrderShopParser, all sharing a single
 * OrderTotaleParser that supplies express info, order status, timeout flags and amounts. Each row
 * shows a mode tag, an image, a title, either spec chips or a code line, and then a status box.
 * The status box text and action button depend on orderStatus, the user type from UserPrefs and a
 * postTime override. Only the last row keeps the button. The button leads to one of three actions:
 * showPayDialog then OrderApi2.submitOrder then PayHelper; DeliveryActivity; or confirmReceive
 * then OrderApi2.loadOrderInfo. Both network flows report through the one shared progressDialog
 * field.
 */
package cn.fennorix.pioneer.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.activity.mine.DeliveryActivity;
import cn.fennorix.pioneer.activity.mine.MineOrderActivity;
import cn.fennorix.pioneer.callback.Callback;
import cn.fennorix.pioneer.session.UserPrefs;
import cn.fennorix.pioneer.img.ImageUtils;
import cn.fennorix.pioneer.img.loader.ImageLoader;
import cn.fennorix.pioneer.api2.OrderApi2;
import cn.fennorix.pioneer.api2.PayHelper;
import cn.fennorix.pioneer.parser.BaseParser;
import cn.fennorix.pioneer.parser.OrderShopParser;
import cn.fennorix.pioneer.parser.OrderTotaleParser;
import cn.fennorix.pioneer.parser.PayParser;
import cn.fennorix.pioneer.util.ActivityStack;
import cn.fennorix.pioneer.util.DateUtil2;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.util.ToastUtil;
import cn.fennorix.pioneer.util.UrlUtil;
import cn.fennorix.pioneer.widget.dialog.BuyConfirmDialog;
import cn.fennorix.pioneer.widget.dialog.MsgTipDialog;
import cn.fennorix.pioneer.widget.dialog.FennoRixDialog;

import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 订单或商品列表适配器
 */

public class OrderShopAdapter extends com.zhy.adapter.recyclerview.CommonAdapter<OrderShopParser>{

    private Context context;
    /**
     * Order-level data read by every row. It must not be null, because convert reads postType from
     * it directly.
     */
    private OrderTotaleParser orderTotal;
    /**
     * Read when the pay confirmation is clicked, not when the row is bound, so a value set through
     * setPayType after binding still reaches submitOrder.
     */
    private String payType;
    /**
     * Forwarded unchanged to submitOrder and DeliveryActivity. This is separate from each row's
     * shop.mode, which drives labels and PayHelper.
     */
    private String shopMode;

    /**
     * The same list passed to super. It is used only to find the last row.
     */
    private List<OrderShopParser> orderShops;
    /**
     * One field shared by the pay and receive flows. Each confirmation replaces it with a new
     * dialog, and the callbacks dismiss whichever dialog is current.
     */
    private ProgressDialog progressDialog;

    public OrderShopAdapter(Context context, int layoutId, List<OrderShopParser> datas,
                            OrderTotaleParser orderTotal,String payType,String shopMode) {
        super(context, layoutId, datas);
        this.context = context;
        this.orderTotal = orderTotal;
        this.payType = payType;
        this.shopMode = shopMode;
        this.orderShops = datas;
    }

    /** payType carries the order's addressId, which a newly picked address replaces. */
    public void setPayType(String payType) {
        this.payType = payType;
    }

    @Override
    public void convert(ViewHolder holder, final OrderShopParser shop, final int position) {

        //标签 用于显示本订单包含哪些类型的商品
        if (!StringUtils.isEmpty(shop.mode)) {
            // Mode codes "1", "3", "5", "6" and "7" each choose a label, a colour and an icon. Any
            // other code leaves the tag views unchanged.
            if (shop.mode.equals("1")) {    //1：竞拍
                holder.setText(R.id.text_name, "竞拍");
                holder.setTextColor(R.id.text_name, context.getResources().getColor(R.color.colorPrimary));
                holder.setImageResource(R.id.image_logo,R.drawable.icon_bid);
            } else if (shop.mode.equals("3")) { //3：半价
                holder.setText(R.id.text_name, "面粉");
                holder.setTextColor(R.id.text_name, context.getResources().getColor(R.color.purple_base));
                holder.setImageResource(R.id.image_logo,R.drawable.icon_half);
            } else if (shop.mode.equals("5")) { //5：一元购
                holder.setText(R.id.text_name, "一元购");
                holder.setTextColor(R.id.text_name, context.getResources().getColor(R.color.red_base));
                holder.setImageResource(R.id.image_logo,R.drawable.icon_oneyuan);
            } else if (shop.mode.equals("6")) { //6：众筹
                holder.setText(R.id.text_name, "众筹");
                holder.setTextColor(R.id.text_name, context.getResources().getColor(R.color.green_base));
                holder.setImageResource(R.id.image_logo,R.drawable.icon_crowd_fund);
            } else if (shop.mode.equals("7")) { //7：夺宝
                holder.setText(R.id.text_name, "夺宝");
                holder.setTextColor(R.id.text_name, context.getResources().getColor(R.color.blue_base));
                holder.setImageResource(R.id.image_logo,R.drawable.icon_indiana);
            }
        }

        //商品图片
        ImageView image = (ImageView) holder.getView(R.id.image_b);
        // The view is resized by ImageUtils before the ImageLoader request is started on it.
        ImageUtils.setBannerImageSize(context, image);
        ImageLoader.with(context)
                .load(UrlUtil.getImageUrl(shop.imgUrl))
                .into(image)
                .start();

        //商品标题
        if (!StringUtils.isEmpty(shop.shopName)) {
            holder.setText(R.id.text_title, shop.shopName);
        }

        //商品参数
        if (StringUtils.isEmpty(shop.size) && StringUtils.isEmpty(shop.color)
                && StringUtils.isEmpty(shop.crowd) && StringUtils.isEmpty(shop.other2)) {
            // When size, colour, crowd and other2 are all empty, the chip row is hidden and a code
            // line is shown instead. Its prefix depends on the mode: "1", "6" and "7" get their
            // own prefix, and every other mode gets the generic one. An empty mode sets no code
            // line.
            holder.getView(R.id.ll_params).setVisibility(View.GONE);
            if (!StringUtils.isEmpty(shop.mode)) {
                if (shop.mode.equals("1")) {    //1：竞拍
                    holder.setText(R.id.text_code, "拍品编号：" + shop.shopCode);
                } else if (shop.mode.equals("6")) {    //6：众筹
                    holder.setText(R.id.text_code, "众筹编号：" + shop.shopCode);
                } else if (shop.mode.equals("7")) {    //7：夺宝
                    holder.setText(R.id.text_code, "奖品编号：" + shop.shopCode);
                } else {
                    holder.setText(R.id.text_code, "商品编号：" + shop.shopCode);
                }
            }
        } else {
            // Otherwise each of the four chips is shown or hidden on its own, so a product with
            // only a size shows just the size chip.
            if (!StringUtils.isEmpty(shop.size)) {
                holder.setVisible(R.id.fl_size, true);
                holder.setText(R.id.text_size, shop.size);
            } else {
                holder.setVisible(R.id.fl_size, false);
            }

            if (!StringUtils.isEmpty(shop.color)) {
                holder.setVisible(R.id.fl_color, true);
                holder.setText(R.id.text_color, shop.color);
            } else {
                holder.setVisible(R.id.fl_color, false);
            }

            if (!StringUtils.isEmpty(shop.crowd)) {
                holder.setVisible(R.id.fl_crowd, true);
                holder.setText(R.id.text_crowd, shop.crowd);
            } else {
                holder.setVisible(R.id.fl_crowd, false);
            }

            if (!StringUtils.isEmpty(shop.other2)) {
                holder.setVisible(R.id.fl_other, true);
                holder.setText(R.id.text_other, shop.other2);
            } else {
                holder.setVisible(R.id.fl_other, false);
            }
        }

        //订单编号
        if (!StringUtils.isEmpty(shop.orderId)) {
            holder.setText(R.id.text_order, shop.orderId);
        }

        // The express line is built as postType + ":" + postOrderId. Type "X" with id "123" gives
        // "X:123", an id alone gives "123", and neither gives an empty line.
        String express = "";//快递信息
        if (orderTotal.postType != null) {
            express = orderTotal.postType + ":";
        }
        if (!StringUtils.isEmpty(orderTotal.postOrderId)) {
            express += orderTotal.postOrderId;
        }
        holder.setText(R.id.text_express, express);

        //订单状态。1：待付款，2：待发货，3：待收货，4：已收货
        //超时状态(postTime)。1：付款超时，2：发货超时(付款后48小时)

        if (orderTotal != null && !StringUtils.isEmpty(orderTotal.orderStatus)) {
            // Status "1", awaiting payment. The bottom line shows 剩 followed by
            // DateUtil2.formatElapsedFromNow(payEndTime).
            if (orderTotal.orderStatus.equals("1")) {
                //第一行和第二行
                if (!StringUtils.isEmpty(orderTotal.payEndTime)) {
                    holder.setText(R.id.text_bottom, "剩 " +
                            DateUtil2.formatElapsedFromNow(orderTotal.payEndTime));
                }
                holder.setText(R.id.text_top, "待付款");
                holder.setText(R.id.btn_operate, "立即支付");
                // Only user type "0" gets the pay button in status 1 and the receive button in
                // status 3. In status 2 the roles swap.
                if (UserPrefs.getUserType(context).equals("0")) {
                    holder.setVisible(R.id.btn_operate, true);
                    holder.setOnClickListener(R.id.btn_operate, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showPayDialog(shop);
                        }
                    });
                } else {
                    holder.setVisible(R.id.btn_operate, false);
                }
            } else if (orderTotal.orderStatus.equals("2")) {
                if (!StringUtils.isEmpty(orderTotal.payEndTime)) {
                    holder.setText(R.id.text_bottom, "剩 " +
                            DateUtil2.formatElapsedFromNow(orderTotal.payEndTime));
                }
                if (!StringUtils.isEmpty(shop.mode) && shop.mode.equals("6")) {
                    holder.setText(R.id.text_top, "待回报");
                } else {
                    holder.setText(R.id.text_top, "待发货");
                }
                // Status "2": user type "0" has no button. Other types open DeliveryActivity with
                // the order id, the shop id and the adapter's shopMode.
                holder.setText(R.id.btn_operate, "确认发货");
                if (UserPrefs.getUserType(context).equals("0")) {
                    holder.setVisible(R.id.btn_operate, false);
                } else {
                    holder.setOnClickListener(R.id.btn_operate, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, DeliveryActivity.class);
                            intent.putExtra("orderId", shop.orderId);
                            intent.putExtra("shopId", shop.shopId);
                            intent.putExtra("shopMode", shopMode);
                            context.startActivity(intent);
                        }
                    });
                    holder.setVisible(R.id.btn_operate, true);
                }
            } else if (orderTotal.orderStatus.equals("3")) {
                if (!StringUtils.isEmpty(orderTotal.payEndTime)) {
                    holder.setText(R.id.text_bottom, "剩 " +
                            DateUtil2.formatElapsedFromNow(orderTotal.payEndTime));
                }
                if (!StringUtils.isEmpty(shop.mode) && shop.mode.equals("6")) {
                    holder.setText(R.id.text_top, "待收货");
                    holder.setText(R.id.btn_operate, "确认收货");
                } else {
                    holder.setText(R.id.text_top, "待收货");
                    holder.setText(R.id.btn_operate, "确认收货");
                }
                // Status "3": user type "0" gets a receive button that goes through the
                // confirmation dialog in confirmReceive.
                if (UserPrefs.getUserType(context).equals("0")) {
                    holder.setVisible(R.id.btn_operate, true);
                    holder.setOnClickListener(R.id.btn_operate, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmReceive(shop.orderId, shop.shopId);
                        }
                    });
                } else {
                    holder.setVisible(R.id.btn_operate, false);
                }
            } else if (orderTotal.orderStatus.equals("4")) {
                // Status "4" greys the box, which also hides the button, and shows the first word
                // of receiptDate as the bottom line.
                setDisabledStyle(holder);
                if (!StringUtils.isEmpty(shop.mode) && shop.mode.equals("6")) {
                    holder.setText(R.id.text_top, "已回报");
                } else {
                    holder.setText(R.id.text_top, "已收货");
                }
                if (!StringUtils.isEmpty(orderTotal.receiptDate)) {
                    String date = StringUtils.firstWord(orderTotal.receiptDate);
                    if(date != null){
                        holder.setText(R.id.text_bottom, date);
                    }
                }
            }

            // Runs after the status branch, so a payment or shipping timeout overrides the top
            // text, the style and the bottom line set above. setDisabledStyle also hides the
            // button.
            if (!StringUtils.isEmpty(orderTotal.postTime)) {
                if (orderTotal.postTime.equals("1")) {//1：付款超时
                    setDisabledStyle(holder);
                    holder.setText(R.id.text_top, "付款超时");
                    if (!StringUtils.isEmpty(orderTotal.payEndTime)) {
                        String date = StringUtils.firstWord(orderTotal.payEndTime);
                        if(date != null){
                            holder.setText(R.id.text_bottom, date);
                        }
                    }
                } else if (orderTotal.postTime.equals("2")) {//2：发货超时
                    setDisabledStyle(holder);
                    holder.setText(R.id.text_top, "发货超时");
                    if (!StringUtils.isEmpty(orderTotal.payDate)) {
                        // The shipping deadline shown is payDate plus 48 hours.
                        String date = StringUtils.firstWord(DateUtil2.addHours(orderTotal.payDate,
                                48));
                        if(date != null){
                            holder.setText(R.id.text_bottom, date);
                        }
                    }
                }
            }
        }

        //每笔订单只用显示一个按钮
        if(position != orderShops.size() - 1){
            // Rows other than the last always hide the button, even when a branch above made it
            // visible. For an order with three products, only position 2 keeps it.
            holder.setVisible(R.id.btn_operate,false);
        }
    }

    /** 确认收货 */
    private void confirmReceive(final String orderId,final String shopId) {
        // Nothing happens until the user confirms in MsgTipDialog, so cancelling sends no request
        // and shows no progress.
        new MsgTipDialog(context, new MsgTipDialog.MsgTipCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                progressDialog = new ProgressDialog(context);
                progressDialog.setMessage("确认收货中...");
                progressDialog.show();
                // On success the adapter dismisses progress, shows a toast, opens
                // MineOrderActivity with type 4, and then calls ActivityStack.finishAllExceptMain.
                // onEmpty only dismisses the progress dialog.
                OrderApi2.loadOrderInfo(context, orderId, shopId, new Callback<BaseParser>() {
                                @Override
                                public void onItem(BaseParser item) {
                                    if (progressDialog != null) {
                                        progressDialog.dismiss();
                                    }
                                    ToastUtil.showToast(context, "确认收货成功!",
                                            Toast.LENGTH_LONG);
                                    Intent intent = new Intent(context,MineOrderActivity.class);
                                    intent.putExtra("type", 4);
                                    context.startActivity(intent);
                                    ActivityStack.getInstance().finishAllExceptMain();
                                }

                                @Override
                                public void onEmpty() {
                                    if (progressDialog != null) {
                                        progressDialog.dismiss();
                                    }
                                }
                            }, BaseParser.class);
                    }
        }).setContent("是否确认收货？").show();
    }

    //订单信息确认弹窗
    private void showPayDialog(final OrderShopParser shop) {
        // Builds the summary shown before paying. The order total and the goods total both show
        // totalePrice, shipping is fixed at ¥0, faceAmount is shown as a deduction, and payment is
        // the amount still due.
        StringBuffer sb = new StringBuffer();
        sb.append("商品名称：").append(shop.shopName).append("\n");
        sb.append("订单总额：").append("¥" + orderTotal.totalePrice).append("\n");
        sb.append("商品总额：").append("¥" + orderTotal.totalePrice).append("\n");
        sb.append("运　　费：").append("¥0").append("\n");
        sb.append("面子换购：").append("-¥" + orderTotal.faceAmount).append("\n");
        sb.append("待付金额：").append("¥" + orderTotal.payment).append("\n");

        // remark is passed to BuyConfirmDialog as a second text beside the summary.
        new BuyConfirmDialog(context).setTexts(sb.toString(), orderTotal.remark)
                .setListener(new FennoRixDialog.FennoRixListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                progressDialog = new ProgressDialog(context);
                progressDialog.setMessage("正在支付中，请稍候...");
                progressDialog.show();
                // Submits with the current payType and shopMode. A PayParser result is handed to
                // PayHelper.handlePayResult together with this row's own mode.
                OrderApi2.submitOrder(context, shop.orderId, payType,shopMode,
                        new Callback<PayParser>() {
                            @Override public void onItem(PayParser item) {
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                PayHelper.handlePayResult(context, item,shop.mode);
                            }

                            @Override public void onEmpty() {
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                            }
                        }, PayParser.class);
            }
        }).show();
    }

    /** 设置不可点击样式 */
    private void setDisabledStyle(ViewHolder holder) {
        // Used by status 4 and both timeout cases. It applies the grey box, the grey top
        // background and grey bottom text, and hides the action button.
        int greyColor = context.getResources().getColor(R.color.grey_base);
        LinearLayout lineLayout = (LinearLayout) holder.getView(R.id.ll_d);
        TextView topText = (TextView) holder.getView(R.id.text_top);
        TextView bottomText = (TextView) holder.getView(R.id.text_bottom);
        lineLayout.setBackgroundResource(R.drawable.shape_corner_stroke_gray);
        topText.setBackgroundResource(R.drawable.shape_top_corner_deep_gray);
        bottomText.setTextColor(greyColor);
        holder.setVisible(R.id.btn_operate, false);
    }

}
