/*
 * Binds list items whose itemType is "-6" into a horizontally scrolling RecyclerView of shop
 * images; a multi-type adapter calls isForViewType to pick this delegate and then calls convert
 * with the row's ViewHolder. One spacing decoration is built per delegate and reused by every row
 * it binds.
 */
package cn.fennorix.pioneer.adapter.item;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.adapter.SpecImageAdapter;
import cn.fennorix.pioneer.parser.ItemParser;
import cn.fennorix.pioneer.widget.decoration.SpaceItemDecoration;

import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class HorizontalPagerDelegate implements ItemViewDelegate<ItemParser> {

    private Context context;
    private SpaceItemDecoration decoration;

    public HorizontalPagerDelegate(Context context) {
        this.context = context;
        decoration = new SpaceItemDecoration(context, 0);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.rcv_horizontal_viewpager;
    }

    @Override
    public boolean isForViewType(ItemParser item, int position) {
        // itemType must be non-null, since equals is called on it.
        return item.itemType.equals("-6");
    }

    @Override
    public void convert(ViewHolder holder, ItemParser item, int position) {
        if (item.ShopImageList != null) {
            RecyclerView recyclerView = holder.getView(R.id.rcv);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            // Removing before adding keeps a recycled row from holding a second copy of the shared
            // decoration, which would double the spacing.
            recyclerView.removeItemDecoration(decoration);
            recyclerView.addItemDecoration(decoration);
            recyclerView.setAdapter(new SpecImageAdapter(context, R.layout.item_image, item.ShopImageList));

        }
    }
}
