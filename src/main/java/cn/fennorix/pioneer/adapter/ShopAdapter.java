/*
 * Lists shops for a crowd detail, one title per shop.
 */
package cn.fennorix.pioneer.adapter;

import android.content.Context;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.parser.CrowdDetailParser;
import cn.fennorix.pioneer.util.StringUtils;

import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ShopAdapter extends HeaderFooterAdapter<CrowdDetailParser.ShopDetail> {

    private List<CrowdDetailParser.ShopDetail> items;
    private Context context;

    public ShopAdapter(Context context, int layoutResId, List<CrowdDetailParser.ShopDetail> datas) {
        super(context, layoutResId, datas);
        this.context = context;
        this.items = datas;
    }

    @Override
    public void convert(final ViewHolder holder, CrowdDetailParser.ShopDetail detail, int position) {
        // The title is set only for a non-empty shop name. Otherwise the view keeps its current
        // text.
        if (!StringUtils.isEmpty(detail.shopName)) {
            holder.setText(R.id.text_title, detail.shopName);
        }
    }

}
