/*
 * Shows a shop's bid records page by page in a list wrapped in a pull-to-refresh frame. onCreate
 * reads the shop id and optional title from the intent, requests page 1, and sets up the adapter
 * and refresh header. loadBidRecords is the one fetch path: the first load and each pull ask for
 * page 1, and onLoadMore asks for the next page. Its callback replaces the list on page 1, appends
 * otherwise, and ends load-more when a page comes back short.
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
import cn.fennorix.pioneer.adapter.BidRecordAdapter;
import cn.fennorix.pioneer.adapter.HeaderFooterAdapter;
import cn.fennorix.pioneer.api2.ShopApi;
import cn.fennorix.pioneer.callback.Callback;
import cn.fennorix.pioneer.parser.BidRecordListParser;
import cn.fennorix.pioneer.parser.BidRecordParser;
import cn.fennorix.pioneer.util.ScreenUtils;
import cn.fennorix.pioneer.util.StringUtils;

import com.umeng.socialize.utils.ContextUtil;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.StoreHouseHeader;

import java.util.ArrayList;
import java.util.List;

public class BidRecordActivity extends BackBaseActivity implements HeaderFooterAdapter.LoadMoreListener {
    @BindView(R.id.rvc_bid_record)
    RecyclerView rvcBidRecord;
    List<BidRecordParser> bidRecords = new ArrayList<>();
    BidRecordAdapter adapter;
    private int startPage = 0;
    /**
     * Last page that loaded; it moves only in the success callback, so an empty reply leaves
     * onLoadMore asking for the same page again.
     */
    private int currentPage = 1;
    /**
     * Also the short-page threshold: with 10, a reply of 7 records means there are no more pages.
     */
    private int pageSize = 10;
    @BindView(R.id.ptr_frame)
    PtrFrameLayout frame;
    private String shopId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bid_record);
        ButterKnife.bind(this);
        String title = getIntent().getStringExtra("title");
        if (!StringUtils.isEmpty(title)) {
            tittleCenter.setText(title);
        }
        shopId = getIntent().getStringExtra("shop_id");
        loadBidRecords(1);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvcBidRecord.setLayoutManager(linearLayoutManager);
        adapter = new BidRecordAdapter(this, R.layout.item_bid_record, bidRecords);
        adapter.createLoadMoreView(R.layout.view_more, this);
        adapter.createLoadingView(R.layout.view_nomore);
        View errorView = adapter.createLoadFailedView(R.layout.view_error);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adapter.showLoadMoreEnd();
            }
        });
        rvcBidRecord.setAdapter(adapter);

        StoreHouseHeader header = new StoreHouseHeader(ContextUtil.getContext());
        header.setPadding(0, ScreenUtils.dipToPx(context, 16.0f), 0, ScreenUtils.dipToPx(context, 16.0f));
        header.initWithString(context.getResources().getString(R.string.title_refresh));
        header.setLineWidth(ScreenUtils.dipToPx(context, 1.5f));
        header.setTextColor(context.getResources().getColor(R.color.text));
        frame.setHeaderView(header);
        frame.addPtrUIHandler(header);
        frame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Tests the list rather than the frame's content view, so a pull starts refreshing
                // only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, rvcBidRecord, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Page 1 is requested 300 ms after the pull begins; when it arrives it clears and
                // refills the list.
                frame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadBidRecords(1);
                    }
                }, 300);
            }
        });
    }

    private void loadBidRecords(final int page) {
        ShopApi.getShopPage(context, shopId, page, pageSize, new Callback<BidRecordListParser>() {
            @Override
            public void onItem(BidRecordListParser parser) {
                // Runs for every reply, whether the request came from a pull or from load-more.
                frame.refreshComplete();
                if (page == 1){
                    adapter.clearItems();
                }
                currentPage = page;
                adapter.addItems(parser.bidlist);
                // A null list skips this check, and a page of exactly pageSize also leaves
                // load-more active, so the next page's reply decides.
                if (parser.bidlist != null && parser.bidlist.size()<pageSize){
                    adapter.showLoadMoreComplete();
                }
            }

            @Override
            public void onEmpty() {
                // Only stops the refresh; the list, currentPage and the load-more footer stay as
                // they were.
                frame.refreshComplete();
            }
        }, BidRecordListParser.class);
    }

    @Override
    public void onLoadMore() {
        // After pages 1 and 2 have loaded this asks for page 3.
        loadBidRecords(currentPage+1);
    }
}
