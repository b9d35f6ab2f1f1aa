/*
 * Shows the template-two home list inside a pull-to-refresh frame. A pull, a tap on the error view
 * or refreshToTop starts a refresh, and after a 300 ms delay loadFirstPage builds a new adapter
 * from the filtered items and enables load-more. The adapter then calls onLoadMoreRequested, which
 * asks for pageIndex + 1 and appends the results. When the banner row is bound it stores pageId
 * and newsItems, and the banner click listener reads both to decide where a tapped image leads.
 * All of this state lives in the fragment's fields and is replaced whenever the first page
 * reloads.
 */
package cn.fennorix.pioneer.pragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.activity.MainActivity;
import cn.fennorix.pioneer.activity.fans.FansDetailActivity;
import cn.fennorix.pioneer.adapter.quick.HomeItemBinder;
import cn.fennorix.pioneer.adapter.quick.MultiHomeAdapter;
import cn.fennorix.pioneer.api2.HomeApi;
import cn.fennorix.pioneer.callback2.ErrorHandlingSubscriber;
import cn.fennorix.pioneer.img.ImageUtils;
import cn.fennorix.pioneer.mvp.activity.HomeSearchActivity;
import cn.fennorix.pioneer.parser.DetailImageParser;
import cn.fennorix.pioneer.parser.ItemHomeParser;
import cn.fennorix.pioneer.parser.MultiHomeParser;
import cn.fennorix.pioneer.parser.NewsParser;
import cn.fennorix.pioneer.social.tbs.CommonBrowserActivity;
import cn.fennorix.pioneer.util.ActivityRouter;
import cn.fennorix.pioneer.util.ScreenUtils;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.widget.cycleView.ImageCycleView;
import cn.fennorix.pioneer.widget.decoration.SpaceItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.StoreHouseHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * Home list for the second template. The first page comes from fetchTempletHome and later pages from
 * fetchTempletPage; scrolling to the end calls onLoadMoreRequested.
 */
