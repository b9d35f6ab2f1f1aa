/*
 * RecyclerView whose onInterceptTouchEvent always returns false, so it never takes a gesture away
 * from a child view; it gets events in onTouchEvent only when no child consumes them.
 */
package cn.fennorix.pioneer.widget.custom;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoInterceptRecyclerView extends RecyclerView {
    public NoInterceptRecyclerView(Context context) {
        super(context);
    }

    public NoInterceptRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoInterceptRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return false;
    }

}
