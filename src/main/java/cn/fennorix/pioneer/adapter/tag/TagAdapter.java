package cn.fennorix.pioneer.adapter.tag;

import android.content.Context;

import java.util.List;

public class TagAdapter extends com.zhy.a.a.b_2<String> {
    public TagAdapter(Context context, List<String> datas) {
        super(context, datas);
        // Position tests are disjoint: 0, 5, and every other position, so each index matches one
        // delegate.
        a(new MineHeadTagDelegate());
        a(new MoreHeadTagDelegate());
        a(new TagItemDelegate());
    }
}
