/*
 * Sets item offsets, and for lists draws a divider, from one gap size. For a GridLayoutManager it
 * gives each cell a share of the gap by column. For other managers it adds the gap after each
 * item, and before the first one with includeEdge. gapSize() chooses the gap from the drawable or
 * the space field, so offsets and drawing use the same thickness.
 */
package cn.fennorix.pioneer.widget.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.fennorix.pioneer.util.ScreenUtils;

/**
 * Even gaps between the rows of a RecyclerView. In a list the gap follows every item but the last
 * (below it, or to its right in a horizontal list); in a grid the columns and rows get equal gaps,
 * and with includeEdge the outer edges get one too. With a drawable set, a list draws it in each
 * gap, and the gap takes the drawable's own thickness when it has one.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Default gap used by the context-only constructor, turned into pixels there.
     */
    private static final float DEFAULT_SPACE_DP = 6f;

    /**
     * Gap in pixels; subclasses set it through the protected constructor.
     */
    protected int space;
    /**
     * Only a subclass can turn this on; it stays false here.
     */
    protected boolean includeEdge;
    /**
     * Optional divider, drawn only for non-grid layouts.
     */
    private Drawable drawable;

    public SpaceItemDecoration(Context context) {
        this(ScreenUtils.dipToPx(context, DEFAULT_SPACE_DP));
    }

    /**
     * @param space the gap in pixels
     */
    public SpaceItemDecoration(Context context, int space) {
        // The context is not used; the space is taken as pixels.
        this(space);
    }

    protected SpaceItemDecoration(int space) {
        this.space = space;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view whose adapter position is unknown, such as one being removed, keeps whatever
        // offsets are already in outRect.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            int spanCount = ((GridLayoutManager) manager).getSpanCount();
            // Each position is counted as one span, so the column is position modulo the span
            // count.
            int column = position % spanCount;
            if (includeEdge) {
                // With space 12 and 3 columns, columns 0,1,2 get left/right of 12/4, 8/8 and 4/12:
                // every column totals 16 and each inner gap is 12.
                outRect.left = space - column * space / spanCount;
                outRect.right = (column + 1) * space / spanCount;
                outRect.top = position < spanCount ? space : 0;
                outRect.bottom = space;
            } else {
                // Without the edges, columns 0,1,2 get left/right of 0/8, 4/4 and 8/0: the inner
                // gaps are still 12 and the outer edges 0.
                outRect.left = column * space / spanCount;
                outRect.right = space - (column + 1) * space / spanCount;
                // Without edges, only rows after the first get a gap above; the last row gets none
                // below.
                outRect.top = position >= spanCount ? space : 0;
            }
            return;
        }
        // Any manager that is not a horizontal LinearLayoutManager is treated as vertical.
        boolean horizontal = manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).getOrientation() == LinearLayoutManager.HORIZONTAL;
        int gap = gapSize(horizontal);
        // The last item is judged by the adapter's item count, not by the children on screen.
        boolean last = position == state.getItemCount() - 1;
        if (horizontal) {
            outRect.left = includeEdge && position == 0 ? gap : 0;
            // The trailing gap is left off the last item unless includeEdge is on.
            outRect.right = last && !includeEdge ? 0 : gap;
        } else {
            outRect.top = includeEdge && position == 0 ? gap : 0;
            outRect.bottom = last && !includeEdge ? 0 : gap;
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // Grids get spacing only, never the drawable.
        if (drawable == null || manager instanceof GridLayoutManager) {
            return;
        }
        boolean horizontal = manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).getOrientation() == LinearLayoutManager.HORIZONTAL;
        int gap = gapSize(horizontal);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // The last item draws no divider, matching the missing gap after it in getItemOffsets.
            if (position == RecyclerView.NO_POSITION || position == state.getItemCount() - 1) {
                continue;
            }
            if (horizontal) {
                // Adding the translation keeps the divider attached to an item while it is being
                // animated.
                int left = child.getRight() + (int) child.getTranslationX();
                drawable.setBounds(left, parent.getPaddingTop(), left + gap, parent.getHeight() - parent.getPaddingBottom());
            } else {
                int top = child.getBottom() + (int) child.getTranslationY();
                drawable.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + gap);
            }
            drawable.draw(canvas);
        }
    }

    /**
     * Uses the drawable's own thickness when it reports a positive one. Otherwise, as with a
     * ColorDrawable, whose intrinsic size is -1, the gap falls back to space.
     */
    private int gapSize(boolean horizontal) {
        if (drawable != null) {
            int size = horizontal ? drawable.getIntrinsicWidth() : drawable.getIntrinsicHeight();
            if (size > 0) {
                return size;
            }
        }
        return space;
    }
}
