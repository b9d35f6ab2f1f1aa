// Stand-in for BaseRecyclerViewAdapterHelper 2.9.x (com.chad.library.adapter.base.loadmore.LoadMoreView):
// the last row of a BaseQuickAdapter with load-more on; it keeps the load state and shows the
// loading, failed or no-more part for it. Subclasses build the row in code.
package com.chad.library.adapter.base.loadmore;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * This stub builds the row in code through createView; the library's LoadMoreView inflates its
 * layout from getLayoutId() and finds the three parts by view id.
 */
public abstract class LoadMoreView {
    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    private int mLoadMoreStatus = STATUS_DEFAULT;
    private boolean mLoadMoreEndGone = false;

    public void setLoadMoreStatus(int loadMoreStatus) {
        this.mLoadMoreStatus = loadMoreStatus;
    }

    public int getLoadMoreStatus() {
        return mLoadMoreStatus;
    }

    public final void setLoadMoreEndGone(boolean loadMoreEndGone) {
        this.mLoadMoreEndGone = loadMoreEndGone;
    }

    public final boolean isLoadEndMoreGone() {
        return mLoadMoreEndGone;
    }

    /** Shows the part of the row that matches the current status; the default status shows none. */
    public void convert(BaseViewHolder holder) {
        getLoadingView(holder).setVisibility(mLoadMoreStatus == STATUS_LOADING ? View.VISIBLE : View.GONE);
        getLoadFailView(holder).setVisibility(mLoadMoreStatus == STATUS_FAIL ? View.VISIBLE : View.GONE);
        getLoadEndView(holder).setVisibility(mLoadMoreStatus == STATUS_END ? View.VISIBLE : View.GONE);
    }

    /** Builds a new row holding the loading, failed and end parts. */
    public abstract View createView(ViewGroup parent);

    protected abstract View getLoadingView(BaseViewHolder holder);

    protected abstract View getLoadFailView(BaseViewHolder holder);

    protected abstract View getLoadEndView(BaseViewHolder holder);
}
