/*
 * A plain View that paints a left-to-right gradient over its measured size. The gradient is made
 * on the first draw and reused afterwards.
 */
package cn.fennorix.pioneer.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Draws a left-to-right gradient shadow.
 */

class GradientShadowView extends View {

  private Drawable shadowDrawable;

  public GradientShadowView(Context context) {
    super(context);
  }

  @Override protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    if (shadowDrawable == null) {
      shadowDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
          new int[] { 0x00000000, 0x17000000, 0x43000000 });
    }

    // Bounds are reset on every draw so the gradient follows size changes.
    shadowDrawable.setBounds(0, 0, getMeasuredWidth(), getMeasuredHeight());
    shadowDrawable.draw(canvas);
  }
}
