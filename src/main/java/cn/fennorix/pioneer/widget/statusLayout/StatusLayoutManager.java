/*
 * Builds one root FrameLayout from the Builder's layouts and lets the screen switch between them.
 * The content view is added first, then loading, empty and error, and the content starts visible.
 * Each show call goes through RootFrameLayout.showLayout, which shows the view of one index and
 * hides all the others. The caller places getRootLayout() in the screen.
 */
package cn.fennorix.pioneer.widget.statusLayout;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;

/**
 * Switches a screen between its content and the loading, empty and error views. All four live in
 * one root layout (content first, so lookups by id find the content's views before the others);
 * exactly one of them is visible at a time.
 */
public class StatusLayoutManager {

    /**
     * These indices key the state views in RootFrameLayout and are passed to showLayout.
     */
    public static final int LAYOUT_CONTENT = 0;
    public static final int LAYOUT_LOADING = 1;
    public static final int LAYOUT_EMPTY = 2;
    public static final int LAYOUT_ERROR = 3;

    private final RootFrameLayout rootLayout;

    private StatusLayoutManager(Builder builder) {
        rootLayout = new RootFrameLayout(builder.context);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // A content View given to the builder wins over a content layout id.
        View content = builder.contentView != null ? builder.contentView
                : LayoutInflater.from(builder.context).inflate(builder.contentLayoutId, rootLayout, false);
        rootLayout.addLayout(LAYOUT_CONTENT, content);
        rootLayout.addLayout(LAYOUT_LOADING, inflate(builder.context, builder.loadingLayoutId));
        rootLayout.addLayout(LAYOUT_EMPTY, inflate(builder.context, builder.emptyLayoutId));
        rootLayout.addLayout(LAYOUT_ERROR, inflate(builder.context, builder.errorLayoutId));
        // The content is visible first; any other state must be asked for.
        rootLayout.showLayout(LAYOUT_CONTENT);
    }

    private View inflate(Context context, int layoutId) {
        // A layout id of 0 gives no view, and addLayout then skips that state.
        return layoutId == 0 ? null : LayoutInflater.from(context).inflate(layoutId, rootLayout, false);
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public RootFrameLayout getRootLayout() {
        return rootLayout;
    }

    public void showContent() {
        rootLayout.showLayout(LAYOUT_CONTENT);
    }

    public void showLoading() {
        rootLayout.showLayout(LAYOUT_LOADING);
    }

    /**
     * Shows the loading view fading in.
     */
    public void showLoadingAnimation() {
        // Switches first, so the fade-in runs on a view that is already visible.
        rootLayout.showLayout(LAYOUT_LOADING);
        View loading = rootLayout.getLayoutView(LAYOUT_LOADING);
        if (loading != null) {
            AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
            // The fade lasts 300ms; a loading view that was never built gets no animation.
            fadeIn.setDuration(300);
            loading.startAnimation(fadeIn);
        }
    }

    /**
     * The root that holds the four state views, reachable by their LAYOUT_ index.
     */
    public static class RootFrameLayout extends FrameLayout {

        /**
         * Only states that have a view are stored here.
         */
        private final SparseArray<View> layouts = new SparseArray<>();

        public RootFrameLayout(Context context) {
            super(context);
        }

        void addLayout(int index, View view) {
            // States that have no view are not stored and not added.
            if (view == null) {
                return;
            }
            layouts.put(index, view);
            addView(view);
        }

        /**
         * @return the view of the given LAYOUT_ index, or null when the screen has none
         */
        public View getLayoutView(int index) {
            return layouts.get(index);
        }

        void showLayout(int index) {
            for (int i = 0; i < layouts.size(); i++) {
                // Exactly the view of the given index stays visible. An index with no view hides
                // every state, content included.
                layouts.valueAt(i).setVisibility(layouts.keyAt(i) == index ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Collects a content view or layout id and up to three state layout ids; an id left at 0 means
     * that state has no view.
     */
    public static class Builder {
        private final Context context;
        private View contentView;
        private int contentLayoutId;
        private int loadingLayoutId;
        private int emptyLayoutId;
        private int errorLayoutId;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder contentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder contentView(int layoutId) {
            this.contentLayoutId = layoutId;
            return this;
        }

        public Builder emptyDataView(int layoutId) {
            this.emptyLayoutId = layoutId;
            return this;
        }

        /**
         * Another name for emptyDataView.
         */
        public Builder emptyView(int layoutId) {
            return emptyDataView(layoutId);
        }

        public Builder errorView(int layoutId) {
            this.errorLayoutId = layoutId;
            return this;
        }

        public Builder loadingView(int layoutId) {
            this.loadingLayoutId = layoutId;
            return this;
        }

        /**
         * Every view is inflated and added at this point, using the builder's context.
         */
        public StatusLayoutManager build() {
            return new StatusLayoutManager(this);
        }
    }
}
