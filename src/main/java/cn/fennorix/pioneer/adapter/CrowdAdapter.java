/*
 * Shows crowd statistics as a striped table, one row per entry, with the crowd name, a count and a
 * time in three columns.
 */
package cn.fennorix.pioneer.adapter;

import android.content.Context;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.parser.OnePartParser;
import cn.fennorix.pioneer.util.StringUtils;

import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class CrowdAdapter extends HeaderFooterAdapter<OnePartParser.PartParser> {

    private Context context;

    public CrowdAdapter(Context context, int layoutResId, List<OnePartParser.PartParser> datas) {
        super(context, layoutResId, datas);
        this.context = context;
    }

    @Override
    public void convert(ViewHolder holder, OnePartParser.PartParser parser, int position) {

        //每隔开一行
        if (position % 2 == 0) {
            // Rows alternate white and grey by position parity: position 0 is white and position 1
            // is grey.
            holder.setBackgroundColor(R.id.ll_root, context.getResources().getColor(R.color.bg_white));
        } else {
            holder.setBackgroundColor(R.id.ll_root, context.getResources().getColor(R.color.bg_grey));
        }

        //人群名称
        if (!StringUtils.isEmpty(parser.crowdName)) {
            // Each column is set only when its field is non-empty. An empty field leaves the
            // view's current text untouched.
            holder.setText(R.id.text_col1, parser.crowdName);
        }
        //次数
        if (!StringUtils.isEmpty(parser.count)) {
            holder.setText(R.id.text_col2, parser.count);
        }
        //时间
        if (!StringUtils.isEmpty(parser.time)) {
            holder.setText(R.id.text_col3, parser.time);
        }
    }
}
