/*
 * RecyclerView that takes over vertical drags from its own children once it can scroll no further
 * down. onInterceptTouchEvent measures each move from the previous event's position, held in lastX
 * and lastY, and asks canScrollTarget about this view's own scroll state.
 */
package cn.fennorix.pioneer.widget.custom;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NestedRecycerView extends RecyclerView {
    private int lastY;
    private int lastX;

    public NestedRecycerView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        boolean needDisallow = false;
        int x = (int) e.getX();
        int y = (int) e.getY();
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 允许嵌套的的 recyclerView 处理初始 ACTION_DOWN 事件。
                break;
            case MotionEvent.ACTION_MOVE:
                int dx = x - lastX;
                int dy = y - lastY;
                // Intercepts only at the bottom and only when the move is more vertical than
                // horizontal, e.g. dx 3, dy -10.
                if (!canScrollTarget(this, 1) && Math.abs(dx) < Math.abs(dy)) {
                    needDisallow = true;
                }
                break;
        }
        lastX = x;
        lastY = y;
        return needDisallow;
    }

    /**
     * testRecyclerView 是否可以沿 direction 方向垂直滚动。
     *
     * @return 如果当前可以垂直滚动，则返回 "true"，否则返回 "false"。
     */
    public boolean canScrollTarget(RecyclerView testRecyclerView, int direction) {
        int currentScrollY = testRecyclerView.computeVerticalScrollOffset();
        // A range of 0 means the content fits, so neither direction scrolls; downward stops one
        // short, e.g. range 1000 gives false at offset 999.
        int scrollRange = testRecyclerView.computeVerticalScrollRange() - testRecyclerView.computeVerticalScrollExtent();
        if (scrollRange == 0) {
            return false;
        }
        if (direction < 0) {
            return currentScrollY > 0;
        } else {
            return currentScrollY < scrollRange - 1;
        }
    }
}
