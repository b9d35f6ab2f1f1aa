// Stand-in for BaseRecyclerViewAdapterHelper 2.9.x (com.chad.library.adapter.base.loadmore.SimpleLoadMoreView):
// the default load-more row - a spinner with "正在加载中...", a "加载失败，请点我重试" retry text and a
// "没有更多数据" end text, built in code.
package com.chad.library.adapter.base.loadmore;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;

public final class SimpleLoadMoreView extends LoadMoreView {
    /**
     * The three parts are found by these tags inside the row; the library's SimpleLoadMoreView
     * inflates its own layout resource and gives view ids for them.
     */
    private static final String TAG_LOADING = "load_more_loading_view";
    private static final String TAG_FAIL = "load_more_load_fail_view";
    private static final String TAG_END = "load_more_load_end_view";

    @Override
    public View createView(ViewGroup parent) {
        Context context = parent.getContext();
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                context.getResources().getDisplayMetrics());
        FrameLayout root = new FrameLayout(context);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

        LinearLayout loading = new LinearLayout(context);
        loading.setTag(TAG_LOADING);
        loading.setGravity(Gravity.CENTER);
        loading.setOrientation(LinearLayout.HORIZONTAL);
        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        loading.addView(progressBar);
        TextView loadingText = text(context, "正在加载中...");
        loadingText.setPadding(height / 4, 0, 0, 0);
        loading.addView(loadingText);
        root.addView(loading, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        TextView fail = text(context, "加载失败，请点我重试");
        fail.setTag(TAG_FAIL);
        root.addView(fail, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        TextView end = text(context, "没有更多数据");
        end.setTag(TAG_END);
        root.addView(end, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    private static TextView text(Context context, String text) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.GRAY);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setText(text);
        return view;
    }

    @Override
    protected View getLoadingView(BaseViewHolder holder) {
        return holder.itemView.findViewWithTag(TAG_LOADING);
    }

    @Override
    protected View getLoadFailView(BaseViewHolder holder) {
        return holder.itemView.findViewWithTag(TAG_FAIL);
    }

    @Override
    protected View getLoadEndView(BaseViewHolder holder) {
        return holder.itemView.findViewWithTag(TAG_END);
    }
}
