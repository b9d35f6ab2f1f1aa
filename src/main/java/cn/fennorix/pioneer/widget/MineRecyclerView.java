/*
 * Extends EasyRecyclerView so it switches between the empty view, the progress view and the list
 * by counting data items only, leaving out headers and footers. Both setAdapter variants attach
 * the adapter to the inner RecyclerView, register an EmptyStateObserver and pick a first state.
 * After that, each change the adapter reports runs refreshEmptyState again and picks the state
 * anew.
 */
package cn.fennorix.pioneer.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;

import cn.fennorix.pioneer.adapter.HeaderFooterAdapter;

import com.jude.easyrecyclerview.EasyRecyclerView;

public class MineRecyclerView extends EasyRecyclerView {

    public MineRecyclerView(Context context) {
        super(context);
    }

    public MineRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MineRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // Each call registers another observer on the adapter, so setting the same adapter twice
        // makes every change get checked twice.
        this.mRecycler.setAdapter(adapter);
        adapter.registerAdapterDataObserver(new EmptyStateObserver(this));
        // Always starts on the list, even for an empty adapter; the empty view appears only after
        // the adapter next reports a change.
        this.showRecycler();
    }

    @Override
    public void setAdapterWithProgress(RecyclerView.Adapter adapter) {
        this.mRecycler.setAdapter(adapter);
        adapter.registerAdapterDataObserver(new EmptyStateObserver(this));
        // For a HeaderFooterAdapter only real items count: with one header and no items, the
        // progress view is shown and not the list.
        if (adapter instanceof HeaderFooterAdapter) {
            if (((HeaderFooterAdapter)adapter).getRealItemCount() == 0) {
                this.showProgress();
            } else {
                this.showRecycler();
            }
        } else if (adapter.getItemCount() == 0) {
            this.showProgress();
        } else {
            this.showRecycler();
        }

    }

    private static void logDebug(String message) {
        // Logs only when DEBUG is true.
        if(DEBUG) {
            Log.i("EasyRecyclerView", message);
        }
    }

    /**
     * Each change callback below calls super and then refreshEmptyState.
     */
    public static class EmptyStateObserver extends RecyclerView.AdapterDataObserver {
        private MineRecyclerView recyclerView;

        public EmptyStateObserver(MineRecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            super.onItemRangeChanged(positionStart, itemCount);
            this.refreshEmptyState();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            this.refreshEmptyState();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            this.refreshEmptyState();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            super.onItemRangeMoved(fromPosition, toPosition, itemCount);
            this.refreshEmptyState();
        }

        @Override
        public void onChanged() {
            super.onChanged();
            this.refreshEmptyState();
        }

        // Shows the empty view when the adapter holds no data items, otherwise the list
        private void refreshEmptyState() {
            MineRecyclerView.logDebug("update");
            // The adapter types are checked in order: RecyclerArrayAdapter by getCount,
            // HeaderFooterAdapter by real items, and any other adapter by getItemCount, which
            // includes all rows.
            int dataSize;
            if(this.recyclerView.getAdapter() instanceof com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter) {
                dataSize = ((com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter)this.recyclerView.getAdapter()).getCount();
            } else if(this.recyclerView.getAdapter() instanceof HeaderFooterAdapter) {
                dataSize = ((HeaderFooterAdapter)this.recyclerView.getAdapter()).getRealItemCount();
            } else {
                dataSize = this.recyclerView.getAdapter().getItemCount();
            }

            // A count of 0 shows the empty view; the adapter must already be set, since it is read
            // with no null check.
            if(dataSize == 0) {
                MineRecyclerView.logDebug("no data:show empty");
                this.recyclerView.showEmpty();
            } else {
                MineRecyclerView.logDebug("has data");
                this.recyclerView.showRecycler();
            }

        }
    }
}
