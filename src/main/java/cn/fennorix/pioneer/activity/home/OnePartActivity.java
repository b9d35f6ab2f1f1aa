/*
 * Shows a paged list of participation records for one shop, identified by the "shop_id" extra,
 * with pull-to-refresh and load-more. Every load goes through loadParts: the first from onCreate,
 * page 1 again on pull-to-refresh or a menu toggle, and the next page from onLoadMore. showingAll
 * decides whether the request carries the user's member id. currentPage remembers the last page
 * that arrived.
 */
package cn.fennorix.pioneer.activity.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.activity.BackBaseActivity;
import cn.fennorix.pioneer.adapter.HeaderFooterAdapter;
import cn.fennorix.pioneer.adapter.OnePartAdapter;
import cn.fennorix.pioneer.callback.Callback;
import cn.fennorix.pioneer.api2.ShopApi2;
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

public class OnePartActivity extends BackBaseActivity implements HeaderFooterAdapter.LoadMoreListener {
    @BindView(R.id.rcv_part)
    RecyclerView rcvPart;
    @BindView(R.id.ptr_frame)
    PtrFrameLayout frame;
    private OnePartAdapter partAdapter;
    /**
     * True shows every participant's records; false filters by the signed-in member's id.
     */
    private boolean showingAll = true;
    private int currentPage = 1;
    /**
     * Page length sent with each request, also used to detect the last page.
     */
    private int pageSize = 10;
    private String shopId;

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
                // Login is checked only when switching to the personal view; a user who is not
                // signed in gets the dialog and the view stays unchanged. Both branches restart at
                // page 1.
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
        shopId = getIntent().getStringExtra("shop_id");
        String shopName = getIntent().getStringExtra("shop_name");
        if (!StringUtils.isEmpty(shopName)) {
            tittleCenter.setText(shopName);
        }

        rcvPart.setLayoutManager(new LinearLayoutManager(context));
        partAdapter = new OnePartAdapter(context, R.layout.item_one_part, parts);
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
                // Uses the list's own scroll position, so a pull begins a refresh only when the
                // list is at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, rcvPart, header);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // Delays the reload by 300 ms and always fetches page 1, replacing the list.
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
        // null member id requests everyone's participation
        String personal = showingAll ? null : UserPrefs.getMemberId(context);
        ShopApi2.loadMemberData(context, "0", personal, shopId, page, pageSize, new Callback<OnePartParser>() {
            @Override
            public void onItem(OnePartParser onePartParser) {
                // Stops the refresh header on each reply, including load-more replies where no
                // pull was in progress.
                frame.refreshComplete();
                if (page == 1) {
                    partAdapter.clearItems();
                }
                // Only successful replies move currentPage, so load-more after a failure asks for
                // the same page again.
                currentPage = page;
                // The reply's result value is passed to the adapter on every page, not only the
                // first.
                partAdapter.setResult(onePartParser.result);
                partAdapter.addItems(onePartParser.datalist);
                // Fewer than pageSize items ends load-more: with 10 per page, replies of 10 then 7
                // items stop after page 2. A reply of exactly 10 keeps it open for another
                // request.
                if (onePartParser.datalist != null && onePartParser.datalist.size() < pageSize) {
                    partAdapter.showLoadMoreComplete();
                }

            }

            @Override
            public void onEmpty() {
                // An empty reply only ends the refresh, keeping the list and footer as they were.
                frame.refreshComplete();
            }
        }, OnePartParser.class);
    }

    @Override
    public void onLoadMore() {
        // Asks for the page after the last one that loaded; with currentPage 2 this requests page
        // 3.
        loadParts(currentPage + 1);
    }
}
