/*
 * Shows one order's details: it reads the order, shop and type ids from the launching intent,
 * requests the detail through OrderApi2, and in the callback fills the address block, the price
 * texts, a four-stage progress row and a list of per-shop orders. The address loaded with the
 * order is kept in addressId and passed to the shop-order adapter. Tapping the address row opens
 * the address manager for a pick, and the picked address replaces the shown one and is pushed into
 * that adapter.
 */
package cn.fennorix.pioneer.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.activity.BackBaseActivity;
import cn.fennorix.pioneer.adapter.OrderOperateAdapter;
import cn.fennorix.pioneer.adapter.OrderShopAdapter;
import cn.fennorix.pioneer.api2.OrderApi2;
import cn.fennorix.pioneer.parameter.OrderOperateParams;
import cn.fennorix.pioneer.parser.AddrDetailParser;
import cn.fennorix.pioneer.parser.OrderAddrParser;
import cn.fennorix.pioneer.parser.OrderDetailParser;
import cn.fennorix.pioneer.parser.OrderShopParser;
import cn.fennorix.pioneer.parser.OrderTotaleParser;
import cn.fennorix.pioneer.util.StringUtils;

import com.rey.material.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class OrderDetail2Activity extends BackBaseActivity {


    @BindView(R.id.rvc_operate)
    RecyclerView rvcOperate;
    @BindView(R.id.ll_modify_addr)
    LinearLayout llModifyAddr;
    @BindView(R.id.text_line)
    TextView textLine;
    @BindView(R.id.text_sub)
    TextView textSub;
    @BindView(R.id.text_order_name)
    TextView textOrderName;
    @BindView(R.id.text_name)
    TextView textName;
    @BindView(R.id.text_phone)
    TextView textPhone;
    @BindView(R.id.text_addr)
    TextView textAddr;
    @BindView(R.id.text_orderId)
    TextView textOrderId;
    @BindView(R.id.text_shop)
    TextView textShop;
    @BindView(R.id.text_order)
    TextView textOrder;
    @BindView(R.id.rvc_order)
    RecyclerView rvcOrder;

    /**
     * Copied from the launching intent in onCreate and sent with the detail request; shopType
     * comes from the "gameId" extra, and a value of "1" switches the sub-line to the earnest
     * deduction.
     */
    public String orderId;
    public String shopId;
    public String shopType;

    /**
     * Request code used when opening the address picker and matched in onActivityResult.
     */
    public static final int INTENT_REQUEST = 1;
    /**
     * Starts as the id from the loaded address and is replaced by a picked address; the shop
     * adapter receives whatever value it holds when the list is built.
     */
    private String addressId;
    /**
     * Null until the detail arrives with at least one shop order, so a picked address is forwarded
     * only once the list exists.
     */
    private OrderShopAdapter shopAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail2);
        ButterKnife.bind(this);
        tittleCenter.setText("订单详情");
        orderId = getIntent().getStringExtra("orderId");
        shopId = getIntent().getStringExtra("shopId");
        shopType = getIntent().getStringExtra("gameId");

        // The list's layout manager is set right after the request is sent; the adapter itself is
        // attached by the callback.
        requestOrderDetail();

        rvcOrder.setLayoutManager(new LinearLayoutManager(context));
    }

    public void requestOrderDetail(){
        OrderApi2.loadOrderDetail(context, orderId, shopId,shopType, new OrderApi2.OrderDetailCallback() {
            @Override
            public void onDetailLoaded(OrderDetailParser detailParser) {
                // Nothing is shown unless the totals block is present. showAddress runs first so
                // addressId is filled before showShopOrders hands it to the adapter.
                if (detailParser.totaleBean != null) {
                    showAddress(detailParser.addressDetile);
                    showOrderTotal(detailParser.totaleBean);
                    showShopOrders(detailParser.shoporderDetile, detailParser.totaleBean);
                }
            }
        });
    }

    private void showOrderTotal(OrderTotaleParser totaleBean) {
        if (totaleBean != null) {
            // faceAmount is compared as a string with "0": "5" or "0.5" sort after it and are
            // shown, while "0" or "-1" are not.
            if (!StringUtils.isEmpty(totaleBean.faceAmount) && totaleBean.faceAmount.compareTo("0") > 0) {
                textSub.setText("面子换购:-¥" + totaleBean.faceAmount);
            }
            if (!StringUtils.isEmpty(totaleBean.totalePrice) && !StringUtils.isEmpty(totaleBean.orderPrice)) {
                textShop.setText("¥" + totaleBean.totalePrice);
                textOrder.setText("¥" + totaleBean.orderPrice);
                // For shopType "1" the sub-line is overwritten with totalePrice minus orderPrice,
                // so "100" and "80" give "保证金抵减：¥20.0"; an unparseable price clears it instead.
                if(!StringUtils.isEmpty(shopType) && shopType.equals("1")){
                    try {
                        double earnest = Double.parseDouble(totaleBean.totalePrice) - Double.parseDouble(totaleBean.orderPrice);
                        textSub.setText("保证金抵减：¥" + earnest);
                    } catch (Exception e) {
                        textSub.setText("");
                    }
                }

            }

            List<OrderOperateParams> operateParamses = new ArrayList<>();
            // The three arrays are parallel: index i holds one stage's timestamp text and label,
            // and isUptos[i] holds whether that stage is reached.
            String[] ymd = new String[]{totaleBean.orderDate, totaleBean.payDate, totaleBean.postDate, totaleBean.receiptDate};
            String[] names = new String[]{"提交订单", "款项到达", "商品出库", "确认收货"};
            boolean[] isUptos = new boolean[4];
            if (!StringUtils.isEmpty(totaleBean.orderStatus)) {
                try {
                    int status = Integer.parseInt(totaleBean.orderStatus);
                    // Any status above 1 hides the address-modify row and its divider line.
                    if(status > 1){
                        llModifyAddr.setVisibility(View.GONE);
                        textLine.setVisibility(View.GONE);
                    }
                    // Stages below the status count as reached: status 2 marks the first two, 0 or
                    // less marks none and 4 or more marks all. An unparseable status leaves all
                    // four false.
                    for (int i = 0; i < 4; i++) {
                        if(i < status){
                            isUptos[i] = true;
                        }else{
                            isUptos[i] = false;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            for (int i = 0; i < 4; i++) {
                OrderOperateParams params = new OrderOperateParams();
                params.isUpTo = isUptos[i];
                params.name = names[i];
                // Each timestamp string is split by StringUtils into its first word for ymd and
                // its second part for hms.
                params.ymd = StringUtils.firstWord(ymd[i]);
                params.hms = StringUtils.getSecondPart(ymd[i]);

                operateParamses.add(params);
            }
            // Four columns put the four stages in one row.
            rvcOperate.setLayoutManager(new GridLayoutManager(context, 4));
            rvcOperate.setAdapter(new OrderOperateAdapter(context, R.layout.item_order_operate, operateParamses));
        }
    }

    private void showAddress(OrderAddrParser addrBean) {
        // Each field is overwritten only when non-empty, so a missing value keeps what the layout
        // already shows.
        if (!StringUtils.isEmpty(addrBean.account)) {
            textName.setText(addrBean.account);
        }
        if (!StringUtils.isEmpty(addrBean.mobile)) {
            textPhone.setText(addrBean.mobile);
        }
        if (!StringUtils.isEmpty(addrBean.shortAddress)) {
            textAddr.setText("收货地址:" + addrBean.shortAddress);
        }
        if (!StringUtils.isEmpty(addrBean.addId)) {
            addressId = addrBean.addId;
        }
    }

    private void showShopOrders(List<OrderShopParser> shoporderBeens, OrderTotaleParser totaleBean) {
        // A null or empty list leaves the order id and adapter unset, which keeps shopAdapter
        // null.
        if (shoporderBeens != null && shoporderBeens.size() > 0) {
            // The order id shown is taken from the first shop order only.
            if (!StringUtils.isEmpty(shoporderBeens.get(0).orderId)) {
                textOrderId.setText(shoporderBeens.get(0).orderId);
            }
            shopAdapter = new OrderShopAdapter(context, R.layout.item_mine_order, shoporderBeens, totaleBean, addressId,shopType);
            rvcOrder.setAdapter(shopAdapter);
        }
    }

    @OnClick({R.id.ll_modify_addr})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_modify_addr:
                // The "select" extra opens the address manager for picking; the pick comes back in
                // onActivityResult under INTENT_REQUEST.
                Intent intent = new Intent(context, AddrManageActivity.class);
                intent.putExtra("select", true);
                startActivityForResult(intent, INTENT_REQUEST);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the request code and the presence of data are checked; the picked address arrives
        // as a serialized AddrDetailParser under "addr".
        if (requestCode == INTENT_REQUEST && data != null) {
            AddrDetailParser addrDetailParser = (AddrDetailParser) data.getSerializableExtra("addr");
            if (addrDetailParser != null) {
                // The address id and address text change only when a non-empty id came back; the
                // adapter receives the new id through setPayType.
                if (!StringUtils.isEmpty(addrDetailParser.addressId)) {
                    addressId = addrDetailParser.addressId;
                    if (shopAdapter != null) {
                        shopAdapter.setPayType(addressId);
                    }
                    if (!StringUtils.isEmpty(addrDetailParser.address)) {
                        textAddr.setText("收货地址：" + addrDetailParser.address);
                    }
                }
                // Receiver and mobile are applied whether or not an id came back.
                if (!StringUtils.isEmpty(addrDetailParser.receiver)) {
                    textName.setText(addrDetailParser.receiver);
                }
                if (!StringUtils.isEmpty(addrDetailParser.mobile)) {
                    textPhone.setText(addrDetailParser.mobile);
                }
            }
        }
    }
}
