/*
 * Every constructor ends in the three-argument one, which forces indeterminate mode and tints the
 * spinner.
 */
package cn.fennorix.pioneer.img.anim;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import cn.fennorix.pioneer.R;

/**
 * A spinning, indeterminate progress circle in the app's primary colour.
 */
public class MaterialProgressBar extends ProgressBar {

    public MaterialProgressBar(Context context) {
        this(context, null);
    }

    public MaterialProgressBar(Context context, AttributeSet attrs) {
        // Passes the platform's default progress bar style attribute as the default style.
        this(context, attrs, android.R.attr.progressBarStyle);
    }

    public MaterialProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIndeterminate(true);
        // SRC_IN keeps the drawable's shape and replaces its colours with the primary colour.
        getIndeterminateDrawable().setColorFilter(context.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
    }
}