public class Half2Fragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.ptr_frame)
    PtrFrameLayout frame;
    /**
     * Inflated once in initView and handed to the adapter when the first page comes back with no
     * items.
     */
    private View emptyView;
    /**
     * Shown only when a first-page load fails while the list is empty; tapping it starts a new
     * refresh.
     */
    private View errorView;
    @BindView(R.id.search_circle)
    LinearLayout searchCircle;
    MultiHomeAdapter adapter;
    /**
     * Last page number loaded successfully. loadFirstPage sets it to 0, so the first load-more
     * asks for page 1.
     */
    private int pageIndex=1;
    private int pageSize=10;
    /**
     * Copied from the banner item each time that row binds, and sent as the "pageId" extra by
     * every banner navigation.
     */
    private String pageId;
    /**
     * Rebuilt in the same order as the banner images, so a click position indexes the matching
     * item.
     */
    List<NewsParser> newsItems;

    private ImageCycleView.OnImageClickListener bannerClickListener = new ImageCycleView.OnImageClickListener() {
        @Override
        public void onItemClick(int position, View imageView) {
            // The position is checked against the current list, because the list is null until the
            // banner first binds and is replaced on every rebind.
            if (newsItems != null && newsItems.size() > position) {
                NewsParser item = newsItems.get(position);
                // An empty imgType, or any value other than "1" to "4", makes the click do
                // nothing.
                if (!StringUtils.isEmpty(item.imgType)){
                    if (item.imgType.equals("1")) {   //普通详情的跳转
                        ActivityRouter.navigateWithPage(context, item.objectMode, item.objectId, pageId);
                    }else if (item.imgType.equals("2")){   //球迷专栏首页的跳转
                        Intent i = new Intent(context, FansDetailActivity.class);
                        i.putExtra("sub_id", item.objectId);
                        i.putExtra("pageId",pageId);
                        context.startActivity(i);
                    }else if (item.imgType.equals("3")){   //H5 页面
                        // For type "3", objectName is used as the URL to open, not objectId.
                        Intent intent = new Intent(context, CommonBrowserActivity.class);
                        intent.putExtra("url",item.objectName);
                        intent.putExtra("pageId",pageId);
                        context.startActivity(intent);
                    }else if (item.imgType.equals("4")){   //切换到TAB页
                        ((MainActivity)context).setTabPosition(2);
                    }
                }
            }
        }
    };


    public static Half2Fragment newInstance() {
        Half2Fragment fragment = new Half2Fragment();
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_half2;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        //下拉刷新头配置
        StoreHouseHeader header = new StoreHouseHeader(getContext());
        // Adds 16 dp of space above and below the header.
        header.setPadding(0, ScreenUtils.dipToPx(context, 16.0F), 0, ScreenUtils.dipToPx(context, 16.0F));
        header.initWithString(context.getResources().getString(R.string.title_refresh));
        header.setLineWidth(ScreenUtils.dipToPx(context, 1.5f));
        frame.setHeaderView(header);
        frame.addPtrUIHandler(header);
        frame.disableWhenHorizontalMove(true);
        frame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // The check uses rcv rather than the content argument, so a pull starts a refresh
                // only when the list cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, rcv, header);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // The first page loads 300 ms after the refresh begins, and frame.refreshComplete
                // runs in the load's onFinish.
                frame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadFirstPage();
                    }
                }, 300);
            }
        });
        // Uses rcv's parent only for layout parameters and does not attach the view; the adapter
        // shows it as its empty view.
        errorView = getActivity().getLayoutInflater().inflate(R.layout.view_click_error, (ViewGroup) rcv.getParent(), false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skips the request while a refresh is already running, so a repeated tap does not
                // start a second load.
                if (!frame.isRefreshing())
                    frame.autoRefresh();
            }
        });
        emptyView = getActivity().getLayoutInflater().inflate(R.layout.view_empty, (ViewGroup) rcv.getParent(), false);
        rcv.setLayoutManager(new LinearLayoutManager(context));
        rcv.addItemDecoration(new SpaceItemDecoration(context));
        // Starts with an empty list so the RecyclerView has an adapter before any data arrives.
        initAdapter(new ArrayList<ItemHomeParser>());
    }

    private void initAdapter(List<ItemHomeParser> items) {
        // A new adapter is built on each call, so the load-more listener and banner binder are
        // registered here again for every replacement adapter.
        adapter = new MultiHomeAdapter(items, 2);
        adapter.setOnLoadMoreListener(this, rcv);
        adapter.setCycleListener(new MultiHomeAdapter.CycleBinder() {
            @Override
            public void bind(BaseViewHolder baseViewHolder, ItemHomeParser item) {
                // pageId is overwritten each time the banner row binds.
                pageId = item.pageId;
                ImageCycleView cycle = baseViewHolder.getView(R.id.image_cycle);
                ImageUtils.setBannerSizeKeepParams(context, cycle);
                List<DetailImageParser> images = new ArrayList<>();
                newsItems = new ArrayList<>();
                // A null or empty newsList hides the banner and leaves newsItems empty, so no
                // click can reach a stale item.
                if (item.newsList!=null && item.newsList.size()>0){
                    cycle.setVisibility(View.VISIBLE);
                    for (NewsParser image:item.newsList) {
                        DetailImageParser cycImage = new DetailImageParser();
                        cycImage.type = "0";     //首页 Cycle 类型写死，此处直接列为0
                        cycImage.url = image.img;
                        images.add(cycImage);
                        newsItems.add(image);
                    }
                    cycle.setImageList(images,bannerClickListener);
                }else {
                    cycle.setVisibility(View.GONE);
                }
            }
        });
        rcv.setAdapter(adapter);
    }

    /**
     * Scrolls to the top and then starts the same refresh a pull would.
     */
    public void refreshToTop() {
        rcv.scrollToPosition(0);
        frame.autoRefresh();
    }

    private void loadFirstPage() {
        // Load-more stays off while the first page loads, and it is turned back on only when that
        // page returns items.
        adapter.setEnableLoadMore(false);
        activity.addSubscribe(HomeApi.fetchTempletHome(activity.commonService, HomeApi.TEMPLET_TWO), new ErrorHandlingSubscriber<MultiHomeParser>(
                context) {
            @Override
            public void onResult(MultiHomeParser s) {
                List<ItemHomeParser> items = HomeItemBinder.filterItems(s.lastList);
                if (items.size() > 0) {
                    // Replacing the adapter drops every page appended earlier, which is why
                    // pageIndex is reset here.
                    initAdapter(items);
                    pageIndex = 0;
                    adapter.setEnableLoadMore(true);
                } else {
                    // With no items the old adapter keeps its data and load-more stays disabled.
                    adapter.setEmptyView(emptyView);
                }
            }

            @Override
            public void showMessage(String errorMsg) {
                // The error view only replaces an empty list; if data is already shown it stays
                // visible.
                if (adapter.getData() == null || adapter.getData().size() == 0)
                    adapter.setEmptyView(errorView);
            }

            @Override
            public void onFinish() {
                showLoading();
                // Stops the pull-to-refresh header after the first-page request finishes.
                frame.refreshComplete();
            }
        });
    }

    private void loadPage(final int page) {
        activity.addSubscribe(HomeApi.fetchTempletPage(activity.commonService, page, pageSize,HomeApi.TEMPLET_TWO),new ErrorHandlingSubscriber<MultiHomeParser>(
                context) {
            @Override
            public void onResult(MultiHomeParser s) {
                // pageIndex moves forward only when a result arrives. A failed page is requested
                // again with the same number the next time load-more fires.
                pageIndex = page;
                List<ItemHomeParser> items = HomeItemBinder.filterItems(s.lastList);
                if (items.size()>0){
                    adapter.addData(items);
                }

                // A page with no items ends paging through loadMoreEnd(true). Any item lets the
                // adapter request the next page.
                if (items.size() > 0) {
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreEnd(true);
                }
            }

            @Override
            public void showMessage(String errorMsg) {
                // Only marks the load-more as failed. pageIndex is unchanged, so a retry asks for
                // the same page.
                adapter.loadMoreFail();
            }

            @Override
            public void onFinish() {
                showLoading();
                frame.refreshComplete();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills rcv, frame and searchCircle and connects the search click to onClick.
        ButterKnife.bind(this, view);
        return  view;
    }

    @Override
    public void onLoadMoreRequested() {
        // For example, after the first page pageIndex is 0, so this asks for page 1; if page 1
        // succeeds, the next call asks for page 2.
        loadPage(pageIndex+1);
    }

    @OnClick(R.id.search_circle)
    public void onClick() {
        Intent i = new Intent(context, HomeSearchActivity.class);
        i.putExtra("type", 2);
        startActivity(i);
    }
}
