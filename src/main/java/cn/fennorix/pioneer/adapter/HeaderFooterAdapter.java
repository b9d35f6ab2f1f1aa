/*
 * Extends the library's CommonAdapter so that header items sit before the data rows and footer
 * items after them, all in one position space. getItemViewType, onCreateViewHolder and
 * onBindViewHolder must agree: headers and footers are told apart by their hashCode used as the
 * view type, and data positions are shifted down by the header count before they reach the
 * superclass. The add, remove and clear methods change the shared data list under a lock, then
 * report data-relative positions to a captured empty-state observer and header-shifted positions
 * to RecyclerView. Load-more views are built here and handed to a lazily created helper, which
 * must exist before showLoadMoreComplete or showLoadMoreEnd is called.
 */
package cn.fennorix.pioneer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.fennorix.pioneer.widget.MineRecyclerView;

import com.zhy.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/*
 * Description: 实现添加HeaderView和FooterView功能,添加了加载更多的回调接口 <br>
 */
public abstract class HeaderFooterAdapter<T> extends CommonAdapter<T>  {

    /** headerView的数组 */
    protected ArrayList<HeaderFooterItem> headers = new ArrayList<>();
    /** footerView的数组 */
    protected ArrayList<HeaderFooterItem> footers = new ArrayList<>();

    /** 加载更多正尾View的存在 */
    protected LoadMoreHelper loadMoreHelper;

    /**
     * Holds a MineRecyclerView.EmptyStateObserver instead of registering it with the superclass,
     * so it hears only the explicit data-relative calls made by the item methods below.
     */
    RecyclerView.AdapterDataObserver dataObserver;

    /**
     * Wraps a header or footer view in the library's holder type so onCreateViewHolder can return
     * it like a data holder.
     */
    private class ViewHolder extends com.zhy.adapter.recyclerview.base.ViewHolder {
        public ViewHolder(Context context, View itemView) {
            super(context, itemView);
        }
    }

    /**
     * Guards only the structural changes to data; the reads in the binding and counting methods
     * are not synchronized.
     */
    private final Object lock = new Object();
    /**
     * Gates every RecyclerView notify call in the item methods; it starts true and nothing in this
     * class assigns it again.
     */
    private boolean notifyEnabled = true;
    private Context context;
    /**
     * The same list passed to the superclass, so rows added or removed here are the rows
     * CommonAdapter binds.
     */
    private List<T> data;

    public HeaderFooterAdapter(Context context, int layoutId, List<T> datas) {
        super(context, layoutId, datas);
        this.context = context;
        this.data = datas;
    }

    @Override
    public com.zhy.adapter.recyclerview.base.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Returns a view only when viewType matches a header or footer; null means a data row,
        // which the superclass inflates from layoutId.
        View itemView = createItemView(parent , viewType);
        return itemView != null ? new ViewHolder(context, itemView) : super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(com.zhy.adapter.recyclerview.base.ViewHolder holder, int position) {
        // With 2 headers, 5 data rows and 1 footer, positions 0-1 are headers, 2-6 are data bound
        // as indices 0-4, and 7 is footer 0.
        if ((headers.size() == 0) || (position >= headers.size()))
        {
            // Negative while still inside the data range; for position 7 above it is 7 - 2 - 5 =
            // 0.
            int footerPosition = position - headers.size() - data.size();
            if ((footers.size() != 0) && (footerPosition >= 0)) {
                footers.get(footerPosition).bindView(holder.itemView);
            } else {
                // Subtracting the header count turns the adapter position into the data index that
                // CommonAdapter reads from data.
                super.onBindViewHolder(holder, position - headers.size());
            }
        } else {
            // Every header is bound again on each bind, so bindView must tolerate repeated calls
            // on the same view.
            headers.get(position).bindView(holder.itemView);
        }
    }

