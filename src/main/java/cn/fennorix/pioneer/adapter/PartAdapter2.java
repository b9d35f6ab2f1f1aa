/*
 * Shows per-account records as a striped table with account, time and call count columns.
 */
package cn.fennorix.pioneer.adapter;

import android.content.Context;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.parser.OnePartParser;
import cn.fennorix.pioneer.util.StringUtils;

import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class PartAdapter2 extends HeaderFooterAdapter<OnePartParser.PartParser> {

    private Context context;

    public PartAdapter2(Context context, int layoutResId, List<OnePartParser.PartParser> datas) {
        super(context, layoutResId, datas);
        this.context = context;
    }

    @Override
    public void convert(ViewHolder holder, OnePartParser.PartParser parser, int position) {

        //每隔开一行
        if (position % 2 == 0) {
            // Stripes alternate by position parity. The count colour is reset to low-contrast text
            // on every bind, before the count text is set.
            holder.setBackgroundColor(R.id.ll_root, context.getResources().getColor(R.color.bg_white));
        } else {
            holder.setBackgroundColor(R.id.ll_root, context.getResources().getColor(R.color.bg_grey));
        }
        //次数
        holder.setTextColor(R.id.text_callNum, context.getResources().getColor(R.color.text_low));

        //用户名
        if (!StringUtils.isEmpty(parser.account)) {
            // Account, time and count are set only when non-empty. An empty field keeps the view's
            // current text.
            holder.setText(R.id.text_account, parser.account);
        }
        //时间
        if (!StringUtils.isEmpty(parser.time)) {
            holder.setText(R.id.text_time, parser.time);
        }
        //次数
        if (!StringUtils.isEmpty(parser.count)) {
            holder.setText(R.id.text_callNum, parser.count);
        }
    }
}
