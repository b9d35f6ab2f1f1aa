/*
 * Shows the logged-in user's cart, lets items be selected one by one or all at once, and turns the
 * selected items into order parameters for the order screen. loadCart fetches the cart once in
 * onCreate and starts with every item checked. Selection lives in each CartDetailParser's check
 * flag; calculateTotal, countSelected and buildOrderParams count only items that have status "1"
 * and are checked, and refreshCheckoutBar restyles the checkout button from that count. The public
 * setFoolSelect and setNotFoolSelect update only the select-all icon, the flag, the total and the
 * bar from the current flags, so callers must change the flags first.
 */
package cn.fennorix.pioneer.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.activity.BackBaseActivity;
import cn.fennorix.pioneer.activity.mine.OrderDetailActivity;
import cn.fennorix.pioneer.adapter.CartAdapter;
import cn.fennorix.pioneer.api2.CartApi;
import cn.fennorix.pioneer.parameter.CartOrderParam;
import cn.fennorix.pioneer.parser.CartDetailParser;
import cn.fennorix.pioneer.parser.CartParser;
import cn.fennorix.pioneer.session.UserPrefs;
import cn.fennorix.pioneer.util.NumberFormatter;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.widget.decoration.SpaceItemDecoration2;

import com.rey.material.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShoppingCartActivity extends BackBaseActivity {

    /**
     * 购物车列表
     */
    @BindView(R.id.rcv_cart)
    RecyclerView rcvCart;

    /**
     * 无数据view
     */
    @BindView(R.id.ll_cart)
    LinearLayout llCart;

    /**
     * 所有选择按钮
     */
    @BindView(R.id.image_check)
    ImageView imageCheck;

    /**
     * 合计
     */
    @BindView(R.id.text_total)
    android.widget.TextView textTotal;

    /**
     * 去结算
     */
    @BindView(R.id.text_to_order)
    TextView textToOrder;

    /**
     * 列表适配器
     */
    private CartAdapter cartAdapter;

    /**
     * 列表参数
     */
    private List<CartDetailParser> cartDetails;

    /**
     * 列表参数2
     */
    List<CartOrderParam> orderParams;

    /**
     * 用户ID
     */
    String cartId;


    /**
     * 是否全部被选择了
     */
    public boolean isAllSelected = true;

    /**
     * onCreate 方法
     *
     * @param savedInstanceState Bundle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_cart);
        ButterKnife.bind(this);

        // 标题
        tittleCenter.setText("购物车");

        // The cart is loaded only here, once per onCreate.
        loadCart();
    }

    /**
     * 加载数据
     */
    private void loadCart() {
        cartId = UserPrefs.getAccount(context);
        // With no login or an empty account id no request is made, and the views keep their layout
        // defaults.
        if (UserPrefs.isLoggedIn(context) && !StringUtils.isEmpty(cartId)) {
            CartApi.getCart(context, cartId, new CartApi.CartCallback() {
                @Override
                public void onSuccess(CartParser cart) {
                    // 有数据
                    if (cart.cartdetail != null && cart.cartdetail.size() > 0) {
                        // 设置初始状态:全都选中
                        cartDetails = cart.cartdetail;
                        // Every item starts checked, matching the initial true of isAllSelected.
                        for (CartDetailParser parser : cartDetails) {
                            parser.check = true;
                        }

                        // 设置布局样式
                        rcvCart.setLayoutManager(new LinearLayoutManager(context));
                        cartAdapter = new CartAdapter(context, R.layout.item_cart_order, cartDetails);
                        // The adapter and decoration are set only when the cart has items; on an
                        // empty cart, cartDetails stays null and no adapter is set.
                        rcvCart.addItemDecoration(new SpaceItemDecoration2(context, 8.0f));
                        rcvCart.setAdapter(cartAdapter);
                    }

                    // 刷新底部
                    refreshCheckoutBar();
                    // Runs for empty carts too, where refreshCheckoutBar shows llCart and the
                    // total is formatted from zero.
                    textTotal.setText("\u00a5" + calculateTotal());
                }
            });
        }
    }

    /**
     * 全选和去结算按钮被点击
     *
     * @param v 点击的View
     */
    @OnClick({R.id.ll_all_select, R.id.text_to_order})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_all_select:
                toggleSelectAll();
                break;
            case R.id.text_to_order:
                // Checkout needs at least one valid checked item. The Serializable cast relies on
                // orderParams being the ArrayList that buildOrderParams creates.
                if (countSelected() > 0) {
                    buildOrderParams();
                    if (orderParams != null && orderParams.size() > 0) {
                        Intent intent = new Intent(context, OrderDetailActivity.class);
                        intent.putExtra("params", (Serializable) orderParams);
                        intent.putExtra("path", "1");
                        intent.putExtra("shopType", "3");
                        startActivity(intent);
                    }
                }
                break;
        }
    }

    /**
     * 所有选择按钮被点击
     */
    private void toggleSelectAll() {
        // Does nothing until a non-empty cart has loaded, because cartDetails stays null before
        // that.
        if (cartDetails != null) {
            if (isAllSelected) {
                imageCheck.setImageResource(R.drawable.check_no_cart);
                isAllSelected = false;
                // 全部选为false
                for (CartDetailParser parser : cartDetails) {
                    parser.check = false;
                }
                // Deselect-all sets the total straight to "¥0" without NumberFormatter, since
                // nothing is checked.
                textTotal.setText("\u00a50");
            } else {
                imageCheck.setImageResource(R.drawable.check_color);
                isAllSelected = true;
                // 全部选为true
                for (CartDetailParser parser : cartDetails) {
                    parser.check = true;
                }
                textTotal.setText("\u00a5" + calculateTotal());
            }

            if (cartAdapter != null) {
                // The adapter is notified so each row's check mark follows the changed flags.
                cartAdapter.notifyDataSetChanged();
            }

            // 刷新底部
            refreshCheckoutBar();
        }

    }

    /**
     * 计算合计
     *
     * @return String
     */
    private String calculateTotal() {
        double total = 0;
        if (cartDetails != null)
            try {
                for (CartDetailParser parser : cartDetails) {
                    if (!StringUtils.isEmpty(parser.status) && parser.status.equals("1") && parser.check) {
                        // Example: number "2" at price "9.50" plus number "1" at "0.99" gives
                        // 19.99. A parse failure or a null field leaves the loop, keeping the sum
                        // of the items before it and skipping the rest.
                        total = total + (Integer.parseInt(parser.number) * Double.parseDouble(parser.price));
                    }
                }
            } catch (Exception e) {
// donothing
            }

        return NumberFormatter.formatTwoDecimals(total);
    }

    /**
     * 统计有效且被选择的数量
     *
     * @return int
     */
    private int countSelected() {
        int count = 0;
        if (cartDetails != null) {
            for (CartDetailParser parser : cartDetails) {
                // Same filter as calculateTotal and buildOrderParams; keep the three in step, or
                // the count, the total and the order will disagree.
                if (!StringUtils.isEmpty(parser.status) && parser.status.equals("1") && parser.check)
                    count++;
            }
        }
        return count;
    }


    /**
     * 刷新底部
     */
    private void refreshCheckoutBar() {
        // 统计有效且被选择的数量
        int count = countSelected();
        if (count > 0) {
            textToOrder.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
            // Example: three valid checked items label the button "去结算(3)".
            textToOrder.setText("去结算(" + count + ")");
        } else {
            textToOrder.setBackgroundColor(context.getResources().getColor(R.color.grey_base));
            textToOrder.setText("去结算");
        }

        // 列表有数据
        if (cartDetails != null && cartDetails.size() > 0) {
            // Visibility depends only on whether the cart list has entries, not on selection.
            rcvCart.setVisibility(View.VISIBLE);
            llCart.setVisibility(View.GONE);
        } else {
            rcvCart.setVisibility(View.GONE);
            llCart.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置选为全选
     */
    public void setFoolSelect() {
        // Recomputes the total from the items' current check flags, which this method does not
        // change.
        imageCheck.setImageResource(R.drawable.check_color);
        isAllSelected = true;

        textTotal.setText("\u00a5" + calculateTotal());

        // 刷新底部
        refreshCheckoutBar();
    }

    /**
     * 设置选为非全选
     */
    public void setNotFoolSelect() {
        // Like setFoolSelect, this leaves the item flags as they are; only the icon, the flag, the
        // total and the checkout bar change.
        imageCheck.setImageResource(R.drawable.check_no_cart);
        isAllSelected = false;

        textTotal.setText("\u00a5" + calculateTotal());

        // 刷新底部
        refreshCheckoutBar();
    }

    /**
     * 构建下单参数
     */
    private void buildOrderParams() {
        // A fresh list on each call, so repeated checkout taps never pile up old entries.
        // cartDetails is non-null here because onClick calls this only after countSelected has
        // found an item.
        orderParams = new ArrayList<>();
        for (CartDetailParser parser : cartDetails) {
            if (!StringUtils.isEmpty(parser.status) && parser.status.equals("1") && parser.check) {
                CartOrderParam params = new CartOrderParam();
                params.shopId = parser.shopId;
                params.size = parser.size;
                params.style = parser.style;
                params.crowd = parser.crowd;
                params.other2 = parser.other2;
                params.number = parser.number;
                // amount carries the unit price string, not price times number; the quantity
                // travels separately in number.
                params.amount = parser.price;
                params.no = parser.no;
                orderParams.add(params);
            }
        }
    }

}
