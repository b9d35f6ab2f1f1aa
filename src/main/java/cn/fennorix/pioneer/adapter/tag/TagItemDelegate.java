/*
 * Delegate for every position except 0 and 5, inflating item_tag and showing the item's string as
 * its text.
 */
package cn.fennorix.pioneer.adapter.tag;

import cn.fennorix.pioneer.R;

public class TagItemDelegate implements com.zhy.adapter.recyclerview.base.ItemViewDelegate<String> {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_tag;
    }

    @Override
    public boolean isForViewType(String item, int position) {
        // Exactly the complement of the two header delegates, so each position has one matching
        // delegate.
        return position != 0 && position != 5;
    }

    @Override
    public void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, String s, int position) {
        holder.setText(R.id.text, s);
    }
}
