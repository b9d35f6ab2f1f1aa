/*
 * Base for single-layout adapters that bind a list of T into one row layout and can empty that
 * list.
 */
package cn.fennorix.pioneer.adapter.quick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public abstract class QuickAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    public QuickAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public void clearData() {
        getData().clear();
        // The whole list is refreshed after clearing, so no stale rows stay on screen.
        notifyDataSetChanged();
    }
}
