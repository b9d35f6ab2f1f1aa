/*
 * Watches every touch before dispatching it and tells the parent chain whether it may intercept.
 * The down point is stored on ACTION_DOWN and compared on each ACTION_MOVE.
 */
package cn.fennorix.pioneer.widget.custom;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * A horizontal RecyclerView for use inside a ViewPager or a vertical list: once a drag turns out
 * to be sideways it keeps the gesture (the parents may not take it), a mostly vertical drag is
 * left to the parents.
 */
public class HorizontalViewPagerRecyclerView extends RecyclerView {

    /**
     * The system's scaled distance a finger may move before it counts as a drag.
     */
    private final int touchSlop;
    /**
     * Where the current gesture began, in this view's coordinates.
     */
    private float downX;
    private float downY;

    public HorizontalViewPagerRecyclerView(Context context) {
        this(context, null);
    }

    public HorizontalViewPagerRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalViewPagerRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Claims the gesture from the start, so a ViewPager or list parent cannot take it
                // before the direction is known.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                // With a slop of 16px, a move of 5px across and 20px down releases the gesture to
                // the parents; 30px across and 20px down keeps it. Once released it is not claimed
                // again until the next down.
                if (dy > touchSlop && dy > dx) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Releases the claim when the gesture ends, so the next gesture starts fresh.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        // The event always reaches the RecyclerView's own handling, whatever the parents were
        // told.
        return super.dispatchTouchEvent(ev);
    }
}
