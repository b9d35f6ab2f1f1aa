/*
 * Shows an order built from cart items and lets the user pick an address and pay for it. onCreate
 * reads the cart parameters, source path and shop type from the intent, then loadOrder submits the
 * cart through OrderApi2. On success, the callback stores the result and fills the status strip,
 * the address block and the list of item sizes. The confirm button needs an addressId (from the
 * server's address or one picked in AddrManageActivity) and a loaded order with at least one item.
 * It then shows a summary dialog and, on confirm, calls OrderApi2.payOrder and hands the result to
 * PayHelper.
 */
package cn.fennorix.pioneer.activity.mine;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.activity.BackBaseActivity;
import cn.fennorix.pioneer.adapter.CartOrderAdapter;
import cn.fennorix.pioneer.adapter.OrderOperateAdapter;
import cn.fennorix.pioneer.api2.OrderApi2;
import cn.fennorix.pioneer.api2.PayHelper;
import cn.fennorix.pioneer.parameter.CartOrderParam;
import cn.fennorix.pioneer.parameter.OrderOperateParams;
import cn.fennorix.pioneer.parser.AddrDetailParser;
import cn.fennorix.pioneer.parser.CartOrderDetailParser;
import cn.fennorix.pioneer.parser.CartOrderParser;
import cn.fennorix.pioneer.parser.CartShopDetailParser;
import cn.fennorix.pioneer.parser.OrderAddrParser;
import cn.fennorix.pioneer.parser.PayParser;
import cn.fennorix.pioneer.util.DateUtil2;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.widget.decoration.SpaceItemDecoration2;
import cn.fennorix.pioneer.widget.dialog.BuyConfirmDialog;
import cn.fennorix.pioneer.widget.dialog.FennoRixDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 从购物车结算的订单界面
 */

public class OrderDetailActivity extends BackBaseActivity {

    @BindView(R.id.rvc_operate)
    RecyclerView rvcOperate;
    @BindView(R.id.text_return_cart)
    com.rey.material.widget.TextView textReturnCart;
    @BindView(R.id.ll_deposit)
    LinearLayout llDeposit;
    @BindView(R.id.text_sub)
    TextView textSub;
    @BindView(R.id.text_deposit)
    TextView textDeposit;
    @BindView(R.id.text_order_name)
    TextView textOrderName;

    /**领取人名字*/
    @BindView(R.id.text_name)
    TextView textName;
    /**领取人电话*/
    @BindView(R.id.text_phone)
    TextView textPhone;
    /**收货地址*/
    @BindView(R.id.text_addr)
    TextView textAddr;

    /** 订单号*/
    @BindView(R.id.text_orderId)
    TextView textOrderId;
    /** 商品金额*/
    @BindView(R.id.text_shop)
    TextView textShop;
    /** 订单总额*/
    @BindView(R.id.text_order)
    TextView textOrder;
    /** 剩余时间*/
    @BindView(R.id.text_time_left)
    TextView textTimeLeft;
    @BindView(R.id.rvc_order)
    RecyclerView rvcOrder;

    /**
     * Set only by a successful loadOrder callback. It is null until then, which stops the confirm
     * button from opening the payment dialog.
     */
    private CartOrderParser cartOrder;
    /**
     * Flattened list of every size entry across all shops of cartOrder, in shop order. It feeds
     * rvcOrder and the name shown in the confirm summary.
     */
    private List<CartOrderDetailParser> orderDetails;
    /**
     * Cart items passed in the "params" extra. Without them no order is loaded and payOrder is
     * never called.
     */
    private List<CartOrderParam> cartParams;
    /**
     * Address the payment is sent for. It is filled from the loaded order's address or from the
     * one picked in AddrManageActivity, whichever came last.
     */
    private String addressId;
    /**
     * 订单来源 1：通过购物车支付
     */
    public String path;
    public String shopId;
    /**
     * 店铺的类型
     */
    public String shopType;

