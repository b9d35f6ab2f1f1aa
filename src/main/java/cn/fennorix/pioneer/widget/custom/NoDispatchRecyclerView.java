/*
 * RecyclerView whose dispatchTouchEvent returns false without calling the superclass, so it never
 * handles touches or passes them to its children, and its parent sees every gesture as unconsumed.
 */
package cn.fennorix.pioneer.widget.custom;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoDispatchRecyclerView extends RecyclerView {
    public NoDispatchRecyclerView(Context context) {
        super(context);
    }

    public NoDispatchRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoDispatchRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        return false;
    }
}
