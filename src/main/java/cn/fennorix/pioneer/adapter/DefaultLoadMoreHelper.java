/*
 * A small state machine (idle, loading, no more, failed) drives the footer. Every state change and
 * every view handed in is followed by scheduleUpdate, which posts one update that first redraws
 * the footer and then may ask for a page. Nothing happens until the footer row has been bound,
 * because updates are posted through it. The row also reruns the update each time it is attached,
 * so scrolling it back into view asks again while the state is idle.
 */
package cn.fennorix.pioneer.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Adds one footer row to its adapter and shows in it the view of the current state: the load-more
 * view while more pages may come (it asks the listener for the next page as soon as it is on
 * screen), the no-more view after loadMoreComplete(), the failed view when a requested page
 * brought no rows. The footer stays empty while the adapter has no rows.
 */
class DefaultLoadMoreHelper implements LoadMoreHelper {

    private static final int STATE_IDLE = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_NO_MORE = 2;
    private static final int STATE_FAILED = 3;

    private final HeaderFooterAdapter<?> adapter;
    private FrameLayout loadMoreView;
    private FrameLayout noMoreView;
    private FrameLayout failedView;
    private HeaderFooterAdapter.LoadMoreListener listener;
    private FrameLayout footer;
    private int state = STATE_IDLE;

    /**
     * A single shared instance, so removeCallbacks can drop a pending copy and several changes in
     * one step produce one update.
     */
    private final Runnable update = new Runnable() {
        @Override
        public void run() {
            showState();
            requestNextPage();
        }
    };

    DefaultLoadMoreHelper(HeaderFooterAdapter<?> adapter) {
        this.adapter = adapter;
        adapter.addFooterView(new HeaderFooterAdapter.HeaderFooterItem() {
            @Override
            public View createView(ViewGroup parent) {
                FrameLayout container = new FrameLayout(parent.getContext());
                container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        // Re-entering the screen reruns the update; in the idle state that asks
                        // for the next page.
                        v.post(update);
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                    }
                });
                return container;
            }

            @Override
            public void bindView(View view) {
                footer = (FrameLayout) view;
                // Keeps the footer reference that scheduleUpdate and showState rely on.
                footer.post(update);
            }
        });
    }

    @Override
    public void setLoadMoreView(FrameLayout view, HeaderFooterAdapter.LoadMoreListener listener) {
        this.loadMoreView = view;
        this.listener = listener;
        scheduleUpdate();
    }

    @Override
    public void setLoadingView(FrameLayout view) {
        this.noMoreView = view;
        scheduleUpdate();
    }

    @Override
    public void setLoadFailedView(FrameLayout view) {
        this.failedView = view;
        scheduleUpdate();
    }

    @Override
    public void loadMoreComplete() {
        state = STATE_NO_MORE;
        scheduleUpdate();
    }

    @Override
    public void loadMoreEnd() {
        state = STATE_IDLE;
        scheduleUpdate();
    }

    @Override
    public void onItemCountChanged(int count) {
        if (state == STATE_LOADING) {
            // A page was awaited: rows arriving means more may follow, and none means the failed
            // view. Example: while loading, onItemCountChanged(0) moves to failed, and a later
            // loadMoreEnd() moves back to idle.
            state = count > 0 ? STATE_IDLE : STATE_FAILED;
        }
        scheduleUpdate();
    }

    @Override
    public void onItemsCleared() {
        state = STATE_IDLE;
        scheduleUpdate();
    }

    /**
     * Runs after the caller's current step, so rows added right after a change are counted and a
     * loadMoreComplete() that follows addItems() is seen before the next page is asked for.
     */
    private void scheduleUpdate() {
        // Before bindView there is no footer to post to; the first bind posts the update anyway.
        if (footer != null) {
            footer.removeCallbacks(update);
            footer.post(update);
        }
    }

    private void showState() {
        View view = null;
        if (adapter.getRealItemCount() > 0) {
            if (state == STATE_NO_MORE) {
                view = noMoreView;
            } else if (state == STATE_FAILED) {
                view = failedView;
            } else {
                view = loadMoreView;
            }
        }
        // Leaves the footer untouched when it already shows exactly this view, so an update does
        // not remove and re-add it.
        if (footer.getChildCount() == 1 && footer.getChildAt(0) == view) {
            return;
        }
        footer.removeAllViews();
        if (view != null) {
            // A view can have only one parent, so it is detached from wherever it sits before
            // being added.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            footer.addView(view);
        }
    }

    private void requestNextPage() {
        if (state == STATE_IDLE && listener != null && adapter.getRealItemCount() > 0
                && footer.getWindowToken() != null) {
            // Set before the listener is called, so an update that runs during onLoadMore does not
            // ask for the same page twice.
            state = STATE_LOADING;
            listener.onLoadMore();
        }
    }
}
