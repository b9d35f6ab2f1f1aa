package cn.fennorix.pioneer.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.CommonAdapter;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.activity.half.HalfDetailActivity;
import cn.fennorix.pioneer.activity.home.ShoppingCartActivity;
import cn.fennorix.pioneer.session.UserPrefs;
import cn.fennorix.pioneer.img.loader.ImageLoader;
import cn.fennorix.pioneer.api2.CartApi;
import cn.fennorix.pioneer.parser.CartAddParser;
import cn.fennorix.pioneer.parser.CartDetailParser;
import cn.fennorix.pioneer.util.NumberFormatter;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.util.ToastUtil;
import cn.fennorix.pioneer.util.UrlUtil;
import cn.fennorix.pioneer.widget.AddAndSubView;
import cn.fennorix.pioneer.widget.dialog.MsgTipDialog;

import java.util.List;

public class CartAdapter extends CommonAdapter<CartDetailParser> {
    private Context context;
    private List<CartDetailParser> cartItems;

    public CartAdapter(Context context, int layoutId, List<CartDetailParser> datas) {
        super(context, layoutId, datas);
        this.context = context;
        this.cartItems = datas;
    }

    @Override
    public void convert(final ViewHolder holder, final CartDetailParser item, int position) {
        if (item != null) {
            //选择按钮
            final ImageView checkView = (ImageView) holder.getView(R.id.image_check);

            //加载item选中状态
            if (!StringUtils.isEmpty(item.status)) {
                if (item.status.equals("1")) {
                    if (item.check) {
                        checkView.setImageResource(R.drawable.check_color);
                    } else {
                        checkView.setImageResource(R.drawable.check_no_cart);
                    }

                    checkView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (item.check) {
                                item.check = false;
                                checkView.setImageResource(R.drawable.check_no_cart);
                            } else {
                                item.check = true;
                                checkView.setImageResource(R.drawable.check_color);
                            }
                            updateSelectAllState();
                        }
                    });

                    //显示默认布局
                    holder.setBackgroundColor(R.id.ll_item_cart, context.getResources().getColor(R.color.white));
                    holder.setTextColor(R.id.text_money, context.getResources().getColor(R.color.colorPrimary));
                    holder.setTextColor(R.id.text_title, context.getResources().getColor(R.color.text));
                } else {
                    checkView.setImageResource(R.drawable.check_gray);
                    checkView.setOnClickListener(null);
                    holder.setBackgroundColor(R.id.ll_item_cart, context.getResources().getColor(R.color.bg_grey));
                    holder.setTextColor(R.id.text_money, context.getResources().getColor(R.color.text_low));
                    holder.setTextColor(R.id.text_title, context.getResources().getColor(R.color.text_low));
                }
            }

            //设置门店名或者商品名
            if (!StringUtils.isEmpty(item.shopName)) {
                holder.setText(R.id.text_title, item.shopName);
            }

            //图片
            if (!StringUtils.isEmpty(item.image)) {
                ImageView imageView = (ImageView) holder.getView(R.id.image_cart);

                ImageLoader.with(context).load(UrlUtil.getImageUrl(item.image)).into(imageView).start();

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //跳转到相应门店详情
                        if (StringUtils.isEmpty(item.shopId) || StringUtils.isEmpty(item.mode)) {
                            return;
                        }

                        Intent intent = null;
                        //门店模式跳转
                        if (item.mode.equals("3")) {
                            intent = new Intent(context, HalfDetailActivity.class);
                        }

                        if (intent != null) {
                            intent.putExtra("shop_id", item.shopId);
                            context.startActivity(intent);
                        }
                    }
                });
            }

            //尺码
            if (!StringUtils.isEmpty(item.size)) {
                holder.setVisible(R.id.fl_size, true);
                holder.setText(R.id.text_size, item.size);
            } else {
                holder.setVisible(R.id.fl_size, false);
            }

            //颜色
            if (!StringUtils.isEmpty(item.style)) {
                holder.setVisible(R.id.fl_color, true);
                holder.setText(R.id.text_color, item.style);
            } else {
                holder.setVisible(R.id.fl_color, false);
            }

            //适合人群
            if (!StringUtils.isEmpty(item.crowd)) {
                holder.setVisible(R.id.fl_crowd, true);
                holder.setText(R.id.text_crowd, item.crowd);
            } else {
                holder.setVisible(R.id.fl_crowd, false);
            }

            //其它
            if (!StringUtils.isEmpty(item.other2)) {
                holder.setVisible(R.id.fl_other, true);
                holder.setText(R.id.text_other, item.other2);
            } else {
                holder.setVisible(R.id.fl_other, false);
            }

            //设置数量和价格
            AddAndSubView addAndSubView = (AddAndSubView) holder.getView(R.id.add_and_sub);
            // The listener of the row's previous item would take the setters' numbers.
            addAndSubView.setTextChangeListener(null);
            addAndSubView.setMinNum(1);
            if (!StringUtils.isEmpty(item.toNum)) {
                int maxNum = Integer.parseInt(item.toNum);
                if (maxNum > 0) {
                    addAndSubView.setMaxNum(maxNum);
                }
            }

            //设置数量和价格
            if (!StringUtils.isEmpty(item.number) && !StringUtils.isEmpty(item.price)) {
                try {
                    final int quantity = Integer.parseInt(item.number);
                    final double parseDouble = Double.parseDouble(item.price);
                    addAndSubView.setNum(quantity);
                    addAndSubView.setAmplitudeNum(1);
                    holder.setText(R.id.text_money, "" + NumberFormatter.formatTwoDecimals(quantity * parseDouble));

                    addAndSubView.setTextChangeListener(new AddAndSubView.TextChangeListener() {
                        @Override
                        public void onTextChanged2(String currentNum) {
                            if (!StringUtils.isEmpty(currentNum)) {
                                int occupyQuantity = Integer.parseInt(currentNum);
                                occupyQuantity = occupyQuantity < 1 ? 1 : occupyQuantity;

                                //现在商品更新数量和价格
                                item.number = currentNum;
                                double money = occupyQuantity * parseDouble;
                                holder.setText(R.id.text_money, "" + NumberFormatter.formatTwoDecimals(money));
                                updateSelectAllState();
                            }
                        }
                    });
                } catch (Exception e) {
                    //ignore
                }
            }

            //删除按钮
            holder.setOnClickListener(R.id.text_delete, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteCartItem(item);
                }
            });
        }
    }

    //删除购物车条目
    private void deleteCartItem(final CartDetailParser item) {
        new MsgTipDialog(context, new MsgTipDialog.MsgTipCallback() {
            @Override
            public void onConfirm() {
                CartApi.deleteCartItem(context, item.account, item.id, new CartApi.CartAddCallback() {
                    @Override
                    public void onSuccess(CartAddParser addParser) {
                        //更新购物车数量缓存
                        if (!StringUtils.isEmpty(addParser.count)) {
                            try {
                                int countInt = Integer.parseInt(addParser.count);
                                UserPrefs.saveCartCount(context, countInt);
                            } catch (Exception e) {
                                //ignore
                            }
                        }

                        ToastUtil.showToast(context, "", Toast.LENGTH_LONG);
                        //删除成功
                        cartItems.remove(item);
                        notifyDataSetChanged();

                        //更新全选按钮状态
                        updateSelectAllState();
                    }
                });
            }

            @Override
            public void onCancel() {
            }
        }).setContent("").show();
    }

    //更新全选按钮状态
    private void updateSelectAllState() {
        boolean isAllSelect = true;
        for (CartDetailParser cart : cartItems) {
            if (!StringUtils.isEmpty(cart.status) && cart.status.equals("1") && !cart.check) {
                isAllSelect = false;
                break;
            }
        }

        //更新购物车界面选中状态按钮
        ShoppingCartActivity activity = (ShoppingCartActivity) context;
        if (isAllSelect) {
            activity.setFoolSelect();
        } else {
            activity.setNotFoolSelect();
        }
    }
}
