/*
 * Binds each status tile from its ShopStatusParam but takes the order type from where the tile
 * sits, not from the param, so the tiles must stay in type order.
 */
package cn.fennorix.pioneer.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.activity.mine.LoginActivity;
import cn.fennorix.pioneer.activity.mine.MineOrderActivity;
import cn.fennorix.pioneer.parameter.ShopStatusParam;
import cn.fennorix.pioneer.session.UserPrefs;

import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * The order-status grid of the Mine tab: icon with a count badge above zero, and the title. A tap
 * opens MineOrderActivity on that status (type 1 参与中, 2 待付款, 3 待收货, 4 已结束); logged out, it
 * opens the login screen instead.
 */
public class ShopStatusAdapter extends HeaderFooterAdapter<ShopStatusParam> {

    public ShopStatusAdapter(Context context, int layoutResId, List<ShopStatusParam> datas) {
        super(context, layoutResId, datas);
    }

    @Override
    public void convert(final ViewHolder holder, ShopStatusParam param, int position) {
        holder.setImageResource(R.id.image, param.imageId);
        holder.setText(R.id.text_title, param.title);
        holder.setText(R.id.text_num, String.valueOf(param.num));
        // The badge is hidden for zero and negative counts.
        holder.setVisible(R.id.text_num, param.num > 0);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = getContext();
                Intent intent;
                // Login is checked on every tap, so nothing needs rebinding after the user logs
                // in.
                if (UserPrefs.isLoggedIn(context)) {
                    intent = new Intent(context, MineOrderActivity.class);
                    // The type is the data index plus one: the third tile, index 2, opens type 3.
                    // The position is read at tap time, so it follows moved rows.
                    intent.putExtra("type", holder.getAdapterPosition() - getHeaderCount() + 1);
                } else {
                    intent = new Intent(context, LoginActivity.class);
                }
                context.startActivity(intent);
            }
        });
    }
}
