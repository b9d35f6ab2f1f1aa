/*
 * Shows a paged list of participation records for one crowd, identified by the "id" extra, with
 * pull-to-refresh and load-more. onCreate binds views, sets up the adapter and refresh header,
 * then loads page 1. loadParts is the single fetch path for the first load, pull-to-refresh, the
 * menu toggle and onLoadMore. These share two pieces of state: showingAll, which picks between
 * everyone's records and the current user's, and currentPage, which moves only when a page
 * arrives.
 */
package cn.fennorix.pioneer.activity.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.activity.BackBaseActivity;
import cn.fennorix.pioneer.adapter.HeaderFooterAdapter;
import cn.fennorix.pioneer.adapter.PartAdapter2;
import cn.fennorix.pioneer.callback.Callback;
import cn.fennorix.pioneer.api2.CrowdApi;
import cn.fennorix.pioneer.parser.OnePartParser;
import cn.fennorix.pioneer.session.UserPrefs;
import cn.fennorix.pioneer.util.LoginHelper;
import cn.fennorix.pioneer.util.ScreenUtils;
import cn.fennorix.pioneer.util.StringUtils;

import com.umeng.socialize.utils.ContextUtil;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.StoreHouseHeader;

import java.util.ArrayList;
import java.util.List;

public class CrowdPartActivity extends BackBaseActivity implements HeaderFooterAdapter.LoadMoreListener {
    @BindView(R.id.rcv_part)
    RecyclerView rcvPart;
    @BindView(R.id.ptr_frame)
    PtrFrameLayout frame;
    @BindView(R.id.text_total_part)
    TextView textTotalPart;
    private PartAdapter2 partAdapter;
    /**
     * True lists every record and false lists only the signed-in user's; the menu text toggles it.
     */
    private boolean showingAll = true;
    /**
     * Last page that loaded; onLoadMore asks for the one after it.
     */
    private int currentPage = 1;
    private int pageSize = 10;
    private String crowdId;

    private List<OnePartParser.PartParser> parts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_part);
        ButterKnife.bind(this);
        textMenu.setVisibility(View.VISIBLE);
        textMenu.setText("我的参与");
        textMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only switching to the personal view needs a login; without one the dialog shows
                // and showingAll stays true. Either switch reloads from page 1, which clears the
                // list once the reply arrives.
                if (showingAll) {
                    if (!UserPrefs.isLoggedIn(context)) {
                        LoginHelper.showLoginDialog(context);
                    } else {
                        textMenu.setText("全部参与");
                        showingAll = false;
                        loadParts(1);
                    }
                } else {
                    textMenu.setText("我的参与");
                    showingAll = true;
                    loadParts(1);
                }
            }
        });
        crowdId = getIntent().getStringExtra("id");
        String title = getIntent().getStringExtra("crowd_name");
        if (!StringUtils.isEmpty(title)) {
            tittleCenter.setText(title);
        }
        textTotalPart.setText("总参与");
        rcvPart.setLayoutManager(new LinearLayoutManager(context));
        partAdapter = new PartAdapter2(context, R.layout.item_one_part, parts);
        partAdapter.createLoadMoreView(R.layout.view_more, this);
        partAdapter.createLoadingView(R.layout.view_nomore);
        View failView = partAdapter.createLoadFailedView(R.layout.view_error);
        failView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                partAdapter.showLoadMoreEnd();
            }
        });
        rcvPart.setAdapter(partAdapter);

        StoreHouseHeader header = new StoreHouseHeader(ContextUtil.getContext());
        header.setPadding(0, ScreenUtils.dipToPx(context, 16), 0, ScreenUtils.dipToPx(context, 16));
        header.initWithString(context.getResources().getString(R.string.title_refresh));
        header.setLineWidth(ScreenUtils.dipToPx(context, 1.5f));
        int color=context.getResources().getColor(R.color.text);
        header.setTextColor(color);
        frame.setHeaderView(header);
        frame.addPtrUIHandler(header);
        frame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Decided by the list itself rather than the content argument, so pulling starts a
                // refresh only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, rcvPart, header);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // The reload runs 300 ms after the pull is released and always restarts at page 1.
                frame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadParts(1);
                    }
                }, 300);
            }
        });


        loadParts(1);
    }

    private void loadParts(final int page) {
        // 0 asks for all records and 1 for the user's own, matching showingAll.
        final int personal = showingAll ? 0 : 1;
        CrowdApi.requestSalePage(context, crowdId, personal, page, pageSize, new Callback<OnePartParser>() {
            @Override
            public void onItem(OnePartParser onePartParser) {
                // Ends the refresh animation on every reply, whether or not a pull started this
                // load.
                frame.refreshComplete();
                if (page == 1) {
                    partAdapter.clearItems();
                }
                // currentPage is set only on success, so after a failed load-more the next attempt
                // asks for the same page again.
                currentPage = page;
                partAdapter.addItems(onePartParser.datalist);
                // A short page marks the end: with pageSize 10, pages of 10, 10 and then 4 items
                // end load-more after the third. A null list leaves the footer as it is.
                if (onePartParser.datalist != null && onePartParser.datalist.size() < pageSize) {
                    partAdapter.showLoadMoreComplete();
                }

            }

            @Override
            public void onEmpty() {
                // An empty reply only ends the refresh; the list and the load-more footer keep
                // their state.
                frame.refreshComplete();
            }
        }, OnePartParser.class);
    }

    @Override
    public void onLoadMore() {
        // Requests the page after the last one that loaded; with currentPage 2 this asks for page
        // 3.
        loadParts(currentPage + 1);
    }
}
