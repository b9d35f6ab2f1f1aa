/*
 * Paged two-column grid of past live items for a category and sub-category. initView sets up the
 * adapter with load-more and load-failed footers and requests page 1. Each onLoadMore callback
 * requests the page after the last one loaded. Requests go through the presenter's service and
 * subscription set, and results reach the adapter on the main thread. The empty view shows whether
 * page 1 had any items.
 */
package cn.fennorix.pioneer.mvp.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.adapter.HeaderFooterAdapter;
import cn.fennorix.pioneer.adapter.LivePastAdapter;
import cn.fennorix.pioneer.api2.LiveVideoApi;
import cn.fennorix.pioneer.callback2.ErrorHandlingSubscriber;
import cn.fennorix.pioneer.mvp.base.BaseFragment;
import cn.fennorix.pioneer.mvp.base.BasePresenterImpl;
import cn.fennorix.pioneer.parser.LivePastParser;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class LivePastFragment extends BaseFragment<BasePresenterImpl> implements
            HeaderFooterAdapter.LoadMoreListener {
    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.view_empty)
    LinearLayout viewEmpty;
    private String category;
    private String subCategory;
    /**
     * Last page loaded successfully; it changes only in onResult, so a failed request leaves it as
     * is and the next load-more asks for the same number again.
     */
    private int page = 1;
    /**
     * Items per request; a shorter page marks the end of the list.
     */
    private int pageSize = 10;

    private LivePastAdapter adapter;
    /**
     * Backing list handed to the adapter.
     */
    private List<LivePastParser.ItemPastParser> items = new ArrayList<>();

    /**
     * The presenter must already have had initService called, because loadPage reads
     * presenter.service.
     */
    public static LivePastFragment newInstance(BasePresenterImpl presenter, String category, String subCategory){
        LivePastFragment fragment = new LivePastFragment();

        fragment.presenter = presenter;
        fragment.category = category;
        fragment.subCategory = subCategory;

        return fragment;
    }

    /**
     * Only stores the values; nothing is reloaded here.
     */
    public void setCategory(String category, String subCategory) {
        this.category = category;
        this.subCategory = subCategory;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_past;
    }

    @Override
    protected void initView() {
        initRecyclerView();
        // initView runs once per root view, so page 1 is requested only on the first creation.
        loadPage(1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    private void loadPage(final int pageNumber) {
        // With no category no request is made, and the empty view stays as initRecyclerView left
        // it.
        if (!StringUtils.isEmpty(category)) {
            presenter.subscribe(LiveVideoApi.requestLivePast(presenter.service, category, subCategory, pageNumber, pageSize),
                    new ErrorHandlingSubscriber<LivePastParser>(context) {
                @Override
                public void onResult(LivePastParser livePastParser) {
                    // 第一页时清空旧数据并根据结果显示空视图
                    if (pageNumber == 1){
                        adapter.clearItems();
                        // A null list and an empty list both count as no results.
                        if (livePastParser.liveHistoryList == null || livePastParser.liveHistoryList.size() == 0){
                            viewEmpty.setVisibility(View.VISIBLE);
                        } else {
                            viewEmpty.setVisibility(View.GONE);
                        }
                    }
                    // Example: after page 2 arrives, page is 2 and the next onLoadMore asks for
                    // page 3.
                    page = pageNumber;
                    adapter.addItems(livePastParser.liveHistoryList);
                    // Example with pageSize 10: 7 items means this was the last page, so load-more
                    // is marked complete; exactly 10 items keeps it open, and a null list leaves
                    // the footer unchanged.
                    if(livePastParser.liveHistoryList != null && livePastParser.liveHistoryList.size() < pageSize){
                        adapter.showLoadMoreComplete();
                    }
                }

                @Override
                public void showMessage(String message) {
                    // Error messages appear as a short toast on the fragment's context.
                    ToastUtil.showToast(LivePastFragment.this.context, message, Toast.LENGTH_SHORT);
                }
            });
        }
    }

    private void initRecyclerView() {
        // Two columns, scrolling vertically.
        GridLayoutManager mLayoutManager = new GridLayoutManager(context, 2);
        mLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        rcv.setLayoutManager(mLayoutManager);
        adapter = new LivePastAdapter(context, R.layout.item_live_past, items);
        adapter.createLoadMoreView(R.layout.view_more, this); // 创建LoadMore视图
        adapter.createLoadFailedView(R.layout.view_error)
                .setOnClickListener(new View.OnClickListener() { // 创建加载失败后显示View
                    @Override
                    public void onClick(View v) {
                        adapter.showLoadMoreEnd();
                    }
                });
        rcv.setAdapter(adapter);
        // The empty view starts visible and is hidden only when page 1 returns items.
        viewEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadMore() {
        // Requests the page after the last one that loaded successfully.
        loadPage(page + 1);

    }
}
