// Stand-in for FlycoDialog 1.3.x (com.flyco.dialog.utils.CornerUtils): a filled background with
// rounded corners.
package com.flyco.dialog.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class CornerUtils {

    public static Drawable cornerDrawable(int bgColor, float arc) {
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(arc);
        bg.setColor(bgColor);
        return bg;
    }
}