    private View createItemView(ViewGroup parent, int viewType) {

        for (HeaderFooterItem header : headers) {
            // Headers are searched before footers; the first item whose hashCode equals viewType
            // supplies the view.
            if (header.hashCode() == viewType) {
                View itemView = header.createView(parent);

                StaggeredGridLayoutManager.LayoutParams layoutParams;
                // Existing layout params are copied so their sizes survive the switch to
                // staggered-grid params; a view without any gets full width and wrapped height.
                if (itemView.getLayoutParams() != null) {
                    layoutParams = new StaggeredGridLayoutManager.LayoutParams(itemView.getLayoutParams());
                } else {
                    layoutParams = new StaggeredGridLayoutManager.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                // Full span makes the header cover every column when a StaggeredGridLayoutManager
                // is used.
                layoutParams.setFullSpan(true);
                itemView.setLayoutParams(layoutParams);
                return itemView;
            }
        }

        // Footers are wrapped the same way, with full-span params.
        for (HeaderFooterItem footer : footers) {
            if (footer.hashCode() == viewType) {
                View itemView = footer.createView(parent);

                StaggeredGridLayoutManager.LayoutParams layoutParams;
                if (itemView.getLayoutParams() != null) {
                    layoutParams = new StaggeredGridLayoutManager.LayoutParams(itemView.getLayoutParams());
                } else {
                    layoutParams = new StaggeredGridLayoutManager.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                layoutParams.setFullSpan(true);
                itemView.setLayoutParams(layoutParams);
                return itemView;
            }
        }
        return null;
    }

    @Deprecated
    @Override
    public final int getItemCount() {

        // Counts all rows RecyclerView lays out: headers, data and footers together.
        return data.size() + headers.size() + footers.size();
    }

    /**
     * Counts only the data rows, excluding headers and footers.
     */
    public int getRealItemCount() {

        return data.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Must agree with onBindViewHolder(ViewHolder, int). A header or footer returns its hashCode, which
        // createItemView later looks up, and data positions are shifted down by the header count.
        if ((headers.size() == 0) || (position >= headers.size())) {

            int footerPosition = position - headers.size() - data.size();
            if ((footers.size() != 0) && (footerPosition >= 0)) {

                return footers.get(footerPosition).hashCode();
            } else {
                return super.getItemViewType(position - headers.size());
            }
        }
        return headers.get(position).hashCode();
    }

    public void showLoadMoreComplete() {

        // loadMoreHelper is created only by getLoadMore(), which the createLoadMoreView,
        // createLoadingView and createLoadFailedView methods call, so one of them must run first.
        if (loadMoreHelper == null){
            throw new NullPointerException("You should invoking setLoadMore() first");
        }
        loadMoreHelper.loadMoreComplete();
    }

    public void showLoadMoreEnd() {
        if (loadMoreHelper == null){
            throw new NullPointerException("You should invoking setLoadMore() first");
        }
        loadMoreHelper.loadMoreEnd();
    }

    /**
     * Adds a header view.
     * @param header
     */
    public void addHeaderView(HeaderFooterItem header) {

        // A null item is rejected here because binding would later call createView and bindView on
        // it.
        if (header == null){
            throw  new NullPointerException("ItemView can't be null");
        }
        // The new header is the last one, so its adapter position is headers.size() - 1, and every
        // data row and footer moves down by one.
        headers.add(header);
        // 刷新RecyclerView adapter
        notifyItemInserted(headers.size() - 1);
    }

    /**
     * Adds a footer view
     * @param footer
     */
    public void addFooterView(HeaderFooterItem footer) {

        if (footer == null)
        {
            throw new NullPointerException("ItemView can't be null");
        }
        this.footers.add(footer);
        // The new footer is the very last row: with 1 header, 4 data rows and now 2 footers it is
        // position 1 + 4 + 2 - 1 = 6.
        notifyItemInserted(headers.size() + getRealItemCount() + footers.size() - 1);
    }
    /**
     * return headers.size
     */
    public int getHeaderCount(){
        return headers.size();
    }
    /**
     * return footers.size
     */
    public int getFooterCount(){
        return footers.size();
    }

    LoadMoreHelper getLoadMore( ) {
        // Created on first use and then reused, so all three create...View methods register their
        // views with the same helper.
        if (loadMoreHelper == null) {
            loadMoreHelper = new DefaultLoadMoreHelper(this);
        }
        return loadMoreHelper;
    }

    /**
     * 加載更多的View
     * loadmore view
     * @param layoutId
     * @param listener
     * @return
     */
    public View createLoadMoreView(int layoutId, LoadMoreListener listener)
    {
        // Each create...View method wraps the inflated layout in a FrameLayout of full width and
        // wrapped height and returns that frame.
        FrameLayout frameLayout = new FrameLayout(getContext());
        ViewGroup.LayoutParams layParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        frameLayout.setLayoutParams(layParams);
        // Inflating with the frame as root attaches the layout inside it, so the frame alone is
        // handed to the helper and returned.
        LayoutInflater.from(getContext()).inflate(layoutId, frameLayout);
        // The listener is stored with the view in the helper; this class never calls it directly.
        getLoadMore().setLoadMoreView(frameLayout, listener);
        return frameLayout;
    }

    /**
     * 加載中View
     * loading view
     * @param layoutId
     * @return
     */
    public View createLoadingView(int layoutId)
    {
        FrameLayout frameLayout = new FrameLayout(getContext());
        ViewGroup.LayoutParams layParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        frameLayout.setLayoutParams(layParams);
        LayoutInflater.from(getContext()).inflate(layoutId, frameLayout);
        // Registers the frame as the helper's loading state view.
        getLoadMore().setLoadingView(frameLayout);
        return frameLayout;
    }

    /**
     * 錯誤View
     * Error view
     * @param layoutId
     * @return
     */
    public View createLoadFailedView(int layoutId) {
        FrameLayout frameLayout = new FrameLayout(getContext());
        ViewGroup.LayoutParams layParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        frameLayout.setLayoutParams(layParams);
        LayoutInflater.from(getContext()).inflate(layoutId, frameLayout);
        // Registers the frame as the helper's failure state view.
        getLoadMore().setLoadFailedView(frameLayout);
        return frameLayout;
    }

    /**
     * Header和Footer的接口类
     * 定义了item的View,和作用于view的回调
     */
    public interface HeaderFooterItem {
        /**
         * Creates the item view.
         * @param parent
         * @return
         */
        View createView(ViewGroup parent);

        /**
         * Bind the view to show some information.
         * @param view
         */
        void bindView(View view);
    }

    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        // Only the empty-state observer is diverted; all other observers, including RecyclerView's
        // own, register normally.
        if (observer instanceof MineRecyclerView.EmptyStateObserver) {
            this.dataObserver = observer;
        } else {
            super.registerAdapterDataObserver(observer);
        }
    }

    /**
     * adds item at last.
     *
     * @param newItem item to add
     */
    public void addItem( T newItem) {
        // The helper hears the count change before the null check, so a null item reports 0 and
        // then adds nothing.
        if (loadMoreHelper != null){
            loadMoreHelper.onItemCountChanged(newItem == null ? 0 : 1);
        }
        if (newItem == null) {
            return;
        }
        synchronized (lock) {
            data.add(newItem);
        }
        if (dataObserver != null) {
            // The observer gets the data index: with 4 rows after the add it is told 3, while
            // RecyclerView below is told 3 plus the header count.
            dataObserver.onItemRangeInserted(getRealItemCount() - 1, 1);
        }
        if (notifyEnabled) {
            notifyItemInserted(headers.size() + getRealItemCount() - 1);
        }
    }

    /**
     * adds item at last.
     *
     */
    public void addItems(Collection<? extends T> newItems) {
        // Null counts as 0, and the observer and RecyclerView are still notified with a range of 0
        // rows.
        int itemCount = (newItems == null) ? 0 : newItems.size();

        if (loadMoreHelper != null){
            loadMoreHelper.onItemCountChanged(newItems == null ? 0 : newItems.size());
        }
        if (newItems != null &&( newItems.size()  !=0 ))
        {
            synchronized (lock) {
                // An empty collection skips addAll; itemCount is then 0 as well.
                data.addAll(newItems);
            }
        }

        if (dataObserver != null) {
            // Start is the old data size: with 3 rows before and 2 added, data becomes 5 and the
            // range starts at 5 - 2 = 3.
            dataObserver.onItemRangeInserted(getRealItemCount() - itemCount, itemCount);
        }
        if (notifyEnabled) {
            // The same range shifted past the headers; with 1 header it starts at adapter position
            // 4.
            notifyItemRangeInserted(headers.size() + getRealItemCount() - itemCount, itemCount);
        }
    }

    /**
     * removes item from list.
     *
     * @param removeItem item to remove
     */
    public void removeItem(T removeItem) {
        // The index is taken before removal, because after remove() the item can no longer be
        // located for the position.
        int removePosition = data.indexOf(removeItem);

        synchronized (lock) {
            // remove() returns false for an item not in the list, so nothing is notified then;
            // with duplicates the first match is removed.
            if (data.remove(removeItem)) {
                if (dataObserver != null) {
                    dataObserver.onItemRangeRemoved(removePosition, 1);
                }
                if (notifyEnabled) {
                    notifyItemRemoved(headers.size() + removePosition);
                }
            }
        }
    }

    /**
     * removes item at position.
     *
     * @param removePos position of item to remove
     */
    public void removeItemAt(int removePos) {
        synchronized (lock) {
            // removePos is a data index, not an adapter position; List.remove(int) throws for an
            // out-of-range index before any notification is sent.
            data.remove(removePos);
        }

        if (dataObserver != null) {
            dataObserver.onItemRangeRemoved(removePos, 1);
        }
        if (notifyEnabled) {
            // Header rows come first, so the adapter position is removePos plus the header count.
            notifyItemRemoved(headers.size() + removePos);
        }
    }

    /**
     * clear list items.
     */
    public void clearItems() {
        // The size is read before clearing so the observer can be told how many rows went away.
        int itemCount = data.size();
        if (loadMoreHelper != null){
            // The helper is told about the clear before the list is emptied.
            loadMoreHelper.onItemsCleared();
        }
        synchronized (lock) {
            data.clear();
        }

        if (dataObserver != null) {
            dataObserver.onItemRangeRemoved(0, itemCount);
        }
        if (notifyEnabled) {
            // A full refresh instead of a range removal, so headers and footers are rebound too.
            notifyDataSetChanged();
        }

    }

    public Context getContext() {
        return context;
    }

    /**
     * The adapter's own row list; changes made to it directly need a notify call afterwards.
     */
    public List<T> getItems() {
        return data;
    }

    /**
     * Passed to createLoadMoreView together with its view and stored in the load-more helper.
     */
    public interface LoadMoreListener {
        void onLoadMore( );
    }
}
