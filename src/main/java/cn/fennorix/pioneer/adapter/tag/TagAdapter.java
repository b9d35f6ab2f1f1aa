/*
 * Multi-type tag list whose three delegates split positions by index: 0 for the mine header, 5 for
 * the more header, and all others for plain tags.
 */
package cn.fennorix.pioneer.adapter.tag;

import android.content.Context;

import java.util.List;

public class TagAdapter extends com.zhy.adapter.recyclerview.MultiItemTypeAdapter<String> {
    public TagAdapter(Context context, List<String> datas) {
        super(context, datas);
        addItemViewDelegate(new MineHeadTagDelegate());
        addItemViewDelegate(new MoreHeadTagDelegate());
        addItemViewDelegate(new TagItemDelegate());
    }
}
