/*
 * Shows a subscription home feed in a pull-to-refresh frame wrapped around a recycler, whose
 * MultiHomeAdapter renders filtered home items, including a banner carousel. A pull or autoRefresh
 * waits 300 ms and then calls loadFirstPage, which replaces the whole adapter with the first
 * result and resets page to 0. Reaching the end of the list calls onLoadMoreRequested, which
 * fetches page + 1 and appends it. The carousel binder stores the banner news and pageId in fields
 * that the carousel click listener later reads, so clicks act only after the banner row has been
 * bound.
 */
package cn.fennorix.pioneer.pragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.activity.MainActivity;
import cn.fennorix.pioneer.activity.fans.FansDetailActivity;
import cn.fennorix.pioneer.adapter.quick.HomeItemBinder;
import cn.fennorix.pioneer.adapter.quick.MultiHomeAdapter;
import cn.fennorix.pioneer.img.ImageUtils;
import cn.fennorix.pioneer.mvp.activity.HomeSearchActivity;
import cn.fennorix.pioneer.api2.HomeApi;
import cn.fennorix.pioneer.callback2.ErrorHandlingSubscriber;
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
 * 订阅首页
 */
public class Fans2Fragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.ptr_frame)
    PtrFrameLayout frame;

    /**
     * Last page number loaded; a successful first load sets it to 0, so the first load-more asks
     * for page 1.
     */
    private int page = 1;

    /**
     * Number of items requested per load-more page.
     */
    private int pageSize = 10;

    private View errorView;

    private View emptyView;

    MultiHomeAdapter adapter;
    /**
     * Taken from the banner item when it binds, and passed to every screen the carousel opens.
     */
    private String pageId;

    /**
     * Banner news in the same order as the carousel images, so a carousel position indexes
     * straight into it; it is rebuilt on every banner bind.
     */
    List<NewsParser> newsList;

    // 轮播图点击跳转
    private ImageCycleView.OnImageClickListener imageClickListener = new ImageCycleView.OnImageClickListener() {

        @Override
        public void onItemClick(int position, View imageView) {
            // Ignores clicks before any banner bind and positions past the end, e.g. position 3
            // with three items.
            if (newsList == null || newsList.size() <= position) {
                return;
            }
            NewsParser currentNews = newsList.get(position);
            // imgType chooses the target: "1" routes by object mode and id, "2" opens a
            // subscription article, "3" opens objectName as a web url, "4" switches the host
            // activity's tab to index 2; any other value does nothing.
            if (StringUtils.isEmpty(currentNews.imgType)) {
                return;
            }
            if (currentNews.imgType.equals("1")) {
                ActivityRouter.navigateWithPage(context, currentNews.objectMode, currentNews.objectId, pageId);
            } else if (currentNews.imgType.equals("2")) {// 订阅号文章
                Intent intent = new Intent(context, FansDetailActivity.class);
                intent.putExtra("sub_id", currentNews.objectId);
                intent.putExtra("pageId", pageId);
                context.startActivity(intent);
            } else if (currentNews.imgType.equals("3")) {// 第三方H5 url
                Intent intent = new Intent(context, CommonBrowserActivity.class);
                intent.putExtra("url", currentNews.objectName);
                intent.putExtra("pageId", pageId);
                context.startActivity(intent);
            } else if (currentNews.imgType.equals("4")) {
                ((MainActivity) context).setTabPosition(2);
            }
        }
    };

    public static Fans2Fragment newInstance() {
        Fans2Fragment fragment = new Fans2Fragment();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_fans2;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Refresh header that draws the title_refresh string, with 16 dp of padding above and
        // below and 1.5 dp lines.
        StoreHouseHeader header = new StoreHouseHeader(getContext());
        header.setPadding(0, ScreenUtils.dipToPx(context, 16.0F), 0, ScreenUtils.dipToPx(context, 16.0F));
        header.initWithString(context.getResources().getString(R.string.title_refresh));
        header.setLineWidth(ScreenUtils.dipToPx(context, 1.5f));

        frame.setHeaderView(header);
        // Registering the header as a UI handler lets it follow the frame's pull and refresh
        // states.
        frame.addPtrUIHandler(header);
        // Pulls that start as horizontal moves, such as swiping the carousel, do not start a
        // refresh.
        frame.disableWhenHorizontalMove(true);

        frame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh may start only when the recycler cannot be pulled down any further,
                // that is, when it is at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, rcv, header);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // loadFirstPage runs 300 ms after the refresh begins, posted on the frame.
                frame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadFirstPage();
                    }
                }, 300);
            }
        });

        // Inflated against the recycler's parent without being attached, so it gets layout params
        // from that parent; a tap starts a refresh unless one is already running.
        errorView = getActivity().getLayoutInflater().inflate(R.layout.view_click_error, (ViewGroup) rcv.getParent(), false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!frame.isRefreshing()) {
                    frame.autoRefresh();
                }
            }
        });
        // Shown when the first load yields no items after filtering.
        emptyView = getActivity().getLayoutInflater().inflate(R.layout.view_empty, (ViewGroup) rcv.getParent(), false);

        rcv.setLayoutManager(new LinearLayoutManager(context));
        rcv.addItemDecoration(new SpaceItemDecoration(context));

        // Starts with an empty list so the recycler has an adapter before the first load.
        List<ItemHomeParser> list = new ArrayList<>();

        initAdapter(list);
    }

    private void initAdapter(List<ItemHomeParser> list) {
        // Each call builds a new adapter from the given items and registers the load-more and
        // carousel callbacks again, which lets loadFirstPage replace the whole list by calling
        // this method.
        adapter = new MultiHomeAdapter(list, 3);
        adapter.setOnLoadMoreListener(this, rcv);

        adapter.setCycleListener(new MultiHomeAdapter.CycleBinder() {
            @Override
            public void bind(BaseViewHolder helper, ItemHomeParser itemData) {
                // Runs each time the banner row binds and overwrites pageId and newsList, which
                // imageClickListener reads.
                pageId = itemData.pageId;
                ImageCycleView imageCycle = helper.getView(R.id.image_cycle);
                ImageUtils.setBannerSizeKeepParams(context, imageCycle);
                List<DetailImageParser> tempList = new ArrayList<>();
                newsList = new ArrayList<>();
                if (itemData.newsList != null && itemData.newsList.size() > 0) {
                    imageCycle.setVisibility(View.VISIBLE);
                    for (NewsParser news : itemData.newsList) {
                        DetailImageParser i = new DetailImageParser();
                        // Each banner image gets type "0" and the news item's img as its url;
                        // index i in tempList matches index i in newsList.
                        i.type = "0";
                        i.url = news.img;
                        tempList.add(i);
                        newsList.add(news);
                    }
                    imageCycle.setImageList(tempList, imageClickListener);
                } else {
                    // With missing or empty news the carousel is hidden and newsList stays empty,
                    // so clicks are ignored.
                    imageCycle.setVisibility(View.GONE);
                }
            }
        });
        rcv.setAdapter(adapter);
    }

    // 外部调此方法置顶和刷新
    public void scrollToTopAndRefresh() {
        // Moves to the first item, then triggers the same refresh that a pull would start.
        rcv.scrollToPosition(0);
        frame.autoRefresh();
    }


    /**
     * 加载第一页数据
     */
    private void loadFirstPage() {
        // Load-more stays off while the first page is requested and is turned back on only after a
        // non-empty result.
        adapter.setEnableLoadMore(false);
        activity.addSubscribe(HomeApi.fetchTempletHome(activity.commonService, HomeApi.TEMPLET_THREE), new ErrorHandlingSubscriber<MultiHomeParser>(context) {

            @Override
            public void onResult(MultiHomeParser homeList) {
                // Only items returned by filterItems are used; if none remain, the current adapter
                // is kept and shows emptyView.
                List<ItemHomeParser> filterParsers = HomeItemBinder.filterItems(homeList.lastList);
                if (filterParsers.size() > 0) {
                    initAdapter(filterParsers);
                    // Setting page to 0 makes the next onLoadMoreRequested ask for page 1.
                    page = 0;
                    adapter.setEnableLoadMore(true);
                } else {
                    adapter.setEmptyView(emptyView);
                }

            }

            @Override
            public void showMessage(String message) {
                // The error view replaces the list only when nothing is shown yet; existing items
                // stay when a refresh fails.
                if (adapter.getData() == null || adapter.getData().size() == 0) {
                    adapter.setEmptyView(errorView);
                }
            }

            @Override
            public void onFinish() {
                // Ends the frame's refresh state once the request finishes.
                showLoading();
                frame.refreshComplete();
            }

        });
    }

    private void loadPage(final int pageNo) {
        activity.addSubscribe(HomeApi.fetchTempletPage(activity.commonService, pageNo, pageSize, HomeApi.TEMPLET_THREE),
                new ErrorHandlingSubscriber<MultiHomeParser>(context) {

                    @Override
                    public void onResult(MultiHomeParser homeList) {
                        // page advances only on a successful response, so a failed page is
                        // requested again on the next load-more.
                        page = pageNo;

                        List<ItemHomeParser> filterParsers = HomeItemBinder.filterItems(homeList.lastList);
                        if (filterParsers.size() > 0) {
                            adapter.addData(filterParsers);
                        }
                        // Any non-empty page lets loading continue; an empty page ends load-more,
                        // and passing true to loadMoreEnd hides the footer.
                        if (filterParsers.size() > 0) {
                            adapter.loadMoreComplete();
                        } else {
                            adapter.loadMoreEnd(true);
                        }
                    }

                    @Override
                    public void showMessage(String message) {
                        // A failed page only marks load-more as failed; the list and page stay as
                        // they were.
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
        // Binds the annotated fields and the search header's click to the inflated view.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onLoadMoreRequested() {
        // Requests the page after the last one loaded, e.g. page 0 after the first load gives page
        // 1.
        loadPage(page + 1);
    }


    @OnClick(R.id.search_head)
    public void onClick() {
        Intent intent = new Intent(context, HomeSearchActivity.class);
        // The search screen receives type 3 in its extras.
        intent.putExtra("type", 3);
        startActivity(intent);
    }
}
