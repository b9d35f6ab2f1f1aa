// Stand-in for jude EasyRecyclerView (com.jude.easyrecyclerview.EasyRecyclerView): a FrameLayout
// holding a RecyclerView inside a SwipeRefreshLayout, an empty view and a progress view, of which
// showRecycler/showEmpty/showProgress show one; the list shows the empty view when its adapter
// has no items.
package com.jude.easyrecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class EasyRecyclerView extends FrameLayout {
    public static boolean DEBUG = false;

    protected RecyclerView mRecycler;
    protected ViewGroup mProgressView;
    protected ViewGroup mEmptyView;
    protected SwipeRefreshLayout mPtrLayout;

    public EasyRecyclerView(Context context) {
        super(context);
        initView();
    }

    public EasyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public EasyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        mPtrLayout = new SwipeRefreshLayout(getContext());
        // Pull-to-refresh stays off until a refresh listener is set.
        mPtrLayout.setEnabled(false);
        mRecycler = new RecyclerView(getContext());
        mRecycler.setClipToPadding(false);
        mPtrLayout.addView(mRecycler, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mPtrLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mProgressView = new FrameLayout(getContext());
        mProgressView.addView(new ProgressBar(getContext()),
                new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mProgressView.setVisibility(GONE);
        addView(mProgressView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mEmptyView = new FrameLayout(getContext());
        mEmptyView.setVisibility(GONE);
        addView(mEmptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        mRecycler.setLayoutManager(manager);
    }

    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        mPtrLayout.setEnabled(true);
        mPtrLayout.setOnRefreshListener(listener);
    }

    public RecyclerView.Adapter getAdapter() {
        return mRecycler.getAdapter();
    }

    /** Shows the list, or the empty view whenever the adapter holds no items. */
    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecycler.setAdapter(adapter);
        adapter.registerAdapterDataObserver(new EasyDataObserver(this));
        showRecycler();
    }

    /** Like setAdapter, but shows the progress view until the adapter gets items. */
    public void setAdapterWithProgress(RecyclerView.Adapter adapter) {
        mRecycler.setAdapter(adapter);
        adapter.registerAdapterDataObserver(new EasyDataObserver(this));
        if (adapter.getItemCount() == 0) {
            showProgress();
        } else {
            showRecycler();
        }
    }

    private void hideAll() {
        mEmptyView.setVisibility(GONE);
        mProgressView.setVisibility(GONE);
        mPtrLayout.setRefreshing(false);
        mRecycler.setVisibility(INVISIBLE);
    }

    public void showEmpty() {
        log("showEmpty");
        // In the library, showEmpty falls back to showRecycler when the empty view has no
        // children. This stub always hides the list and shows the empty view, even when the empty
        // view is still blank.
        hideAll();
        mEmptyView.setVisibility(VISIBLE);
    }

    public void showProgress() {
        log("showProgress");
        hideAll();
        mProgressView.setVisibility(VISIBLE);
    }

    public void showRecycler() {
        log("showRecycler");
        hideAll();
        mRecycler.setVisibility(VISIBLE);
    }

    private static void log(String content) {
        if (DEBUG) {
            Log.i("EasyRecyclerView", content);
        }
    }

    private static class EasyDataObserver extends RecyclerView.AdapterDataObserver {
        private final EasyRecyclerView recyclerView;

        EasyDataObserver(EasyRecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public void onChanged() {
            update();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            update();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            update();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            update();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            update();
        }

        private void update() {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter.getItemCount() == 0) {
                recyclerView.showEmpty();
            } else {
                recyclerView.showRecycler();
            }
        }
    }
}