    /**
     * Request code for the address picker, and also the result code onActivityResult waits for.
     */
    public static final int INTENT_REQUEST = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        // Binding must follow setContentView, because it looks views up in the layout just set.
        // The bound fields are null before this call.
        ButterKnife.bind(this);
        tittleCenter.setText("订单详情");
        cartParams = (List<CartOrderParam>) getIntent().getSerializableExtra("params");
        path = getIntent().getStringExtra("path");
        shopType = getIntent().getStringExtra("shopType");
        // Only path "1" (opened from the cart) shows the return-to-cart link. A null or any other
        // value leaves the link's layout visibility untouched.
        if(!StringUtils.isEmpty(path) && path.equals("1"))
            textReturnCart.setVisibility(View.VISIBLE);
        rvcOrder.setLayoutManager(new LinearLayoutManager(context));
        rvcOrder.addItemDecoration(new SpaceItemDecoration2(context, 8.0F));
        // Without cart parameters the screen keeps its layout's default texts and no order is
        // submitted.
        if(cartParams != null){
            loadOrder();
        }
    }

    private void loadOrder(){
        // Failure changes nothing, so cartOrder stays null and confirm does nothing.
        OrderApi2.submitCartOrder(context, cartParams, new OrderApi2.CartOrderCallback() {
            @Override
            public void onCartOrderSuccess(CartOrderParser cartOrder) {
                OrderDetailActivity.this.cartOrder = cartOrder;
                showOrderInfo(cartOrder);
                showAddress(cartOrder.addressDetile);
                orderDetails = new ArrayList<>();
                // Example: two shops with two sizes and one size give a three-entry orderDetails,
                // with the first shop's entries first.
                for (CartShopDetailParser cartDetail : cartOrder.shopDetail){
                    for(CartOrderDetailParser size : cartDetail.sizeList){
                        orderDetails.add(size);
                    }
                }
                showOrderDetails(orderDetails);
            }
            @Override
            public void onCartOrderFailure() {
            }
        });
    }

    /**
     * Fills the four-step progress strip with only the first step reached, stamped with the
     * current time.
     */
    private void showOrderInfo(CartOrderParser cartOrder){
        textOrderName.setText("等待付款");
        if(!StringUtils.isEmpty(cartOrder.amount)){
            textShop.setText("¥" + cartOrder.amount);
            textOrder.setText("¥" + cartOrder.amount);
        }
        if(!StringUtils.isEmpty(cartOrder.faceAmount) && cartOrder.faceAmount.compareTo("0")>0){
            textSub.setText("面子换购:-¥" + cartOrder.faceAmount);
        }
        List<OrderOperateParams> data = new ArrayList<>();
        // Only the first step has a time. The three nulls are passed as they are to firstWord and
        // getSecondPart for ymd and hms.
        String[] time = new String[]{DateUtil2.getNowDateTime(), null, null, null};
        String[] name = new String[]{"提交订单","款项到达","商品出库","确认收货"};
        if(!StringUtils.isEmpty(path) && path.equals("1")){
            name[0] = "购物车";
        }
        // The loop marks index 0 true and the rest false, so only step one is drawn as reached.
        boolean[] isUpto = new boolean[4];
        for(int i = 0; i < isUpto.length; i++){
            if(i == 0){
                isUpto[i] = true;
            }else{
                isUpto[i] = false;
            }
        }
        for(int i = 0; i < name.length; i++){
            OrderOperateParams temp = new OrderOperateParams();
            temp.isUpTo = isUpto[i];
            temp.name = name[i];
            temp.ymd = StringUtils.firstWord(time[i]);
            temp.hms = StringUtils.getSecondPart(time[i]);
            data.add(temp);
        }
        // Four grid columns put all four steps on a single row.
        rvcOperate.setLayoutManager(new GridLayoutManager(context, 4));
        rvcOperate.setAdapter(new OrderOperateAdapter(context, R.layout.item_order_operate, data));
    }

    /**
     * Each value replaces what is shown only when it is non-empty, so missing parts of the server
     * address keep the layout text. addressId is set here only when the order carries one.
     */
    private void showAddress(OrderAddrParser addr){
        if(!StringUtils.isEmpty(addr.account)) textName.setText(addr.account);
        if(!StringUtils.isEmpty(addr.mobile)) textPhone.setText(addr.mobile);
        if(!StringUtils.isEmpty(addr.shortAddress)) textAddr.setText("收货地址:" + addr.shortAddress);
        if(!StringUtils.isEmpty(addr.addId)) addressId = addr.addId;
    }

    private void showOrderDetails(List<CartOrderDetailParser> data){
        // A null or empty list leaves rvcOrder without an adapter.
        if(data != null && data.size() > 0){
            CartOrderAdapter adapter = new CartOrderAdapter(context, R.layout.item_order_detail, data);
            rvcOrder.setAdapter(adapter);
        }
    }

    @OnClick({R.id.ll_modify_addr, R.id.text_return_cart, R.id.btn_comfirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_modify_addr:
                openAddrManage();
                break;
            case R.id.text_return_cart:
                finish();
                break;
            case R.id.btn_comfirm:
                // Without an address, the confirm tap opens the picker instead of paying. The user
                // must tap again after choosing.
                if(StringUtils.isEmpty(addressId)){
                    openAddrManage();
                    return;
                }
                if(cartOrder != null && orderDetails != null && orderDetails.size() > 0){
                    String dot = "";
                    // Adds "..." when the first two entries come from different shops. For
                    // example, entries from shops A, A, B show just A, because only the first two
                    // are compared.
                    if(orderDetails.size() > 1 &&  !orderDetails.get(0).shopName.equals(orderDetails.get(1).shopName)){
                        dot = "...";
                    }
                    StringBuffer sb = new StringBuffer();
                    sb.append("商品名称：").append(orderDetails.get(0).shopName + dot).append("\n");
                    sb.append("订单总额：").append("¥" + cartOrder.amount).append("\n");
                    // Order total and goods total both show amount, and freight is fixed at ¥0.
                    sb.append("商品总额：").append("¥" + cartOrder.amount).append("\n");
                    sb.append("运　　费：").append("¥0").append("\n");
                    sb.append("面子换购：").append("-¥" + cartOrder.faceAmount).append("\n");
                    sb.append("待付金额：").append("¥" + cartOrder.payment).append("\n");
                    BuyConfirmDialog dialog = new BuyConfirmDialog(context);
                    dialog.setTexts(sb.toString(), cartOrder.remark).setListener(new FennoRixDialog.FennoRixListener() {
                        @Override
                        public void onCancel() {}

                        @Override
                        public void onConfirm() {
                            if(cartParams != null ){
                                // The progress dialog stays up until one of the two payment
                                // callbacks dismisses it.
                                final ProgressDialog progressDialog = new ProgressDialog(context);
                                progressDialog.setMessage("正在支付中，请稍候...");
                                progressDialog.show();
                                OrderApi2.payOrder(context, cartParams, addressId, path, new OrderApi2.PayCallback() {
                                    @Override
                                    public void onPaySuccess(PayParser payment) {
                                        if(progressDialog != null) progressDialog.dismiss();
                                        // shopType from the intent goes to PayHelper together with
                                        // the payment result.
                                        PayHelper.handlePayResult(context, payment, shopType);
                                    }

                                    @Override
                                    public void onPayFailure() {
                                        if(progressDialog != null) progressDialog.dismiss();
                                    }
                                });
                            }
                        }
                    }).show();
                }
                break;
        }
    }

    private void openAddrManage(){
        Intent intent = new Intent(context, AddrManageActivity.class);
        intent.putExtra("select", true);
        // The picker's answer arrives in onActivityResult.
        startActivityForResult(intent, INTENT_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result code equal to INTENT_REQUEST that comes with data is handled. requestCode
        // is not checked.
        if(resultCode == INTENT_REQUEST && data != null){
            AddrDetailParser addrDetail = (AddrDetailParser)data.getSerializableExtra("addr");
            if(addrDetail != null){
                // The address text is replaced only when a new addressId comes with it. The name
                // and phone below update independently.
                if(!StringUtils.isEmpty(addrDetail.addressId)) {
                    addressId = addrDetail.addressId;
                    if(!StringUtils.isEmpty(addrDetail.address)) textAddr.setText("收货地址：" + addrDetail.address);
                }
                if(!StringUtils.isEmpty(addrDetail.receiver))  textName.setText(addrDetail.receiver);
                if(!StringUtils.isEmpty(addrDetail.mobile))  textPhone.setText(addrDetail.mobile);
            }
        }
    }
}
