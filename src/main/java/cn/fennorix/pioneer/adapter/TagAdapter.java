/*
 * Builds tag views for a flow layout. Each tag is inflated from item_tags and given a rounded
 * outline, with the outline and text colour taken in turn from a colour array.
 */
package cn.fennorix.pioneer.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.util.ScreenUtils;

import com.zhy.view.flowlayout.FlowLayout;

public class TagAdapter extends com.zhy.view.flowlayout.TagAdapter<String> {

    private Context context;

    public TagAdapter(Context context, String[] strings) {
        super(strings);
        this.context = context;
    }

    @Override
    public View getView(FlowLayout parent, int position, String item) {
        TextView textView = (TextView) LayoutInflater.from(context)
                .inflate(R.layout.item_tags, null);
        // The colour array live_common_words is read again for every tag view.
        TypedArray typedArray = context.getResources().obtainTypedArray(R.array.live_common_words);

        if (typedArray != null) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(ScreenUtils.dipToPx(context, 8f));
            // Colours cycle by position. With five colours, position 6 uses the colour at index 1.
            // The stroke is 1 dp and the corners are 8 dp, and the text uses the same colour as
            // the outline.
            drawable.setStroke(ScreenUtils.dipToPx(context, 1f), typedArray.getColor(position % typedArray.length(), 0));
            textView.setBackgroundDrawable(drawable);
            textView.setTextColor(typedArray.getColor(position % typedArray.length(), 0));
        }

        textView.setText(item);
        return textView;
    }
}
