/*
 * Draws another view's content once. setSourceView stores the view and invalidates; onDraw paints
 * it onto this canvas and then drops the reference, so later redraws leave this view blank.
 */
package cn.fennorix.pioneer.util;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

/**
 * Draws a one-time snapshot of another View.
 */

class ViewSnapshotView extends View {

  private View sourceView;

  public ViewSnapshotView(Context context) {
    super(context);
  }

  public void setSourceView(View sourceView) {
    this.sourceView = sourceView;
    invalidate();
  }

  @Override protected void onDraw(Canvas canvas) {
    if (sourceView != null) {
      // The source draws through its own draw() at this canvas's origin, using the source's own
      // size and state.
      sourceView.draw(canvas);
      sourceView = null;
    }
  }
}
