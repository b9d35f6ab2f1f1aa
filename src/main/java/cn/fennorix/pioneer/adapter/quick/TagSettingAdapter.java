/*
 * Binds TagItem entries into two layouts chosen by type code, 0 with item_tag and 1 with
 * item_tag_head. Both types bind only the content text.
 */
package cn.fennorix.pioneer.adapter.quick;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.parser.TagItem;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TagSettingAdapter extends BaseMultiItemQuickAdapter<TagItem, BaseViewHolder> {

    public TagSettingAdapter(List<TagItem> data) {
        super(data);
        addItemType(0,R.layout.item_tag);
        addItemType(1,R.layout.item_tag_head);
    }

    @Override
    protected void convert(BaseViewHolder helper, TagItem item) {
        convertTag(helper, item);
    }

    protected void convertTag(BaseViewHolder viewHolder, TagItem tagItem) {
        // Both types bind the same id, so each of the two layouts must contain a view with id
        // text.
        viewHolder.setText(R.id.text, tagItem.content);

    }
}
