/*
 * Gives the text and the side of the target, and builds the bubble view. Subclasses only choose
 * the side.
 */
package cn.fennorix.pioneer.widget.guideView;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.fennorix.pioneer.R;

/**
 * What a guide shows next to its target: a rounded bubble with a short text, placed above or
 * below the target.
 */
public abstract class GuideContent {

    private final String text;

    protected GuideContent(String text) {
        this.text = text;
    }

    /**
     * @return true to put the bubble above the target, false to put it below
     */
    public abstract boolean isAboveTarget();

    /**
     * Builds a new bubble on each call, with white text on the rounded background and padding in
     * dp.
     */
    public View createView(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        TextView bubble = new TextView(context);
        bubble.setText(text);
        bubble.setTextSize(13);
        bubble.setTextColor(context.getResources().getColor(R.color.white));
        bubble.setBackgroundResource(R.drawable.shape_round_corner_color);
        // Long texts wrap at 240dp instead of stretching the bubble across the screen.
        bubble.setMaxWidth((int) (240 * density));
        bubble.setPadding((int) (12 * density), (int) (8 * density), (int) (12 * density), (int) (8 * density));
        return bubble;
    }
}
