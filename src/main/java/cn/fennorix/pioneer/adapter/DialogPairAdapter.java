/*
 * Shows name/value pairs as rows, with the value optionally shown in red.
 */
package cn.fennorix.pioneer.adapter;

import android.content.Context;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.parser.DialogPairParser;
import cn.fennorix.pioneer.util.StringUtils;

import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class DialogPairAdapter extends HeaderFooterAdapter<DialogPairParser> {

    private Context context;

    public DialogPairAdapter(Context context, int layoutResId, List<DialogPairParser> datas) {
        super(context, layoutResId, datas);
        this.context = context;
    }

    @Override
    public void convert(ViewHolder holder, DialogPairParser parser, int position) {
        if (!StringUtils.isEmpty(parser.name)) {
            holder.setText(R.id.text_name, parser.name);
        }
        if (!StringUtils.isEmpty(parser.value)) {
            holder.setText(R.id.text_value, parser.value);
        }
        // Only a vColor of 1 changes the value colour. Any other value leaves the row's current
        // colour as it is.
        if (parser.vColor == 1) {
            //设置红色字体
            holder.setTextColor(R.id.text_value, context.getResources().getColor(R.color.red_base));
        }
    }
}
