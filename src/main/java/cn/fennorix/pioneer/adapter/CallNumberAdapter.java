/*
 * Binds each digit string to a single TextView and takes the style of the whole list from the flag
 * fixed in the constructor, so every slot of one adapter looks the same.
 */
package cn.fennorix.pioneer.adapter;

import android.content.Context;
import android.widget.TextView;

import cn.fennorix.pioneer.R;

import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * One slot per digit of the draw numbers; a null digit (not drawn yet) leaves its slot empty.
 * Highlighted slots are filled with the primary colour, the others are grey outlines.
 */
public class CallNumberAdapter extends HeaderFooterAdapter<String> {

    private boolean highlight;

    public CallNumberAdapter(Context context, int layoutResId, List<String> datas, boolean highlight) {
        super(context, layoutResId, datas);
        this.highlight = highlight;
    }

    @Override
    public void convert(ViewHolder holder, String digit, int position) {
        TextView textNum = holder.getView(R.id.text_num);
        // Null becomes an empty string, so the slot keeps its background but shows no digit.
        textNum.setText(digit == null ? "" : digit);
        // Both branches set the background and the text colour together, so a recycled row never
        // keeps the other style's colours.
        if (highlight) {
            textNum.setBackgroundResource(R.drawable.shape_round_corner_color);
            textNum.setTextColor(getContext().getResources().getColor(R.color.white));
        } else {
            textNum.setBackgroundResource(R.drawable.shape_corner_stroke_gray);
            textNum.setTextColor(getContext().getResources().getColor(R.color.text));
        }
    }
}
