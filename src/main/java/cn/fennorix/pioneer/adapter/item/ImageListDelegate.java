/*
 * Binds rows whose itemType is "-5" to a horizontal RecyclerView that shows up to the first three
 * images of the row's ShopImageList through a SpecImageAdapter. One spacing decoration is reused
 * for every row the delegate binds.
 */
package cn.fennorix.pioneer.adapter.item;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zhy.adapter.recyclerview.base.ViewHolder;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.adapter.SpecImageAdapter;
import cn.fennorix.pioneer.parser.ItemParser;
import cn.fennorix.pioneer.widget.decoration.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * @function 图片列表
 **/

public class ImageListDelegate implements com.zhy.adapter.recyclerview.base.ItemViewDelegate<ItemParser> {

    private Context context;
    /**
     * Created once per delegate and shared by every row it binds.
     */
    private SpaceItemDecoration divider;

    public ImageListDelegate(Context context) {
        this.context = context;
        this.divider = new SpaceItemDecoration(context, 0);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.rcv;
    }

    @Override
    public boolean isForViewType(ItemParser item, int position) {
        return item.itemType.equals("-5");
    }

    @Override
    public void convert(final ViewHolder holder, final ItemParser item, int position) {
        // A null ShopImageList leaves the inner list as an earlier binding left it.
        if (item.ShopImageList != null) {
            RecyclerView mRv = (RecyclerView) holder.getView(R.id.rcv);
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRv.setLayoutManager(manager);
            // Removing before adding keeps a recycled RecyclerView from stacking the shared
            // decoration twice.
            mRv.removeItemDecoration(divider);
            mRv.addItemDecoration(divider);
            List list = new ArrayList<>();
            // Caps the list at three: five images give 3 entries, and two images give 2.
            for (int i = 0; i < 3; i++) {
                if (item.ShopImageList.size() > i) {
                    list.add(item.ShopImageList.get(i));
                }
            }
            mRv.setAdapter(new SpecImageAdapter(context, R.layout.item_image, list));
        }
    }
}
