/*
 * Item delegate that claims only list position 5 and inflates head_tag_more without binding any
 * data from its string.
 */
package cn.fennorix.pioneer.adapter.tag;

import cn.fennorix.pioneer.R;

public class MoreHeadTagDelegate implements com.zhy.adapter.recyclerview.base.ItemViewDelegate<String> {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.head_tag_more;
    }

    @Override
    public boolean isForViewType(String item, int position) {
        // Depends only on position, so the string at index 5 is never shown.
        return position == 5;
    }

    @Override
    public void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, String s, int position) {

    }
}
