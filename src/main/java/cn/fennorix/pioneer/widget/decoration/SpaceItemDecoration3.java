/*
 * Same decoration with a pixel gap; setIncludeEdge turns on the outer gaps.
 */
package cn.fennorix.pioneer.widget.decoration;

/**
 * SpaceItemDecoration with the gap given in pixels and a choice of gaps on the outer edges too,
 * for grids.
 */
public class SpaceItemDecoration3 extends SpaceItemDecoration {

    public SpaceItemDecoration3(int space) {
        super(space);
    }

    /**
     * Takes effect at the next layout pass, when offsets are computed again.
     */
    public void setIncludeEdge(boolean includeEdge) {
        this.includeEdge = includeEdge;
    }
}
