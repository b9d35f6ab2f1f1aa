/*
 * Lists subscription accounts in a recycler under a collapsing app bar with a search box, and
 * fetches them pageSize at a time with the search box text as the key. Pull-to-refresh, the search
 * button and search(text) each load page 1, which replaces the list; reaching the end of the list
 * loads page + 1 and appends it. A scroll listener and an app-bar offset listener enable the
 * refresh frame only while the list rests at its top with the bar fully shown, and disable it
 * otherwise.
 */
package cn.fennorix.pioneer.pragment;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.adapter.FansAdapter;
import cn.fennorix.pioneer.api2.FansApi;
import cn.fennorix.pioneer.callback2.ErrorHandlingSubscriber;
import cn.fennorix.pioneer.parser.FansParser;
import cn.fennorix.pioneer.parser.SubjectParser;
import cn.fennorix.pioneer.util.ScreenUtils;
import cn.fennorix.pioneer.widget.EditTextWithDel;
import cn.fennorix.pioneer.widget.decoration.SpaceItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.StoreHouseHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * 订阅号
 */
public class FansFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.et_search)
    EditTextWithDel etSearch;
    /**
     * Not bound by id; it is created in initView.
     */
    LinearLayoutManager layoutManager;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.ptr_frame)
    PtrFrameLayout frame;

    /**
     * Last page loaded successfully; load-more asks for page + 1.
     */
    private int page = 1;

    private int pageSize = 10;

    private View errorView;

    private View emptyView;

    private FansAdapter adapter;

    /**
     * Starting list given to the adapter; later loads change it through setNewData and addData.
     */
    private List<SubjectParser> subjects = new ArrayList<>();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_fans;
    }

    /**
     * @return true if this view can scroll vertically
     */
    public boolean canScroll(int direction) {
        // offset is how far the list has scrolled, and extent is the largest possible scroll,
        // which is range minus visible height. For example, with range 1000 and visible 400,
        // extent is 600; direction -1 returns offset > 0, and direction 1 returns offset < 599. An
        // extent of 0 means the content fits, so neither direction scrolls.
        int offset = rcv.computeVerticalScrollOffset();
        int extent = rcv.computeVerticalScrollRange() - rcv.computeVerticalScrollExtent();
        if (extent == 0) {
            return false;
        } else {
            if (direction < 0) {
                return offset > 0;
            } else {
                return offset < extent - 1;
            }
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        layoutManager = new LinearLayoutManager(context);
        rcv.setLayoutManager(layoutManager);
        rcv.addItemDecoration(new SpaceItemDecoration(context));
        rcv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rcv, int newState) {
                super.onScrollStateChanged(rcv, newState);
                // Refresh is enabled only when scrolling has stopped, the list top is at or below
                // the bar's height (the bar is expanded) and the list cannot scroll up; in any
                // other state it is disabled.
                int recyclerTop = FansFragment.this.rcv.getTop();
                int barHeight = appBar.getHeight();
                if (newState == RecyclerView.SCROLL_STATE_IDLE && recyclerTop >= barHeight && !canScroll(-1)) {
                    frame.setEnabled(true);
                } else {
                    frame.setEnabled(false);
                }
            }
        });

        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // An offset of 0 or more with the list below the bar means the bar is fully
                // expanded, so the scroll listener decides; any collapse disables refresh.
                if (verticalOffset >= 0 && FansFragment.this.rcv.getTop() >= appBar.getHeight()) {
                    return;
                }
                frame.setEnabled(false);
            }
        });

        adapter = new FansAdapter(context, subjects, this);
        adapter.setOnLoadMoreListener(this, rcv);
        adapter.openLoadAnimation(2);

        emptyView = getActivity().getLayoutInflater().inflate(R.layout.view_empty, (ViewGroup) rcv.getParent(), false);
        // Tapping the empty or error view starts a refresh unless one is already running.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!frame.isRefreshing()) {
                    frame.autoRefresh();
                }
            }
        });

        errorView = getActivity().getLayoutInflater().inflate(R.layout.view_click_error, (ViewGroup) rcv.getParent(), false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!frame.isRefreshing()) {
                    frame.autoRefresh();
                }
            }
        });


        rcv.setAdapter(adapter);

        StoreHouseHeader header = new StoreHouseHeader(getContext());
        header.setPadding(0, ScreenUtils.dipToPx(context, 16.0F), 0, ScreenUtils.dipToPx(context, 16.0F));
        header.initWithString(context.getResources().getString(R.string.title_refresh));
        header.setLineWidth(ScreenUtils.dipToPx(context, 1.5f));

        frame.setHeaderView(header);
        frame.addPtrUIHandler(header);
        frame.disableWhenHorizontalMove(true);

        frame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pulling is always allowed here; the scroll and offset listeners gate refresh
                // through setEnabled instead.
                return true;
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                frame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadSubjects(1);
                    }
                }, 300);
            }
        });
    }

    private void loadSubjects(final int pageNo) {
        // Every request uses the current search box text as its key, so load-more pages use the
        // same filter as long as the text is unchanged.
        String key = etSearch.getText().toString();
        activity.addSubscribe(FansApi.fetchFans(activity.commonService, String.valueOf(pageNo), String.valueOf(pageSize), key),
                new ErrorHandlingSubscriber<FansParser>(context) {
                    @Override
                    public void onResult(FansParser s) {
                        // page is set on every successful response, including an empty one.
                        page = pageNo;
                        if (s.subjectList == null || s.subjectList.size() <= 0) {
                            // An empty first page clears the list and shows emptyView; an empty
                            // later page leaves the list unchanged.
                            if (pageNo == 1) {
                                adapter.setNewData(null);
                                adapter.setEmptyView(emptyView);
                            }
                        } else {
                            // The first page replaces the data; later pages are appended.
                            if (pageNo == 1) {
                                adapter.getData().clear();
                                adapter.setNewData(s.subjectList);
                            } else {
                                adapter.addData(s.subjectList);
                            }
                        }
                        // A full page (e.g. 10 items with pageSize 10) means more may follow; a
                        // short or empty page ends load-more, and passing false to loadMoreEnd
                        // keeps the end footer visible.
                        if (s.subjectList != null && s.subjectList.size() == pageSize) {// 还有更多数据
                            adapter.loadMoreComplete();
                        } else {// 已全部加载
                            adapter.loadMoreEnd(false);
                        }
                    }

                    @Override
                    public void showMessage(String message) {
                        // Only a failed first page swaps the list for errorView; a failed later
                        // page just marks load-more as failed.
                        adapter.loadMoreFail();
                        if (pageNo == 1) {
                            adapter.setNewData(null);
                            adapter.setEmptyView(errorView);
                        }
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
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.btn_search)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_search:
                // Resets to page 1 so that the search replaces the list.
                page = 1;
                loadSubjects(page);
                break;
            default:
                break;
        }
    }


    @Override
    public void onLoadMoreRequested() {
        loadSubjects(page + 1);
    }


    /**
     * 按关键字搜索
     */
    public void search(String text) {
        page = 1;
        // The app bar is expanded so the search box is visible before the text is set and page 1
        // is loaded.
        appBar.setExpanded(true);
        etSearch.setText(text);
        loadSubjects(page);
    }
}
