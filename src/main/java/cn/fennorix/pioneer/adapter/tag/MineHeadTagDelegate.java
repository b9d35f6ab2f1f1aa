/*
 * Item delegate that claims only list position 0 and inflates head_tag_mine without binding any
 * data, whatever string sits there.
 */
package cn.fennorix.pioneer.adapter.tag;

import cn.fennorix.pioneer.R;

public class MineHeadTagDelegate implements com.zhy.adapter.recyclerview.base.ItemViewDelegate<String> {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.head_tag_mine;
    }

    @Override
    public boolean isForViewType(String item, int position) {
        // Depends only on position, so the string at index 0 is never shown.
        return position == 0;
    }

    @Override
    public void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, String s, int position) {

    }
}
