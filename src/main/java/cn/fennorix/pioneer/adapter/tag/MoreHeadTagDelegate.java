package cn.fennorix.pioneer.adapter.tag;

import cn.fennorix.pioneer.R;

/**
 * Header delegate chosen only for position 5; it binds nothing from the item string.
 */
public class MoreHeadTagDelegate implements com.zhy.a.a.a.a_2<String> {
    @Override
    public int a() {
        return R.layout.head_tag_more;
    }

    @Override
    public boolean a(String item, int position) {
        // Only position 5 matches, whatever the item; TagItemDelegate excludes it.
        return position == 5;
    }

    @Override
    public void a(com.zhy.a.a.a.c_2 holder, String s, int position) {

    }
}
