/*
 * Lists past crowdfunding entries for one crowd id in a paged RecyclerView. initView builds the
 * adapter with load-more, loading and error footers, then requests page 1. Each successful
 * response fills the list through CrowdAdapter, and the adapter's load-more callback asks for the
 * page after the last one that loaded. Paging state is kept in pageNum and in the adapter.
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
import cn.fennorix.pioneer.adapter.CrowdAdapter;
import cn.fennorix.pioneer.adapter.HeaderFooterAdapter;
import cn.fennorix.pioneer.callback.Callback;
import cn.fennorix.pioneer.api2.CrowdApi;
import cn.fennorix.pioneer.parser.OnePartParser;

import java.util.ArrayList;
import java.util.List;

/**
 *@Describe 众筹成功
 */

public class CrowdFundSuccessFragment extends BaseFragment implements HeaderFooterAdapter.LoadMoreListener {
    @BindView(R.id.rcv_past)
    RecyclerView rcvPast;

    private CrowdAdapter pastAdapter;

    private String crowdId;
    /**
     * The last page that loaded successfully. A failed request leaves it unchanged, so the next
     * onLoadMore asks for the same page number again.
     */
    private int pageNum = 1;
    private int pageSize = 20;
    /**
     * Passed to the CrowdAdapter constructor and changed only through the adapter after that.
     */
    private List<OnePartParser.PartParser> partList = new ArrayList<>();

    public static CrowdFundSuccessFragment newInstance(String crowdId) {
        CrowdFundSuccessFragment fragment = new CrowdFundSuccessFragment();
        // Stored directly on the instance and read by every loadPage request.
        fragment.crowdId = crowdId;

        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_crowd_success;
    }

    @Override
    protected void initView(Bundle rootView) {
        rcvPast.setLayoutManager(new LinearLayoutManager(context));
        pastAdapter = new CrowdAdapter(context, R.layout.item_crowd_past, partList);
        // Registers this fragment as the adapter's LoadMoreListener, which is how onLoadMore gets
        // called.
        pastAdapter.createLoadMoreView(R.layout.view_more, CrowdFundSuccessFragment.this);
        pastAdapter.createLoadingView(R.layout.view_nomore);
        View loadFailedView = pastAdapter.createLoadFailedView(R.layout.view_error);
        loadFailedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pastAdapter.showLoadMoreEnd();
            }
        });
        rcvPast.setAdapter(pastAdapter);

        loadPage(1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);

        return view;
    }

    private void loadPage(final int page) {
        CrowdApi.requestSalePage(context, crowdId, 3, page, pageSize, new Callback<OnePartParser>() {
            @Override
            public void onItem(OnePartParser part) {
                // Page 1 replaces the list, so a reload does not append duplicates; later pages
                // append.
                if (page == 1) {
                    pastAdapter.clearItems();
                }

                pageNum = page;
                pastAdapter.addItems(part.datalist);

                // A page shorter than pageSize, for example 12 of 20, is treated as the last one
                // and marks loading complete. A full page of 20 leaves load-more active, and a
                // null datalist skips this check.
                if (part.datalist != null) {
                    if (part.datalist.size() < pageSize) {
                        pastAdapter.showLoadMoreComplete();
                        return;
                    }
                }
            }

            @Override
            public void onEmpty() {

            }
        }, OnePartParser.class);
    }

    @Override
    public void onLoadMore() {
        // Requests the page after the last successful one: a pageNum of 2 requests page 3.
        loadPage(pageNum + 1);
    }
}
