/*
 * Lists past participation records for one shop in a paged RecyclerView. initView sets up the
 * adapter with load-more, loading and failure footers and requests page 1. When the adapter
 * reaches its load-more footer it calls onLoadMore, which requests the page after the last one
 * received. Each response replaces the list on page 1 or is appended to it otherwise.
 */
package cn.fennorix.pioneer.pragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.adapter.HeaderFooterAdapter;
import cn.fennorix.pioneer.adapter.PartAdapter2;
import cn.fennorix.pioneer.callback.Callback;
import cn.fennorix.pioneer.api2.ShopApi2;
import cn.fennorix.pioneer.parser.OnePartParser;

import java.util.ArrayList;
import java.util.List;

public class OneYuanPastFragment extends BaseFragment implements HeaderFooterAdapter.LoadMoreListener {


    @BindView(R.id.rcv_past)
    RecyclerView rcvPast;

    private String shopId;
    /**
     * Last page whose response arrived; only the success callback updates it.
     */
    private int page = 1;
    private int pageSize = 20;
    private PartAdapter2 adapter;
    private List<OnePartParser.PartParser> parts = new ArrayList<>();

    public static OneYuanPastFragment newInstance(String shopId) {
        OneYuanPastFragment fragment = new OneYuanPastFragment();
        fragment.shopId = shopId;
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_one_past;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        //设置recyclerView
        rcvPast.setLayoutManager(new LinearLayoutManager(context));
        adapter = new PartAdapter2(context, R.layout.item_one_part, parts);
        // Passing this registers the fragment as the listener whose onLoadMore fetches further
        // pages.
        adapter.createLoadMoreView(R.layout.view_more, this);
        adapter.createLoadingView(R.layout.view_nomore);
        adapter.createLoadFailedView(R.layout.view_error).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.showLoadMoreEnd();
            }
        });
        rcvPast.setAdapter(adapter);

        loadPage(1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    private void loadPage(final int page) {
        ShopApi2.loadMemberData(context, "1", null, shopId, page, pageSize, new Callback<OnePartParser>() {
            @Override
            public void onItem(OnePartParser parser) {
                if (page == 1) adapter.clearItems();
                // The parameter shadows the field, hence the qualified name. Because the field is
                // updated only here, a request that brings no items leaves the next onLoadMore
                // asking for the same page again.
                OneYuanPastFragment.this.page = page;
                adapter.addItems(parser.datalist);
                // A short page ends paging: with pageSize 20, a reply of 13 items marks loading
                // complete, while exactly 20 items does not. A null list skips the check.
                if (parser.datalist != null && parser.datalist.size() < pageSize) {
                    adapter.showLoadMoreComplete();
                }
            }

            @Override
            public void onEmpty() {
            }
        }, OnePartParser.class);
    }

    @Override
    public void onLoadMore() {
        loadPage(page + 1);
    }
}
