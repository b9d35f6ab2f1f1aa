/*
 * ItemTouchHelper callback that allows dragging only, with no swiping and no long-press start. It
 * reports each move step to an OnItemMoveListener, which must reorder the data itself. While a
 * holder is selected, its R.id.text view is painted light gray, and clearView puts back the
 * selector drawable after release.
 */
package cn.fennorix.pioneer.adapter.touch;

import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.widget.TextView;

import cn.fennorix.pioneer.R;

public class ItemDragCallback extends ItemTouchHelper.Callback {
    /**
     * Set once in the constructor and called on every onMove step.
     */
    OnItemMoveListener listener;

    /**
     * ItemDragCallback
     *
     * @param listener OnItemMoveListener
     */
    public ItemDragCallback(OnItemMoveListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // With long-press drag off, a drag begins only when code calls ItemTouchHelper.startDrag
        // for a holder.
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // A grid can reorder in all four directions and a list only vertically; swipe flags are 0
        // in both cases.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            // 网格布局，可上下左右拖拽，禁止侧滑
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN
                    | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
        } else {
            // 线性布局，可上下拖拽，禁止侧滑
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        }
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returning true tells ItemTouchHelper that the move happened, so the listener has to move
        // the item in the data and notify the adapter for the views to follow.
        listener.itemTouchOnMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // 不支持侧滑
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // State 0 is the idle state, in which the holder passed in can be null, so the check also
        // keeps findViewById from running without a holder.
        if (actionState != 0) {
            // 拖拽中，改变背景色
            TextView textView = ((TextView) viewHolder.itemView.findViewById(R.id.text));
            textView.setBackgroundColor(Color.LTGRAY);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    /**
     * 滑动结束[释放后执行]
     *
     * @param recyclerView RecyclerView
     * @param viewHolder   RecyclerView.ViewHolder
     */
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Called once the drag is released and finished, which is where the pressed colour gets
        // undone.
        super.clearView(recyclerView, viewHolder);
        // 恢复背景
        TextView textView = ((TextView) viewHolder.itemView.findViewById(R.id.text));
        textView.setBackgroundResource(R.drawable.selector_bg_gray_stroke_gray);
    }
}
