package cn.fennorix.pioneer.adapter.tag;

import cn.fennorix.pioneer.R;

public class TagItemDelegate implements com.zhy.a.a.a.a_2<String> {
    @Override
    public int a() {
        return R.layout.item_tag;
    }

    @Override
    public boolean a(String item, int position) {
        // Every position except 0 and 5; keep in step with the two header delegates.
        return position != 0 && position != 5;
    }

    @Override
    public void a(com.zhy.a.a.a.c_2 holder, String s, int position) {
        holder.a(R.id.text, s);
    }
}
