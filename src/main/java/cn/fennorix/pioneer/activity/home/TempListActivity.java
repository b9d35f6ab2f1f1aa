/*
 * Shows a paged list of home items for the page, class and type ids passed in the intent, with
 * pull-to-refresh and load-more. A pull, a tap on the empty or error view, or the first
 * autoRefresh in onCreate all reload page 1 through loadPage. Reaching the list's end requests
 * currentPage + 1. Each response either replaces the adapter data (page 1) or appends to it, and
 * then tells the adapter whether more pages may exist.
 */
package cn.fennorix.pioneer.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.activity.AnimBaseActivity;
import cn.fennorix.pioneer.adapter.quick.HomeItemBinder;
import cn.fennorix.pioneer.adapter.quick.MultiHomeAdapter;
import cn.fennorix.pioneer.api2.HomeApi;
import cn.fennorix.pioneer.callback2.ErrorHandlingSubscriber;
import cn.fennorix.pioneer.parser.ItemHomeParser;
import cn.fennorix.pioneer.parser.MultiHomeParser;
import cn.fennorix.pioneer.util.ScreenUtils;
import cn.fennorix.pioneer.widget.decoration.SpaceItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.utils.ContextUtil;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.StoreHouseHeader;

import java.util.ArrayList;
import java.util.List;

public class TempListActivity extends AnimBaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.ptr_frame)
    PtrFrameLayout frame;

    private String pageId;
    private String classId;
    /**
     * Read from the intent, defaulting to 1, and passed both to the API call and to the adapter.
     */
    private int typePage;

    MultiHomeAdapter adapter;
    /**
     * Last page loaded successfully; it changes only in onResult, so a failed load-more retries
     * the same next page.
     */
    private int currentPage = 1;
    private int pageSize = 10;

    private View emptyView;
    private View errorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rcv_refresh);
        ButterKnife.bind(this);

        pageId = getIntent().getStringExtra("pageId");
        classId = getIntent().getStringExtra("classId");
        typePage = getIntent().getIntExtra("typePage", 1);

        rcv.setLayoutManager(new LinearLayoutManager(context));
        rcv.addItemDecoration(new SpaceItemDecoration(context));

        // The header draws the title_refresh string, with 16 dp padding above and below and 1.5 dp
        // lines.
        StoreHouseHeader header = new StoreHouseHeader(ContextUtil.getContext());
        header.setPadding(0, ScreenUtils.dipToPx(context, 16.0f), 0, ScreenUtils.dipToPx(context, 16.0f));
        header.initWithString(context.getResources().getString(R.string.title_refresh));
        header.setLineWidth(ScreenUtils.dipToPx(context, 1.5f));

        frame.setHeaderView(header);
        frame.addPtrUIHandler(header);
        frame.disableWhenHorizontalMove(true);
        frame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is allowed only when the recycler view is scrolled to its top, not when
                // the content view passed in can be pulled.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, rcv, header);
            }
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The 300 ms post runs loadPage on the main thread after onCreate has returned, so
                // the adapter created below exists by the time data arrives.
                frame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadPage(1);
                    }
                }, 300L);
            }
        });
        // The loading view stays up until onFinish of the first request calls showContentView.
        showLoadingView();
        frame.autoRefresh();

        adapter = new MultiHomeAdapter(new ArrayList<>(), typePage);
        // The adapter calls onLoadMoreRequested when the user scrolls near the end of rcv.
        adapter.setOnLoadMoreListener(this, rcv);
        rcv.setAdapter(adapter);

        // Both views are inflated against rcv's parent without being attached; they are only shown
        // when a page-1 load sets one as the adapter's empty view.
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, (ViewGroup) rcv.getParent(), false);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored while a refresh is already running, so repeated taps start only one
                // reload.
                if (!frame.isRefreshing()) frame.autoRefresh();//手动刷新
            }
        });
        errorView = getLayoutInflater().inflate(R.layout.view_click_error, (ViewGroup) rcv.getParent(), false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!frame.isRefreshing()) frame.autoRefresh();//手动刷新
            }
        });
    }

    private void loadPage(final int page){
        addSubscribe(HomeApi.fetchTempletClass(commonService, typePage, classId, pageId, page, pageSize),
                new ErrorHandlingSubscriber<MultiHomeParser>(context) {
                    @Override
                    public void onResult(MultiHomeParser result) {
                        currentPage = page;
                        // The full-page check below uses the size the server returned, not the
                        // size after filtering.
                        List<ItemHomeParser> list = HomeItemBinder.filterItems(result.lastList);
                        if (list.size() > 0){
                            // Page 1 replaces all rows, so a pull-to-refresh drops earlier pages;
                            // later pages are appended.
                            if (page == 1){
                                adapter.getData().clear();
                                adapter.setNewData(list);
                            }else {
                                adapter.addData(list);
                            }
                        }else {
                            // An empty later page adds nothing and keeps the rows already shown;
                            // only page 1 swaps in the empty view.
                            if (page == 1){
                                adapter.setNewData(null);
                                adapter.setEmptyView(emptyView);
                            }
                        }
                        // With pageSize 10, a reply of 10 items allows another load-more, while a
                        // reply of 7 (or null) ends paging.
                        if (result.lastList != null && result.lastList.size() == pageSize){
                            adapter.loadMoreComplete();//完成本次加载更多
                        }else {
                            adapter.loadMoreEnd(true);//无更多数据，加载完毕
                        }
                    }
                    @Override
                    public void showMessage(String content) {
                        adapter.loadMoreFail();//加载更多异常
                        // Failure on page 1 clears the list and shows the error view, which
                        // reloads when tapped; failure on a later page keeps the rows.
                        if (page == 1){
                            adapter.setNewData(null);
                            adapter.setEmptyView(errorView);
                        }
                    }
                    @Override
                    public void onFinish() {
                        // Ends the loading state started by showLoadingView in onCreate.
                        showContentView();
                        // Stops the pull header animation whether the request succeeded or failed.
                        frame.refreshComplete();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to the UMeng share API, which needs it to finish a share started
        // from this screen.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onLoadMoreRequested() {
        loadPage(currentPage + 1);
    }
}
