/*
 * Implementations are driven by calls from HeaderFooterAdapter, and their page requests go out
 * through the LoadMoreListener passed along with the load-more view.
 */
package cn.fennorix.pioneer.adapter;

import android.widget.FrameLayout;

/**
 * The load-more footer of a HeaderFooterAdapter. The adapter hands it the three state views it
 * inflated (load more, no more, load failed) and reports every change of its rows.
 */
public interface LoadMoreHelper {

    /**
     * The last page came in short: the footer shows the no-more view and stops asking for pages.
     */
    void loadMoreComplete();

    /**
     * Asks for the next page again, as after a tap on the failed view.
     */
    void loadMoreEnd();

    void setLoadMoreView(FrameLayout view, HeaderFooterAdapter.LoadMoreListener listener);

    void setLoadingView(FrameLayout view);

    void setLoadFailedView(FrameLayout view);

    /**
     * count rows were just appended.
     */
    void onItemCountChanged(int count);

    /**
     * The rows were removed; DefaultLoadMoreHelper goes back to idle, so pages are asked for again
     * once new rows arrive.
     */
    void onItemsCleared();
}
