/*
 * Keeps the draw result as adapter state and adds one check on top of PartAdapter2's binding,
 * which runs first for every row.
 */
package cn.fennorix.pioneer.adapter;

import android.content.Context;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.parser.OnePartParser;
import cn.fennorix.pioneer.util.StringUtils;

import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * The one-yuan participants: the rows of PartAdapter2, with the count of the participation whose
 * number is the draw result shown in the primary colour.
 */
public class OnePartAdapter extends PartAdapter2 {

    private String result;

    public OnePartAdapter(Context context, int layoutResId, List<OnePartParser.PartParser> datas) {
        super(context, layoutResId, datas);
    }

    public void setResult(String result) {
        // notifyDataSetChanged rebinds every row, so the colouring follows the new result.
        this.result = result;
        notifyDataSetChanged();
    }

    @Override
    public void convert(ViewHolder holder, OnePartParser.PartParser parser, int position) {
        super.convert(holder, parser, position);
        // An exact string match: with result "0005" only rows whose calNum is "0005" are coloured,
        // and an empty or null result colours none.
        if (!StringUtils.isEmpty(result) && result.equals(parser.calNum)) {
            holder.setTextColor(R.id.text_callNum, getContext().getResources().getColor(R.color.colorPrimary));
        }
    }
}
