/*
 * Binds a list of shipping addresses to rows showing receiver, phone and address, and handles
 * three buttons on each row: make default, edit and delete. The list passed to the constructor is
 * kept and changed in place, and the base adapter draws from that same list. After a server call
 * succeeds, a flag or an entry is changed there and notifyDataSetChanged re-runs convert for every
 * row. defaultPosition and deletePosition are shared between binding and the click callbacks. The
 * user record cached in ObjectPrefs is read at construction and rewritten when the default
 * changes.
 */
package cn.fennorix.pioneer.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.CommonAdapter;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.activity.mine.AddrNewActivity;
import cn.fennorix.pioneer.session.ObjectPrefs;
import cn.fennorix.pioneer.api2.AddressApi;
import cn.fennorix.pioneer.parser.AddrDetailParser;
import cn.fennorix.pioneer.parser.AddrParser;
import cn.fennorix.pioneer.parser.UserDetailParser;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.util.ToastUtil;
import cn.fennorix.pioneer.widget.dialog.MsgTipDialog;

import java.util.List;

public class AddressAdapter extends CommonAdapter<AddrDetailParser> {
    private Context context;
    private List<AddrDetailParser> addresses;
    /**
     * Cached user record, loaded once at construction. It is handed to the edit screen and to the
     * delete request, so later changes to the stored copy are not picked up by this field.
     */
    private UserDetailParser userInfo;
    /**
     * Row of the last delete tap, or -1 until a delete button is pressed. The delete success
     * callback removes the entry at this index when the server answers.
     */
    private int deletePosition = -1;
    /**
     * Index of the row currently shown as default. During binding it is overwritten by every row
     * whose flag is not "0", so after a full rebind it holds the last such row. The set-default
     * callback clears the flag at this index before moving it.
     */
    private int defaultPosition = 0;

    public AddressAdapter(Context context, int layoutId, List<AddrDetailParser> addrs) {
        super(context, layoutId, addrs);
        this.context = context;
        this.addresses = addrs;
        userInfo = (UserDetailParser) ObjectPrefs.loadObject(context, UserDetailParser.class);
    }

    @Override
    public void convert(ViewHolder holder, final AddrDetailParser address, final int position) {
        int primaryColor = context.getResources().getColor(R.color.colorPrimary);
        int lowColor = context.getResources().getColor(R.color.text_low);
        if (address != null) {
            //获取默认图标控件
            ImageView imageView = (ImageView) holder.getView(R.id.image_default);

            //设置收件人姓名
            if (!StringUtils.isEmpty(address.receiver)) {
                holder.setText(R.id.tv_name, address.receiver);
            }
            //设置收件人手机号
            if (!StringUtils.isEmpty(address.mobile)) {
                holder.setText(R.id.tv_phone, address.mobile);
            }
            //设置收件人地址
            if (!StringUtils.isEmpty(address.address)) {
                holder.setText(R.id.tv_addr, address.address);
            }
            //设置默认地址图标和颜色
            if (!StringUtils.isEmpty(address.isDefault) && address.isDefault.equals("0")) {
                imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.check_no_cart));
                holder.setTextColor(R.id.tv_default, lowColor);
            } else {
                defaultPosition = position;
                imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.check_color));
                holder.setTextColor(R.id.tv_default, primaryColor);
            }

            //默认地址按钮
            holder.setOnClickListener(R.id.ll_default, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row that is already default (any flag but "0") ignores the tap, so no
                    // request is sent for it.
                    if ("0".equals(address.isDefault)) {
                        // 当前地址不是默认地址
                        AddressApi.queryAddress(context, address.addressId, new AddressApi.AddressCallback() {
                            @Override
                            public void onSuccess(AddrParser addrParser) {
                                // Example: default at row 2, user taps row 0. Row 2 becomes "0",
                                // defaultPosition becomes 0, and row 0 becomes "1". The clear must
                                // run before defaultPosition is overwritten, or the old default
                                // would keep its flag.
                                addresses.get(defaultPosition).isDefault = "0";

                                defaultPosition = position;
                                addresses.get(defaultPosition).isDefault = "1";

                                // The stored user's addressId is moved to the new default so
                                // readers of ObjectPrefs see it. If nothing is stored, only the
                                // list changes.
                                UserDetailParser userDetailParser = (UserDetailParser) ObjectPrefs.loadObject(context, UserDetailParser.class);
                                if (userDetailParser != null) {
                                    userDetailParser.addressId = addresses.get(defaultPosition).addressId;
                                    ObjectPrefs.saveObject(context, userDetailParser);
                                }

                                // Rebinding every row redraws both the old and the new default
                                // icon from the updated flags.
                                notifyDataSetChanged();
                            }
                        });
                    }
                }
            });

            //地址修改按钮
            holder.setOnClickListener(R.id.ll_modify, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, AddrNewActivity.class);
                    // The extra keys, including the spelling "detaill_addr", must match what
                    // AddrNewActivity reads.
                    intent.putExtra("user_info", userInfo);
                    intent.putExtra("detaill_addr", address);
                    context.startActivity(intent);
                }
            });

            //地址删除按钮
            holder.setOnClickListener(R.id.ll_delete, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //更新删除位置
                    deletePosition = position;
                    // A row whose flag is exactly "1" is not deleted and only shows a toast.
                    // deletePosition has already been updated above.
                    if (!StringUtils.isEmpty(address.isDefault) && address.isDefault.equals("1")) {
                        ToastUtil.showShortToast("默认地址不能删除!");
                    } else {
                        deleteAddress(address);
                    }
                }
            });
        }
    }

    /**
     * 删除地址
     *
     * @param address 删除的地址参数
     */
    private void deleteAddress(final AddrDetailParser address) {
        new MsgTipDialog(context, new MsgTipDialog.MsgTipCallback() {
            @Override
            public void onConfirm() {
                // Without an addressId, no request is sent and the list is left unchanged.
                if (!StringUtils.isEmpty(address.addressId)) {
                    //地址不为空,调取接口删除地址
                    AddressApi.deleteAddress(context, userInfo, address.addressId, new AddressApi.AddressCallback() {
                        @Override
                        public void onSuccess(AddrParser addrParser) {
                            // Removes by the index stored at tap time, not by the address object,
                            // then rebinds so the following rows shift up.
                            if (deletePosition != -1) {
                                //不等于-1,说明删除地址在显示地址列表范围内
                                //更新显示的地址列表
                                addresses.remove(deletePosition);
                                notifyDataSetChanged();
                            }
                            ToastUtil.showShortToast("地址删除成功");
                        }
                    });
                }
            }

            @Override
            public void onCancel() {
            }
        }).setContent("确定要删除该地址吗？").show();
    }
}
