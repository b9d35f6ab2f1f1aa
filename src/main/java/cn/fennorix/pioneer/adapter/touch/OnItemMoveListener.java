/*
 * Callback given the old and new adapter positions for each drag step that ItemDragCallback.onMove
 * reports.
 */
package cn.fennorix.pioneer.adapter.touch;

public interface OnItemMoveListener {
    void itemTouchOnMove(int oldPosition, int newPosition);
}
